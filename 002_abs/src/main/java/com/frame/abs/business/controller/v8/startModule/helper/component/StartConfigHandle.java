/*
 * Carries out the downloads that startup steps ask for, routing each message by its sender id.
 * Base config goes through TaskConfigDownLoad, and user data through UserInfoInit. Each reports
 * back under the same id. The non-timely request starts the ip query and the business content
 * download side by side, but only the content download decides that step's outcome. A successful
 * content download then fetches and unpacks the update config. Only when that succeeds does
 * updateCheck decide whether to send a forced or a prompted update message.
 */
package com.frame.abs.business.controller.v8.startModule.helper.component;

import com.frame.abs.business.LocalFileInfo;
import com.frame.abs.business.controller.userInfoSynModule.userInfoSynModuleTool.UserInfoInit;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.ApkConfigInfo.ApkUpdateConfig;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.tool.BzContentConfigDownLoad;
import com.frame.abs.business.tool.TaskConfigDownLoad;
import com.frame.abs.business.tool.ipAddressTool.IpAddressManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.ZipTool;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.HttpListener;

/**
 * 启动步骤发出的下载请求的执行者：
 * BaseConfigStartMsg → 任务配置（goalconfig）下载，结果BaseConfigCompleteMsg/BaseConfigFailMsg；
 * V8UserDataInitMsg → 用户信息初始化（UserInfoInit），结果V8UserDataCompleteMsg/V8UserDataFailmsg；
 * NoTimelyConfigStartMsg → 公网ip和区域查询（IpAddressManage，结果写入AppModifyFile）和业务内容配置（bzcontentlist）下载，
 * 结果NoTimelyConfigCompleteMsg/NoTimelyConfigFailMsg；下载完成后再下载更新配置（updateconfig，发送者ApkUpdateConfigHandle），
 * 完成后做更新检查。
 */
public class StartConfigHandle extends ComponentBase {
    /**
     * These ids are both the senders that steps use and the senders these results go back under,
     * so a step hears only its own replies.
     */
    public static final String BASE_CONFIG_ID = "BaseConfigId";
    public static final String USER_DATA_ID = "V8UserDataId";
    public static final String NO_TIMELY_ID = "NoTimelyConfigId";
    /** 业务内容配置下载结果的发送者 */
    public static final String BZ_CONTENT_ID = "TaskBusinessFinishRecord";
    /** 更新配置下载结果的发送者 */
    public static final String APK_CONFIG_ID = "ApkUpdateConfigHandle";

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (BASE_CONFIG_ID.equals(id)) {
            return baseConfigMsgHandle(msg);
        }
        if (USER_DATA_ID.equals(id)) {
            return userDataMsgHandle(msg);
        }
        // The ip query's result is not awaited here; the step succeeds or fails on the content
        // download alone.
        if (NO_TIMELY_ID.equals(id) && "NoTimelyConfigStartMsg".equals(msg)) {
            ((IpAddressManage) Factoray.getInstance().getTool("IpAddressManage")).startGet();
            // 业务内容配置下载不在工厂登记，按次新建
            BzContentConfigDownLoad downLoad = new BzContentConfigDownLoad();
            downLoad.startDownLoad();
            return true;
        }
        // The complete message goes out first, and then the update-config download starts;
        // updateCheck runs only after that download reports completion.
        if (BZ_CONTENT_ID.equals(id) && "BzContentConfigDownloadComplete".equals(msg)) {
            send("NoTimelyConfigCompleteMsg", NO_TIMELY_ID);
            updateConfigDownload();
            return true;
        }
        // ApkConfigDownLoadFail is not matched here, so after a failed update-config download no
        // update check happens.
        if (APK_CONFIG_ID.equals(id) && "ApkConfigDownLoadComplete".equals(msg)) {
            updateCheck();
            return true;
        }
        // On failure the update-config download is not started.
        if (BZ_CONTENT_ID.equals(id) && "BzContentConfigDownloadFail".equals(msg)) {
            send("NoTimelyConfigFailMsg", NO_TIMELY_ID);
            return true;
        }
        return false;
    }

    private boolean baseConfigMsgHandle(String msg) {
        if ("BaseConfigStartMsg".equals(msg)) {
            TaskConfigDownLoad downLoad = (TaskConfigDownLoad) Factoray.getInstance().getTool("TaskConfigDownLoad");
            // Setting the control id makes the tool's completion messages arrive with sender
            // BASE_CONFIG_ID, which routes them into baseConfigMsgHandle.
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
            // State is reset before each run, so a retry after a failure starts from scratch; the
            // init source routes the results back under USER_DATA_ID.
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
     * 下载doMain/res/updateconfig/软件id/版本id/渠道/cfg_updateconfig.zip，其中的cfg_updateconfig.json（json明文）
     * 改名为正式目录下的updateconfig（ApkUpdateConfig、UpdateConfigGetTool读取）
     */
    private void updateConfigDownload() {
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        // The parts are joined with "/"; for example, soft id 12, version 3 and channel ch give
        // domain + UPDATE_CONFIG_FIX_URL + "/12/3/ch/" + UPDATE_CONFIG_NAME.
        String url = softInfo.getDoMain() + LocalFileInfo.UPDATE_CONFIG_FIX_URL + "/" + softInfo.getSoftId() + "/"
                + softInfo.getVersionId() + "/" + appModifyFile.getChannel() + "/" + LocalFileInfo.UPDATE_CONFIG_NAME;
        final String dir = EnvironmentTool.getInstance().getOfficialDir();
        // The zip is saved in the same official directory it is unpacked into.
        final String zipPath = dir + "/" + LocalFileInfo.UPDATE_CONFIG_NAME;
        Download download = (Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);
        // The timestamp makes each download key distinct, so a repeated request does not reuse an
        // earlier key.
        download.beganAsynDowload(url, APK_CONFIG_ID + "_" + System.currentTimeMillis(), zipPath, new HttpListener() {
            @Override
            public void onProgress(String key, long progress, long total, Object param) {
            }

            @Override
            public void onSuccess(String key, byte[] result, Object param) {
            }

            @Override
            public void onSuccess(String key, String result, Object param) {
                FileManagerTool fileManager = new FileManagerTool();
                // With &&, the rename is attempted only after a successful unzip, and isOk is
                // false if either step fails.
                boolean isOk = new ZipTool().unzipFileToFile(zipPath, dir)
                        && fileManager.rename(dir + "/" + LocalFileInfo.UPDATA_CONFIG_FILE_NAME, "updateconfig");
                // The zip is deleted whatever the outcome; only the renamed file stays.
                fileManager.setFilePath(zipPath);
                fileManager.delete();
                send(isOk ? "ApkConfigDownLoadComplete" : "ApkConfigDownLoadFail", APK_CONFIG_ID);
            }

            @Override
            public void onFailure(String key, String errMsg, Object param) {
                // A failed download also deletes nothing, and only the fail message is sent.
                send("ApkConfigDownLoadFail", APK_CONFIG_ID);
            }
        }, "");
    }

    /**
     * 更新检查：配置的apk版本比当前新时，强制更新或提示更新（UpdateHandleModuleManage处理）
     */
    protected void updateCheck() {
        ApkUpdateConfig apkUpdateConfig = (ApkUpdateConfig) Factoray.getInstance().getModel("ApkUpdateConfig");
        // readFile runs on each check, so the file just renamed to updateconfig is what gets read.
        apkUpdateConfig.readFile();
        if (!apkUpdateConfig.isNeedUpdate()) {
            return;
        }
        // isMustUpdate picks forcesUpdateMsg; otherwise tipsUpdateMsg is sent with id
        // UpdateHandleModuleManage.
        String msg = apkUpdateConfig.isMustUpdate() ? "forcesUpdateMsg" : "tipsUpdateMsg";
        Factoray.getInstance().getMsgObject().sendMessage(msg, "UpdateHandleModuleManage", "", "");
    }

    private void send(String msg, String id) {
        // The id is sent as the sender, which is how each result reaches the step that asked for
        // it.
        Factoray.getInstance().getMsgObject().sendMessage(msg, id, "", "");
    }
}
