/*
 * Stages of a business jar update: idle at first, updating during the download, then active or
 * error.
 */
package com.frame.appTest.business.tool.StateManage;

/**
 * jar包更新的状态
 */
public class StateMachine {
    public enum State {
        idle,
        updating,
        active,
        error
    }
}
