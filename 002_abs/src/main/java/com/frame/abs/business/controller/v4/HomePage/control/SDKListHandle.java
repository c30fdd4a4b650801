/*
 * Lists task-wall platforms in a pop-up. receiveMsg tries the open handler, the four platform
 * buttons and the close button in turn, and stops at the first that claims the message. Each
 * platform handler closes the pop-up and then sends SdkOpenListMsg with that platform's tool key
 * as the last argument. Adding a platform needs a button constant, a handler and a link in that
 * chain.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.PopWindow.Control.PopHandleBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 任务平台（任务墙SDK）列表弹窗：SDKListPopOpenMsg打开，点一个平台关闭弹窗并打开它的任务列表
 * （SdkOpenListMsg，参数为SDK工具KEY，由启动链的SdkInitHandle打开）
 */
public class SDKListHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "SDKListPopOpenMsg";
    public static final String POP_PAGE = "任务平台列表弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "任务平台列表弹窗-";
    public static final String BUTTON_DIANZHUAN = POP_PAGE_PREFIX + "点赚按钮";
    public static final String BUTTON_XIANWAN = POP_PAGE_PREFIX + "闲玩按钮";
    public static final String BUTTON_MOKU = POP_PAGE_PREFIX + "摩库按钮";
    public static final String BUTTON_MZQ = POP_PAGE_PREFIX + "每日赚按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";

    public SDKListHandle() {
        // Unlike NewPeopleTaskHandle, no id card is passed, since this class sends no server
        // request.
        super(OPEN_MSG, POP_PAGE);
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = openMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = dianZhuanClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = xianWanClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = moKuClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = mzqClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = closeClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    /** 点赚任务墙 */
    protected boolean dianZhuanClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_DIANZHUAN)) {
            return false;
        }
        // Each platform handler follows the same pattern: close, then send; the key string must
        // match a tool key known to the receiver.
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", "SdkDianZhuanTool");
        return true;
    }

    /** 闲玩任务墙 */
    protected boolean xianWanClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_XIANWAN)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", "SdkXianWanTool");
        return true;
    }

    /** 摩库任务墙 */
    protected boolean moKuClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_MOKU)) {
            return false;
        }
        closePop();
        Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", "SdkMoKuTool");
        return true;
    }

    /** 每日赚任务墙 */
    protected boolean mzqClickHandle(String id, String msg, Object parameter) {
        if (!isClick(id, msg, BUTTON_MZQ)) {
            return false;
        }
        closePop();
        // The key here differs from the button name, so it must be checked against the receiver's
        // keys rather than derived from the button.
        Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", "SdkMzqTaskTool");
        return true;
    }

    /** 关闭按钮：关闭弹窗 */
    protected boolean closeClickHandle(String id, String msg, Object parameter) {
        return closeClick(id, msg, BUTTON_CLOSE);
    }
}
