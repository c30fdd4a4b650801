/*
 * Process-wide singleton that ties the download flow together. It holds the engine in use, the
 * listener of the current page and a map from download URLs to package names. The permission
 * callback and RedirectHandler fill that map, so that engine events, which carry only a URL, can
 * be matched to a package. It also has helpers to check, launch and install packages.
 * FileDownloaderEngine is the built-in engine: it maps FileDownloader task callbacks onto
 * OnDownloadListener and keeps one listener, which can be cleared while tasks still run.
 */
package com.android.point;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.point.interfaces.DownloadEngine;
import com.android.point.interfaces.OnDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用下载与安装：当前引擎和页面的监听，下载地址对应的包名，包是否已安装、打开、安装 APK。
 */
public class DownloadHelper {
    private static DownloadHelper instance;

    /**
     * RedirectHandler starts downloads through this field without a null check, so it must be set
     * before any redirect resolves.
     */
    public DownloadEngine engine;
    /**
     * Listener of the page now shown; EngineDownloadListener forwards to it and drops events while
     * it is null.
     */
    public OnDownloadListener listener;
    /** 下载地址（含跳转后的地址） → 包名 */
    public final Map<String, String> packages = new ConcurrentHashMap<>();
    private DownloadEngine defaultEngine;

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized DownloadHelper getInstance() {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }

    /**
     * Returns false for a null context, for a null or empty name, or when PackageManager throws,
     * which it does for a package that is not installed.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package is absent or has no launcher
        // activity; in that case nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 交给系统安装界面（Android 7起经应用的FileProvider，见AndroidManifest.xml）。
     */
    public void openApk(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".belredex.fileprovider", apk) : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // READ_URI_PERMISSION lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * 包的下载文件：应用的外部文件目录（没有时用内部目录）下 point_apk/包名.apk。
     */
    public File getOutputFile(String packageName) {
        Context context = SdkConfig2.getInstance().getContext();
        // Uses the JVM temp directory when SdkConfig2 has no context yet, and internal storage
        // when there is no external files directory. For example, package com.a.b with external
        // dir X gives X/point_apk/com.a.b.apk.
        File dir = context == null ? new File(System.getProperty("java.io.tmpdir"))
                : context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(new File(dir, "point_apk"), packageName + ".apk");
    }

    /**
     * 这个下载地址是否属于该包。
     */
    public boolean matchesCachedPath(String url, String packageName) {
        // Both the original URL and any redirected URL are stored for a package, so either one
        // matches; null on either side gives false.
        return url != null && packageName != null && packageName.equals(packages.get(url));
    }

    /**
     * SDK 自带的下载引擎（FileDownloader，initSdk 时已配置）。
     */
    public synchronized DownloadEngine getDefaultEngine() {
        // Created once and reused, so its listener stays in place when pages change.
        if (defaultEngine == null) {
            defaultEngine = new FileDownloaderEngine();
        }
        return defaultEngine;
    }

    /**
     * Each event checks the listener for null, because removeDownloadListener can clear it while a
     * task is still running.
     */
    static class FileDownloaderEngine implements DownloadEngine {
        OnDownloadListener listener;

        @Override
        public void setDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeDownloadListener() {
            listener = null;
        }

        @Override
        public void startDownload(String url, File file) {
            // Each call creates and starts a new FileDownloader task that writes to the given
            // path; every event reports the task's URL so listeners can look up the package.
            FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                    if (listener != null) {
                        // The total size is taken at connection time; FileDownloader passes its
                        // own value when the length is unknown.
                        listener.onStart(totalBytes, task.getUrl());
                    }
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // The percentage is computed in long arithmetic so large files don't overflow
                    // int; a totalBytes of 0 or less skips the event. Example: 52428800 of
                    // 104857600 bytes gives 50.
                    if (listener != null && totalBytes > 0) {
                        listener.onProgress((int) (soFarBytes * 100L / totalBytes), task.getUrl());
                    }
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    if (listener != null) {
                        // The target path is the file that was passed to startDownload.
                        listener.onSuccess(new File(task.getTargetFilePath()), task.getUrl());
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    if (listener != null) {
                        listener.onPause(task.getUrl());
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    if (listener != null) {
                        // FileDownloader gives no numeric code here, so -1 is always sent and the
                        // message is the throwable's string form.
                        listener.onError(-1, String.valueOf(e), task.getUrl());
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            }).start();
        }

        @Override
        public void stopAllDownload() {
            // FileDownloader's pauseAll pauses every task of the shared FileDownloader instance,
            // not only the tasks started by this engine.
            FileDownloader.getImpl().pauseAll();
        }
    }
}
