/*
 * Drives one guide popup reached two ways. receiveMsg tries four handlers in turn and stops at the
 * first that claims the message. The chain path checks a SharedPreferences flag; on first use it
 * sets the flag and opens the popup, otherwise it answers at once. isChainGuide records that the
 * chain is waiting, so closing the popup with either button answers it. The go button also asks
 * for the task page to open.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import android.content.SharedPreferences;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 疯狂抢红包：
 * 1)首页预请求链的首次引导（openMadnessRedEnvelopeGuidePopMsg）：没引导过时打开引导弹窗并记下，
 * 引导过的回notOpenMadnessRedEnvelopeGuidePopMsg；引导弹窗关闭后也回这条消息，预请求链接着走；
 * 2)首页入口点击打开引导弹窗，去抢红包打开任务页
 */
public class CrazyRedPackBz extends ComponentBase {
    public static final String ENTRY = "4.0首页内容层-疯狂抢红包入口";
    public static final String GUIDE_POP = "疯狂红包引导弹窗";
    public static final String GUIDE_KNOW_BUTTON = "疯狂红包引导弹窗-我知道了按钮";
    public static final String GUIDE_GO_BUTTON = "疯狂红包引导弹窗-去抢红包按钮";
    /** 本地记录：是否已引导过 */
    protected static final String RECORD_FILE = "abs_madness_red_envelope";
    /**
     * Key of the boolean flag in the preferences file; false or absent means the guide has not
     * been shown.
     */
    protected static final String RECORD_KEY = "isGuided";
    /** 当前引导弹窗是否由预请求链打开（关闭时要通知链） */
    protected boolean isChainGuide = false;

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Each handler matches a distinct message or button id, so the order only decides which
        // check runs first; the first true return stops the rest.
        boolean isHandle = guideMsgHandle(id, msg, parameter);
        if (!isHandle) {
            isHandle = entryClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = knowClickHandle(id, msg, parameter);
        }
        if (!isHandle) {
            isHandle = goClickHandle(id, msg, parameter);
        }
        return isHandle;
    }

    protected boolean guideMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals("openMadnessRedEnvelopeGuidePopMsg")) {
            return false;
        }
        SharedPreferences record = getRecord();
        // Example: the first request reads the default false, stores true and opens the popup;
        // while the flag stays stored, each later request replies at once.
        if (record.getBoolean(RECORD_KEY, false)) {
            Factoray.getInstance().getMsgObject().sendMessage("notOpenMadnessRedEnvelopeGuidePopMsg", "", "", "");
        } else {
            // Written before the popup opens, so the guide counts as shown even if the user never
            // closes it.
            record.edit().putBoolean(RECORD_KEY, true).apply();
            isChainGuide = true;
            getUIManager().openPage(GUIDE_POP);
        }
        return true;
    }

    protected boolean entryClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(ENTRY)) {
            // Opening from the entry does not set isChainGuide, so closing a popup opened this way
            // sends nothing to the chain.
            getUIManager().openPage(GUIDE_POP);
            return true;
        }
        return false;
    }

    protected boolean knowClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(GUIDE_KNOW_BUTTON)) {
            closeGuide();
            return true;
        }
        return false;
    }

    protected boolean goClickHandle(String id, String msg, Object parameter) {
        if (msg.equals("MSG_CLICK") && id.equals(GUIDE_GO_BUTTON)) {
            closeGuide();
            // closeGuide runs first, so a waiting chain is released before the task page request
            // goes out.
            Factoray.getInstance().getMsgObject().sendMessage("TaskV5MsgPageOpen", "TaskV5PageId", "", "");
            return true;
        }
        return false;
    }

    protected void closeGuide() {
        getUIManager().closePage(GUIDE_POP);
        // Cleared before sending, so a second close cannot answer the chain twice.
        if (isChainGuide) {
            isChainGuide = false;
            Factoray.getInstance().getMsgObject().sendMessage("notOpenMadnessRedEnvelopeGuidePopMsg", "", "", "");
        }
    }

    protected SharedPreferences getRecord() {
        // Mode 0 is Context.MODE_PRIVATE.
        return EnvironmentTool.getInstance().getApplicationContext().getSharedPreferences(RECORD_FILE, 0);
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
