/*
 * Handles the storage-permission answer for one package. On denial it shows a short toast and
 * stops; on grant it builds the wall's APK URL and records that URL against the package in
 * DownloadHelper, so that later redirect and engine events can be traced back to the package. It
 * then starts the download through RewardPointView.
 */
package com.android.point;

import android.widget.Toast;

import com.android.point.widget.RewardPointView;

/**
 * 存储权限的结果：允许时下载该包（地址为积分墙的 HOST/apk?pkg=…&app_id=…），否则提示。
 */
public class ApkPermissionCallback extends PermissionChecker.Callback {
    public final RewardPointView view;
    public final String packageName;

    public ApkPermissionCallback(RewardPointView view, String packageName) {
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public void onResult(boolean granted) {
        if (!granted) {
            Toast.makeText(view.getContext(), "需要存储权限才能下载应用", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = RewardPointView.HOST + "/apk?pkg=" + packageName + "&app_id=" + SdkConfig.getInstance().getAppId();
        // This entry must exist before the download starts, because RedirectHandler looks up the
        // package by this exact URL.
        DownloadHelper.getInstance().packages.put(url, packageName);
        RewardPointView.startDownload(view, url);
    }
}
