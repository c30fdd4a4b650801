package com.belredex.xqll.business.view;

import com.belredex.xqll.frame.base.BussinessObjectBase;

/**
 * 页面工具（业务对象"PageTool"）：页面的打开、关闭由UIManager完成，本对象不处理消息
 */
public class PageTool extends BussinessObjectBase {
}
