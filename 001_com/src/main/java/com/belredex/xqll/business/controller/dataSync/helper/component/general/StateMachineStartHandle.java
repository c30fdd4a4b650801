/*
 * On the configured start message, this resets every step of the state machine named by
 * stateMachineKey through initAllStatus.
 */
package com.belredex.xqll.business.controller.dataSync.helper.component.general;

import com.belredex.xqll.business.controller.ComponentBase;
import com.belredex.xqll.business.controller.StateMachineBase;
import com.belredex.xqll.frame.base.Factoray;

/**
 * 流程开始：收到开始消息时状态机的全部步骤回到等待（之后的步骤组件再各自开始），不消费消息
 */
public class StateMachineStartHandle extends ComponentBase {
    protected final String startId;
    protected final String startMsg;
    protected final String stateMachineKey;

    public StateMachineStartHandle(String startId, String startMsg, String stateMachineKey) {
        this.startId = startId;
        this.startMsg = startMsg;
        this.stateMachineKey = stateMachineKey;
    }

    @Override
    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (startId.equals(msgUid) && startMsg.equals(msgKey)) {
            StateMachineBase stateMachine = (StateMachineBase) Factoray.getInstance().getTool(stateMachineKey);
            stateMachine.initAllStatus();
        }
        // Returns false even after the reset, so the same start message still reaches the flow's
        // step components.
        return false;
    }
}
