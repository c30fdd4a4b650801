/*
 * Maps keys to new instances, and Factoray calls it the first time each key is asked for. There
 * are three separate key spaces, one each for tools, business objects and data models. Each
 * registration method returns null for a key it does not know, and Factoray caches that null.
 * bindBussiness decides which business object gets a routed message.
 */
package com.frame.appTest.business;

import com.frame.appTest.LoadJar;
import com.frame.appTest.business.business.RequestServerVersion;
import com.frame.appTest.business.business.RequestServerVersionMatch;
import com.frame.appTest.business.business.StartMode.StartMode;
import com.frame.appTest.business.business.Update.JarUpdate;
import com.frame.appTest.business.tool.StateManage.StateMachineManage;
import com.frame.appTest.frame.base.DataModeObjectBase;
import com.frame.appTest.frame.base.ToolsObjectBase;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.AppBaseConfig;
import com.frame.appTest.frame.iteration.tools.JsonTool;
import com.frame.appTest.frame.iteration.tools.LogManagement;
import com.frame.appTest.frame.iteration.tools.SdkConfig;
import com.frame.appTest.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.appTest.mode.softInfo.AppModifyFile;
import com.frame.appTest.mode.softInfo.SoftInfo;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

/**
 * 外壳的对象注册
 */
public class BussinessRegedit {

    /**
     * Keys are compared with equals, so a null toolsKey throws here instead of returning null.
     */
    public ToolsObjectBase registrationToolsObject(String toolsKey) {
        ToolsObjectBase pTool = null;
        if (toolsKey.equals(FrameKeyDefine.LogUtil)) {
            pTool = new LogManagement();
        } else if (toolsKey.equals(FrameKeyDefine.JsonUtil)) {
            pTool = new JsonTool();
        } else if (toolsKey.equals(FrameKeyDefine.WeiXinApi)) {
            pTool = new WeiXinApi();
        } else if (toolsKey.equals(FrameKeyDefine.SdkConfig)) {
            pTool = new SdkConfig();
        } else if (toolsKey.equals(FrameKeyDefine.AppBaseConfig)) {
            pTool = new AppBaseConfig();
        } else if (toolsKey.equals(BussinessObjKey.STATE_MACHINE_MANAGE)) {
            pTool = new StateMachineManage();
        }
        if (pTool != null) {
            // Only tools get their key stored; business objects and models made below are returned
            // without setKey.
            pTool.setKey(toolsKey);
        }
        return pTool;
    }

    /**
     * Returns null for any key other than the five listed, such as STATE_MACHINE_MANAGE, which is
     * only known as a tool key.
     */
    public BussinessBase registrationBussinessObject(String key) {
        BussinessBase pBussiness = null;
        if (key.equals(BussinessObjKey.START_MODE)) {
            pBussiness = new StartMode();
        } else if (key.equals(BussinessObjKey.LOAD_JAR)) {
            pBussiness = new LoadJar();
        } else if (key.equals(BussinessObjKey.REQUEST_SERVER_VERSION_DOWN)) {
            pBussiness = new RequestServerVersion();
        } else if (key.equals(BussinessObjKey.REQUEST_SERVER_VERSION_MATCH_DOWN)) {
            pBussiness = new RequestServerVersionMatch();
        } else if (key.equals(BussinessObjKey.JAR_UPDATE)) {
            pBussiness = new JarUpdate();
        }
        return pBussiness;
    }

    public DataModeObjectBase registrationModleObject(String modeKey) {
        DataModeObjectBase pModel = null;
        // This model key is a string literal; SoftInfo uses the constant from BussinessObjKey.
        if (modeKey.equals("AppModifyFile.txt")) {
            pModel = new AppModifyFile();
        } else if (modeKey.equals(BussinessObjKey.SOFT_INFO)) {
            pModel = new SoftInfo();
        }
        return pModel;
    }

    /**
     * 外壳页面（startui）的消息都由启动模块处理
     */
    public String bindBussiness(String msgUid, String msgKey) {
        // Both arguments are ignored, so every message passed to Factoray.sendMsg reaches
        // StartMode.
        return BussinessObjKey.START_MODE;
    }
}
