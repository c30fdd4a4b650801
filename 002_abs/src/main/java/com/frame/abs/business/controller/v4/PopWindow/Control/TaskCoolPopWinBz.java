/*
 * Popup showing a cooldown notice from the des open parameter, or a default sentence when that is
 * missing or empty, and closing on its confirm button. receiveMsg tries the open handler and then
 * the confirm click, returning true when either one claims the message.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 任务冷却提示弹窗：TaskCoolPopOpenMsg打开（参数des为冷却说明），确定关闭
 */
public class TaskCoolPopWinBz extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "TaskCoolPopOpenMsg";
    public static final String POP_PAGE = "任务冷却弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "任务冷却弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_SURE = POP_PAGE_PREFIX + "确定按钮";

    public TaskCoolPopWinBz() {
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
        setText(TEXT_DES, getParamValue(parameter, "des", "任务冷却中，请稍后再来"));
    }

    /** 确定：关闭弹窗 */
    protected boolean sureClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_SURE);
    }
}
