/*
 * Receives the replies to user-info data syncs started by UserInfoInit and hands each result back
 * to it. Only messages sent under UserInfoInit.SYN_ID_CARD are handled. On a download reply with
 * error code "10000" for a "_UserInfo" key, it first fills that user model from the reply content.
 * Every download reply then reports its key and success flag, and a failure message reports a
 * failure.
 */
package com.frame.abs.business.controller.userInfoSynModule;

import com.frame.abs.business.agreement.ReturnAgreement;
import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.model.UserInfo;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;

import java.util.Map;

/**
 * 用户信息数据同步模块：收UserInfoInit发起的数据同步应答（DataSynchronizerDowload/...Fail，
 * 发送方为UserInfoSynModuleManage），交回UserInfoInit
 */
public class UserInfoSynModuleManage extends BussinessObjectBase {

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        // Any other sender is ignored.
        if (!UserInfoInit.SYN_ID_CARD.equals(msgUid)) {
            return;
        }
        UserInfoInit userInfoInit = (UserInfoInit) Factoray.getInstance().getTool("UserInfoInit");
        if ("DataSynchronizerDowload".equals(msgKey) && obj instanceof Map) {
            Map<?, ?> result = (Map<?, ?>) obj;
            String objKey = (String) result.get("objKey");
            // A success code alone is not enough; the key must also end with "_UserInfo" before
            // the model is filled.
            if ("10000".equals(result.get("errCode")) && objKey != null && objKey.endsWith("_UserInfo")) {
                // 数据同步器的类型转换不认识用户资料，这里从应答协议取内容解析
                ReturnAgreement returnAgreement = (ReturnAgreement) Factoray.getInstance().getTool("ReturnAgreement");
                UserInfo userInfo = (UserInfo) Factoray.getInstance().getModel(objKey);
                // The content comes from whatever reply the ReturnAgreement holds when this
                // message is handled.
                userInfo.jsonToObject(returnAgreement.getInfoContentObj().getJsonData());
            }
            // Called for every download reply, including failed ones. In that case the flag is
            // false, and objKey may be null.
            userInfoInit.synResult(objKey, "10000".equals(result.get("errCode")));
        } else if ("DataSynchronizerDowloadFail".equals(msgKey)) {
            // A failed download passes no key, so only the failure is reported.
            userInfoInit.synFail();
        }
    }
}
