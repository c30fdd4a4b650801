/*
 * When a logged-in user brings the app back, the message is routed through MessageToEvent and
 * EventBind to the appResumeHandle function key. That handler reuses the shared UserInfoInit tool
 * to run a fresh user-data sync, tagged with this module's source name. Users who fail
 * UserInfoCheck are left untouched.
 */
package com.frame.abs.business.controller.resumeModule;

import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.tool.UserInfoCheck;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;

/**
 * 恢复模块：应用从后台回到前台（APP_BEGAN）时，已登录用户重新同步用户数据（服务器时间、金币汇总）
 */
public class ResumeModuleManage extends BussinessObjectBase {
    /**
     * Source tag passed to UserInfoInit.setInitSource for each resume sync.
     */
    public static final String INIT_SOURCE = "恢复模块";

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        MessageToEvent msgToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        String eventKey = msgToEvent.getEventKey(msgUid, msgKey);
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(eventKey);
        // Only this function key is acted on. Any other message that reaches this module is
        // ignored.
        if ("ResumeModuleManage.appResumeHandle".equals(funKey)) {
            appResumeHandle();
        }
    }

    /** 回到前台：没有登录的用户不处理 */
    private void appResumeHandle() {
        UserInfoCheck userInfoCheck = (UserInfoCheck) Factoray.getInstance().getTool("UserInfoCheck");
        if (!userInfoCheck.checkIsValidUser()) {
            return;
        }
        UserInfoInit userInfoInit = (UserInfoInit) Factoray.getInstance().getTool("UserInfoInit");
        // The shared tool is reset first, then tagged, then started. startSyn comes last so that
        // it runs with the source already set.
        userInfoInit.initAllState();
        userInfoInit.setInitSource(INIT_SOURCE);
        userInfoInit.startSyn();
    }
}
