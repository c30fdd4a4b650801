/*
 * Holds one state machine step as a flag string plus a status string. A new record starts with an
 * empty flag and the waitting status until a setter changes it.
 */
package com.belredex.xqll.business.controller;

/**
 * 状态机里的一个步骤：标记（通常是处理它的组件类名）和状态
 */
public class StateMachineRecords {

    public static class stateStatus {
        public static final String waitting = "waitting";
        public static final String complete = "complete";
        public static final String failed = "failed";
    }

    protected String flag = "";
    protected String status = stateStatus.waitting;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
