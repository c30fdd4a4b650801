/*
 * Talks to WeChat through the OpenSDK: register creates the shared IWXAPI with the app key from
 * SdkConfig, registers the app and registers it again on WeChat's refresh broadcast. The share
 * methods wrap a WXMediaMessage in a SendMessageToWX request and send it through that shared api,
 * so register or setApi must run first; getWeixinCode sends an auth request and skips it when api
 * is null. openKefu replaces the shared api with a fresh instance, openWxLaunchMiniProgram uses a
 * local one, and openWeChat only starts the app's launch intent.
 */
package com.frame.abs.frame.iteration.tools.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.frame.abs.business.controller.v6.InvitePage.helper.component.ShareTypePageHandle;
import com.frame.abs.business.model.localFileModel.SdkConfig;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.frame.iteration.tools.ImageTool;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeiXinApi  extends ToolsObjectBase {
    /**
     * 微信分享的位置
     */
    public static final int WX_SCENE_SESSION = SendMessageToWX.Req.WXSceneSession;
    public static final int WX_SCENE_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;


    private final static int THUMB_SIZE = 150;
    /**
     * Shared client used by the share and auth methods; register, setApi or openKefu sets it.
     */
    private IWXAPI api;
    public void setApi(IWXAPI api) {
        this.api = api;
    }

    public void register() {
        // 应用ID
        SdkConfig sdkConfig = (SdkConfig) Factoray.getInstance().getModel("SdkConfig");
        final String appId = sdkConfig.getWxAppKey();

        // 创建IWXAPI对象，上下文：应用上下文，返回值：IWXAPI对象
        api = WXAPIFactory.createWXAPI(EnvironmentTool.getInstance().getApplicationContext(), appId, true);

        // 将应用ID注册到微信
        api.registerApp(appId);

        // Each call adds another receiver on the current activity, and that receiver registers the
        // app id again whenever the refresh broadcast arrives.
        EnvironmentTool.getInstance().getActivity().registerReceiver(new BroadcastReceiver() {
                                          @Override
                                          public void onReceive(Context context, Intent intent) {
                                              api.registerApp(appId);
                                          }
                                      }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        );
    }

    /**
     * 打开微信客服
     */
    public boolean openKefu(String szcorpId,String  szUrl) {
        // 通过WXAPIFactory的工具方法，创建一个IWXAPI示例
        boolean bRet = true;
        // A null url or a failed version check gives false, and nothing is sent.
        if (szUrl == null ) {
            bRet = false;
        } else {
            SdkConfig sdkConfig = (SdkConfig) Factoray.getInstance().getModel("SdkConfig");
            final String appId = sdkConfig.getWxAppKey();
            // This assignment replaces the shared api field, and the new instance is not passed to
            // registerApp here.
            api = WXAPIFactory.createWXAPI(EnvironmentTool.getInstance().getApplicationContext(), appId, true);
            // 校验当前微信版本是否已支持 OpenSDK 打开客服功能
            int wxSdkVersion = api.getWXAppSupportAPI();
            // The request is sent only when WeChat reports a supported API level at or above this
            // threshold; a lower value returns false.
            if (wxSdkVersion >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = szcorpId; // 企业 ID
                req.url = szUrl; // 客服链接
                api.sendReq(req);
            } else {
                bRet = false;
            }
        }

        return bRet;
    }

    /**
     * 打开微信
     */
    public boolean openWeChat() {
        boolean bRet = false;
        try {
            EnvironmentTool envTool = EnvironmentTool.getInstance();
            // Any exception while resolving or starting the launch intent gives false.
            Intent intent = envTool.getActivity().getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            envTool.getActivity().startActivity(intent);
            bRet = true;
        } catch (Exception e) {
            bRet = false;
        }
        return bRet;
    }



    /**
     * 跳转到小程序
     * @param userName
     * @param path
     * @param extData
     */
    public boolean openWxLaunchMiniProgram(String userName,String path,String extData) {
        // 通过WXAPIFactory的工具方法，创建一个IWXAPI示例
        SdkConfig sdkConfig = (SdkConfig) Factoray.getInstance().getModel("SdkConfig");
        final String appId = sdkConfig.getWxAppKey();
        // A local client is used, so the shared api field is untouched, and the method returns
        // true without checking the send result.
        IWXAPI api = WXAPIFactory.createWXAPI(EnvironmentTool.getInstance().getApplicationContext(), appId);

        // 填写要跳转的小程序相关参数
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填写小程序原始ID
        req.path = path; // 填写小程序页面路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版
        req.extData = extData;
        // 向微信发送请求
        api.sendReq(req);
        return true;
    }

    /**
     * 分享文本到微信好友或朋友圈
     */
    public void shareTextToWeChat(int scene,String text) {

        // 初始化分享的文字对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        //填充多媒体数据的描述
        WXMediaMessage msg = new WXMediaMessage();

        //填充媒体对象
        msg.mediaObject = textObj;

        //填充多媒体数据的描述
        msg.description = text;

        //初始化请求，并将transaction字段赋值
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");

        //传入多媒体数据对象
        req.message = msg;

        //设置消息返回场景 (默认回话)
        switch (scene ) {
            case WX_SCENE_SESSION:
                req.scene = WX_SCENE_SESSION;
                break;
            case WX_SCENE_TIMELINE:
                req.scene = WX_SCENE_TIMELINE;
                break;
        }


        //最终一步，发送v数据给微信
        api.sendReq(req);
    }

    /**
     * 请求分享
     * @param transaction 用来唯一的标识此次请求的事务ID字段
     * @return
     */
    private String buildTransaction(String transaction) {
        // Appends the current time in milliseconds, so a clock reading of 123 turns the prefix
        // text into text123.
        return transaction + System.currentTimeMillis();
    }

    /**
     * 分享图片到朋友圈
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void shareWxFriend(String adpictureLoc,String idNum) {
        ImageTool imageTool = (ImageTool)Factoray.getInstance().getTool(FrameKeyDefine.ImageTool);
        Bitmap bmpFirend = imageTool.decodeFile(adpictureLoc);

        // 个人二维码
        Bitmap qrBmp = ShareTypePageHandle.produceQrcode();

        Bitmap bmp2 = imageTool.diyBmpImage(bmpFirend,qrBmp,305,720);

        // The image that is posted is bmpText, which is the QR-merged picture with idNum drawn in
        // red.
        Bitmap bmpText = imageTool.diyBmpText(bmp2, Color.RED,60,idNum,550,1280);

        WXImageObject imageObject = new WXImageObject(bmpText);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp2, THUMB_SIZE, THUMB_SIZE, true);
        bmp2.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // The scene is always the timeline here, unlike shareTextToWeChat, which takes the scene
        // as a parameter.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * 图片压缩
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 100; the bitmap can be recycled afterwards because its pixels are
        // already written to the stream.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void getWeixinCode(String scope,String state) {
        SendAuth.Req req = new SendAuth.Req();
        // Null or empty scope and state fall back to fixed defaults, and without an api nothing is
        // sent.
        if ((scope == null) || (scope.equals(""))) {
            scope = "snsapi_userinfo";
        }

        if ((state == null) || (state.equals(""))) {
            state = "wechat_sdk_demo_test";
        }
        req.scope = scope;
        req.state = state;

        if (api != null) {
            api.sendReq(req);
        }

    }
}
