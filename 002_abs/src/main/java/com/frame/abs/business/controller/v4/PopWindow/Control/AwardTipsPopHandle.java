/*
 * Shows a reward-card tip popup whose title, description, amount and no-close note come from the
 * open parameters, with defaults when a key is missing or empty. The watch button sends
 * NewCardTipsPopWatchMsg, addressed by the monitor key recorded at open, and then closes the
 * popup. The close button only closes. Whether the popup can be dismissed is decided at open from
 * isCanClose, which swaps the display modes of the close button and the no-close note.
 */
package com.frame.abs.business.controller.v4.PopWindow.Control;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 新提现卡奖励提示弹窗：NewCardTipsPopOpenMsg打开（参数title、des、money、isCanClose、noCanCloseDes；
 * ControlMsgParam.reciveObjKey为打开它的监听组件）。去查看回NewCardTipsPopWatchMsg（带回reciveObjKey，监听组件据此打开卡包）；
 * isCanClose为假时不显示关闭按钮，显示不可关闭的说明
 */
public class AwardTipsPopHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "NewCardTipsPopOpenMsg";
    public static final String POP_PAGE = "新提现卡提示弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "新提现卡提示弹窗-";
    public static final String TEXT_TITLE = POP_PAGE_PREFIX + "标题";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "描述";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "金额";
    public static final String TEXT_NO_CLOSE = POP_PAGE_PREFIX + "不可关闭说明";
    public static final String BUTTON_WATCH = POP_PAGE_PREFIX + "去查看按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public AwardTipsPopHandle() {
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = watchClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected void showContent(Object parameter) {
        setText(TEXT_TITLE, getParamValue(parameter, "title", "恭喜获得提现卡"));
        setText(TEXT_DES, getParamValue(parameter, "des", ""));
        setText(TEXT_MONEY, getParamValue(parameter, "money", "0"));
        setText(TEXT_NO_CLOSE, getParamValue(parameter, "noCanCloseDes", ""));
        // Only the exact string "false" turns closing off. A missing key defaults to "true", and
        // values such as "0" or "False" still leave the popup closable.
        boolean isCanClose = !"false".equals(getParamValue(parameter, "isCanClose", "true"));
        // When closable, the close button gets mode 1 and the note gets mode 3. When not closable
        // the two modes are swapped, so exactly one of them has mode 1.
        setShowMode(BUTTON_CLOSE, isCanClose ? 1 : 3);
        setShowMode(TEXT_NO_CLOSE, isCanClose ? 3 : 1);
    }

    /** 去查看：通知监听组件打开卡包，再关闭弹窗 */
    protected boolean watchClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_WATCH)) {
            return false;
        }
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // monitorKey must be read before closePop, which sends the monitor notification and then
        // clears the key. Swapping these steps would send an empty receiver key.
        controlMsgParam.setReciveObjKey(monitorKey);
        controlMsgParam.setParam(new HashMap<String, Object>());
        Factoray.getInstance().getMsgObject().sendMessage("NewCardTipsPopWatchMsg", "", "", controlMsgParam);
        closePop();
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
