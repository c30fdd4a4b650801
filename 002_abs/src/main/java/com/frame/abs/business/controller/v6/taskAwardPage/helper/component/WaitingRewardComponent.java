/*
 * Handles the messages of the task award page's pending reward area. receiveMsg tries each handler
 * in a fixed order, and the first one that matches an (id, msg) pair returns true and stops the
 * chain. The close and direct-claim clicks show a loading indicator and ask the shared
 * RewardToolsCollected tool to submit the pending reward under idCard. The upload result comes
 * back to this component as DataSynchronizerUpload or DataSynchronizerUploadFail. On success it
 * starts monitoring, requests a task count sync and starts RewardAlreadyTool; on failure it shows
 * tips, and confirming the network error tip submits again.
 */
package com.frame.abs.business.controller.v6.taskAwardPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v6.taskAwardPage.bztool.RewardAlreadyTool;
import com.frame.abs.business.controller.v6.taskAwardPage.bztool.RewardToolsCollected;
import com.frame.abs.business.model.v6.taskAwardPage.CompleteLandingPageExecutionRecord;
import com.frame.abs.business.tool.CodeAdIntervalVerify;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class WaitingRewardComponent extends ComponentBase {

    /**
     * Receiver key passed with each pending-collection request, so upload results arrive with this
     * id. The network error tip's user data also starts with it, and its confirm message is that
     * user data plus the suffix matched in downloadErrorRetryMsgHandle.
     */
    public static final String idCard = "WaitingRewardComponentIdCard";
    /**
     * Cached from Factoray by getWRewardTool and null until the first call, which is why most
     * handlers fetch it again before use.
     */
    RewardToolsCollected rewardToolsCollected;
    /**
     * Starts empty and is handed to RewardAlreadyTool after a successful upload.
     */
    ArrayList<String> orderKeyList = new ArrayList<>();

    /**
     * The order matters only when two handlers could match the same pair. Each handler checks both
     * id and msg, so an unmatched message falls through all of them and returns false.
     */
    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (!isHandle) {
            isHandle = reOpenTaskFallGroundMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = reClickGotoGrowMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = growVideoRewardMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = reCloseRedButtonMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = syncSucMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = syncFailMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = downloadErrorRetryMsgHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = reClickRedEnvelopeMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = alreadyGotoReMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = clickGetMoney(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = shiftBigMsg(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    //newTaskAwardPageId
    protected boolean reOpenTaskFallGroundMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // Claims the page-open message without doing anything, so the handlers after it never see
        // that message.
        if (id.equals("newTaskAwardPageId") && msg.equals("taskAwardPageOpenMsg")) {
            isHandle = true;

        }
        return isHandle;
    }

    //任务奖励页-内容层-去变大按钮
    protected boolean reClickGotoGrowMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页-内容层-去变大按钮") && msg.equals("MSG_CLICK")) {
            isHandle = true;
            // Fetches the tool first because sendPendingCollectionMsg calls goToGrowHandle on the
            // field without checking it.
            getWRewardTool();
            sendPendingCollectionMsg();
        }
        return isHandle;
    }

    //去变大的激励视频奖励验证通过：之后的领取按放大领
    protected boolean growVideoRewardMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        // The id is the tool's video key prefix plus "grow". When that ad's reward is verified,
        // the grow flag is set on the shared tool, where later claims can read it.
        if (id.equals(RewardToolsCollected.VIDEO_KEY_PREFIX + "grow") && msg.equals("CSJ_J_AD_REWARD_VERIFY")) {
            isHandle = true;
            getWRewardTool();
            rewardToolsCollected.setGrow(true);
        }
        return isHandle;
    }

    //任务奖励页-内容层-关闭按钮
    protected boolean reCloseRedButtonMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页-内容层-关闭按钮") && msg.equals("MSG_CLICK")) {
            isHandle = true;
            getWRewardTool();
            loaddingShow("加载中...");
            rewardToolsCollected.sendPendingCollectionMsg(idCard);
            // Returns early with the same true value the fall-through would give.
            return true;
        }
        return isHandle;
    }

    //任务奖励页-红包列表
    protected boolean reClickRedEnvelopeMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页-红包列表") && msg.equals("LIST_CLICK_ITEM")) {
            isHandle = true;
            // The parameter must be an ItemData whose data is a
            // CompleteLandingPageExecutionRecord, otherwise the cast throws and nothing here
            // catches it.
            ItemData itemData = (ItemData) parameter;
            CompleteLandingPageExecutionRecord executionRecord= (CompleteLandingPageExecutionRecord)itemData.getData();
            // Only status "0" starts the record's video ad. Any other status is still claimed but
            // does nothing.
            if (executionRecord.getAdExecutionStatus().equals("0")){
                getWRewardTool();
                rewardToolsCollected.sendWatchVideoMsg(executionRecord.getAdId());
            }
        }
        return isHandle;
    }

    protected boolean syncSucMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(idCard) && msg.equals("DataSynchronizerUpload")) {
            isHandle = true;
            // Closes the loading indicator opened by the close or direct-claim click before the
            // result is parsed, so it also closes when parsing fails.
            loaddingClose();
            try {
                // A parameter that is not a HashMap throws here and ends in the catch with the
                // generic parameter-error tip.
                HashMap<String, String> map = (HashMap<String, String>) parameter;
                // "10000" is success and "10018" shows a submitted-too-fast toast. Any other code
                // shows the server's errMsg through showErrTipsV2 with "2".
                if (Objects.equals(map.get("errCode"), "10000")) {//数据上报成功
                    sendStartMonitorMsg();
                    sendTaskLockMsg();
                    getWRewardTool();
                    CodeAdIntervalVerify codeAdIntervalVerify = (CodeAdIntervalVerify) Factoray.getInstance().getTool("CodeAdIntervalVerify");
                    RewardAlreadyTool rewardAlreadyTool = (RewardAlreadyTool) Factoray.getInstance().getTool("RewardAlreadyTool");
                    rewardAlreadyTool.setOrderKeyList(orderKeyList);
                    // The wait interval is looked up by the named sign-in video ad placement and
                    // passed to startGet.
                    rewardAlreadyTool.startGet(codeAdIntervalVerify.getAdIntervalTime("签到放大红包弹窗视频广告"));
                    // The task reward status is set to "1" only after RewardAlreadyTool has been
                    // started.
                    rewardToolsCollected.setTaskGetRewardStatus("1");
                } else if (Objects.equals(map.get("errCode"), "10018")) {
                    TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
                    tipsManage.setTipsInfo("任务提交过快！请尝试重新提交");
                    tipsManage.showToastTipsPage();
                    tipsManage.clearPopupInfo();
                } else {
                    String errMsg = map.get("errMsg");
                    showErrTipsV2(idCard, errMsg, "2");
                }
            } catch (Exception e) {
                showErrTips("待领取奖励组件类", "待领取奖励组件类  - 消息参数错误");
            }
        }
        return isHandle;
    }
    //发送任务统计个数
    private void sendTaskLockMsg(){
        // The sync request carries idCard plus "sendTaskLockMsg", that is
        // "WaitingRewardComponentIdCardsendTaskLockMsg", so its reply has a different id from the
        // upload results handled above.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,String> taskTypeCountSyncMsgParam = new HashMap<>();
        taskTypeCountSyncMsgParam.put("idCard", String.format("%ssendTaskLockMsg",idCard));
        controlMsgParam.setParam(taskTypeCountSyncMsgParam);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "TaskTypeCountSyncMsg", "", controlMsgParam);
    }

    protected boolean syncFailMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals(idCard) && msg.equals("DataSynchronizerUploadFail")) {
            isHandle = true;
            // Closes the loading indicator before the sure-tip popup opens.
            loaddingClose();
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请重试！");
            tipsManage.setSureText("确定");
            // This user data comes back in the confirm message's text, which
            // downloadErrorRetryMsgHandle matches to submit again.
            tipsManage.setUserData("WaitingRewardComponentIdCard_syncFailMsgHandle_error");
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
        }
        return isHandle;
    }

    protected boolean downloadErrorRetryMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("PopProcess") && msg.equals("WaitingRewardComponentIdCard_syncFailMsgHandle_error_确定消息")) {
            isHandle = true;
            // Uses the cached tool without fetching it, so it depends on an earlier handler having
            // called getWRewardTool.
            rewardToolsCollected.sendPendingCollectionMsg(idCard);
        }
        return isHandle;
    }

    //任务奖励页表格列表模板-去完成
    protected boolean alreadyGotoReMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页表格列表模板-去完成") && msg.equals("MSG_CLICK")) {
            isHandle = true;
            UITextView uiTextView = (UITextView) parameter;
            ControlMsgParam controlMsgParam = uiTextView.getControlMsgObj();
            // The parameter must be an Integer. 1 or 3 opens the sign-in page and returns, 2 opens
            // the newcomer red packet page, and any other value is claimed with no action.
            Integer jumpType = (Integer) controlMsgParam.getParam();
            if (jumpType == 1 || jumpType == 3) {
                Factoray.getInstance().getMsgObject().sendMessage("V7SignInMsgPageOpen", "V7SignInV4PageId", "", "");
                return isHandle;
            }
            if (jumpType == 2) {//新人红包
                Factoray.getInstance().getMsgObject().sendMessage("openMessageNewcomerRedPacketPageMsg", "", "", "");
            }
        }
        return isHandle;
    }

    //任务奖励页结果提示弹窗-二次确认层-直接领取
    protected boolean clickGetMoney(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页结果提示弹窗-二次确认层-直接领取") && msg.equals("MSG_CLICK")) {
            isHandle = true;
            getWRewardTool();
            // Closes the confirm popup before submitting, so the loading indicator is not shown
            // behind it.
            closePop();
            loaddingShow("加载中...");
            rewardToolsCollected.sendPendingCollectionMsg(idCard);
        }
        return isHandle;
    }

    protected void sendStartMonitorMsg() {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // Sets monitorTaskCompleteHandle as the receiver object key on the monitor start message.
        controlMsgParam.setReciveObjKey("monitorTaskCompleteHandle");
        Factoray.getInstance().getMsgObject().sendMessage("MonitorApplicationStart", "MonitorApplicationId", "", controlMsgParam);
    }

    //任务奖励页结果提示弹窗
    protected boolean closeMsgHandle(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页结果提示弹窗") && msg.equals("MSG_CLICK")) {
            // Only a click on the popup itself closes it; the buttons in its confirm layer have
            // their own handlers.
            closePop();
            isHandle = true;
        }
        return isHandle;
    }

    //任务奖励页结果提示弹窗-二次确认层-我要变大
    protected boolean shiftBigMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        if (id.equals("任务奖励页结果提示弹窗-二次确认层-我要变大") && msg.equals("MSG_CLICK")) {
            isHandle = true;
            closePop();
            // Same flow as the page's go-grow button, after closing the popup.
            getWRewardTool();
            sendPendingCollectionMsg();
        }
        return isHandle;
    }

    protected void getWRewardTool() {
        // Fetched again on every call, so the field always holds the instance Factoray currently
        // returns.
        rewardToolsCollected = (RewardToolsCollected) Factoray.getInstance().getTool("RewardToolsCollected");
    }

    protected void initWRewardTool() {
    }

    protected void sendPendingCollectionMsg() {
        rewardToolsCollected.goToGrowHandle();
    }

    protected void getPopTool() {

    }

    private void iniOrderKeyListTool() {
        rewardToolsCollected.iniOrderKeyList(orderKeyList);
    }

    private void closePop() {
        ((UIManager) ((Factoray) Factoray.getInstance()).getUiObject().getBussiness(UIKeyDefine.UIManager)).closePage("任务奖励页结果提示弹窗");
    }

}
