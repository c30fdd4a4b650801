/*
 * Creates and registers the WeChat SDK api object, using the app key read from the SdkConfig tool
 * and the application context. getApi returns null until register has run, which WXEntryActivity
 * checks before handing over an intent.
 */
package com.frame.appTest.frame.iteration.tools.weixin;

import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.base.ToolsObjectBase;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.SdkConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class WeiXinApi extends ToolsObjectBase {
    private IWXAPI api;

    public void register() {
        SdkConfig sdkConfig = (SdkConfig) Factoray.getInstance().getTool(FrameKeyDefine.SdkConfig);
        api = WXAPIFactory.createWXAPI(EnvironmentTool.getInstance().getApplicationContext(), sdkConfig.getWxAppKey(), true);
        api.registerApp(sdkConfig.getWxAppKey());
    }

    public IWXAPI getApi() {
        return api;
    }
}
