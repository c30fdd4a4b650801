/*
 * Opens the new-user task pop-up in two steps. The open message only reads the open keys and sends
 * a server request; the pop-up opens later, when a download result carrying this id card arrives.
 * The result handler shows an error toast, a no-task toast, or the pop-up filled with the
 * description, reward and progress. The go and close buttons both close the pop-up through the
 * base class, and go also opens the task page.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.PopWindow.Control.PopHandleBase;
import com.frame.abs.frame.base.Factoray;

import java.util.HashMap;

/**
 * 新人任务弹窗：NewPeopleTaskPopOpenMsg先向服务器取新人任务（TaskManage/getNewPeopleTaskInfo），
 * 取到后打开弹窗显示任务说明、奖励和进度；去完成打开任务页；没有新人任务时提示
 */
public class NewPeopleTaskHandle extends PopHandleBase {
    /** 打开弹窗的消息 */
    public static final String OPEN_MSG = "NewPeopleTaskPopOpenMsg";
    public static final String POP_PAGE = "新人任务弹窗";
    /** 控件节点名前缀 */
    protected static final String POP_PAGE_PREFIX = "新人任务弹窗-";
    public static final String TEXT_DES = POP_PAGE_PREFIX + "任务说明";
    public static final String TEXT_MONEY = POP_PAGE_PREFIX + "奖励金额";
    public static final String TEXT_PROGRESS = POP_PAGE_PREFIX + "进度";
    public static final String BUTTON_GO = POP_PAGE_PREFIX + "去完成按钮";
    public static final String BUTTON_CLOSE = POP_PAGE_PREFIX + "关闭按钮";
    /** 请求的辨识卡 */
    public static final String ID_CARD = "NewPeopleTaskHandle";

    public NewPeopleTaskHandle() {
        // Passes the same id card that taskInfoResultMsgHandle compares result ids against.
        super(OPEN_MSG, POP_PAGE, ID_CARD);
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
        if (!isHandle) {
            isHandle = taskInfoResultMsgHandle(id, msg, parameter);
        }
        return isHandle;
    }

    @Override
    protected boolean openMsgHandle(String id, String msg, Object parameter) {
        if (!msg.equals(OPEN_MSG)) {
            return false;
        }
        readOpenKeys(parameter);
        // Nothing is shown yet; the pop-up waits for the server result.
        requestServer("TaskManage", "getNewPeopleTaskInfo", "download", new HashMap<String, String>());
        return true;
    }

    /** 去完成：关闭弹窗并打开任务页 */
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

    /** 新人任务信息的结果：有任务时打开弹窗 */
    protected boolean taskInfoResultMsgHandle(String id, String msg, Object parameter) {
        // Results with any other id belong to other requesters and are left alone.
        if (!id.equals(ID_CARD)) {
            return false;
        }
        if (msg.equals("DataSynchronizerDowload")) {
            // Any code other than 10000 shows the server's error text; an empty description counts
            // as no task even when the request succeeded.
            if (!"10000".equals(getErrCode(parameter))) {
                toastTips(getErrMsg(parameter));
            } else if (getReturnValue(parameter, "des").isEmpty()) {
                toastTips("暂无新人任务");
            } else {
                openPop();
                setText(TEXT_DES, getReturnValue(parameter, "des"));
                setText(TEXT_MONEY, getReturnValue(parameter, "money") + "元");
                // Progress reads as done over total, so completeNum 2 and allNum 5 give "2/5", and
                // money 3 gives "3元".
                setText(TEXT_PROGRESS, getReturnValue(parameter, "completeNum") + "/" + getReturnValue(parameter, "allNum"));
            }
            return true;
        }
        // A failed request only shows a retry toast, and the pop-up stays closed.
        if (msg.equals("DataSynchronizerDowloadFail")) {
            toastTips("网络异常，请重试");
            return true;
        }
        return false;
    }
}
