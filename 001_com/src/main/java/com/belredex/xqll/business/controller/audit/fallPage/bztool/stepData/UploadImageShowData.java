/*
 * Holds the data for one upload-image step and works out which of its images still need
 * downloading. creatData fills the fields from a StepBase. It builds a fixed temp path for the
 * user's image and takes that image's online URL from the shared ImageUploadSaveUrlManage, under
 * the key objKey + "_ImageUploadDataOnline". creatDownloadList then queues a FileDownload for each
 * image pair whose local file is missing. getResult reads the same manager entry first and falls
 * back to the saved step result.
 */
package com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.dataSync.bztool.resocurce.FileDownload;
import com.belredex.xqll.business.model.audit.auditTaskManage.StepBase;
import com.belredex.xqll.business.tool.ImageUploadSaveUrlManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class UploadImageShowData  extends StepDataBase {
    /**
     * The updateImage pair comes from the step's universal image; the userUpdateImage pair is
     * filled in creatData from a temp path and the manager entry.
     */
    protected String updateImageOnlineUrl = "";//线上地址
    protected String updateImageLocalUrl = "";//下载地址
    protected String userUpdateImageLocalUrl = "";//下载地址
    protected String userUpdateImageOnlineUrl = "";//线上地址

    /**
     * Marks this step as the "uploadImage" type and as a result step.
     */
    public UploadImageShowData(){
        stepType = "uploadImage";
        isResultStep = true;
    }

    public String getUpdateImageOnlineUrl() {
        return updateImageOnlineUrl;
    }

    public void setUpdateImageOnlineUrl(String updateImageOnlineUrl) {
        this.updateImageOnlineUrl = updateImageOnlineUrl;
    }

    public String getUpdateImageLocalUrl() {
        return updateImageLocalUrl;
    }

    public void setUpdateImageLocalUrl(String updateImageLocalUrl) {
        this.updateImageLocalUrl = updateImageLocalUrl;
    }

    public String getUserUpdateImageOnlineUrl() {
        return userUpdateImageOnlineUrl;
    }

    public void setUserUpdateImageOnlineUrl(String userUpdateImageOnlineUrl) {
        this.userUpdateImageOnlineUrl = userUpdateImageOnlineUrl;
    }

    public String getUserUpdateImageLocalUrl() {
        return userUpdateImageLocalUrl;
    }

    public void setUserUpdateImageLocalUrl(String userUpdateImageLocalUrl) {
        this.userUpdateImageLocalUrl = userUpdateImageLocalUrl;
    }



    @Override
    public void creatDownloadList(){
        super.creatDownloadList();

        if(!SystemTool.isEmpty(updateImageOnlineUrl)) {
            if(!SystemTool.isEmpty(updateImageLocalUrl)){
                if(!BzSystemTool.checkFileIsExists(updateImageLocalUrl)){
                    FileDownload fileDownload = new FileDownload();
                    fileDownload.setStatus("0");
                    fileDownload.setLocalSaveFile(updateImageLocalUrl);
                    fileDownload.setHttpUrl(updateImageOnlineUrl);
                    downloadArrayList.add(fileDownload);
                }
            }
        }

        if(!SystemTool.isEmpty(userUpdateImageLocalUrl)) {
            if(!SystemTool.isEmpty(userUpdateImageOnlineUrl)){
                if(!BzSystemTool.checkFileIsExists(userUpdateImageLocalUrl)){
                    FileDownload fileDownload = new FileDownload();
                    fileDownload.setStatus("0");
                    fileDownload.setLocalSaveFile(userUpdateImageLocalUrl);
                    fileDownload.setHttpUrl(userUpdateImageOnlineUrl);
                    downloadArrayList.add(fileDownload);
                }
            }
        }
    }

    @Override
    protected String getResult() {
        ImageUploadSaveUrlManage imageUploadSaveUrlManage = (ImageUploadSaveUrlManage) Factoray.getInstance().getTool("ImageUploadSaveUrlManage");
        String keyFlag = getObjKey() + "_ImageUploadDataOnline";
        if(imageUploadSaveUrlManage.isInList(keyFlag)){
            return imageUploadSaveUrlManage.getObj(keyFlag).getImgUrl();
        }else{
            if(!SystemTool.isEmpty(stepResult.getStepResultContent())){
                return stepResult.getStepResultContent();
            }
        }
        return "";
    }

    @Override
    public void creatData(StepBase step){
        objKey = step.getObjKey();
        stepCode = step.getStepCode();
        stepDes = step.getStepDes();
        updateImageOnlineUrl = step.getStepUniversalImageOnlineUrl();
        updateImageLocalUrl = step.getStepUniversalImageLoacalUrl();
        // The local path is relative, e.g. objKey "a1" gives "UseTempFile/a1_upload.png".
        userUpdateImageLocalUrl = "UseTempFile/" + step.getObjKey() + "_upload.png";
        ImageUploadSaveUrlManage imageUploadSaveUrlManage = (ImageUploadSaveUrlManage) Factoray.getInstance().getTool("ImageUploadSaveUrlManage");
        String keyFlag = step.getObjKey() + "_ImageUploadDataOnline";
        if(imageUploadSaveUrlManage.isInList(keyFlag)){
            userUpdateImageOnlineUrl = imageUploadSaveUrlManage.getObj(keyFlag).getImgUrl();
        }

        if(SystemTool.isEmpty(userUpdateImageOnlineUrl)){
            setStepResultToObj(step);
        }
    }

    /**
     * Does nothing here; a subclass can override it to copy the step's result when no uploaded URL
     * is known.
     */
    protected void setStepResultToObj(StepBase step){

    }
}
