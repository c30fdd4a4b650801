/*
 * Downloads a zipped, encrypted business-content config and loads it into models. The constructor
 * builds the zip URL, and startDownLoad saves the zip into the official directory. The text
 * success callback then unzips it, decrypts the JSON in place and renames it to "bzcontentlist".
 * It feeds that file to the TaskBusinessFinishRecord model and the per-type video strategy models,
 * deletes the zip and sends a completion message. Each step works on fixed file names in the
 * official directory, so it must run after the step that creates its input; a failed download
 * sends a failure message and touches no files.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.controller.challengeGameModule.ChallengeGameModuleTool.ChallengeGameConfigManage;
import com.frame.abs.business.controller.taskFactory.TaskContentFrame.config.TaskBusinessConfigManage;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.model.videolist.VideoStrategyManage;
import com.frame.abs.business.model.videolist.VideoStrategySumManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.ZipTool;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.HttpListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *###描述功能说明###: <br>
 * 下载业务行为配置内容
 */
public class BzContentConfigDownLoad extends ToolsObjectBase {

    private JSONObject jsonObj;
    private String jsonUrl;
    private Download downloadObj;

    public BzContentConfigDownLoad(){

        SoftInfo softInfo = new SoftInfo();
        AppModifyFile appModifyFile = (AppModifyFile) Factoray.getInstance().getTool("AppModifyFile");
        // The URL is fixed when the object is built, from domain, soft id, version id and channel
        // as path segments, so later changes to those values do not reach this instance.
        jsonUrl = softInfo.getDoMain()+"/res/bzcontentlist/"+softInfo.getSoftId()+"/"+softInfo.getVersionId()+"/"+appModifyFile.getChannel()+"/cfg_bzcontentlist.zip";
        downloadObj = (Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);

    }

    /**
     * 开始下载
     */
    public void startDownLoad() {
        HttpListener httpListener = new HttpListener() {
            @Override
            public void onProgress(String tag, long progress, long total, Object id) {
            }

            // Only the String overload below runs the processing; a byte-array success does
            // nothing here.
            @Override
            public void onSuccess(String tag, byte[] result, Object id) {

            }

            @Override
            public void onSuccess(String tag, String result, Object id) {
                downloadSuccessCallback();
            }

            @Override
            public void onFailure(String tag, String errMsg, Object id) {

                //发送异常消息
                Factoray.getInstance().getMsgObject().sendMessage("BzContentConfigDownloadFail","TaskBusinessFinishRecord","","");
            }
        };

        // The tag carries the current time in milliseconds, so each call gets its own tag; the zip
        // is saved to the fixed path UnzipUiDesc reads, and the empty last argument comes back as
        // the listener's id.
        downloadObj.beganAsynDowload(jsonUrl,"TaskBusinessFinishRecord_"+System.currentTimeMillis(), EnvironmentTool.getInstance().getOfficialDir()+"/cfg_bzcontentlist.zip",httpListener,"");
    }

    /**
     * 下载成功回调
     */
    private void downloadSuccessCallback(){
        // Order matters: decryption reads the unzipped cfg_bzcontentlist.json, the rename turns it
        // into "bzcontentlist", and both loaders read that renamed file, so moving a loader before
        // the rename would read a missing or stale file.
        UnzipUiDesc();
        decryptUiDesc();
        renameStartGoalDesc();
        setDataToModel();
        setVideoStategry();
        deleteUiDescZip();
        // Completion is sent only after every step returns; an exception in any step stops the
        // chain before this message.
        Factoray.getInstance().getMsgObject().sendMessage("BzContentConfigDownloadComplete","TaskBusinessFinishRecord","","");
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
        // Extracts into the official directory itself; the archive must contain
        // cfg_bzcontentlist.json for the next step to read.
        zipTool.unzipFileToFile(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_bzcontentlist.zip",EnvironmentTool.getInstance().getOfficialDir());
    }

    /**
     * json文件解密
     */
    private void decryptUiDesc() {
        com.frame.abs.frame.iteration.tools.FileTool fileUtil1=new com.frame.abs.frame.iteration.tools.FileTool();
        fileUtil1.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_bzcontentlist.json");
        fileUtil1.read();//读入

        Base64ToolByte pBase64UtilFile = new Base64ToolByte();
        // The file holds Base64 text; decoding it yields the AES cipher bytes.
        pBase64UtilFile.setCipherText(fileUtil1.getBuffer());
        pBase64UtilFile.decrypt();

        AesToolByte pAesUtilByte=new AesToolByte();
        pAesUtilByte.setCipherText(pBase64UtilFile.getPlainText());
        // Key and vector are fixed constants and must match those used to encrypt the file.
        pAesUtilByte.setSecretKey("uj8plkytgcd923e\0".getBytes());
        pAesUtilByte.setVector("3126405681332465".getBytes());
        pAesUtilByte.decrypt();

        // The plaintext bytes become a String in the platform default charset and are written back
        // over the same file, replacing the encrypted content.
        String okJson=new String(pAesUtilByte.getPlainText());
        fileUtil1.setFileContent(okJson);
        fileUtil1.write();

    }

    /**
     * 重命名startGoalDesc多文件
     */
    private void renameStartGoalDesc(){
        com.frame.abs.frame.iteration.tools.FileManagerTool fileManager = new FileManagerTool();
        // The new name "bzcontentlist" is the path both loaders read.
        fileManager.rename(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_bzcontentlist.json","bzcontentlist");
    }

    /**
     *设置程序具体策略数据
     */
    private void setVideoStategry(){
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/bzcontentlist");
        fileTool.read();
        String json = fileTool.getFileContent();

        JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
        JSONObject jsonObject = jsonTool.jsonToObject(json);

        // Only the first element of the BzContentManage array is used; its VideoStrategyManage
        // array holds one entry per business type.
        JSONArray useDataList = jsonTool.getArray(jsonObject,"BzContentManage");

        JSONObject useData = jsonTool.getObj(useDataList,0);

        JSONArray videoStrategyManage = jsonTool.getArray(useData,"VideoStrategyManage");

        VideoStrategySumManage videoStrategySumManage = (VideoStrategySumManage) Factoray.getInstance().getModel("VideoStrategySumManage");

        // The sum model is cleared before the per-type models are refilled from this download.
        videoStrategySumManage.clear();

        int i = 0;
        // The loop stops at the first index where getObj returns null, so an empty array loads
        // nothing.
        while (true){
            JSONObject jsonUseObject = jsonTool.getObj(videoStrategyManage,i);

            if(jsonUseObject == null){
                break;
            }
            i++;

            String bzType = jsonTool.getString(jsonUseObject,"callbackBzType");

            // The model key comes from callbackBzType, so "sign" gives "sign_VideoStrategyManage";
            // the next call needs a model registered under that key.
            VideoStrategyManage videoStrategyManageObj =(VideoStrategyManage) Factoray.getInstance().getModel(bzType+"_VideoStrategyManage");
            videoStrategyManageObj.jsonToObject(jsonUseObject);

        }


    }

    /**
     * 设置数据到实体中
     */
    private void setDataToModel(){
        FileTool fileTool = (FileTool) Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/bzcontentlist");
        fileTool.read();
        String json = fileTool.getFileContent();

        TaskBusinessConfigManage taskBusinessConfigManage =(TaskBusinessConfigManage) Factoray.getInstance().getModel("TaskBusinessFinishRecord");
        // The whole file goes to the model registered as "TaskBusinessFinishRecord", read as a
        // TaskBusinessConfigManage.
        taskBusinessConfigManage.jsonToObj(json);
    }

    /**
     * 删除zip文件
     */
    private void deleteUiDescZip(){
        com.frame.abs.frame.iteration.tools.FileManagerTool fileManager = new FileManagerTool();
        fileManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/cfg_bzcontentlist.zip");
        // Runs last, after the data is loaded; the decrypted "bzcontentlist" file stays on disk.
        fileManager.delete();
    }


}
