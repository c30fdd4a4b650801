/*
 * Supplies the app's server addresses and a few switches. The constructor calls init, which picks
 * one of two fixed address sets by isDebugVersion and then lets a shipped asset file override the
 * addresses. Field initializers run before the constructor body, so isDebugVersion is still false
 * there and the second set is loaded unless init is called again after setDebugVersion(true).
 * Setters change only the in-memory fields; nothing is persisted.
 */
package com.belredex.xqll.business.model;

import android.content.Context;

import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;

import org.json.JSONObject;

import java.io.InputStream;

public class SoftInfo extends ToolsObjectBase {
    public static final String objKey = "SoftInfoTool";
    private String softName;
    private String doMain;
    private String requestDoMain;
    private String statisticalSendToolUrl; //统计内容发送地址
    private String uName;
    protected String antiCheatingUrl;
    protected String antiCheatingSyncUrl;
    /**
     * Read only by init, so changing it has no effect on the addresses until init runs again.
     */
    protected boolean isDebugVersion=false;
    /**
     * init never touches this flag or useAppId, so they keep their values across a re-run of init;
     * useAppId starts out null.
     */
    protected boolean isOpenAntiCheating=true;
    protected String useAppId;
    public SoftInfo() {
        init();
    }

    @Override
    public void init() {
        if(isDebugVersion){
            softName = "";
            doMain = "http://admin-test.example";
            requestDoMain = "http://203.0.113.10:9518/";
            statisticalSendToolUrl = "http://stats-test.example/log/sendmsg.php";
            antiCheatingUrl = "http://verify-test.example";
            uName = "v19";
            antiCheatingSyncUrl = "http://203.0.113.10:9521";
        }else{
            softName = "";
            doMain = "http://config.example";
            requestDoMain = "http://api.example";
            statisticalSendToolUrl = "http://stats.example/log/sendmsg.php";
            antiCheatingUrl = "http://config-cn.example";
            // softName and uName are the same in both branches and are not among the keys the
            // asset file overrides.
            uName = "v19";
            antiCheatingSyncUrl = "http://verify-sync.example";
        }
        applyHostSetting();
    }

    /**
     * The shipped data file assets/belreDexHost.json, when present, replaces the addresses it
     * names (doMain, requestDoMain, statisticalSendToolUrl, antiCheatingUrl, antiCheatingSyncUrl);
     * the values above stay as defaults.
     */
    protected void applyHostSetting() {
        // Without an application context the asset can't be opened, so the fixed values stand.
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        // try-with-resources closes the asset stream whether parsing succeeds or throws.
        try (InputStream in = context.getAssets().open("belreDexHost.json")) {
            // The \A delimiter makes next() return the whole stream as one token; an empty asset
            // makes next() throw, and invalid JSON throws too, both landing in the catch below.
            JSONObject hosts = new JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // optString falls back to the current value for each missing key, so the file may name
            // any subset of the five addresses.
            doMain = hosts.optString("doMain", doMain);
            requestDoMain = hosts.optString("requestDoMain", requestDoMain);
            statisticalSendToolUrl = hosts.optString("statisticalSendToolUrl", statisticalSendToolUrl);
            antiCheatingUrl = hosts.optString("antiCheatingUrl", antiCheatingUrl);
            antiCheatingSyncUrl = hosts.optString("antiCheatingSyncUrl", antiCheatingSyncUrl);
        } catch (Exception e) {
            // no setting shipped: keep the defaults
        }
    }

    public String getSoftName() {
        return softName;
    }

    public String getDoMain() {
        return doMain;
    }

    public String getRequestDoMain() {
        return requestDoMain;
    }

    public String getStatisticalSendToolUrl() {
        return statisticalSendToolUrl;
    }

    public String getuName() {
        return uName;
    }

    public boolean isDebugVersion() {
        return isDebugVersion;
    }

    public void setDebugVersion(boolean debugVersion) {
        isDebugVersion = debugVersion;
    }

    public String getAntiCheatingUrl() {
        return antiCheatingUrl;
    }

    public void setAntiCheatingUrl(String antiCheatingUrl) {
        this.antiCheatingUrl = antiCheatingUrl;
    }

    public String getAntiCheatingSyncUrl() {
        return antiCheatingSyncUrl;
    }

    public void setAntiCheatingSyncUrl(String antiCheatingSyncUrl) {
        this.antiCheatingSyncUrl = antiCheatingSyncUrl;
    }

    public boolean isOpenAntiCheating() {
        return isOpenAntiCheating;
    }

    public void setOpenAntiCheating(boolean openAntiCheating) {
        isOpenAntiCheating = openAntiCheating;
    }

    public String getUseAppId() {
        return useAppId;
    }

    public void setUseAppId(String useAppId) {
        this.useAppId = useAppId;
    }
}
