/*
 * Single shared holder of the jar update state, cached by Factoray as a tool, written by JarUpdate
 * and read by anyone polling it.
 */
package com.frame.appTest.business.tool.StateManage;

import com.frame.appTest.frame.base.ToolsObjectBase;

/**
 * 保存jar包更新的当前状态
 */
public class StateMachineManage extends ToolsObjectBase {
    /**
     * volatile so a state written on one thread is seen by readers on another without locking.
     */
    private volatile StateMachine.State state = StateMachine.State.idle;

    public StateMachine.State getState() {
        return state;
    }

    public void setState(StateMachine.State state) {
        this.state = state;
    }
}
