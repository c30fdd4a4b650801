/*
 * Shows the PageTool loading page with a startup tip, holds it for three seconds, then closes it,
 * shuts all pages and shows the loading page again. The whole sequence runs from the constructor.
 */
package com.frame.abs.business;

import com.frame.abs.business.view.PageTool;
import com.frame.abs.frame.base.Factoray;

public class CherishTestManage
{

	public CherishTestManage()
	{
		testPageTool();
	}
	/*
	 * 测试通用原子功能页面管理器
	 */
	protected void testPageTool()
	{
		PageTool pageTool = (PageTool) Factoray.getInstance().getBussiness("PageTool");
		pageTool.setLoaddingTipContent("APP初始化中...");
		pageTool.showLoaddingPage();
		try
		{
			// This runs on the thread that constructs the object, so construction blocks that
			// thread for about 3000 ms. An interruption is caught and ignored, and the sequence
			// carries on to close the page.
			Thread.sleep(3000);
		}
		catch (Exception e)
		{
		}
		pageTool.closeLoaddingPage();
		pageTool.shutAllPage();
		pageTool.showLoaddingPage();
	}
	/*
	 * 测试打印字符串
	 */
	protected void test()
	{
		System.out.println("测试打印字符串");
	}
}
