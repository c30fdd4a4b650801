/*
 * Turns string keys into framework objects: tools by comparing the key against the FrameKeyDefine
 * constants, plus business handlers, models, the UI factory and a message-to-handler binding.
 * Tools are matched first by exact key, then by the compound forms "TimerTool_<x>" and
 * "TimeOutVerifyTool_<x>"; any other key yields null. Factoray calls these methods through its
 * registration object and caches what they return.
 */
package com.frame.abs.frame.iteration;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AesTool;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.AesToolFile;
import com.frame.abs.frame.iteration.tools.Base64Tool;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolFile;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.FileManagerTool;
import com.frame.abs.frame.iteration.tools.FilePathTool;
import com.frame.abs.frame.iteration.tools.FileTool;
import com.frame.abs.frame.iteration.tools.ImageTool;
import com.frame.abs.frame.iteration.tools.JsonTool;
import com.frame.abs.frame.iteration.tools.ListDirTool;
import com.frame.abs.frame.iteration.tools.LogManagement;
import com.frame.abs.frame.iteration.tools.Md5Tool;
import com.frame.abs.frame.iteration.tools.Md5ToolByte;
import com.frame.abs.frame.iteration.tools.Md5ToolFile;
import com.frame.abs.frame.iteration.tools.PermissionTool;
import com.frame.abs.frame.iteration.tools.PhotoTool;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.frame.iteration.tools.SystemVersionTool;
import com.frame.abs.frame.iteration.tools.TimeOutVerifyTool;
import com.frame.abs.frame.iteration.tools.TimerTool;
import com.frame.abs.frame.iteration.tools.TouchMessageTool;
import com.frame.abs.frame.iteration.tools.UrlTool;
import com.frame.abs.frame.iteration.tools.http.Download;
import com.frame.abs.frame.iteration.tools.http.DownloadQueue;
import com.frame.abs.frame.iteration.tools.http.Upload;
import com.frame.abs.frame.iteration.tools.http.UploadQueue;
import com.frame.abs.frame.iteration.tools.qq.QQApi;
import com.frame.abs.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.abs.ui.base.FactoryUI;

/**
 * 对象注册
 */
public class RegistrationObjectBase {
    /**
     * Each exact-match key builds a new tool on every call, so sharing one instance depends on the
     * caller caching it.
     */
    public ToolsObjectBase registrationToolsObject(String toolsKey) {

        // Stays null when no branch matches, for example for "TimerTool" alone or a misspelt key,
        // and that null is what the caller receives.
        ToolsObjectBase pToolsObjectBase = null;

        // toolsKey is the receiver of equals, so a null key throws NullPointerException here
        // instead of returning null.
        if (toolsKey.equals(FrameKeyDefine.Base64)) {
            pToolsObjectBase = new Base64Tool();
        } else if (toolsKey.equals(FrameKeyDefine.FileUtil)) {
            pToolsObjectBase = new FileTool();
        } else if (toolsKey.equals(FrameKeyDefine.LogUtil)) {
            pToolsObjectBase = new LogManagement();
        } else if (toolsKey.equals(FrameKeyDefine.Download)) {
            pToolsObjectBase = new Download();
        } else if (toolsKey.equals(FrameKeyDefine.DownloadQueueUtil)) {
            pToolsObjectBase = new DownloadQueue();
        } else if (toolsKey.equals(FrameKeyDefine.Upload)) {
            pToolsObjectBase = new Upload();
        } else if (toolsKey.equals(FrameKeyDefine.UploadQueueUtil)) {
            pToolsObjectBase = new UploadQueue();
        } else if (toolsKey.equals(FrameKeyDefine.JsonUtil)) {
            pToolsObjectBase = new JsonTool();
        } else if (toolsKey.equals(FrameKeyDefine.EnvironmentUtil)) {
            // The only branch that does not use new; the object comes from
            // EnvironmentTool.getInstance().
            pToolsObjectBase = EnvironmentTool.getInstance();
        } else if (toolsKey.equals(FrameKeyDefine.Md5Util)) {
            pToolsObjectBase = new Md5Tool();
        } else if (toolsKey.equals(FrameKeyDefine.AesUtil)) {
            pToolsObjectBase = new AesTool();
        } else if (toolsKey.equals(FrameKeyDefine.AesUtilByte)) {
            pToolsObjectBase = new AesToolByte();
        } else if (toolsKey.equals(FrameKeyDefine.AesUtilFile)) {
            pToolsObjectBase = new AesToolFile();
        } else if (toolsKey.equals(FrameKeyDefine.Base64UtilByte)) {
            pToolsObjectBase = new Base64ToolByte();
        } else if (toolsKey.equals(FrameKeyDefine.Base64UtilFile)) {
            pToolsObjectBase = new Base64ToolFile();
        } else if (toolsKey.equals(FrameKeyDefine.FileManager)) {
            pToolsObjectBase = new FileManagerTool();
        } else if (toolsKey.equals(FrameKeyDefine.FilePathUtil)) {
            pToolsObjectBase = new FilePathTool();
        } else if (toolsKey.equals(FrameKeyDefine.ImageTool)) {
            pToolsObjectBase = new ImageTool();
        } else if (toolsKey.equals(FrameKeyDefine.ListDirUtil)) {
            pToolsObjectBase = new ListDirTool();
        } else if (toolsKey.equals(FrameKeyDefine.Md5UtilByte)) {
            pToolsObjectBase = new Md5ToolByte();
        } else if (toolsKey.equals(FrameKeyDefine.Md5UtilFile)) {
            pToolsObjectBase = new Md5ToolFile();
        } else if (toolsKey.equals(FrameKeyDefine.PermissionUtil)) {
            pToolsObjectBase = new PermissionTool();
        } else if (toolsKey.equals(FrameKeyDefine.SystemUtil)) {
            pToolsObjectBase = new SystemTool();
        } else if (toolsKey.equals(FrameKeyDefine.WeiXinApi)) {
            pToolsObjectBase = new WeiXinApi();
        } else if (toolsKey.equals(FrameKeyDefine.QQApi)) {
            pToolsObjectBase = new QQApi();
        } else if (toolsKey.equals(FrameKeyDefine.PhotoTool)) {
            pToolsObjectBase = new PhotoTool();
        } else if (toolsKey.equals(FrameKeyDefine.UrlTool)) {
            pToolsObjectBase = new UrlTool();
        } else if (toolsKey.equals(FrameKeyDefine.TouchMessageTool)) {
            pToolsObjectBase = new TouchMessageTool();
        } else if (toolsKey.equals(FrameKeyDefine.SystemVersionTool)) {
            pToolsObjectBase = new SystemVersionTool();
        } else {
            // split drops trailing empty parts: "TimerTool_5" gives ["TimerTool","5"] and builds a
            // TimerTool, while "TimerTool_a_b" gives three parts and "TimerTool_" gives one, so
            // both fall through to null.
            String[] keyTemps = toolsKey.split("_");
            if (keyTemps.length == 2) {
                if (keyTemps[0].equals(FrameKeyDefine.TimerTool)) {
                    pToolsObjectBase = new TimerTool();
                }
            }
            // Time-out checkers are keyed by the ad code id, which may itself hold "_".
            if (toolsKey.startsWith(FrameKeyDefine.TimeOutVerifyTool + "_")) {
                // Tested with startsWith instead of the part count, so "TimeOutVerifyTool_ad_1"
                // still matches; this check and the TimerTool check cannot both match because
                // their prefixes differ.
                pToolsObjectBase = new TimeOutVerifyTool();
            }

        }

        return pToolsObjectBase;
    }

    //用于注册UI控制类
    public BussinessObjectBase registrationBussinessObject(String controlerKey) {
        // Returns null for every key in this class.
        BussinessObjectBase pBussinessObjectBase = null;

        return pBussinessObjectBase;
    }

    //用于注册UI模型类
    public BusinessModelBase registrationModleObject(String modeKey) {
        // Builds a fresh BusinessModelBase on each call without reading modeKey, so every key gets
        // the same plain model type.
        BusinessModelBase pUiModlePageBase = new BusinessModelBase();

        return pUiModlePageBase;
    }

    public FactoryUI registrationUiObject() {
        // No new object is built; the result is whatever FactoryUI.getInstance() hands back.
        FactoryUI factoryUI = FactoryUI.getInstance();

        return factoryUI;
    }

    public String bindBussiness(String msgUid, String msgKey) {

        // Every msgUid and msgKey pair maps to the empty string here.
        String bussinessKey = "";

        return bussinessKey;
    }
}
