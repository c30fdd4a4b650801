package com.frame.abs.business.controller.errCodeBussiness;

import com.frame.abs.business.tool.errCodeTool.ErrCodeTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 错误码弹窗的后续处理（任务工厂中）：ErrCodeTool弹出的确定提示被确定后，PopProcess发出
 * 用户数据+"_确定消息"，这里按处理名重新登录、返回任务中心或退出应用（与ErrCodeBusinessHandle的处理相同）。
 */
public class ErrorCodeReturnHandle {
    public static final String SURE_SUFFIX = "_确定消息";

    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (!"PopProcess".equals(id) || msg == null) {
            return false;
        }
        if (msg.equals(ErrCodeTool.RE_LOGIN_DATA + SURE_SUFFIX)) {
            Factoray.getInstance().getMsgObject().sendMessage("MSG_CLICK", "设置-退出按钮", "", "");
            return true;
        }
        if (msg.equals(ErrCodeTool.BACK_TO_TASK_CENTER_DATA + SURE_SUFFIX)) {
            Factoray.getInstance().getMsgObject().sendMessage("MSG_CLICK", "个人中心-去赚金币按钮", "", "");
            return true;
        }
        if (msg.equals(ErrCodeTool.QUIT_APP_DATA + SURE_SUFFIX)) {
            SystemTool.exit();
            return true;
        }
        return false;
    }
}
