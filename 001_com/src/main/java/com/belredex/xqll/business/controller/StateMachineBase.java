/*
 * Keeps an ordered list of step records, each keyed by a flag and marked waitting, complete or
 * failed. Subclasses add records in register and components mark the steps. getState reports
 * whether every step is complete, and isComplete whether none is still waiting.
 */
package com.belredex.xqll.business.controller;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 时序状态机（注册为工具）：子类在register里登记各步骤的标记；各步骤完成或失败时由组件设置，
 * 全部完成时（getState）由组件调用sendCompleteMsg，失败时调用sendFailedMsg
 */
public class StateMachineBase extends ToolsObjectBase {
    protected ArrayList<StateMachineRecords> stateMachineRecordsObjList = new ArrayList<>();
    /**
     * 完成消息是否已发出（子类用来只发一次）
     */
    protected boolean isSendComplete = false;

    public StateMachineBase() {
        // Runs from the base constructor before subclass fields are initialized, but after the
        // base list is created, so records can be added to it.
        register();
    }

    /**
     * 登记各步骤
     */
    protected void register() {
    }

    /**
     * 发送全部完成的消息，子类实现
     */
    public void sendCompleteMsg() {
    }

    /**
     * 发送失败的消息，子类实现
     */
    public void sendFailedMsg() {
    }

    protected StateMachineRecords getRecord(String flag) {
        // Linear search returning the first match; a duplicate flag leaves later records
        // unreachable.
        for (StateMachineRecords record : stateMachineRecordsObjList) {
            if (record.getFlag().equals(flag)) {
                return record;
            }
        }
        return null;
    }

    protected void setFlagStatus(String flag, String status) {
        StateMachineRecords record = getRecord(flag);
        // Unknown flags are ignored silently.
        if (record != null) {
            record.setStatus(status);
        }
    }

    public void setFalgComplete(String flag) {
        setFlagStatus(flag, StateMachineRecords.stateStatus.complete);
    }

    public void setFlagFailed(String flag) {
        setFlagStatus(flag, StateMachineRecords.stateStatus.failed);
    }

    public void setFlagWaitting(String flag) {
        setFlagStatus(flag, StateMachineRecords.stateStatus.waitting);
    }

    /**
     * 步骤的状态，没有登记的标记返回空串
     */
    public String getFlagState(String flag) {
        StateMachineRecords record = getRecord(flag);
        return record == null ? "" : record.getStatus();
    }

    /**
     * 是否全部步骤都已完成（成功）
     */
    public boolean getState() {
        for (StateMachineRecords record : stateMachineRecordsObjList) {
            // An empty list counts as all done, while steps complete and failed return false at
            // the first non-complete record.
            if (!record.getStatus().equals(StateMachineRecords.stateStatus.complete)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否没有步骤还在等待（完成或失败）
     */
    public boolean isComplete() {
        for (StateMachineRecords record : stateMachineRecordsObjList) {
            // Failed counts as finished here, so steps complete and failed give true even though
            // getState gives false.
            if (record.getStatus().equals(StateMachineRecords.stateStatus.waitting)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 全部步骤回到等待
     */
    public void initAllStatus() {
        for (StateMachineRecords record : stateMachineRecordsObjList) {
            record.setStatus(StateMachineRecords.stateStatus.waitting);
        }
        // Also clears isSendComplete, so a new run can send its completion message again.
        isSendComplete = false;
    }
}
