/*
 * Shows a tip for a server error code. Success is ignored. Codes in BACK_TO_LIST_CODES get a
 * confirm-style tip tagged with BACK_TO_LIST_DATA, and any other code gets a toast with a
 * countdown of 2. When errMsg is empty, the message falls back to a fixed network-error text.
 */
package com.belredex.xqll.business.tool.errCodeTool;

import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 服务器错误码处理：成功（10000）不处理；任务已失效一类的错误码弹确定提示（用户数据"错误码处理_返回列表"，
 * 确定后由PopProcess发出用户数据+"_确定消息"）；其他错误码短暂提示错误信息
 */
public class ErrCodeTool extends ToolsObjectBase {
    public static final String SUCCESS = "10000";
    /**
     * 任务已失效、已被领完，需返回列表
     */
    public static final String[] BACK_TO_LIST_CODES = {"10008", "10009"};
    public static final String BACK_TO_LIST_DATA = "错误码处理_返回列表";

    public void startHandle(String errCode, String errMsg) {
        // A null errCode is not success, so it still produces a toast with the fallback or given
        // message.
        if (SUCCESS.equals(errCode)) {
            return;
        }
        String tips = SystemTool.isEmpty(errMsg) ? "网络异常，请稍后重试" : errMsg;
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(tips);
        if (isBackToList(errCode)) {
            tipsManage.setSureText("确定");
            tipsManage.setUserData(BACK_TO_LIST_DATA);
            tipsManage.showSureTipsPage();
        } else {
            tipsManage.setCountDown(2);
            tipsManage.showToastTipsPage();
        }
        tipsManage.clearPopupInfo();
    }

    /**
     * Uses exact string match on each listed code. A null errCode matches nothing and returns
     * false.
     */
    public boolean isBackToList(String errCode) {
        for (String code : BACK_TO_LIST_CODES) {
            if (code.equals(errCode)) {
                return true;
            }
        }
        return false;
    }
}
