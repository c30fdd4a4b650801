/*
 * Gives every startup step a mode, a state and two reporting helpers. A subclass starts work in
 * startExecute and ends it by calling sendExecuteCompleteMsg or sendExecuteFailMsg. Each helper
 * records the outcome and, unless mode is 1, sends the step itself as the message parameter.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 启动步骤基类：startExecute开始执行，结果记在state（1成功、2失败），
 * 并以V8StartModuleCompleteMsg或V8StartModuleFailMsg（参数为步骤本身）通知启动控制器。
 * mode为1时只记结果不发消息（步骤在启动链之外单独执行时用）。
 */
public abstract class StartBusinessHandleBase extends ComponentBase {
    public static final int STATE_NONE = 0;
    public static final int STATE_SUC = 1;
    public static final int STATE_FAIL = 2;

    protected int mode;
    /**
     * volatile makes a state written on one thread visible to readers on another.
     */
    protected volatile int state = STATE_NONE;

    public StartBusinessHandleBase(int mode) {
        this.mode = mode;
    }

    /** 开始执行本步骤 */
    public abstract void startExecute();

    protected void sendExecuteCompleteMsg() {
        // State is set before the message goes out, so a handler of the message already sees
        // STATE_SUC.
        state = STATE_SUC;
        if (mode != 1) {
            Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleCompleteMsg", "", "", this);
        }
    }

    protected void sendExecuteFailMsg() {
        // As on success, the state is recorded even in mode 1, so a caller outside the chain can
        // poll getState.
        state = STATE_FAIL;
        if (mode != 1) {
            Factoray.getInstance().getMsgObject().sendMessage("V8StartModuleFailMsg", "", "", this);
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMode() {
        return mode;
    }
}
