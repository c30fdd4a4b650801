package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 引导去做任务的提示弹窗的共用部分：打开时内容文本显示参数des（没有时用子类给的默认说明），
 * 去…按钮关闭弹窗并打开任务页（TaskV5MsgPageOpen），关闭按钮关闭弹窗。子类只给自己的消息、页面和节点名
 */
public class GoTaskPopHandleBase extends PopHandleBase {
    /** 内容文本节点 */
    protected final String textDes;
    /** 去做任务的按钮 */
    protected final String buttonGo;
    /** 关闭按钮 */
    protected final String buttonClose;
    /** 打开参数没有des时显示的说明 */
    protected final String defDes;

    protected GoTaskPopHandleBase(String openMsg, String popPage, String textDes, String buttonGo, String buttonClose, String defDes) {
        super(openMsg, popPage);
        this.textDes = textDes;
        this.buttonGo = buttonGo;
        this.buttonClose = buttonClose;
        this.defDes = defDes;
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
        setText(textDes, getParamValue(parameter, "des", defDes));
    }

    /** 去做任务：关闭弹窗并打开任务页 */
    protected boolean goClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, buttonGo)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, buttonClose);
    }
}
