/*
 * Turns a server error code into either a toast or a confirm popup whose user data names the
 * follow-up action. startHandle fills the shared TipsManage, shows one of the two pages and then
 * clears its popup info. getHandleData checks the three code arrays in order, so a code listed in
 * two arrays gets the action of the earlier check.
 */
package com.frame.abs.business.tool.errCodeTool;

import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 服务器错误码处理：按错误码决定提示后的处理方式。
 * 需要处理的错误码弹出确定提示，用户数据为"错误码处理_"+处理名；确定后由PopProcess发出
 * 用户数据+"_确定消息"，事件绑定到ErrCodeBusinessHandle的reLogin、backToTaskCenter、quitApp。
 * 其他错误码只提示错误信息。
 */
public class ErrCodeTool extends ToolsObjectBase {
    /** 成功 */
    public static final String SUCCESS = "10000";
    /*
     * 第一版代码只用到10000成功、10001失败（只提示）、10007金币不足、10018提交过快（各处自己处理），
     * 没有写出要重新登录、返回任务中心、退出应用的错误码；下面三个是我们定的，服务端替身照此作答。
     */
    /** 登录失效，需重新登录（替身对无效token答10005） */
    public static final String[] RE_LOGIN_CODES = {"10005"};
    /** 任务已失效，返回任务中心 */
    public static final String[] BACK_TO_TASK_CENTER_CODES = {"10008"};
    /** 账号停用，退出应用 */
    public static final String[] QUIT_APP_CODES = {"10011"};

    /** 弹窗用户数据 */
    public static final String RE_LOGIN_DATA = "错误码处理_重新登录";
    public static final String BACK_TO_TASK_CENTER_DATA = "错误码处理_返回任务中心";
    public static final String QUIT_APP_DATA = "错误码处理_退出应用";

    /**
     * @param errCode 服务器返回的错误码
     * @param errMsg  错误信息（提示内容）
     */
    public void startHandle(String errCode, String errMsg) {
        // Success ends here with no prompt. A null code is not success: it matches no array and
        // ends as a toast.
        if (SUCCESS.equals(errCode)) {
            return;
        }
        // An empty message is replaced with a generic network-error text, so the prompt is never
        // blank.
        String tips = SystemTool.isEmpty(errMsg) ? "网络异常，请稍后重试" : errMsg;
        String handleData = getHandleData(errCode);
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(tips);
        if (handleData == null) {
            tipsManage.showToastTipsPage();
        } else {
            tipsManage.setSureText("确定");
            tipsManage.setUserData(handleData);
            tipsManage.showSureTipsPage();
        }
        // Runs after either page is shown, so every call ends by clearing the shared TipsManage
        // popup info.
        tipsManage.clearPopupInfo();
    }

    /** 错误码对应的处理（弹窗用户数据）；只需提示时返回null */
    public String getHandleData(String errCode) {
        if (contains(RE_LOGIN_CODES, errCode)) {
            return RE_LOGIN_DATA;
        }
        if (contains(BACK_TO_TASK_CENTER_CODES, errCode)) {
            return BACK_TO_TASK_CENTER_DATA;
        }
        if (contains(QUIT_APP_CODES, errCode)) {
            return QUIT_APP_DATA;
        }
        return null;
    }

    private boolean contains(String[] codes, String code) {
        for (String c : codes) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
