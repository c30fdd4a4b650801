/*
 * Runs on the main thread after DownloadTask resolves a URL. It decides by the package mapping and
 * the URL scheme whether to download through the engine or hand the URL to the system.
 */
package com.android.point;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 得到最终地址后：属于某个包的 http(s) 地址交给下载引擎存到该包的文件，其他地址（应用商店等）交给系统打开。
 */
public class RedirectHandler {
    public final DownloadHelper helper;
    public final Context context;

    public RedirectHandler(DownloadHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    public void onRedirectUrl(String url, String finalUrl) {
        String packageName = url == null ? null : helper.packages.get(url);
        // Trimmed and lower-cased only for the scheme check; the unmodified finalUrl is stored and
        // used.
        String lower = finalUrl == null ? "" : finalUrl.trim().toLowerCase();
        if (packageName != null && (lower.startsWith("http://") || lower.startsWith("https://"))) {
            // The final URL is mapped to the same package, so engine events, which carry this URL,
            // can be matched.
            helper.packages.put(finalUrl, packageName);
            // Requires helper.engine to be set; the file is the package's path from getOutputFile.
            helper.engine.startDownload(finalUrl, helper.getOutputFile(packageName));
            return;
        }
        try {
            // URLs with no package, or with other schemes such as market:, go to the system; when
            // no app can handle one, the error is only logged.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }
}
