/*
 * Popup showing a finished-task description and an amount from the des and money open parameters,
 * defaulting to "任务完成" and "0", and closing on its confirm button. The confirm button goes through
 * closePop, so a monitor key passed at open is reported on close.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 任务完成获得金币弹窗：TaskFinishGoldListPopOpenMsg打开（参数des为任务说明，money为获得金币），确定关闭
 */
public class TaskFinishGoldListPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "TaskFinishGoldListPopOpenMsg";
    public static final String POP_PAGE = "任务完成金币弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "任务完成金币弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";

    public TaskFinishGoldListPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = sureClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", "任务完成"));
        setText(TEXT_MONEY, getParamValue(parameter, "money", "0"));
    }

    /** 确定：关闭弹窗 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_SURE);
    }
}
