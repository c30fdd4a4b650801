/*
 * Models one step of a phase, filled by creatData. jsonToObj copies the server fields, and then
 * the step takes its key from "objKey". It tags its StepResult with that key and the step type, so
 * the user's answer is tied to the right step. It also derives local paths for the download and
 * the step image from the last segment of each URL. The StepResult is created once with the step
 * and kept across reloads; creatData only updates its key and type.
 */
package com.belredex.xqll.business.model.audit.auditTaskManage;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.business.model.ModelJsonTool;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import org.json.JSONObject;

/**
 * 阶段的一个步骤（下载、图片、填文字、上传图片……），objKey为服务器给的步骤KEY
 */
public class StepBase extends BusinessModelBase {
    protected String stepType = "";
    protected String stepCode = "";
    protected String stepDes = "";
    protected String packageName = "";
    protected String downloadUrl = "";
    protected String downloadLocalUrl = "";  // 相对官方目录
    protected String downloadDes = "";
    protected String stepUniversalImageOnlineUrl = "";
    protected String stepUniversalImageLoacalUrl = "";  // 相对官方目录

    /**
     * 从服务器数据的一条记录读入各字段（字段名即JSON键）
     */
    public void jsonToObj(JSONObject obj) {
        // A null record changes nothing.
        if (obj == null) {
            return;
        }
        stepType = ModelJsonTool.getString(obj, "stepType");
        stepCode = ModelJsonTool.getString(obj, "stepCode");
        stepDes = ModelJsonTool.getString(obj, "stepDes");
        packageName = ModelJsonTool.getString(obj, "packageName");
        downloadUrl = ModelJsonTool.getString(obj, "downloadUrl");
        downloadDes = ModelJsonTool.getString(obj, "downloadDes");
        // The local paths are not set here; only creatData computes them from these URLs.
        stepUniversalImageOnlineUrl = ModelJsonTool.getString(obj, "stepUniversalImageOnlineUrl");
    }

    /** 所属阶段 */
    protected PhaseBase phaseObj;
    /** 用户填的结果 */
    protected StepResult stepResult = new StepResult();

    public void creatData(JSONObject obj, PhaseBase phase) {
        jsonToObj(obj);
        phaseObj = phase;
        setObjKey(ModelJsonTool.getString(obj, "objKey"));
        // Must follow jsonToObj and setObjKey, or the result would carry the previous key and
        // type.
        stepResult.setStepObjKey(getObjKey());
        stepResult.setStepType(stepType);
        // E.g. a download URL ending in "files/game.apk" gives "belreDexApk/game.apk"; an empty
        // URL gives "".
        downloadLocalUrl = localPath(downloadUrl, "belreDexApk/");
        stepUniversalImageLoacalUrl = localPath(stepUniversalImageOnlineUrl, "belreDexStep/");
    }

    /**
     * Joins dir with the text after the last '/'. A URL with no '/' is used whole, because
     * lastIndexOf gives -1 and substring(0) returns the full string. An empty URL returns ""
     * rather than the bare directory.
     */
    protected static String localPath(String url, String dir) {
        if (url.isEmpty()) {
            return "";
        }
        return dir + url.substring(url.lastIndexOf('/') + 1);
    }

    public PhaseBase getPhaseObj() {
        return phaseObj;
    }

    public StepResult getStepResult() {
        return stepResult;
    }

    public String getStepType() {
        return stepType;
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public String getStepCode() {
        return stepCode;
    }

    public void setStepCode(String stepCode) {
        this.stepCode = stepCode;
    }

    public String getStepDes() {
        return stepDes;
    }

    public void setStepDes(String stepDes) {
        this.stepDes = stepDes;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadLocalUrl() {
        return downloadLocalUrl;
    }

    public void setDownloadLocalUrl(String downloadLocalUrl) {
        this.downloadLocalUrl = downloadLocalUrl;
    }

    public String getDownloadDes() {
        return downloadDes;
    }

    public void setDownloadDes(String downloadDes) {
        this.downloadDes = downloadDes;
    }

    public String getStepUniversalImageOnlineUrl() {
        return stepUniversalImageOnlineUrl;
    }

    public void setStepUniversalImageOnlineUrl(String stepUniversalImageOnlineUrl) {
        this.stepUniversalImageOnlineUrl = stepUniversalImageOnlineUrl;
    }

    public String getStepUniversalImageLoacalUrl() {
        return stepUniversalImageLoacalUrl;
    }

    public void setStepUniversalImageLoacalUrl(String stepUniversalImageLoacalUrl) {
        this.stepUniversalImageLoacalUrl = stepUniversalImageLoacalUrl;
    }

}
