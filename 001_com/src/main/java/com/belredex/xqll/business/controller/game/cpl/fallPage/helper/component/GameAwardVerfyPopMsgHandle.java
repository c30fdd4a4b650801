/*
 * Turns new stage awards of the open game task into award orders and reports them. A
 * "GameAwardVerfyPopMsg" runs getNewAwardMoney, which walks the task's award progress model. It
 * builds one TaskAwardOrderInfo per new award whose phase config is found and copies any unseen
 * stage order into the stage model. Orders of type 0 or 1 are kept in taskAwardOrderInfoArrayList
 * and their summed money opens the award qualified pop. Type 2 orders are sent straight away as a
 * completion callback. A later click on that pop, addressed back to receiveObjKey, sends the kept
 * orders as the same JSON callback.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.google.gson.Gson;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpl.fallPage.bztool.GameCplStatisticsTool;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.controller.listPage.bztool.TaskPhaseStateDetectionTool;
import com.belredex.xqll.business.model.TaskAwardOrderInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.GameAwardResultInfo;
import com.belredex.xqll.business.model.game.taskAwardProgressManage.TaskAwardProgressGameManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏 奖励验证弹窗信息处理
 *
 */
public class GameAwardVerfyPopMsgHandle extends ComponentBase {

    /**
     * Holds the type 0 and type 1 orders between the verify message and the pop click. Each verify
     * message empties it before refilling it.
     */
    protected ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList = new ArrayList<>();
    /**
     * Sent as the pop's receiver key when the pop opens. It is compared against the receiver key
     * that comes back with the click.
     */
    protected String receiveObjKey = "GameAwardVerfyPopMsgHandle";
    protected TaskFallPageOpenRecords taskFallPageOpenRecords = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");//任务下拉页打开记录
    protected TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");//任务阶段状态检测
    protected CardInfo cardInfo = (CardInfo) Factoray.getInstance().getModel("CardInfo");//卡信息

    protected GameCplStatisticsTool gameCplStatisticsTool = (GameCplStatisticsTool) Factoray.getInstance().getTool("GameCplStatisticsTool");//游戏cpl埋点统计工具

    /**
     * Returns true when either handler took the message. The verify handler is tried first.
     */
    @Override
    public boolean receiveMsg(String senderObjkey, String msgName, Object msgParam) {
    //验证消息处理
        boolean startVerfyMsgHandle = startVerfyMsgHandle(senderObjkey, msgName, msgParam);
        // A handled verify message ends dispatch here, so the click handler never sees it.
        if (startVerfyMsgHandle) return startVerfyMsgHandle;

    return popClickMsgHandle(senderObjkey, msgName, msgParam);
    }

    protected boolean popClickMsgHandle(String senderObjkey, String msgName, Object msgParam) {

        // Only a click message from "PopAwardQualifiedPopId" that names this component as receiver
        // is handled. Anything else returns false.
        if (senderObjkey.equals("PopAwardQualifiedPopId")) {
            //界面点击消息
            if (msgName.equals("PopAwardQualifiedPopClickMsg")) {
                ControlMsgParam param = (ControlMsgParam) msgParam;
                String reciveObjKey = param.getReciveObjKey();
                // A click without a receiver key is not handled.
                if (SystemTool.isEmpty(reciveObjKey)) {
                    return false;
                }
                //事件接收者检测
                if (reciveObjKey.equals(receiveObjKey)) {
                    // Sends whatever the last verify message kept. The list is not cleared here;
                    // it stays until the next verify message.
                    sendTaskCompleteCallBackMsg(taskAwardOrderInfoArrayList);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 开始验证消息处理
     *
     * @param senderObjkey 页面Id
     * @param msgName      消息名称
     * @param msgParam     消息参数
     * @return boolean
     */
    protected boolean startVerfyMsgHandle(String senderObjkey, String msgName, Object msgParam) {
        // The sender is not checked. Any sender of this message name starts a verify pass.
        if (msgName.equals("GameAwardVerfyPopMsg")) {
            double totalMoney = 0.0;

            // This local list shadows the field. It holds every new order found in this pass.
            ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList = getNewAwardMoney();
            // Clearing here drops orders kept by an earlier verify pass that were never sent by a
            // click.
            this.taskAwardOrderInfoArrayList.clear();
            GameCPLStateMachine tsmGameCplStateMachine = (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");//状态机
            // Collects the type 2 orders of this pass so they can be reported without waiting for
            // the pop.
            ArrayList<TaskAwardOrderInfo> taskPintuanInfoList = new ArrayList<TaskAwardOrderInfo>();
            // Type 0 and type 1 amounts are summed and kept, type 2 is sent at
            // once, and other types are dropped. Example: type 0 orders of "1.5" and "0.25" plus a
            // type 1 order of "2.0" open the pop with "3.75".
            for (int i = 0; i < taskAwardOrderInfoArrayList.size(); i++) {
                TaskAwardOrderInfo taskAwardOrderInfo = taskAwardOrderInfoArrayList.get(i);
                if (taskAwardOrderInfo.getOrderType() == 1) {
                    totalMoney += Double.parseDouble(taskAwardOrderInfo.getMoney());
                    this.taskAwardOrderInfoArrayList.add(taskAwardOrderInfo);
                } else if (taskAwardOrderInfo.getOrderType() == 0) {
                    totalMoney += Double.parseDouble(taskAwardOrderInfo.getMoney());
                    this.taskAwardOrderInfoArrayList.add(taskAwardOrderInfo);
                } else if (taskAwardOrderInfo.getOrderType() == 2) {
                    taskPintuanInfoList.add(taskAwardOrderInfo);
                }
            }
            // Type 0 and type 1 amounts both reach this sum, so either alone can open the pop.
            if (totalMoney > 0) {
                // Opens the pop only when some money was summed. A pass with only type 2 orders,
                // or with none, opens nothing.
                sendOpenAwardQualifiedPop(String.valueOf(totalMoney));//打开奖励资格领取弹窗
            }
            // Type 2 orders go out in one callback. The list is local to this pass, so clearing it
            // has no effect outside.
            if (!taskPintuanInfoList.isEmpty()) {
                sendTaskCompleteCallBackMsg(taskPintuanInfoList);
                taskPintuanInfoList.clear();
            }
            // Returns true even when no order was found, so the message counts as handled.
            return true;
        }
        return false;
    }

    /**
     * 获取所有阶段中新奖励的交易信息
     *
     * @return ArrayList<TaskAwardOrderInfo>
     */
    protected ArrayList<TaskAwardOrderInfo> getNewAwardMoney() {
        // Stage and award progress models are looked up by the recorded task's objKey plus a fixed
        // suffix, the same keys GameCPLTaskPhaseShowDataHandle uses.
        GameTaskStage gameTaskStage = (GameTaskStage) Factoray.getInstance().getModel(taskFallPageOpenRecords.getTaskBase().getObjKey() + "_GameTaskStageManage");//阶段数据
        ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList = new ArrayList<>();
        TaskBase taskBase = taskFallPageOpenRecords.getTaskBase();
        TaskAwardProgressGameManage taskAwardProgressManage = (TaskAwardProgressGameManage) Factoray.getInstance().getModel(taskBase.getObjKey() + "_TaskAwardProgressGameManage");//奖励进度数据
        // Walks every award result and every stage order in it. Only entries flagged as new awards
        // produce an order.
        for (int i = 0; i < taskAwardProgressManage.getResultList().size(); i++) {
            GameAwardResultInfo awardInfo = (GameAwardResultInfo) taskAwardProgressManage.getResultList().get(i);
            for (int j = 0; j < awardInfo.getTaskStairAwardResultList().size(); j++) {
                GameOrderInfo stageResultInfo = (GameOrderInfo) awardInfo.getTaskStairAwardResultList().get(j);
                if (stageResultInfo.isNewAward()) {//是否是新奖励
                    // The stage order is copied into the stage model before the phase lookup. So
                    // it is added even when building its award order fails below.
                    if (gameTaskStage.getOrderObj(stageResultInfo.getStageObjectKey()) == null) {
                        gameTaskStage.getOrderObjectList().add(stageResultInfo);//如果没找到则添加
                    }
                    // Any exception while looking up the phase, sending statistics or building the
                    // order skips only that award, with nothing reported.
                    try {

                        TaskPhaseConfig taskPhaseObj = getTaskPhase(stageResultInfo.getStairTypeKey(), stageResultInfo.getStageObjectKey());
                        // Statistics are sent before the null check, so they are also sent when no
                        // phase config was found.
                        gameCplStatisticsTool.sendStatistics(taskPhaseObj, "8");//埋点统计

                        if (taskPhaseObj != null) {
                            TaskAwardOrderInfo taskAwardOrderInfo = new TaskAwardOrderInfo();
                            TaskBase objT = taskFallPageOpenRecords.getTaskBase();
                            taskAwardOrderInfo.setTaskObjKey(objT.getObjKey());
                            // The money combines the phase's own money with the extra amount from
                            // TaskPhaseStateDetectionTool.
                            taskAwardOrderInfo.setMoney(getTaskPhaseConfigMoney(taskPhaseObj));
                            taskAwardOrderInfo.setOrderKey(stageResultInfo.getObjKey());
                            taskAwardOrderInfo.setOrderType(getOrderType(taskPhaseObj));
                            // getCardType may also reset the shared CardInfo model, so calling it
                            // has a side effect beyond the returned value.
                            taskAwardOrderInfo.setUseCardType(getCardType(taskPhaseObj));
                            taskAwardOrderInfoArrayList.add(taskAwardOrderInfo);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        }
        return taskAwardOrderInfoArrayList;
    }


    /**
     * 获取卡的类型
     *
     * @param taskPhaseObj 任务阶段配置信息
     * @return int
     */
    protected int getCardType(TaskPhaseConfig taskPhaseObj) {

        // When the detection tool reports 1 or 2, the shared CardInfo is reset to card type 0 with
        // no added money. In every case the tool's value is returned and stored as the order's use
        // card type.
        int nextDayState = tool.getPhaseCardState(taskPhaseObj);//状态检测
        if (nextDayState == 1 || nextDayState == 2) {
            cardInfo.setCardType(0);
            cardInfo.setAddMoney(0f);
        }
        return nextDayState;
    }


    /**
     * 获取阶段奖励金额
     *
     * @param taskPhaseObj 任务阶段配置信息
     * @return String
     */
    protected String getTaskPhaseConfigMoney(TaskPhaseConfig taskPhaseObj) {
        // Parses the phase money string as a float and adds the extra money with
        // BzSystemTool.numAdd. The result is turned back into a string, which startVerfyMsgHandle
        // later parses as a double.
        return String.valueOf(BzSystemTool.numAdd(Float.parseFloat(taskPhaseObj.getUserPhaseMoney()), getAddMoney(taskPhaseObj)));

    }

    /**
     * 获取额外添加的金额
     *
     * @param taskPhaseObj 任务阶段信息
     * @return float
     */
    protected float getAddMoney(TaskPhaseConfig taskPhaseObj) {

        // Fetches the same factory tool as the tool field, this time through a local lookup.
        TaskPhaseStateDetectionTool tool = (TaskPhaseStateDetectionTool) Factoray.getInstance().getTool("TaskPhaseStateDetectionTool");
        return tool.getAddMoney(taskPhaseObj);
    }


    /**
     * 获取订单类型
     *
     * @param taskPhaseObj 任务阶段配置信息
     * @return int 2、1（秒提）或 0
     */
    protected int getOrderType(TaskPhaseConfig taskPhaseObj) {

        //开放平台检测
        if (BelreDexSDK.getInstance().isOpenPlatform() && taskPhaseObj.getTaskBase().isCompetitor()) {
            // Example: on the open platform with a competitor task that has no gain task and a
            // phase sort of "1", the result is 2. With a phase sort of "3" and entry type
            // "personal", the result falls through to 1. With any other entry type, it is 0.
            if (taskPhaseObj.getTaskBase().isGainTask()) {//判断是否有获得任务
                if (taskPhaseObj.getPhaseOrderBy().equals("1")) {
                    return 2;
                }
            } else {

                if (taskPhaseObj.getPhaseSort().equals("1")) {
                    return 2;
                }
            }
        }
        // Outside the type 2 case, a "personal" entry type alone decides between 1 and 0.
        if (taskPhaseObj.getPhaseEntryType().equals("personal")) {
            return 1;//秒提
        }

        return 0;
    }


    /**
     * 获取阶段配置数据
     *
     * @param stairTypeKey   任务阶段类型
     * @param stageObjectKey 任务阶段键
     * @return TaskPhaseConfig
     */
    protected TaskPhaseConfig getTaskPhase(String stairTypeKey, String stageObjectKey) {
        //获取当前阶段实列
        GameTaskInfo gameTaskInfo = (GameTaskInfo) taskFallPageOpenRecords.getTaskBase();
        // The cast assumes the recorded task is a game task. Null comes back when the stair type
        // matches no award type, or when the award type has no phase with that key.
        AwardType awardType = gameTaskInfo.getAwardTypeObj(stairTypeKey);//奖励类型
        if (awardType != null) {
            TaskPhaseConfig taskPhaseObj = awardType.getTaskPhaseObj(stageObjectKey);//阶段实例
            return taskPhaseObj;
        }
    return  null;
    }


    /**
     * 发送打开 奖励资格领取的弹窗
     *
     * @param money 奖励金额
     */
    protected void sendOpenAwardQualifiedPop(String money) {
        // The pop receives the money string and this component's receiver key. The key comes back
        // in the click message and lets popClickMsgHandle recognise its own pop.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap param = new HashMap<>();
        param.put("money", money);
        controlMsgParam.setReciveObjKey(receiveObjKey);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage("PopAwardQualifiedPopOpenMsg", "PopAwardQualifiedPopId", "", controlMsgParam);

    }


    /**
     * 发送任务完成回调消息
     *
     * @param taskAwardOrderInfoArrayList 交易信息模型数组
     */
    protected void sendTaskCompleteCallBackMsg(ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList) {
        // The map is attached before its entry is added. The parameter holds a reference to the
        // same map, so the entry is still present when the message is sent.
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap param = new HashMap<>();
        controlMsgParam.setParam(param);
        param.put("msg", getCompleteCallBackJson(taskAwardOrderInfoArrayList));
        Factoray.getInstance().getMsgObject().sendMessage("CallBackTaskCompleteMsg", "CallBackMsgId", "", controlMsgParam);

    }

    /**
     * 获取交易信息
     *
     * @param taskAwardOrderInfoArrayList 交易信息模型数组
     * @return string
     */
    protected String getCompleteCallBackJson(ArrayList<TaskAwardOrderInfo> taskAwardOrderInfoArrayList) {

        // Gson writes the orders as a JSON array, so an empty list becomes "[]".
        Gson gson = new Gson();
        return gson.toJson(taskAwardOrderInfoArrayList);

    }


}
