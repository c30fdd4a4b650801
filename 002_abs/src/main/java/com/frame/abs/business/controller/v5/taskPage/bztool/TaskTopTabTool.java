/*
 * Builds, once, the list of task-page tabs. Each of the three title buttons adds an entry whose
 * sort value is the button's order, together with its content-layer page code and a visibility
 * flag from the unlock checks. A fixed fourth entry for the old-version page is always added and
 * always visible, and then the list is sorted. creatTabList must run before getObjTypeKeyList
 * returns anything.
 */
package com.frame.abs.business.controller.v5.taskPage.bztool;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.control.UIButtonView;
import com.belredex.xqll.business.tool.UnlockVerifyTool;

import java.util.ArrayList;
import java.util.Collections;

public class TaskTopTabTool extends ToolsObjectBase {

	final public static String objKey = "TaskTopTabTool";

	protected ArrayList<ObjTypeInfo> objTypeKeyList = new ArrayList<>();

	/**
	 * Builds only while the list is empty, so repeated calls keep the first result. A button whose
	 * order is not 1, 2 or 3 adds no entry. Two buttons with the same order are both added with
	 * the same sort value.
	 */
	public void creatTabList() {
		if (objTypeKeyList.isEmpty()) {
			UIButtonView game = (UIButtonView) Factoray.getInstance().getUiObject().getControl("5.2任务页-标题-游戏");
			UIButtonView app = (UIButtonView) Factoray.getInstance().getUiObject().getControl("5.2任务页-标题-应用");
			UIButtonView audit = (UIButtonView) Factoray.getInstance().getUiObject().getControl("5.2任务页-标题-审核");
			if (game.getOrder() == 1) {
				objTypeKeyList.add(getObjTypeInfo(1, "game", "5.2任务页-内容层-游戏列表页", isUnlock("game")));
			}
			if (game.getOrder() == 2) {
				objTypeKeyList.add(getObjTypeInfo(2, "game", "5.2任务页-内容层-游戏列表页", isUnlock("game")));
			}
			if (game.getOrder() == 3) {
				objTypeKeyList.add(getObjTypeInfo(3, "game", "5.2任务页-内容层-游戏列表页", isUnlock("game")));
			}
			if (app.getOrder() == 1) {
				objTypeKeyList.add(getObjTypeInfo(1, "appprogram", "5.2任务页-内容层-应用列表页", isUnlock("appprogram")));
			}
			if (app.getOrder() == 2) {
				objTypeKeyList.add(getObjTypeInfo(2, "appprogram", "5.2任务页-内容层-应用列表页", isUnlock("appprogram")));
			}
			if (app.getOrder() == 3) {
				objTypeKeyList.add(getObjTypeInfo(3, "appprogram", "5.2任务页-内容层-应用列表页", isUnlock("appprogram")));
			}
			if (audit.getOrder() == 1) {
				objTypeKeyList.add(getObjTypeInfo(1, "audit", "5.2任务页-内容层-审核列表页", isUnlock("audit")));
			}
			if (audit.getOrder() == 2) {
				objTypeKeyList.add(getObjTypeInfo(2, "audit", "5.2任务页-内容层-审核列表页", isUnlock("audit")));
			}
			if (audit.getOrder() == 3) {
				objTypeKeyList.add(getObjTypeInfo(3, "audit", "5.2任务页-内容层-审核列表页", isUnlock("audit")));
			}
			// The old-version entry skips isUnlock and is always visible, with a fixed sort value
			// of 4.
			objTypeKeyList.add(getObjTypeInfo(4, "old", "5.2任务页-内容层-老版本页", true));
			// Sorting uses ObjTypeInfo's own comparison, so the final order depends on that
			// comparison rather than on the order of insertion.
			Collections.sort(objTypeKeyList);
		}
	}

	protected ObjTypeInfo getObjTypeInfo(int sort, String objTypeKey, String pageCode, boolean isShow) {
		return new ObjTypeInfo(objTypeKey, pageCode, sort, isShow);
	}

	protected boolean isUnlock(String objTypeKey) {
		// Any key other than the three listed keeps this default of true, so an unknown tab type
		// counts as unlocked.
		boolean isUnlock = true;
		final UnlockVerifyTool unlockVerifyTool = (UnlockVerifyTool) com.belredex.xqll.frame.base.Factoray.getInstance()
				.getTool("UnlockVerifyTool");
		switch (objTypeKey) {
		case "game":
			isUnlock = unlockVerifyTool.isGameUnlock();
			break;
		case "appprogram":
			isUnlock = unlockVerifyTool.isAppUnlock();
			break;
		case "audit":
			isUnlock = unlockVerifyTool.isAuditUnlock();
			break;
		}

		return isUnlock;
	}

	/**
	 * Returns the live list, not a copy. Changes made by callers show in later reads, and a
	 * non-empty list stops creatTabList from rebuilding it.
	 */
	public ArrayList<ObjTypeInfo> getObjTypeKeyList() {
		return objTypeKeyList;
	}

}
