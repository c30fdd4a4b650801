/*
 * Downloads the zipped, encrypted goal configuration and loads it into task models, following the
 * same steps as the business-content download. The URL is built at construction, and startDownLoad
 * saves the zip. On success the zip is unzipped, the JSON decrypted in place and renamed to
 * "goallist", and task templates and push config are built from it. The challenge-game config is
 * then reinitialized, the zip deleted, and the result reported. Results go out as messages whose
 * receiver is downloadControlId, which defaults to "TaskConfigDownLoad" and can be changed through
 * the setter.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.taskTemplate.TaskTemplateManage;
import com.frame.abs.business.model.v4.taskconfig.TaskPushMange;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.ZipTool;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.HttpListener;

import org.json.JSONObject;

/**
 *###描述功能说明###: 任务配置下载工具
 */
public class TaskConfigDownLoad extends ToolsObjectBase {

    private JSONObject jsonObj;
    private String jsonUrl;
    private Download downloadObj;
    private String downloadControlId;

    public TaskConfigDownLoad(){
        SoftInfo softInfo = new SoftInfo();

        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");

        // Fixed at construction from domain, soft id, version id and channel, ending in
        // cfg_goalconfig.zip.
        jsonUrl = softInfo.getDoMain()+"/res/goalconfig/"+softInfo.getSoftId()+"/"+softInfo.getVersionId()+"/"+appModifyFile.getChannel()+"/cfg_goalconfig.zip";
        downloadObj = (Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);

        // The default receiver of both the completion and failure messages.
        downloadControlId = "TaskConfigDownLoad";

    }

    /**
     * 开始下载
     */
    public void startDownLoad() {

        HttpListener httpListener = new HttpListener() {
            @Override
            public void onProgress(String tag, long progress, long total, Object id) {
            }

            @Override
            public void onSuccess(String tag, byte[] result, Object id) {
            }

            // Only the String overload runs the processing; a byte-array success does nothing.
            @Override
            public void onSuccess(String tag, String result, Object id) {
                downloadSuccessCallback();
            }

            // The failure message reads downloadControlId when the callback fires, so a setter
            // call made after startDownLoad still changes the receiver.
            @Override
            public void onFailure(String tag, String errMsg, Object id) {

                //发送异常消息
                Factoray.getInstance().getMsgObject().sendMessage("TaskConfigDownLoadFail",downloadControlId,"","");
            }
        };

        // The millisecond tag gives each call its own tag, and the zip lands at the path
        // UnzipUiDesc reads.
        downloadObj.beganAsynDowload(jsonUrl,"TaskInfoController_"+System.currentTimeMillis(), EnvironmentTool.getInstance().getOfficialDir()+"/cfg_goalconfig.zip",httpListener,"");
    }

    /**
     * 下载成功回调
     */
    private void downloadSuccessCallback(){
        // Decryption needs the unzipped cfg_goalconfig.json and setDataToModel needs the renamed
        // goallist. The challenge-game init runs after the goal models are filled, and the zip is
        // removed last.
        UnzipUiDesc();
        decryptUiDesc();
        renameStartGoalDesc();
        setDataToModel();
        setChallengeGameConfigData();
        deleteUiDescZip();

        // Sent only after every step returns; an exception stops the chain before this message.
        Factoray.getInstance().getMsgObject().sendMessage("TaskConfigDownLoadComplete",downloadControlId,"","");

    }

    /**
     * 设置 ChallengeGameConfigManage 数据
     */
    private void setChallengeGameConfigData(){
        ChallengeGameConfigManage configManage = (ChallengeGameConfigManage) Factoray.getInstance().getModel("ChallengeGameConfigManage");
        configManage.init();
    }

    /**
     * 解压到目录中
     */
    private void  UnzipUiDesc() {
        ZipTool zipTool = new ZipTool();
        zipTool.unzipFileToFile(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_goalconfig.zip",EnvironmentTool.getInstance().getOfficialDir());
    }

    /**
     * json文件解密
     */
    private void decryptUiDesc() {
        com.frame.abs.frame.iteration.tools.FileTool fileUtil1=new com.frame.abs.frame.iteration.tools.FileTool();
        // Decrypts cfg_goalconfig.json in place, Base64 first and then AES with the same fixed key
        // and vector as the business-content config.
        fileUtil1.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_goalconfig.json");
        fileUtil1.read();//读入

        Base64ToolByte pBase64UtilFile = new Base64ToolByte();
        pBase64UtilFile.setCipherText(fileUtil1.getBuffer());
        pBase64UtilFile.decrypt();

        AesToolByte pAesUtilByte=new AesToolByte();
        pAesUtilByte.setCipherText(pBase64UtilFile.getPlainText());
        pAesUtilByte.setSecretKey("uj8plkytgcd923e\0".getBytes());
        pAesUtilByte.setVector("3126405681332465".getBytes());
        pAesUtilByte.decrypt();

        String okJson=new String(pAesUtilByte.getPlainText());
        fileUtil1.setFileContent(okJson);
        fileUtil1.write();

    }

    /**
     * 重命名startGoalDesc多文件
     */
    private void renameStartGoalDesc(){
        com.frame.abs.frame.iteration.tools.FileManagerTool fileManager = new FileManagerTool();
        // "goallist" is the path setDataToModel reads.
        fileManager.rename(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_goalconfig.json","goallist");
    }

    /**
     * 设置数据到任务模版配置类中
     */
    private void setDataToModel(){
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/goallist");
        fileTool.read();
        String json = fileTool.getFileContent();

        // TaskTemplateManage is fetched as a tool, not a model, and it and TaskPushMange each
        // parse the same JSON text.
        TaskTemplateManage templateManage = (TaskTemplateManage) Factoray.getInstance().getTool("TaskTemplateManage");
        templateManage.startCreate(json);
        ((TaskPushMange) Factoray.getInstance().getModel("TaskPushMange")).jsonToObj(json);
    }

    /**
     * 删除zip文件
     */
    private void deleteUiDescZip(){
        com.frame.abs.frame.iteration.tools.FileManagerTool fileManager = new FileManagerTool();
        fileManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_goalconfig.zip");
        // Only the zip is removed; goallist stays on disk.
        fileManager.delete();
    }

    /**
     * 获取下载结果消息的接收标识
     * @return 接收标识
     */
    public String getDownloadControlId() {
        return downloadControlId;
    }

    /**
     * 设置下载结果消息的接收标识
     * @param downloadControlId 接收标识
     */
    public void setDownloadControlId(String downloadControlId) {
        // Applies to every message sent after the call, including those from a download already
        // started.
        this.downloadControlId = downloadControlId;
    }
}
