/*
 * Asks the server which business jar version fits the current server version and APK version, and
 * stores the answer for JarUpdate. It depends on RequestServerVersion.startHandle having run
 * first, because Factoray returns that same cached instance.
 */
package com.frame.appTest.business.business;

import android.net.Uri;

import com.frame.appTest.business.BussinessObjKey;
import com.frame.appTest.frame.base.Factoray;
import com.frame.appTest.frame.iteration.tools.HttpTool;
import com.frame.appTest.frame.iteration.tools.JsonTool;
import com.frame.appTest.frame.iteration.tools.SystemTool;
import com.frame.appTest.mode.softInfo.SoftInfo;
import com.frame.appTest.ui.iteration.bussiness.BussinessBase;

/**
 * 请求与服务器版本、apk版本匹配的业务jar版本（阻塞）；没有服务器版本时不请求
 */
public class RequestServerVersionMatch extends BussinessBase {
    private String jarVersion = "";

    public void startHandle() {
        // Cleared first, so an early return cannot leave a jar version from an earlier call
        // behind.
        jarVersion = "";
        RequestServerVersion pServerVersion = (RequestServerVersion) Factoray.getInstance().getBussiness(BussinessObjKey.REQUEST_SERVER_VERSION_DOWN);
        // An empty server version means the first request failed or was never made, and then no
        // second request is sent.
        if (SystemTool.isEmpty(pServerVersion.getServerVersion())) {
            return;
        }
        SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getModel(BussinessObjKey.SOFT_INFO);
        // Three encoded query parameters are added to domain/shell/match: softId, serverVersion
        // and the manifest versionName.
        String url = Uri.parse(softInfo.getDoMain() + "/shell/match").buildUpon()
                .appendQueryParameter("softId", softInfo.getSoftId())
                .appendQueryParameter("serverVersion", pServerVersion.getServerVersion())
                .appendQueryParameter("apkVersion", SystemTool.getXMLApkVersion()).build().toString();
        JsonTool tool = new JsonTool();
        // Failures go through the same path as in RequestServerVersion, so an unreachable server
        // or a missing field leaves jarVersion empty.
        jarVersion = tool.getString(tool.jsonToObject(HttpTool.getString(url)), "jarVersion");
    }

    public String getJarVersion() {
        return jarVersion;
    }
}
