/*
 * Handles clicks on the old-version task page content. receiveMsg offers each message to eight
 * click handlers in turn and stops at the first one that claims it. Each handler matches one
 * control id and the click message. It then sends an anti-cheating start message that carries a
 * callback. When that callback runs, it opens either a task transfer page for a vendor key or an
 * SDK list entry. Both openers first check the bronze unlock through isUnlock, which blocks the
 * action and shows a toast with the remaining task count while still locked.
 */
package com.frame.abs.business.controller.v5.taskPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v4.taskconfig.TaskPushMange;
import com.frame.abs.business.model.v4.taskconfig.TaskPushType;
import com.frame.abs.business.tool.v4.taskguide.TaskTransferPageOpenRecords;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;

import java.util.HashMap;

public class OldVersionPageHandle extends ComponentBase {

	private int nowClickCount = 0;

	/**
	 * Handlers are tried in a fixed order, and each returns false for ids it does not own, so the
	 * message falls through to the next one. The method returns false when no handler matches.
	 */
	@Override
	public boolean receiveMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;

		if (!isHandle) {
			isHandle = oneClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = twoClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = threeClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = foreClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = fiveClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = sixClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = sevenClickMsg(id, msg, parameter);
		}

		if (!isHandle) {
			isHandle = eightClickMsg(id, msg, parameter);
		}

		return isHandle;
	}

	/**
	 * This handler only claims the click. The transfer page opens only if the callback's start is
	 * invoked after the anti-cheating message is sent.
	 */
	protected boolean oneClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-游戏")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openTransferPage("BzTryGame");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean twoClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		// Same pattern as the game handler, but the callback opens the SDK list for its key
		// instead of a transfer page.
		if (id.equals("5.2任务页-内容层-老版本内容页-任务1")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openSdkDetail("SDK_LX_VOICE_TOOL");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean threeClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务2")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openSdkDetail("SdkIbxTool");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean foreClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务3")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openSdkDetail("SdkMoKuTool");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean fiveClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务4")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openTransferPage("BzXianwanTryGame");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean sixClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务5")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openTransferPage("DianzuanTryGame");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean sevenClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务6")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openSdkDetail("SdkHelpGroupTool");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	protected boolean eightClickMsg(String id, String msg, Object parameter) {
		boolean isHandle = false;
		if (id.equals("5.2任务页-内容层-老版本内容页-任务7")) {
			switch (msg) {
			case "MSG_CLICK":
				isHandle = true;
				startAntiCheatingMsg(new StartSdkCallBack() {
					@Override
					public void start() {
						openSdkDetail("SdkMzqTaskTool");
					}
				});
				break;
			}
		}

		return isHandle;
	}

	/**
	 * Does nothing when the bronze check fails. Otherwise it looks up the push type for the vendor
	 * key and shows an error toast, then stops, if none exists.
	 */
	protected void openTransferPage(String vendorTypeKey) {
		if (isUnlock()) {
			TaskTransferPageOpenRecords taskTransferPageOpenRecordsObj = (TaskTransferPageOpenRecords) Factoray
					.getInstance().getTool("TaskTransferPageOpenRecords");
			TaskPushMange taskPushMange = (TaskPushMange) Factoray.getInstance().getModel("TaskPushMange");
			final TaskPushType taskPushType = taskPushMange.getTaskTypeObj(vendorTypeKey);
			if (taskPushType == null) {
				toastTips("打开失败！请联系客服处理");
				return;
			}

			// Clears the earlier records before storing the new push info, so data from a previous
			// vendor is not mixed with the new one.
			taskTransferPageOpenRecordsObj.cleartData();
			taskTransferPageOpenRecordsObj.setPushInfoObj(taskPushMange.getTaskTypeObj(vendorTypeKey).getTypeTaskPushInfoObj());
			// The open message carries an empty parameter map. The vendor's push info is passed
			// only through the records tool set above.
			ControlMsgParam controlMsgParam = new ControlMsgParam();
			HashMap<String, Object> map = new HashMap<>();
			controlMsgParam.setParam(map);
			Factoray.getInstance().getMsgObject().sendMessage("TaskTransferV5PageOpenMsg",
					"TaskTransferV5PageId", "", controlMsgParam);
		}
	}

	/**
	 * The key itself is sent as the message parameter, after the same bronze unlock gate that
	 * openTransferPage uses.
	 */
	protected void openSdkDetail(String key) {
		if (isUnlock()) {
			Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", key);
		}
	}

	protected boolean isUnlock() {
		final UnlockVerifyTool unlockVerifyTool = (UnlockVerifyTool) com.belredex.xqll.frame.base.Factoray.getInstance()
				.getTool("UnlockVerifyTool");
		final UnlockConfig unlockConfig = (UnlockConfig) com.belredex.xqll.frame.base.Factoray.getInstance()
				.getModel("UnlockConfig");
		// When locked, the shortfall is the configured unlock count minus completed tasks. For
		// example, needNum 5 and completeNum 2 give a toast asking for 3 more tasks.
		if (!unlockVerifyTool.isBronzeUnlock()) {
			int needNum = unlockConfig.getBronzeUnlockInfo().getUnlockNum();
			int completeNum = 0;
			// If counting throws, completeNum stays 0 and the toast shows the full needed count.
			try {
				completeNum = unlockVerifyTool.getCompleteNum(unlockConfig.getBronzeUnlockInfo());
			} catch (Exception e) {
			}
			TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
			tipsManage.setTipsInfo("再完成" + (needNum - completeNum) + "个任务即可解锁试玩");
			tipsManage.showToastTipsPage();
			tipsManage.clearPopupInfo();
			// Returning false is what stops openTransferPage and openSdkDetail from acting.
			return false;
		}

		return true;
	}

	/**
	 * The callback object itself is the message parameter, so whoever receives the message decides
	 * whether and when start runs.
	 */
	protected void startAntiCheatingMsg(StartSdkCallBack startSdkCallBack) {
		Factoray.getInstance().getMsgObject().sendMessage("StartAntiCheatingMsg", "", "", startSdkCallBack);
	}

	/**
	 * Each click handler implements this inline to put off its open action until the anti-cheating
	 * step calls start.
	 */
	public interface StartSdkCallBack {
		void start();
	}

}
