/*
 * Activity the WeChat SDK starts to deliver its results. Both onCreate and onNewIntent hand the
 * intent to the SDK through the WeiXinApi tool, registering the api first if needed, and the SDK
 * then calls back onReq or onResp. The activity finishes after a failed hand-off and at the end of
 * each callback, so it does not linger on screen on those paths.
 */
package com.frame.host.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.frame.appTest.MsgKeyDefine;
import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.LoadJar;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.weixin.WeiXinApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

/**
 * 微信回调页：微信把授权登录的结果交给这里，转成{state, errCode, code}的json，
 * 以WEIXIN_LOGON_AUTHO（发送者WeiXinApi）交给业务层（LoginModule.weChatSdkProcess）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String SENDER_ID = "WeiXinApi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the existing activity is
        // reused.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = null;
        // Any failure while obtaining or registering the api leaves api null, and the activity
        // just closes.
        try {
            WeiXinApi weiXinApi = (WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi);
            if (weiXinApi.getApi() == null) {
                weiXinApi.register();
            }
            api = weiXinApi.getApi();
        } catch (Exception e) {
        }
        // A false return means the SDK did not accept the intent, so no callback will follow and
        // the activity closes here.
        if (api == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses are forwarded; every other response type just closes the activity.
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            JSONObject json = new JSONObject();
            try {
                // Null state and code become empty strings, so the JSON always carries all three
                // keys; errCode is the SDK's numeric result.
                json.put("state", authResp.state == null ? "" : authResp.state);
                json.put("errCode", authResp.errCode);
                json.put("code", authResp.code == null ? "" : authResp.code);
            } catch (Exception e) {
            }
            // Delivered through the LoadJar business object, with the JSON passed as a string and
            // an empty third argument.
            LoadJar loadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
            loadJar.sendMsg(MsgKeyDefine.WEIXIN_LOGON_AUTHO, SENDER_ID, "", json.toString());
        }
        finish();
    }
}
