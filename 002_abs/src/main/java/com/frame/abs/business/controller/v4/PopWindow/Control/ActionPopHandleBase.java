/*
 * Shared base for popups with one text field, one action button and one close button. The open
 * message fills the text node from an open-parameter value, or from the subclass default when the
 * value is missing or empty. The action button closes the popup and then sends the subclass's
 * message. The close button only closes. Subclasses pass every node name, parameter key and
 * message through the constructor.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;

/**
 * 一段文本加一个动作按钮的弹窗的共用部分：打开时文本节点显示打开参数里的一个值（没有时用子类给的默认值），
 * 动作按钮关闭弹窗并发出子类给的消息（例如去做任务、去提现），关闭按钮关闭弹窗。子类只给自己的消息、页面和节点名
 */
public class ActionPopHandleBase extends PopHandleBase {
    /** 显示打开参数的文本节点、参数名和没有该参数时显示的默认值 */
    protected final String textNode;
    protected final String paramKey;
    protected final String defText;
    /** 动作按钮和它发出的消息（发送者id） */
    protected final String buttonAction;
    protected final String actionMsg;
    protected final String actionMsgId;
    /** 关闭按钮 */
    protected final String buttonClose;

    protected ActionPopHandleBase(String openMsg, String popPage, String textNode, String paramKey, String defText,
                                  String buttonAction, String actionMsg, String actionMsgId, String buttonClose) {
        super(openMsg, popPage);
        this.textNode = textNode;
        this.paramKey = paramKey;
        this.defText = defText;
        this.buttonAction = buttonAction;
        this.actionMsg = actionMsg;
        this.actionMsgId = actionMsgId;
        this.buttonClose = buttonClose;
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Handlers are tried in turn, and the method returns true as soon as one of them claims
        // the message.
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = actionClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClick(id, msg, buttonClose);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(textNode, getParamValue(parameter, paramKey, defText));
    }

    /** 动作按钮：关闭弹窗并发出动作消息 */
    protected boolean actionClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, buttonAction)) {
            return false;
        }
        // Closing first means any monitor notification from closePop goes out before the action
        // message.
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage(actionMsg, actionMsgId, "", "");
        return true;
    }
}
