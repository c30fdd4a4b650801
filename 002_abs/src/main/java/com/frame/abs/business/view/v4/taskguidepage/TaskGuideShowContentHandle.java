/*
 * Drives the content area of a horizontal task-guide view that can show one of four content kinds:
 * recommended task, trial game, app earning or audit. A caller sets the content flag and then
 * calls showContentArea. That method hides every kind's area, shows the one matching the flag and
 * copies its control codes into fields. Only after that should the caller use the tag, icon, name,
 * reason and reward setters, which write into whichever controls those fields name. Separate
 * methods toggle loading, the empty-result bar and the stamp layer. Show mode 1 shows a control; 2
 * and 3 are both used here to hide.
 */
package com.frame.abs.business.view.v4.taskguidepage;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIImageView;
import com.frame.abs.ui.iteration.control.UIPageBaseView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.belredex.xqll.business.tool.taskLock.TaskLockTool;

import java.util.HashMap;

public class TaskGuideShowContentHandle extends ToolsObjectBase {

	/**
	 * These are the keys of showFlagUiCodeNameList; a showContentFlag value outside these four
	 * leaves every content area hidden.
	 */
	public static class Flags {
		public static String recommend = "recommend";   // 展示内容 - 任务推荐
		public static String tryGame = "tryGame";       // 展示内容 -  试玩游戏
		public static String appEarn = "appEarn";       // 展示内容 -  APP赚钱
		public static String audit = "audit";           // 展示内容 -  审核
	}

	/**
	 * Starts empty, which matches no key, so showContentArea shows nothing until
	 * setShowContentFlag is called with one of the Flags values.
	 */
	protected String showContentFlag = "";                       // 展示内容标识
	/**
	 * Values are HashMap<String, String> stored as Object, so readers cast them back; each inner
	 * map has the same seven keys, named after the fields below.
	 */
	protected HashMap<String, Object> showFlagUiCodeNameList = new HashMap<String, Object>();  // 展示标识 - 展示内容映射表
	protected String divCodeName = "";                          // 内容填充区域标识
	/**
	 * This and the following code fields stay empty until showContentArea finds the flag, and the
	 * setters look up controls by them, so the setters rely on showContentArea having run first.
	 */
	protected String tagCodeName = "";                          // 任务类型标签标识 key
	protected String contentNameCodeName = "";                  // 任务名称标识 key
	protected String imageCodeName = "";                        // 图标标识key
	protected String reasonCodeName = "";                       // 推荐理由标识key
	protected String rewardCodeName = "";                       // 奖励金额标识key
	protected String totalRewardCodeName = "";                           // 奖励总金额标识key

	/**
	 * Builds the four flag entries; it runs on every showContentArea call, and put replaces the
	 * same four keys each time, so repeated calls do not grow the map.
	 */
	protected void createShowFlagUiCodeNameList() {

		HashMap<String, String> tempData = new HashMap<>();
		tempData.put("divCodeName", "横向引导-推荐内容");
		tempData.put("tagCodeName", "横向引导-推荐内容任务类型标识");
		tempData.put("contentNameCodeName", "横向引导-任务标题");
		tempData.put("reasonCodeName", "横向引导-推荐内容层-推荐理由描述");
		tempData.put("imageCodeName", "横向引导-任务图标");
		tempData.put("rewardCodeName", "横向引导-奖励金额");
		tempData.put("totalRewardCodeName","");

		showFlagUiCodeNameList.put(Flags.recommend, tempData);

		tempData = new HashMap<>();
		tempData.put("divCodeName", "横向引导-游戏内容");
		tempData.put("tagCodeName", "横向引导-游戏内容任务类型标识");
		tempData.put("contentNameCodeName", "横向引导-游戏推荐-任务标题");
		tempData.put("reasonCodeName", "横向引导-游戏内容层-推荐理由描述");
		tempData.put("imageCodeName", "横向引导-游戏推荐-任务图标");
		tempData.put("rewardCodeName", "横向引导-游戏推荐-奖励金额");
		tempData.put("totalRewardCodeName", "");

		showFlagUiCodeNameList.put(Flags.tryGame, tempData);

		tempData = new HashMap<>();
		tempData.put("divCodeName", "横向引导-任务推荐内容");
		tempData.put("tagCodeName", "横向引导-任务内容任务类型标识");
		tempData.put("contentNameCodeName", "横向引导-任务推荐-任务标题");
		tempData.put("reasonCodeName", "横向引导-任务内容层-推荐理由描述");
		tempData.put("imageCodeName", "横向引导-任务推荐-任务图标");
		tempData.put("rewardCodeName", "横向引导-任务推荐-奖励金额");
		tempData.put("totalRewardCodeName","");

		showFlagUiCodeNameList.put(Flags.appEarn, tempData);

		tempData = new HashMap<>();
		tempData.put("divCodeName", "横向引导-审核内容");
		tempData.put("tagCodeName", "横向引导-审核内容任务类型标识");
		tempData.put("contentNameCodeName", "横向引导-审核推荐-任务标题");
		tempData.put("reasonCodeName", "横向引导-审核内容层-推荐理由描述");
		tempData.put("imageCodeName", "横向引导-审核推荐-任务图标");
		tempData.put("rewardCodeName", "横向引导-审核推荐-奖励金额");
		tempData.put("totalRewardCodeName","");

		showFlagUiCodeNameList.put(Flags.audit, tempData);
	}

	/**
	 * 显示loading
	 *
	 * @param isShow true 展示 ， false ： 隐藏
	 */
	public void isShowLoading(boolean isShow) {
		// 显示loading控件
		UIBaseView uiBaseView = (UIBaseView)Factoray.getInstance().getUiObject().getControl(loaddingCard);
		// true gives mode 1 (shown) and false gives mode 2; the recommend layer below gets the
		// opposite mode, so this call leaves exactly one of the two visible.
		uiBaseView.setShowMode(isShow ? 1 : 2);
		// 对显示区域执行控制，使用反逻辑
		UIBaseView uiBaseView1 = (UIBaseView)Factoray.getInstance().getUiObject().getControl("横向引导-推荐内容层");
		uiBaseView1.setShowMode(!isShow ? 1 : 2);
	}

	public void showContentArea() {
		// 拿出任务锁工具
		TaskLockTool tool = (TaskLockTool) (Object) com.belredex.xqll.frame.base.Factoray.getInstance().getTool("TaskLockTool");

		// 隐藏Tab按钮
		UIBaseView uiBaseView = (UIBaseView)Factoray.getInstance().getUiObject().getControl("横向引导-Tab-应用按钮");
		UIBaseView uiBaseView1 = (UIBaseView)Factoray.getInstance().getUiObject().getControl("横向引导-Tab-审核按钮");
		UIBaseView uiBaseView2 = (UIBaseView)Factoray.getInstance().getUiObject().getControl("横向引导-Tab-游戏按钮");

		// All three tab buttons are hidden with mode 2 each time the content area is shown.
		uiBaseView.setShowMode(2);
		uiBaseView1.setShowMode(2);
		uiBaseView2.setShowMode(2);

		// 1，生成展示标识映射表
		this.createShowFlagUiCodeNameList();
		// 2，先隐藏全部内容区域
		HashMap<String, String> tempData1 = (HashMap<String, String>) this.showFlagUiCodeNameList.get(Flags.recommend);
		// Area codes come from the map rebuilt just above, so it must be built before these
		// lookups.
		String divCodeName1 = tempData1.get("divCodeName");
		UIPageBaseView uipage1 = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(divCodeName1, UIKeyDefine.Page);
		// Every kind's area is hidden with mode 3 first, so switching flags between calls does not
		// leave a previous area visible.
		uipage1.setShowMode(3);

		HashMap<String, String> tempData2 = (HashMap<String, String>) this.showFlagUiCodeNameList.get(Flags.tryGame);
		String divCodeName2 = tempData2.get("divCodeName");
		UIPageBaseView uipage2 = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(divCodeName2, UIKeyDefine.Page);
		uipage2.setShowMode(3);

		HashMap<String, String> tempData3 = (HashMap<String, String>) this.showFlagUiCodeNameList.get(Flags.appEarn);
		String divCodeName3 = tempData3.get("divCodeName");
		UIPageBaseView uipage3 = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(divCodeName3, UIKeyDefine.Page);
		uipage3.setShowMode(3);

		HashMap<String, String> tempData4 = (HashMap<String, String>) this.showFlagUiCodeNameList.get(Flags.audit);
		String divCodeName4 = tempData4.get("divCodeName");
		UIPageBaseView uipage4 = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(divCodeName4, UIKeyDefine.Page);
		uipage4.setShowMode(3);

		// 3，如果映射表存在展示标识，则显示对应区域
		if(this.showFlagUiCodeNameList.containsKey(this.showContentFlag)) {

			// 记录该展示内容对应的各控件标识
			HashMap<String, String> tempData = (HashMap<String, String>)this.showFlagUiCodeNameList.get(this.showContentFlag);
			// This block is reached only when the flag has an entry; otherwise the fields keep
			// their previous codes and all four areas stay hidden. These codes are what the set
			// methods use, so those methods switch to the new kind's controls only here.
			this.divCodeName = tempData.get("divCodeName");
			this.tagCodeName = tempData.get("tagCodeName");
			this.contentNameCodeName = tempData.get("contentNameCodeName");
			this.imageCodeName = tempData.get("imageCodeName");
			this.reasonCodeName = tempData.get("reasonCodeName");
			this.rewardCodeName = tempData.get("rewardCodeName");
			this.totalRewardCodeName = tempData.get("totalRewardCodeName");

			UIPageBaseView uipage = (UIPageBaseView)Factoray.getInstance().getUiObject().getControl(this.divCodeName, UIKeyDefine.Page);
			uipage.setShowMode(1);
		}
	}

	/**
	 * Writes to the tag text control chosen by the last successful showContentArea.
	 */
	public void setTagContent(String val){
		UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(this.tagCodeName, UIKeyDefine.TextView);
		uiTextView.setText(val);
	}

	public void setIcon(String val){
		UIImageView taskIconView = (UIImageView) Factoray.getInstance().getUiObject().getControl(this.imageCodeName, UIKeyDefine.ImageView);
		// Passes val to setOnlinePath, unlike the stamp code below, which sets image paths from
		// the control's resources.
		taskIconView.setOnlinePath(val);
	}

	public void setTaskName(String val){
		UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(this.contentNameCodeName, UIKeyDefine.TextView);
		uiTextView.setText(val);
	}

	public void setRecommendReason(String val){
		UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(this.reasonCodeName, UIKeyDefine.TextView);
		uiTextView.setText(val);
	}

	public void setRewardMoney(String val){
		UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(this.rewardCodeName, UIKeyDefine.TextView);
		// Wraps the value as a signed yuan amount; for example "1.5" becomes "+1.5元".
		uiTextView.setText("+" + val + "元");
	}

	public void setTotalRewardMoeny(String val){
		UITextView uiTextView = (UITextView) Factoray.getInstance().getUiObject().getControl(this.totalRewardCodeName, UIKeyDefine.TextView);
		uiTextView.setText(val);
	}

	/**
	 * 获得 - 展示内容标识
	 * @return 展示内容标识
	 */
	public String getShowContentFlag() {
		return showContentFlag;
	}

	/**
	 * 设置 - 展示内容标识
	 * @param showContentFlag 展示内容标识
	 */
	public void setShowContentFlag(String showContentFlag) {
		this.showContentFlag = showContentFlag;
	}

	/**
	 * 展示 - 无可展示任务
	 * 1，当前页面没有推荐任务可以展示，展示专门的空提示栏
	 */
	public void showNoShowTask() {
		// 1，显示空展示
		Factoray.getInstance().getUiObject().getControl("横向引导-无推荐内容").setShowMode(1);
	}

	/**
	 * 隐藏 - 无可展示任务
	 * 1，当前页面要展示推荐任务，需要提前隐藏掉专门的空提示栏
	 */
	public void hideNoShowTask() {
		// 1，隐藏空展示
		Factoray.getInstance().getUiObject().getControl("横向引导-无推荐内容").setShowMode(3);
	}

	// 已加价提示层
	protected String addMoneyPage = "横向引导-任务内容层-已加价提示层";
	// 已加价金额文本
	protected String addMoneyUiCode = "横向引导-任务内容层-已加价金额";
	// 印章层
	protected String cardPage = "横向引导-任务推荐内容-印章层";
	// 加价印章
	protected String addMoneyCard = "横向引导-任务推荐内容-加价印章";
	// 秒到账印章
	protected String withdrawCard = "横向引导-任务推荐内容-秒到账印章";
	// loading层
	protected String loaddingCard = "横向引导-推荐内容-loading层";

	/**
	 * 根据印章类型设置印章图片，金额大于0时显示已加价金额；类型未知时隐藏印章层
	 */
	public void setCardPage(int cardType, float money) {

		// Resets the stamp layer before the switch: the amount hint is hidden, the stamp layer and
		// add-money stamp are shown, and the instant-withdraw stamp is hidden. The cases then only
		// change what differs.
		UIBaseView uiBaseView = (UIBaseView)Factoray.getInstance().getUiObject().getControl(addMoneyPage);
		uiBaseView.setShowMode(3);
		UIBaseView uiBaseView1 = (UIBaseView) Factoray.getInstance().getUiObject().getControl(cardPage);
		uiBaseView1.setShowMode(1);
		UITextView uiTextView = (UITextView)Factoray.getInstance().getUiObject().getControl(addMoneyUiCode);

		UIImageView uiBaseView2 = (UIImageView)Factoray.getInstance().getUiObject().getControl(addMoneyCard);
		uiBaseView2.setShowMode(1);
		UIBaseView uiBaseView3 = (UIBaseView)Factoray.getInstance().getUiObject().getControl(withdrawCard);
		uiBaseView3.setShowMode(3);

		// Types 1 and 3 show the amount hint when money is above 0 and use the stamp images at
		// resource index 0 and 1. Type 2 uses index 2 without an amount, and any other type hides
		// the whole stamp layer. For example, type 3 with money 2 sets the text to "2.0" and shows
		// the hint, while money 0 leaves the hint hidden from the reset.
		switch (cardType)
		{
			case 1:
				if(money > 0){
					uiTextView.setText(String.valueOf(money));
					uiBaseView.setShowMode(1);
				}
				uiBaseView2.setImagePath(uiBaseView2.getResource(0));
				break;
			case 2:
				uiBaseView2.setImagePath(uiBaseView2.getResource(2));
				break;
			case 3:
				if(money > 0){
					uiTextView.setText(String.valueOf(money));
					uiBaseView.setShowMode(1);
				}
				uiBaseView2.setImagePath(uiBaseView2.getResource(1));
				break;
			default:
				uiBaseView1.setShowMode(3);
				break;
		}
	}
}
