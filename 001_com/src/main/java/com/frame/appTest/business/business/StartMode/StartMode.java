/*
 * Drives app startup: it loads the start UI config, then either shows the privacy-consent dialog
 * or, if consent was stored earlier, goes straight to fetching the OAID. Accepting the dialog
 * records consent and joins that same path, while declining exits the app. Once the OAID arrives,
 * the UI thread initializes Umeng and WeChat and shows the top launch page. It also starts a
 * worker thread that requests server version info, runs the jar update and then loads the jar on
 * the UI thread. UI events arrive through receiveMsg as key and action string pairs and go to the
 * first handler that claims them.
 */
package com.frame.appTest.business.business.StartMode;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.frame.appTest.LoadJar;
import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.business.business.RequestServerVersion;
import com.frame.appTest.business.business.RequestServerVersionMatch;
import com.frame.appTest.business.business.Update.JarUpdate;
import com.frame.appTest.business.tool.StateManage.StateMachine;
import com.frame.appTest.business.tool.StateManage.StateMachineManage;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.FrameKeyDefine;
import com.frame.appTest.frame.iteration.tools.AppBaseConfig;
import com.frame.appTest.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.frame.iteration.tools.PermissionTool;
import com.frame.appTest.frame.iteration.tools.SdkConfig;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.frame.iteration.tools.weixin.WeiXinApi;
import com.frame.appTest.mode.softInfo.AppModifyFile;
import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;
import com.frame.appTest.ui.iteration.bussiness.UIConfigManager;
import com.frame.appTest.ui.iteration.bussiness.UIManager;
import com.frame.appTest.ui.iteration.control.UITextView;
import com.frame.appTest.ui.iteration.control.UIWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Startup business object that also handles the click and open messages from the consent dialog
 * and the agreement pages.
 */
public class StartMode extends BussinessBase {
    /**
     * Counts beganRun calls; it is incremented on the update thread and never read in this class.
     */
    protected int loadCount = 0;

    @Override
    public boolean receiveMsg(String s, String s1, Object o) {
        boolean back = AgreePrivacy(s, s1, o);
        if(back){
            return back;
        }
        back = UnAgreePrivacy(s, s1, o);
        if(back){
            return back;
        }
        back = userAgreementPageBackClickMsg(s, s1, o);
        if(back){
            return back;
        }
        back = privacyAgreementPageBackClickMsg(s, s1, o);
        if(back){
            return back;
        }
        back = openPrivacyPageMsgHandle(s, s1, o);
        if(back){
            return back;
        }
        back = privacyBackPageMsgHandle(s, s1, o);
        if(back){
            return back;
        }
        return false;
    }

    /**
     * The start UI config is loaded first because openAgreement and openAd both open pages by id.
     * The method returns false on both paths, and the result of loadMainUI is not checked.
     */
    public boolean start() {
        loadMainUI();
        if (!checkAgreePrivacy()) {
            openAgreement();
        } else {
            startGetOaid();
        }
        return false;
    }

    protected boolean userAgreementPageBackClickMsg(String key, String action, Object o){
        if(key.equals("用户授权协议页-返回按钮")==false){
            return false;
        }
        if(action.equals("MSG_CLICK")==false){
            return false;
        }

        UIManager pManage = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        pManage.backPage();

        return true;
    }

    protected boolean privacyAgreementPageBackClickMsg(String key, String action, Object o){
        if(key.equals("隐私授权协议页-返回按钮")==false){
            return false;
        }
        if(action.equals("MSG_CLICK")==false){
            return false;
        }

        UIManager pManage = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        pManage.backPage();

        return true;
    }

    /**
     * Consent is persisted before the OAID fetch, so the next start() passes checkAgreePrivacy and
     * skips the dialog.
     */
    protected boolean AgreePrivacy(String key, String action, Object o) {
        if (action.equals("MSG_CLICK") == false) {
            return false;
        }
        if (key.equals("隐私协议弹窗-确定按钮-NEW") == false) {
            return false;
        }
        AppModifyFile pFile = (AppModifyFile) Factoray.getInstance().getModel("AppModifyFile.txt");
        pFile.modifyPrivacyIsAgree();

        startGetOaid();

        return true;
    }

    /**
     * Asks the ad SDK and PermissionTool for runtime permissions; nothing in this class calls it.
     */
    protected void requestPermission(){
        TTAdSdk.getAdManager().requestPermissionIfNecessary(EnvironmentTool.getInstance().getActivity());
        PermissionTool pTool=new PermissionTool();
         pTool.requestPermission(new String[]{Manifest.permission.INTERNET,
                 Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                 Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    protected boolean UnAgreePrivacy(String key, String action, Object o) {
        if (action.equals("MSG_CLICK") == false) {
            return false;
        }
        if (key.equals("隐私协议弹窗-取消按钮-NEW")==false) {
            return false;
        }

        // Declining consent exits the app instead of continuing startup.
        SystemTool.exit();
        return true;
    }

    /**
     * Opens the consent dialog page, then turns the agreement titles in its text control into
     * tappable links.
     */
    protected boolean openAgreement() {
        UIManager pManage = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        pManage.openPage("隐私协议弹窗页-NEW");

        setTextSpan();

        return true;
    }

    /**
     * Rebuilds the dialog text with "/n" markers turned into line breaks, then links each
     * agreement title to its page. Matching runs against the converted string, which is the
     * builder's exact content, so the span offsets line up. LinkMovementMethod is what lets the
     * ClickableSpans receive taps.
     */
    protected void setTextSpan(){
        UITextView pTextView = (UITextView) Factoray.getInstance().getUiObject().getControl("隐私协议弹窗-文本内容-NEW", UIKeyDefine.TextView);

        String strText = textConversion(pTextView.getText());

        SpannableStringBuilder textSpan = new SpannableStringBuilder();
        textSpan.append(strText);

        // The title embeds the app name; for an app named "Demo" it is "《Demo隐私协议》". If the text
        // lacks this exact title, no link is added.
        String linkStr = "《" + SystemTool.getAppName() + "隐私协议》";
        setTextClickColor(textSpan, strText, linkStr, "隐私授权h5页");

        linkStr = "《" + SystemTool.getAppName() + "用户协议》";
        setTextClickColor(textSpan, strText, linkStr, "用户授权协议页");

        ((TextView)pTextView.getView()).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)pTextView.getView()).setText(textSpan, TextView.BufferType.SPANNABLE);
    }

    /**
     * When the privacy h5 page opens, its web view is pointed at the privacy address from the app
     * base config.
     */
    protected boolean openPrivacyPageMsgHandle(String key, String action, Object o){
        if(key.equals("隐私授权h5页")==false){
            return false;
        }
        if(action.equals("PAGE_OPEN")==false){
            return false;
        }

        AppBaseConfig pAppBaseCfg = (AppBaseConfig) Factoray.getInstance().getTool("APP_BASE_CONFIG");
        UIWebView pUIWeb = (UIWebView) Factoray.getInstance().getUiObject().getControl("隐私授权h5页-三方内容页", UIKeyDefine.WebView);
        pUIWeb.setUrl(pAppBaseCfg.getPrivacyAddress());

        return true;
    }

    protected boolean privacyBackPageMsgHandle(String key, String action, Object o){
        if(key.equals("隐私授权h5页-返回按钮")==false){
            return false;
        }
        if(action.equals("MSG_CLICK")==false){
            return false;
        }

        UIManager pUIManager = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);

        pUIManager.backPage();

        return true;
    }

    /**
     * Links at most two occurrences of keyValue, the first and the last. If the title appears
     * once, both spans cover the same range. With three occurrences, the middle one stays plain. A
     * missing title returns before any span is set.
     */
    protected void setTextClickColor(SpannableStringBuilder textSpan, String totalStr, String keyValue, String openPageId) {
        UIManager pTempUIManage = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        int start = totalStr.indexOf(keyValue);
        if (start < 0) {
            return;
        }
        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The page id and the UIManager are captured when the span is built, so a tap
                // opens openPageId through that same manager.
                String tempOpenPageId = openPageId;
                pTempUIManage.openPage(tempOpenPageId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1E90FF"));
                ds.setUnderlineText(true);
            }
        };
        textSpan.setSpan(clickableSpan, start, start + keyValue.length(), 0);

        // 最后一次出现的位置使用单独的点击对象
        ClickableSpan lastClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String tempOpenPageId = openPageId;
                pTempUIManage.openPage(tempOpenPageId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1E90FF"));
                ds.setUnderlineText(true);
            }
        };
        // This cannot be negative here, because indexOf already found the title.
        start = totalStr.lastIndexOf(keyValue);
        textSpan.setSpan(lastClickableSpan, start, start + keyValue.length(), 0);
    }

    /**
     * Splits on the literal two characters "/n", not a newline, and appends "\n" after every
     * piece, so "A/nB" becomes "A\nB\n" with a trailing break. Since split drops trailing empty
     * pieces, "A/n" yields one piece and is returned unchanged, as is text without the marker.
     */
    protected String textConversion(String source) {
        String result = source;
        String[] data = result.split("/n");
        if (data.length <= 1) {
            return result;
        }

        result = "";
        for (int i = 0; i < data.length; i++) {
            result += data[i] + "\n";
        }
        return result;
    }

    /**
     * The OAID is stored first, then the rest of startup is posted to the UI thread because it
     * opens pages. If storing or posting throws, a toast is shown through the main looper and
     * startup does not continue.
     */
    protected void startGetOaid() {
        final Context context = EnvironmentTool.getInstance().getApplicationContext();
        UMConfigure.getOaid(EnvironmentTool.getInstance().getApplicationContext(), new OnGetOaidListener() {
            @Override
            public void onGetOaid(final String id) {
                try {
                    SystemTool.setOaid(id);
                    EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            afterAgreePrivacyAgreement();
                        }
                    });
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "设备信息获取失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /**
     * Umeng is initialized with the normal channel prefixed by "A", so channel "12" becomes "A12".
     * Logging is off and page collection is manual. WeChat is then registered, the launch page is
     * shown and the update thread is started.
     */
    public boolean afterAgreePrivacyAgreement() {
        SdkConfig sdkConfig = (SdkConfig) Factoray.getInstance().getTool("SDK_CONFIG");
        AppBaseConfig pAppBaseCfg = (AppBaseConfig) Factoray.getInstance().getTool("APP_BASE_CONFIG");

        UMConfigure.init(EnvironmentTool.getInstance().getApplicationContext(), sdkConfig.getUmengAppKey(), "A" + pAppBaseCfg.getNormalChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        WeiXinApi pApi = (WeiXinApi) Factoray.getInstance().getTool(FrameKeyDefine.WeiXinApi);
        pApi.register();

        openAd();
        beganUpdate();

        return true;
    }

    /**
     * closeAll runs first so the consent dialog or any earlier page does not stay under the launch
     * page.
     */
    protected boolean openAd() {
        UIManager pManage = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        pManage.closeAll();
        pManage.openPage("启动页-顶层");

        return true;
    }

    /**
     * Runs beganRun on a new thread, which keeps the version requests and the jar update off the
     * UI thread; it returns immediately.
     */
    protected boolean beganUpdate() {
        Thread _thread = new Thread(new Runnable() {
            @Override
            public void run() {
                beganRun();
            }
        });
        _thread.start();

        return true;
    }

    /**
     * Runs the steps in order on the worker thread: the version request, the version match and
     * then the jar update. If beganUpdate returns false, the jar loads at once. Otherwise it loads
     * only when the state machine is active, and in any other state this method returns without
     * loading.
     */
    protected void beganRun() {
        //发起服务器版本请求
        loadCount++;
        RequestServerVersion  pServerVersion = (RequestServerVersion) Factoray.getInstance().getBussiness(BussinessObjKey.REQUEST_SERVER_VERSION_DOWN);
        pServerVersion.startHandle();

        //发起服务器版本匹配请求
        RequestServerVersionMatch pServerVersionMatch = (RequestServerVersionMatch) Factoray.getInstance().getBussiness(BussinessObjKey.REQUEST_SERVER_VERSION_MATCH_DOWN);
        pServerVersionMatch.startHandle();

        //发起jar包更新
        JarUpdate pJarUpdate = (JarUpdate) Factoray.getInstance().getBussiness(BussinessObjKey.JAR_UPDATE);
        if(!pJarUpdate.beganUpdate()){
            //无需更新时直接加载
            EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadJar pLoadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                    pLoadJar.load();
                }
            });
            return;
        }

        StateMachineManage machineManage = (StateMachineManage) Factoray.getInstance().getTool(BussinessObjKey.STATE_MACHINE_MANAGE);
        if(machineManage.getState()!= StateMachine.State.active){
            return;
        }

        EnvironmentTool.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadJar pLoadJar = (LoadJar) Factoray.getInstance().getBussiness(BussinessObjKey.LOAD_JAR);
                pLoadJar.load();
            }
        });
    }

    protected boolean loadMainUI(){
        UIConfigManager pConfigManage = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIStartConfig);
        // Points the start UI config at "startui" under the official directory and returns the
        // init result.
        pConfigManage.setFilePath(EnvironmentTool.getInstance().getOfficialDir()+"/startui");
        return pConfigManage.init();
    }

    private Boolean checkAgreePrivacy() {
        AppModifyFile pFile = (AppModifyFile) Factoray.getInstance().getModel("AppModifyFile.txt");
        // Only the exact stored string "true" counts as consent; any other value, including an
        // empty one, shows the dialog again.
        String str = pFile.getPrivacyIsAgree();
        if (str.equals("true")) {
            return true;
        }
        return false;
    }

    /**
     * Performs no setup and always reports success.
     */
    protected boolean initMode(){
        return true;
    }
}
