package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.ApkConfigInfo.ApkUpdateConfig;
import com.frame.abs.business.tool.BzContentConfigDownLoad;
import com.frame.abs.business.tool.TaskConfigDownLoad;
import com.frame.abs.frame.base.Factoray;

/**
 * 启动步骤发出的下载请求的执行者：
 * BaseConfigStartMsg → 任务配置（goalconfig）下载，结果BaseConfigCompleteMsg/BaseConfigFailMsg；
 * V8UserDataInitMsg → 用户信息初始化（UserInfoInit），结果V8UserDataCompleteMsg/V8UserDataFailmsg；
 * NoTimelyConfigStartMsg → 业务内容配置（bzcontentlist）下载和更新检查，结果NoTimelyConfigCompleteMsg/NoTimelyConfigFailMsg。
 */
public class StartConfigHandle extends ComponentBase {
    public static final String BASE_CONFIG_ID = "BaseConfigId";
    public static final String USER_DATA_ID = "V8UserDataId";
    public static final String NO_TIMELY_ID = "NoTimelyConfigId";
    /** 业务内容配置下载结果的发送者 */
    public static final String BZ_CONTENT_ID = "TaskBusinessFinishRecord";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (BASE_CONFIG_ID.equals(id)) {
            return baseConfigMsgHandle(msg);
        }
        if (USER_DATA_ID.equals(id)) {
            return userDataMsgHandle(msg);
        }
        if (NO_TIMELY_ID.equals(id) && "NoTimelyConfigStartMsg".equals(msg)) {
            // 业务内容配置下载不在工厂登记，按次新建
            BzContentConfigDownLoad downLoad = new BzContentConfigDownLoad();
            downLoad.startDownLoad();
            return true;
        }
        if (BZ_CONTENT_ID.equals(id) && "BzContentConfigDownloadComplete".equals(msg)) {
            send("NoTimelyConfigCompleteMsg", NO_TIMELY_ID);
            updateCheck();
            return true;
        }
        if (BZ_CONTENT_ID.equals(id) && "BzContentConfigDownloadFail".equals(msg)) {
            send("NoTimelyConfigFailMsg", NO_TIMELY_ID);
            return true;
        }
        return false;
    }

    private boolean baseConfigMsgHandle(String msg) {
        if ("BaseConfigStartMsg".equals(msg)) {
            TaskConfigDownLoad downLoad = (TaskConfigDownLoad) Factoray.getInstance().getTool("TaskConfigDownLoad");
            downLoad.setDownloadControlId(BASE_CONFIG_ID);
            downLoad.startDownLoad();
            return true;
        }
        if ("TaskConfigDownLoadComplete".equals(msg)) {
            send("BaseConfigCompleteMsg", BASE_CONFIG_ID);
            return true;
        }
        if ("TaskConfigDownLoadFail".equals(msg)) {
            send("BaseConfigFailMsg", BASE_CONFIG_ID);
            return true;
        }
        return false;
    }

    private boolean userDataMsgHandle(String msg) {
        if ("V8UserDataInitMsg".equals(msg)) {
            UserInfoInit userInfoInit = (UserInfoInit) Factoray.getInstance().getTool("UserInfoInit");
            userInfoInit.initAllState();
            userInfoInit.setInitSource(USER_DATA_ID);
            userInfoInit.startSyn();
            return true;
        }
        if (UserInfoInit.COMPLETE_MSG.equals(msg)) {
            send("V8UserDataCompleteMsg", USER_DATA_ID);
            return true;
        }
        if (UserInfoInit.FAIL_MSG.equals(msg)) {
            send("V8UserDataFailmsg", USER_DATA_ID);
            return true;
        }
        return false;
    }

    /**
     * 更新检查：配置的apk版本比当前新时，强制更新或提示更新（UpdateHandleModuleManage处理）
     */
    protected void updateCheck() {
        ApkUpdateConfig apkUpdateConfig = (ApkUpdateConfig) Factoray.getInstance().getModel("ApkUpdateConfig");
        apkUpdateConfig.readFile();
        if (!apkUpdateConfig.isNeedUpdate()) {
            return;
        }
        String msg = apkUpdateConfig.isMustUpdate() ? "forcesUpdateMsg" : "tipsUpdateMsg";
        Factoray.getInstance().getMsgObject().sendMessage(msg, "UpdateHandleModuleManage", "", "");
    }

    private void send(String msg, String id) {
        Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", "");
    }
}
