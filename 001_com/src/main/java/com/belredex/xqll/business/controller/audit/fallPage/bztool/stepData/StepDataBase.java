/*
 * Base display data for one detail-page step. creatData copies the key, code, description, type,
 * step image paths and any saved result text from a StepBase. creatDownloadList rebuilds the list
 * of missing files to fetch, and subclasses extend it through addDownload. creatStepResultObj
 * fills the StepResult from getResult, which subclasses override for steps that submit a result.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import java.util.ArrayList;

/**
 * 详情页一个步骤的显示数据；由StepBase生成，子类按步骤类型补充字段
 */
public class StepDataBase implements Cloneable {
    protected String objKey = "";
    protected String stepDes = "";
    protected String stepType = "";
    protected String stepCode = "";
    /** 步骤说明图（相对官方目录）及线上地址 */
    protected String stepImageLocalUrl = "";
    protected String stepImageOnlineUrl = "";
    /** 用户提交的结果 */
    protected StepResult stepResult = new StepResult();
    /** 是否为需要提交结果的步骤 */
    protected boolean isResultStep = false;
    /** 本步骤需要下载的资源 */
    protected ArrayList<FileDownload> downloadArrayList = new ArrayList<>();

    /**
     * Only the result content is copied, into this object's own StepResult, so later edits here do
     * not change the step's result object.
     */
    public void creatData(StepBase step) {
        objKey = step.getObjKey();
        stepCode = step.getStepCode();
        stepDes = step.getStepDes();
        stepType = step.getStepType();
        stepImageOnlineUrl = step.getStepUniversalImageOnlineUrl();
        stepImageLocalUrl = step.getStepUniversalImageLoacalUrl();
        if (step.getStepResult() != null) {
            stepResult.setStepResultContent(step.getStepResult().getStepResultContent());
        }
    }

    /** 步骤图片未下载时加入下载表 */
    public void creatDownloadList() {
        // A fresh list on each call keeps repeated calls from piling up duplicate entries.
        downloadArrayList = new ArrayList<>();
        addDownload(stepImageOnlineUrl, stepImageLocalUrl);
    }

    protected void addDownload(String onlineUrl, String localUrl) {
        // Nothing is queued when either URL is empty or the local file already exists, so a step
        // whose image is already cached adds no entry.
        if (SystemTool.isEmpty(onlineUrl) || SystemTool.isEmpty(localUrl) || BzSystemTool.checkFileIsExists(localUrl)) {
            return;
        }
        FileDownload fileDownload = new FileDownload();
        fileDownload.setStatus("0");
        fileDownload.setLocalSaveFile(localUrl);
        fileDownload.setHttpUrl(onlineUrl);
        downloadArrayList.add(fileDownload);
    }

    /** 结果步骤的提交内容，子类实现 */
    protected String getResult() {
        return "";
    }

    /** 用当前结果生成提交用的StepResult */
    public void creatStepResultObj() {
        // The result is rebuilt from the current fields on each call, so call this after the user
        // input is final; the base getResult yields an empty string.
        stepResult.setStepObjKey(objKey);
        stepResult.setStepType(stepType);
        stepResult.setStepResultContent(getResult());
    }

    @Override
    public StepDataBase clone() throws CloneNotSupportedException {
        StepDataBase obj = (StepDataBase) super.clone();
        // super.clone is shallow, so the copy gets its own download list to add to, while
        // stepResult and the FileDownload entries stay shared with the original.
        obj.downloadArrayList = new ArrayList<>(downloadArrayList);
        return obj;
    }

    public String getObjKey() { return objKey; }
    public String getStepDes() { return stepDes; }
    public String getStepType() { return stepType; }
    public String getStepCode() { return stepCode; }
    public String getStepImageLocalUrl() { return stepImageLocalUrl; }
    public String getStepImageOnlineUrl() { return stepImageOnlineUrl; }
    public StepResult getStepResult() { return stepResult; }
    public boolean isResultStep() { return isResultStep; }
    public ArrayList<FileDownload> getDownloadArrayList() { return downloadArrayList; }
}
