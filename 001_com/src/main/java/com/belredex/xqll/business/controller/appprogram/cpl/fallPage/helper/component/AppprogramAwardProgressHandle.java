/*
 * Drives the award progress flow of the app program CPL page by matching (idcard, msgType) pairs
 * in receiveMsg. An init message either starts the award progress download at once or first
 * requests card detection for the current phase. Card detection completion and the retry popup
 * both start the download again. A successful download sends user info init and then runs new
 * award detection. Detection turns the new orders into TaskAwardOrderInfo objects, sums type 0 and
 * 1 orders into one popup, and sends type 2 orders straight to the callback.
 * taskAwardOrderInfoArrayList is filled by detection and read on the popup click, so the click
 * only sends something after detection has run.
 */
package com.belredex.xqll.business.controller.appprogram.cpl.fallPage.helper.component;

import com.google.gson.Gson;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.TaskAwardOrderInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramOrderInfo;
import com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramTaskStage;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.AwardResultInfo;
import com.belredex.xqll.business.model.appprogram.taskAwardProgressManage.TaskAwardProgressManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.errCodeTool.ErrCodeTool;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppprogramAwardProgressHandle extends ComponentBase {


    /**
     * Own id: written into the download and card detection requests, matched against the idcard of
     * their replies, and used as the prefix of the retry popup key.
     */
    protected String idCard = "AppprogramAwardProgressHandle";


    // 与 TaskFallPageOpenRecords 相关Model交互的模块，方便获取当前页面信息做显示。 //
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = null;
    protected TaskPhaseStateDetectionTool tool = null;
    protected CardInfo cardInfo;
    /**
     * Type 0 and 1 orders waiting for the popup click; each detection clears and refills it.
     */
    protected ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList = new ArrayList<>();
    /**
     * popClickMsgHandle only acts when the clicked popup's param carries this same key.
     */
    protected String receiveObjKey = "AppprogramCPLFallPageBottomButtonHandle";

    protected AppCplStatisticsTool appCplStatisticsTool;


    public AppprogramAwardProgressHandle() {

        taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        cardInfo = (CardInfo) Factoray.getInstance().getModel("CardInfo");

        appCplStatisticsTool = (AppCplStatisticsTool) Factoray.getInstance().getTool("AppCplStatisticsTool");


    }



    @Override
    public boolean receiveMsg(String idcard, String msgType, Object param) {

        // Handlers are tried in turn until one claims the pair. idcard and msgType must not be
        // null, because each handler calls equals on them.
        boolean isExecute = awardProgressInitMsgHandle(idcard, msgType, param);

        if (!isExecute) {
            isExecute = cardNoDetectionMsgHandle(idcard, msgType, param);
        }
        if (!isExecute) {
            isExecute = downloadSucMsgHandle(idcard, msgType, param);
        }

        if (!isExecute) {
            isExecute = downloadErrorMsgHandle(idcard, msgType, param);
        }

        if (!isExecute) {
            isExecute = downloadErrorRetryMsgHandle(idcard, msgType, param);
        }

        if(!isExecute) {
            isExecute = popClickMsgHandle(idcard, msgType, param);
        }



        return isExecute;
    }


    /**
     * 弹窗点击事件。
     *
     * @param idCard  不为空才进入此方法。
     * @param msgType 不为空才进入此方法。
     * @param param
     * @return
     */
    protected boolean popClickMsgHandle(String idCard, String msgType, Object param) {

        if (idCard.equals("PopAwardQualifiedPopId") && msgType.equals("PopAwardQualifiedPopClickMsg")) {

            // Assumes the popup param is a ControlMsgParam; any other type throws
            // ClassCastException here.
            ControlMsgParam controlMsgParam = (ControlMsgParam) param;
            String popobjKey = controlMsgParam.getReciveObjKey();

            // A popup without a key is left unhandled, so receiveMsg returns false for it.
            if (SystemTool.isEmpty(popobjKey)) {
                return false;
            }

            // If no detection has run yet, the list is empty and Gson sends "[]" as the callback
            // message.
            if (popobjKey.equals(receiveObjKey)) {
                // 发送新奖励的回调。
                sendTaskCompleteCallBackMsg(taskAwardOrderInfoArrayList);
                return true;
            }

        }

        return false;
    }


    /**
     * 初始化奖励进度。
     *
     * @param idCard
     * @param msgType
     * @param param
     * @return
     */
    protected boolean awardProgressInitMsgHandle(String idCard, String msgType, Object param) {


        boolean isExecute = false;


        if (idCard.equals("AppprogramCplPageId") && msgType.equals("AwardProgressInitMsg")) {


            // 检测当前阶段的卡片问题。

            AppprogramTaskInfo taskBase = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();

            // The first award type that has a config for the current phase key decides the action.
            for (int j = 0; j < taskBase.getAwardTypeObjList().size(); j++) {

                AwardType awardType = (AwardType) taskBase.getAwardTypeObjList().get(j);
                TaskPhaseConfig taskPhaseConfig = awardType.getTaskPhaseObj(taskFallPageOpenRecords.getAppprogramPhaseObjKey());
                if (taskPhaseConfig != null) {

                    // A phase flagged "铜牌" skips card detection and downloads at once.
                    if (taskPhaseConfig.getPhaseFlags().equals("铜牌")) {
                        // 铜牌阶段直接下载。
                        sendMsgStartDownload();
                        return true;
                    }

                    // 发送卡片检测。
                    sendCardDetection(taskPhaseConfig);
                    isExecute = true;
                    // Stops after one card detection request, even if later award types also have
                    // this phase.
                    break;
                }

            }

            // When no award type has the current phase, including an empty award type list, the
            // download starts directly, so a matched init pair is always reported handled.
            if (!isExecute) {
                sendMsgStartDownload();
                isExecute = true;
            }

        }


        return isExecute;
    }


    /**
     * 下载成功的方法。
     *
     * @param idCard
     * @param msgType
     * @param param
     * @return
     */
    protected boolean downloadSucMsgHandle(String idCard, String msgType, Object param) {
        boolean isExecute = false;

        // Download replies come back addressed with this handler's idCard, which
        // sendMsgStartDownload put in the request.
        if (idCard.equals(this.idCard) && msgType.equals("DataSynchronizerDowload")) {

            try {
                // The try also covers sendUserInfoInitMsg and newAwardDetection. A non-HashMap
                // param, an unparsable money string or any other exception ends in the same error
                // tip.
                HashMap paramMap = (HashMap) param;
                // Objects.equals treats a missing errCode as failure, so the else branch runs with
                // a null code.
                if (Objects.equals(paramMap.get("errCode"), "10000")) {
                    // 发送用户信息。

                    sendUserInfoInitMsg();

                    // 检测新奖励。
                    newAwardDetection();
                } else {
                    ErrCodeTool errCodeTool = (ErrCodeTool) Factoray.getInstance().getTool("ErrCodeTool");
                    errCodeTool.startHandle((String) paramMap.get("errCode"), (String) paramMap.get("errMsg"));
                }


            } catch (Exception e) {
                showErrTips("我玩过的数据同步处理类", "我玩过的数据同步处理类 - 加载数据网络请求成功消息处理 - 消息参数错误");
            }

            // The reply counts as handled whether it succeeded, failed or threw.
            isExecute = true;
        }

        return isExecute;
    }


    /**
     * 下载失败。错误提示框。
     *
     * @param idCard
     * @param msgType
     * @param param
     * @return
     */
    protected boolean downloadErrorMsgHandle(String idCard, String msgType, Object param) {
        boolean isExecute = false;

        if (idCard.equals(this.idCard) && msgType.equals("DataSynchronizerDowloadFail")) {

            // downloadErrorRetryMsgHandle expects msgType to be this key plus "_确定消息", so both
            // strings must change together.
            String popobjkey = this.idCard + "_stateMachineFailMsgHandle_error";

            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            tipsManage.setTipsInfo("网络异常，请点击重试！");
            tipsManage.setSureText("重试");
            tipsManage.setUserData(popobjkey);
            tipsManage.showSureTipsPage();

            // 画面展示后立刻清理弹窗信息。
            tipsManage.clearPopupInfo();
            isExecute = true;
        }


        return isExecute;
    }


    /**
     * 下载失败的弹窗重试点击事件。
     *
     * @param idCard
     * @param msgType
     * @param param
     * @return
     */
    protected boolean downloadErrorRetryMsgHandle(String idCard, String msgType, Object param) {
        boolean isExecute = false;

        // The click arrives from "PopProcess" under the key built in downloadErrorMsgHandle.
        if (idCard.equals("PopProcess") && msgType.equals(this.idCard + "_stateMachineFailMsgHandle_error_确定消息")) {
            sendMsgStartDownload();
            isExecute = true;

        }

        return isExecute;
    }


    /**
     * 卡片检测完了之后重新下载任务信息，重新获取一下任务信息拿到新的阶段信息。
     *
     * @param idCard
     * @param msgType
     * @param param
     * @return
     */
    protected boolean cardNoDetectionMsgHandle(String idCard, String msgType, Object param) {

        boolean isExecute = false;
        // sendCardDetection puts idCard in its request, and this handler expects the completion
        // reply under that same id.
        if (idCard.equals(this.idCard) && msgType.equals("CardPackDetectionCompleteMsg")) {

            sendMsgStartDownload();

            isExecute = true;

        }

        return isExecute;
    }




    /**
     * 新任务订单检测。
     */
    protected void newAwardDetection() {

        // 在数据下载完之后检测列表当中是否有需要领取奖励的。 //

        ArrayList<TaskAwardOrderInfo> taskAwardListObj = getNewAwardMoney();
        // Pending popup orders from an earlier detection are dropped here, so only the latest
        // download's orders can be sent on the click.
        taskAwardOrderInfoArrayList.clear();
        // Money strings come from String.valueOf(float), and Double.parseDouble throws on anything
        // non-numeric.
        double totalMoney = 0.0;
        ArrayList<TaskAwardOrderInfo> otherList = new ArrayList<>();
        for (int i = 0; i < taskAwardListObj.size(); i++) {
            TaskAwardOrderInfo taskAwardOrderInfo = taskAwardListObj.get(i);

            // Types come from getOrderType. Types 0 and 1 add to the popup total and are kept for
            // the popup callback, and type 2 is sent at once. Two type 0 orders of "1.5" and "2"
            // give a popup showing "3.5".
            if (taskAwardOrderInfo.getOrderType() == 1) {
                totalMoney += Double.parseDouble(taskAwardOrderInfo.getMoney());
                taskAwardOrderInfoArrayList.add(taskAwardOrderInfo);

            } else if (taskAwardOrderInfo.getOrderType() == 0) {
                // 加到一个集合当中在处理完弹窗的时候遍历集合一起发送。 //
                // 只需要将获取到的金额集合到一个金额当中即可，然后展示一个汇总的弹窗。 //
                totalMoney += Double.parseDouble(taskAwardOrderInfo.getMoney());
                taskAwardOrderInfoArrayList.add(taskAwardOrderInfo);
            } else if (taskAwardOrderInfo.getOrderType() == 2) {
                otherList.add(taskAwardOrderInfo);

            }

        }


        // If the type 0 and 1 amounts sum to zero or less, no popup opens and the kept orders wait
        // for a click.
        if (totalMoney > 0) {
            // 直接发送弹窗，立刻展示弹窗。
            sendOpenAwardQualifiedPop(String.valueOf(totalMoney));
        }


        // Type 2 orders skip the popup and are sent in one callback after the popup request.
        if (!otherList.isEmpty()) {
            // 直接发送
            sendTaskCompleteCallBackMsg(otherList);
            otherList.clear();
        }

    }


    /**
     * 发送信息打开提现的弹窗。
     */
    protected void sendOpenAwardQualifiedPop(String amoney) {

        // The param carries receiveObjKey, which popClickMsgHandle checks on the click.
        ControlMsgParam ma = new ControlMsgParam();

        HashMap map = new HashMap();
        map.put("money", amoney);

        ma.setReciveObjKey(receiveObjKey);
        ma.setParam(map);

        Factoray.getInstance().getMsgObject().sendMessage("PopAwardQualifiedPopOpenMsg", "PopAwardQualifiedPopId", "", ma);


    }



    /**
     * 获取新订单余额对象集合。
     *
     * @return
     */
    protected ArrayList<TaskAwardOrderInfo> getNewAwardMoney() {

        // Both models are looked up by the current task's objKey plus a fixed suffix.
        AppprogramTaskStage appprogramTaskStage = (AppprogramTaskStage) Factoray.getInstance().getModel(taskFallPageOpenRecords.getTaskBase().getObjKey() + "_AppprogramTaskStageManage");

        ArrayList<TaskAwardOrderInfo> newMoneyList = new ArrayList<>();

        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();

        TaskAwardProgressManage taskAwardProgressManage = (TaskAwardProgressManage) Factoray.getInstance().getModel(taskBase.getObjKey() + "_TaskAwardProgressManage");


        // Walks every stair award order of every result and keeps only those flagged as new
        // awards.
        for (int i = 0; i < taskAwardProgressManage.getResultList().size(); i++) {
            // 每一个元素中都存储着不同的订单列表，判断一下哪一个元素中有新的金额对象。


            AwardResultInfo awardResultInfo = (AwardResultInfo) taskAwardProgressManage.getResultList().get(i);
            for (int orderNum = 0; orderNum < awardResultInfo.getTaskStairAwardResultList().size(); orderNum++) {

                AppprogramOrderInfo taskAwardOrderInfo = (AppprogramOrderInfo) awardResultInfo.getTaskStairAwardResultList().get(orderNum);
                if (taskAwardOrderInfo.isNewAward()) {
                    // 本地没有该订单时，先将原始订单加入到订单列表当中。

                    if (appprogramTaskStage.getOrderObj(taskAwardOrderInfo.getStageObjectKey()) == null) {
                        appprogramTaskStage.getOrderObjectList().add((AppprogramOrderInfo) taskAwardOrderInfo);
                    }
                    TaskPhaseConfig taskPhaseConfig = getTaskPhase(taskAwardOrderInfo.getStairTypeKey(), taskAwardOrderInfo.getStageObjectKey());
                    // Statistics are sent even when the phase config is null.
                    appCplStatisticsTool.sendStatistics(taskPhaseConfig, "8");

                    // Orders whose award type or phase can't be found are left out of the result.
                    if (taskPhaseConfig != null) {
                        TaskAwardOrderInfo taskAwardOrderInfo1 = new TaskAwardOrderInfo();
                        taskAwardOrderInfo1.setTaskObjKey(taskFallPageOpenRecords.getTaskBase().getObjKey());
                        taskAwardOrderInfo1.setMoney(getTaskPhaseConfigMoney(taskPhaseConfig));
                        taskAwardOrderInfo1.setOrderKey((taskAwardOrderInfo).getObjKey());
                        taskAwardOrderInfo1.setOrderType(getOrderType(taskPhaseConfig));
                        // getCardType may also reset the shared CardInfo as a side effect.
                        taskAwardOrderInfo1.setUseCardType(getCardType(taskPhaseConfig));

                        newMoneyList.add(taskAwardOrderInfo1);
                    }

                }
            }

        }

        return newMoneyList;
    }




    protected TaskPhaseConfig getTaskPhase(String stairTypeKey, String taskPhaseObjKey) {

        AppprogramTaskInfo appprogramTaskInfo = (AppprogramTaskInfo) taskFallPageOpenRecords.getTaskBase();

        // Returns null when the task has no award type for this key.
        AwardType taskAwardList = (AwardType) appprogramTaskInfo.getAwardTypeObj(stairTypeKey);
        if (taskAwardList != null) {
            TaskPhaseConfig taskPhaseConfig = (TaskPhaseConfig) taskAwardList.getTaskPhaseObj(taskPhaseObjKey);

            return taskPhaseConfig;
        }

        return null;

    }

    /**
     * 获取当前阶段的卡片状态。
     *
     * @param taskPhaseConfig
     * @return
     */
    protected int getCardType(TaskPhaseConfig taskPhaseConfig) {

        int result = tool.getPhaseCardState(taskPhaseConfig);

        // For states 1 and 2 the shared CardInfo is zeroed, so a later read of it sees type 0 and
        // no added money.
        if (result == 1 || result == 2) {
            // 重置卡片信息。
            cardInfo.setCardType(0);
            cardInfo.setAddMoney(0.0F);
        }
        return result;
    }

    protected String getTaskPhaseConfigMoney(TaskPhaseConfig taskPhaseConfig) {

        // Parses the user phase money as a float, adds getAddMoney through BzSystemTool.numAdd,
        // and turns the sum back into a string for setMoney; a non-numeric phase money throws
        // NumberFormatException.
        return String.valueOf(BzSystemTool.numAdd(Float.parseFloat(taskPhaseConfig.getUserPhaseMoney()), getAddMoney(taskPhaseConfig)));

    }

    protected float getAddMoney(TaskPhaseConfig taskPhaseConfig) {
        TaskPhaseStateDetectionTool phaseTool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        // Whether the entry type is "personal" and the phase flags pick the added amount.
        return phaseTool.getAddMoney(taskPhaseConfig.getPhaseEntryType().equals("personal"), taskPhaseConfig.getPhaseFlags());
    }


    /**
     * 订单类型：0 弹窗汇总，1 个人入口，2 开放平台竞品第一阶段。
     *
     * @param taskPhaseConfig
     * @return
     */
    protected int getOrderType(TaskPhaseConfig taskPhaseConfig) {
        // Checked before the entry type, so on the open platform a competitor task's phase with
        // sort "1" gives 2 even if its entry type is "personal".
        if (BelreDexSDK.getInstance().isOpenPlatform() && taskPhaseConfig.getTaskBase().isCompetitor()) {

            if (taskPhaseConfig.getPhaseSort().equals("1")) {

                return 2;

            }

        }

        if (taskPhaseConfig.getPhaseEntryType().equals("personal")) {
            return 1;
        }
        return 0;

    }


    /**
     * 发送任务完成到第三方的回调。
     *
     * @param taskAwardOrderInfoArrayList
     */
    protected void sendTaskCompleteCallBackMsg(ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList) {

        // The map is attached before it is filled; the entry put next still reaches the message
        // because the same map object is held.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap map = new HashMap<>();
        controlMsgParam.setParam(map);

        map.put("msg", getCompleteCallBackJson(taskAwardOrderInfoArrayList));


        Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg", "CallBackMsgId", "", controlMsgParam);

    }

    protected String getCompleteCallBackJson(ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList) {


        Gson gson = new Gson();
        // The list becomes a JSON array of the orders' fields; an empty list gives "[]".
        return gson.toJson(taskAwardOrderInfoArrayList);


    }


    protected void sendMsgStartDownload() {
        // 启动下载模块。

        TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");

        ControlMsgParam param = new ControlMsgParam();
        HashMap map = new HashMap<>();


        MediaInfoManage mediaInfoManage = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);

        // The download replies handled by downloadSucMsgHandle and downloadErrorMsgHandle are
        // matched on this id.
        map.put("idCard", this.idCard);
        map.put("objectTypeKey", "appprogram");
        map.put("mediaKey", mediaInfoManage.getMediaKey());
        map.put("mediaProductID", mediaInfoManage.getAppKey());

        map.put("vendorKey", taskFallPageOpenRecords.getTaskBase().getVendorKey());
        map.put("taskKey", taskFallPageOpenRecords.getTaskBase().getTaskKey());
        map.put("taskObjKey", taskFallPageOpenRecords.getTaskBase().getObjKey());

        // The system version is sent as a string.
        map.put("androidosv", "" + SystemTool.SystemVersion());

        map.put("mediaAdditionalInfo",mediaInfoManage.getMediaCustomExtensionInfo());


        param.setParam(map);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload", "HttpApiAppprogramTaskAwardProgressSync", "", param);
    }

    // 发送卡片检测消息。
    protected void sendCardDetection(TaskPhaseConfig taskPhaseConfig) {
        ControlMsgParam param = new ControlMsgParam();
        HashMap map = new HashMap<>();


        // Only the user phase money is sent, without the amount getAddMoney would add.
        map.put("money", taskPhaseConfig.getUserPhaseMoney());
        map.put("idCard", idCard);

        param.setParam(map);
        // Sent with an empty target id; the reply comes back under the idCard in the map.
        Factoray.getInstance().getMsgObject().sendMessage("CardPackDetectionMsg", "", "", param);
    }


    /**
     * Runs before newAwardDetection on each successful download.
     */
    protected void sendUserInfoInitMsg() {
        // 发送获取用户信息消息。//
        Factoray.getInstance().getMsgObject().sendMessage("AppprogramCplUserInfoInitMsg", "AppprogramCplPageId", "", "");
    }

}
