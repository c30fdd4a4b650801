/*
 * Display data for a download-app step. Besides the base fields, it keeps the package name,
 * download and local save paths, a description and the app icon, and derives downloadState from
 * the device and from DownloadAppProgressRecords. creatDownloadList queues the app icon after the
 * step image.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.DownloadAppProgressRecords;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

/**
 * 下载应用步骤。downloadState：0..100 下载进度，-1 未下载/下载失败，-2 已安装，-3 已下载未安装，-4 阶段不可做
 */
public class DownloadAppShowData extends StepDataBase {
    protected String packageName = "";
    protected String downloadUrl = "";
    protected String localSaveUrl = "";
    protected String downloadDes = "";
    protected String appIconOnlineUrl = "";
    protected String appIconLocalUrl = "";
    protected int downloadState = -1;

    public DownloadAppShowData() {
        stepType = "downloadApp";
    }

    @Override
    public void creatData(StepBase step) {
        super.creatData(step);
        packageName = step.getPackageName();
        downloadUrl = step.getDownloadUrl();
        localSaveUrl = step.getDownloadLocalUrl();
        downloadDes = step.getDownloadDes();
        appIconOnlineUrl = step.getStepUniversalImageOnlineUrl();
        appIconLocalUrl = step.getStepUniversalImageLoacalUrl();
        // Later checks override earlier ones: a saved file gives -3, an installed package replaces
        // that with -2, and a recorded progress of 0 or more replaces both. For example, an
        // installed app still recorded at 40 shows 40.
        if (BzSystemTool.checkFileIsExists(localSaveUrl)) downloadState = -3;
        if (SystemTool.isInstall(packageName)) downloadState = -2;
        DownloadAppProgressRecords records = (DownloadAppProgressRecords) Factoray.getInstance().getTool("DownloadAppProgressRecords");
        // Progress is looked up by the step's objKey, so a download must record its progress under
        // that same key to show here.
        int progress = records.getDownloadProgress(objKey);
        if (progress >= 0) downloadState = progress;
    }

    @Override
    public void creatDownloadList() {
        super.creatDownloadList();
        // Skips the icon when its local path equals the step image's, so the same file is not
        // queued twice.
        if (!appIconLocalUrl.equals(stepImageLocalUrl)) {
            addDownload(appIconOnlineUrl, appIconLocalUrl);
        }
    }

    public String getPackageName() { return packageName; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getLocalSaveUrl() { return localSaveUrl; }
    public String getDownloadDes() { return downloadDes; }
    public String getAppIconOnlineUrl() { return appIconOnlineUrl; }
    public String getAppIconLocalUrl() { return appIconLocalUrl; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
}
