/*
 * Shows a guide popup whose title and body text come from the open message's parameter, and closes
 * it when the acknowledge button is clicked. receiveMsg offers each message to the open handler
 * first and only then to the click handler, so a message is claimed by at most one of them. The
 * base class does the opening, parameter lookup and closing.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

/**
 * 任务图文引导弹窗：TaskImageGuidePopOpenMsg打开（参数title、des），我知道了关闭
 */
public class TaskImageGuidePopManage extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "TaskImageGuidePopOpenMsg";
    public static final String POP_PAGE = "任务图文引导弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "任务图文引导弹窗-";
    public static final String TEXT_TITLE = POP_PAGE_PREFIX + "标题";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_KNOW = POP_PAGE_PREFIX + "我知道了按钮";

    public TaskImageGuidePopManage() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = knowClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        // A default title is passed to getParamValue for when the parameter gives no "title",
        // while the body falls back to an empty string.
        setText(TEXT_TITLE, getParamValue(parameter, "title", "任务攻略"));
        setText(TEXT_DES, getParamValue(parameter, "des", ""));
    }

    /** 我知道了：关闭弹窗 */
    protected boolean knowClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_KNOW);
    }
}
