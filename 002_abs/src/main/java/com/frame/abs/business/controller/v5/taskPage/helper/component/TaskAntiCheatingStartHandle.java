/*
 * Runs the old-version entry's start callback only when the ban result held in the
 * CheatResultManage model allows it.
 */
package com.frame.abs.business.controller.v5.taskPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.v7.cheatResult.CheatResultManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 老版本入口的反作弊检查：StartAntiCheatingMsg带来入口的回调（OldVersionPageHandle.StartSdkCallBack），
 * 服务端反作弊结果（CheatResultManage）没有封禁时执行回调，封禁时提示
 */
public class TaskAntiCheatingStartHandle extends ComponentBase {

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Returns false for any other message or parameter type, so the message stays open to
        // other components.
        if (!msg.equals("StartAntiCheatingMsg") || !(parameter instanceof OldVersionPageHandle.StartSdkCallBack)) {
            return false;
        }
        CheatResultManage cheatResultManage = (CheatResultManage) Factoray.getInstance().getModel(CheatResultManage.objKey);
        // Reads whatever result the model holds at this moment; this check starts no new request.
        if (cheatResultManage.isBan()) {
            toastTips("当前用户已被封禁");
        } else {
            ((OldVersionPageHandle.StartSdkCallBack) parameter).start();
        }
        // Reports the message as handled in both the ban case and the start case.
        return true;
    }
}
