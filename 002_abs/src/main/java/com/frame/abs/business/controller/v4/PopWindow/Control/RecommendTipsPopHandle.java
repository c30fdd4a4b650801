package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 推荐提示弹窗：RecommendTipsPopOpenMsg打开（参数des），去看看打开任务页
 */
public class RecommendTipsPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "RecommendTipsPopOpenMsg";
    public static final String POP_PAGE = "推荐提示弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "推荐提示弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "内容";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去看看按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public RecommendTipsPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = goClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_DES, getParamValue(parameter, "des", ""));
    }

    /** 去看看：关闭弹窗并打开任务页 */
    protected boolean goClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_GO)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
