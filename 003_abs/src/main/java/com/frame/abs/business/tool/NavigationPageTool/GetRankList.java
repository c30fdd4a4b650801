/*
 * Downloads a zipped, encrypted rank list configuration, turns it into plain JSON and loads it
 * into the NavigationPageRankList model. startHandle builds the download URL into configUrl and
 * then starts the download, so startDownLoad depends on it running first. When the download
 * reports success, downloadSuccessCallback runs a fixed file pipeline in the apk folder of the
 * official directory and then sends RankConfigDownLoadComplete. On failure, RankConfigDownLoadFail
 * is sent instead, and both messages go to RankUpdateConfigHandle.
 */
package com.frame.abs.business.tool.NavigationPageTool;

import com.frame.abs.business.model.NavigationPage.NavigationPageRankList;
import com.frame.abs.business.model.localFileModel.AppModifyFile;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.ZipTool;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.HttpListener;

import java.io.File;

public class GetRankList {
    protected Download downloadObj;
    // 配置文件连接
    protected String configUrl;

    public GetRankList(){
        downloadObj = (Download) Factoray.getInstance().getTool(FrameKeyDefine.Download);
    }

    public boolean startHandle(){
        boolean startSuccess = false;
        // 获取服务器连接内容信息
        SoftInfo softInfo = new SoftInfo();
        // 渠道内容信息读取
        AppModifyFile appModifyFile = (AppModifyFile)Factoray.getInstance().getTool("AppModifyFile");

        // If the domain or soft id is null or empty, nothing is downloaded and false is returned.
        if(softInfo.getDoMain() == null || softInfo.getDoMain().isEmpty() ||
                softInfo.getSoftId() == null || softInfo.getSoftId().isEmpty()
                || softInfo.getDoMain() == null || softInfo.getDoMain().isEmpty() ){

        }else{
            // With domain D, soft id S, version V and channel C, the URL is
            // D/res/ranklist/S/V/C/cfg_ranklist.zip.
            StringBuilder str = new StringBuilder();
            str.append(softInfo.getDoMain());
            str.append("/res/ranklist/");
            str.append(softInfo.getSoftId());
            str.append("/");
            str.append(softInfo.getVersionId());
            str.append("/");
            str.append(appModifyFile.getChannel());
            str.append("/cfg_ranklist.zip");
            configUrl = str.toString();
            startDownLoad();
            // True means only that the download was started, not that it succeeded.
            startSuccess = true;
        }
        return startSuccess;
    }

    /**
     * 下载rank列表配置
     */
    protected void startDownLoad(){
        // 1. 配置下载地址
        // 2. 配置下载完成后路径
        File file = new File(EnvironmentTool.getInstance().getOfficialDir(),"apk");
        // Creates the apk folder that the download target path below points into.
        file.mkdirs();
        // 3. 配置回调
        HttpListener httpListenerCl = new HttpListener() {
            @Override
            public void onProgress(String url, long current, long total, Object userTag) {
            }
            public void onSuccess(String url, byte[] contentByte, Object userTag) {
            }

            @Override
            public void onSuccess(String url, String contentJson, Object userTag) {
                // Only the String success callback starts processing; the byte variant above does
                // nothing.
                downloadSuccessCallback();
            }

            @Override
            public void onFailure(String url, String content, Object userTag) {
                Factoray.getInstance().getMsgObject().sendMessage("RankConfigDownLoadFail","RankUpdateConfigHandle","","");
            }
        };
        // The second argument gets the current time appended, so each call passes a different
        // value.
        downloadObj.beganAsynDowload(configUrl, "RankUpdateConfigHandle_"+System.currentTimeMillis(), EnvironmentTool.getInstance().getOfficialDir()+"/apk/cfg_ranklist.zip", httpListenerCl, "");
    }

    /**
     * 下载回调，下载完成回到这个位置开始处理数据
     * 1.解压缩
     * 2.解密
     * 3.写入model并清理文件
     */
    private void downloadSuccessCallback(){
        // Order matters: unzipping yields cfg_ranklist.json, decryption rewrites it, renaming
        // makes it rankconfig, the model reads rankconfig, and only then are the zip and
        // rankconfig deleted.
        UnzipUiDesc();
        decryptUiDesc();
        renameStartGoalDesc();
        setDataToModel();
        deleteUiDescZip();
        // 数据处理完成，发送通知
        Factoray.getInstance().getMsgObject().sendMessage("RankConfigDownLoadComplete","RankUpdateConfigHandle","","");
    }

    /**
     * 解压缩数据包
     */
    private void UnzipUiDesc(){
        ZipTool zipTool = new ZipTool();
        zipTool.unzipFileToFile(EnvironmentTool.getInstance().getOfficialDir()+"/apk/cfg_ranklist.zip",EnvironmentTool.getInstance().getOfficialDir()+"/apk/");
    }

    /**
     * 解密数据包
     */
    private void decryptUiDesc(){
        FileTool fileUtil = new FileTool();
        fileUtil.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/apk/cfg_ranklist.json");
        fileUtil.read();
        // 1. 转换
        Base64ToolByte pBase64UtilFile = new Base64ToolByte();
        // The file bytes are Base64-decoded first, and the decoded bytes are then AES-decrypted
        // with the key and vector set below.
        pBase64UtilFile.setCipherText(fileUtil.getBuffer());
        pBase64UtilFile.decrypt();
        // 3. byte解密
        AesToolByte pAesUtilByte = new AesToolByte();
        pAesUtilByte.setCipherText(pBase64UtilFile.getPlainText());
        pAesUtilByte.setSecretKey("YOUR_AES_KEY_16B".getBytes()); // 传递密钥
        pAesUtilByte.setVector("3126405681332465".getBytes());   // 传递向量
        pAesUtilByte.decrypt();
        // 4. 从解密byte中数据
        String okJson = new String(pAesUtilByte.getPlainText());

        // 5. 写入到文件
        fileUtil.setFileContent(okJson);
        // Writes the plaintext JSON back to the same path it was read from, which is the file the
        // rename step acts on.
        fileUtil.write();
    }

    /**
     * 改变cfg_ranklist.json的名称
     */
    private void renameStartGoalDesc(){
        FileManagerTool fileManager = new FileManagerTool();
        // Only a bare name is given here; setDataToModel expects the result at apk/rankconfig in
        // the same folder.
        fileManager.rename(EnvironmentTool.getInstance().getOfficialDir()+"/apk/cfg_ranklist.json","rankconfig");
    }

    /**
     * 完成读取过程
     */
    private void setDataToModel(){
        // 1.读入数据
        FileTool fileTool = (FileTool)Factoray.getInstance().getTool(FrameKeyDefine.FileUtil);
        fileTool.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/apk/rankconfig");
        fileTool.read();
        String json = fileTool.getFileContent();

        // 2. 写入model数据
        NavigationPageRankList navigationPageRankList = (NavigationPageRankList)Factoray.getInstance().getModel("NavigationPageRankList");
        // The model is filled from the whole decrypted JSON string.
        navigationPageRankList.jsonToObj(json);
    }

    private void deleteUiDescZip(){
        FileManagerTool fileManager = new FileManagerTool();
        fileManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/apk/cfg_ranklist.zip");
        // Once rankconfig is deleted, the configuration data lives only in the model.
        fileManager.delete();
        fileManager.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/apk/rankconfig");
        fileManager.delete();
    }
}
