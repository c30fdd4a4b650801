/*
 * Runs the order verification step of the game CPL state machine. startVerify collects the open
 * game task's pending orders from its stage model and passes them as a JSON string to the callback
 * set on BelreDexSDK. When there is no callback or no pending order, it completes the step at
 * once. verifyComplete then adds the returned order keys to verifiedOrderKeys and completes the
 * step if a verification was outstanding. isWaitVerify links the two calls.
 */
package com.belredex.xqll.business.controller.game.cpl.fallPage.helper.component;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.TaskOrderVerifyCallBack;
import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 游戏CPL状态机的交易订单验证步骤：任务有待验证的订单（状态"1"）且接入方设了TaskOrderVerifyCallBack时，
 * 把这些订单（JSON数组）交给回调验证，等接入方调用BelreDexSDK.taskOrderVerifyComtlete
 * （消息TaskOrderVerifyComtleteMsg，orderKeyList为验证通过的订单）后置完成；没有待验证订单或没有回调时直接完成
 */
public class TaskOrderVerifySyncHandle extends ComponentBase {
    public static final String WAIT_STATUS = "1";
    protected String flag = GameCPLStateMachine.Flags.TaskOrderVerifySyncHandle;
    /**
     * True only between handing orders to the callback and receiving the completion message, so a
     * completion that was not requested does not mark the step.
     */
    protected boolean isWaitVerify = false;
    /**
     * Never cleared here, so approved keys stay for the component's lifetime and those orders are
     * left out of later requests.
     */
    protected ArrayList<String> verifiedOrderKeys = new ArrayList<>();

    @Override
    public boolean receiveMsg(String fromKey, String msgKey, Object param) {
        if (fromKey.equals("GameCplPageId") && msgKey.equals("GameCplTaskOrderVerifySyncMsg")) {
            startVerify();
            return true;
        }
        // Accepted from any sender, unlike the start message.
        if (msgKey.equals("TaskOrderVerifyComtleteMsg")) {
            verifyComplete(param);
            return true;
        }
        return false;
    }

    protected void startVerify() {
        // Reset first so that a verification left over from an earlier run does not count for this
        // one.
        isWaitVerify = false;
        TaskOrderVerifyCallBack callBack = BelreDexSDK.getInstance().getTaskOrderVerifyCallBack();
        JSONArray orders = getWaitVerifyOrders();
        if (callBack == null || orders.length() == 0) {
            setComplete();
            return;
        }
        // Set before the callback runs, so a completion message that arrives during the call is
        // still matched.
        isWaitVerify = true;
        callBack.verify(orders.toString());
    }

    protected void verifyComplete(Object param) {
        if (param instanceof ControlMsgParam && ((ControlMsgParam) param).getParam() instanceof Map) {
            Object list = ((Map<?, ?>) ((ControlMsgParam) param).getParam()).get("orderKeyList");
            // Keys are added even when no verification is pending. A missing or non-list value
            // adds nothing but still completes a pending step.
            if (list instanceof List) {
                for (Object key : (List<?>) list) {
                    verifiedOrderKeys.add(String.valueOf(key));
                }
            }
        }
        if (isWaitVerify) {
            isWaitVerify = false;
            setComplete();
        }
    }

    /** 验证通过的订单KEY（接入方回传的） */
    public ArrayList<String> getVerifiedOrderKeys() {
        return verifiedOrderKeys;
    }

    /** 打开的游戏任务里状态为待验证的订单：orderKey、taskKey、stageObjectKey、stairTypeKey */
    protected JSONArray getWaitVerifyOrders() {
        JSONArray array = new JSONArray();
        TaskBase taskBase = ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).getTaskBase();
        if (taskBase == null) {
            return array;
        }
        GameTaskStage stage = (GameTaskStage) Factoray.getInstance().getModel(taskBase.getObjKey() + GameTaskStage.KEY_SUFFIX);
        if (stage == null) {
            return array;
        }
        try {
            for (GameOrderInfo order : stage.getOrderObjectList()) {
                // Example: orders with statuses "1", "2" and "1", where the last one is already in
                // verifiedOrderKeys, produce a one-element array.
                if (!WAIT_STATUS.equals(order.getOrderStatus()) || verifiedOrderKeys.contains(order.getObjKey())) {
                    continue;
                }
                array.put(new JSONObject().put("orderKey", order.getObjKey()).put("taskKey", order.getTaskKey())
                        .put("stageObjectKey", order.getStageObjectKey()).put("stairTypeKey", order.getStairTypeKey()));
            }
        } catch (JSONException e) {
            // 键和值都是字符串，不会发生
        }
        return array;
    }

    /**
     * Marks this step's flag, then sends the machine's complete message only if getState returns
     * true afterwards.
     */
    protected void setComplete() {
        GameCPLStateMachine stateMachine = (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
        stateMachine.setFalgComplete(flag);
        if (stateMachine.getState()) {
            stateMachine.sendCompleteMsg();
        }
    }
}
