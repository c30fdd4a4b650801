/*
 * Shows a reward offer-wall page in a WebView and connects that page to native actions that check,
 * install, open and uninstall other apps. load first gets a device identifier (OAID on API 29 and
 * up, otherwise an IMEI through the shared PermissionChecker), then loadWithImei checks the app id
 * and key and passes the identifier on through DeviceIdHelper. loadUrl shows a prepared URL. The
 * page calls the bridge methods exposed as "android", and those that touch apps first check that
 * the page's host is the configured HOST. Download events reach the page through the single
 * listener held by DownloadHelper, and onResume tells the page about installs and uninstalls when
 * the user comes back.
 */
package com.android.point.widget;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.point.ApkPermissionCallback;
import com.android.point.DeviceIdHelper;
import com.android.point.DeviceInfoLoader;
import com.android.point.DownloadHelper;
import com.android.point.DownloadRequest;
import com.android.point.DownloadTask;
import com.android.point.EngineDownloadListener;
import com.android.point.Logger;
import com.android.point.Ls;
import com.android.point.PermissionChecker;
import com.android.point.PhonePermissionCallback;
import com.android.point.PointViewBase;
import com.android.point.R;
import com.android.point.RedirectHandler;
import com.android.point.SdkConfig;
import com.android.point.UrlLoadCallback;
import com.android.point.interfaces.DownloadEngine;
import com.android.point.interfaces.OnDownloadListener;
import com.android.point.interfaces.OnStatusListener;

import java.io.File;
import java.util.Map;

public class RewardPointView extends PointViewBase {

    /**
     * Last URL given to loadUrl; the refresh button reloads only when this is non-empty.
     */
    public String url;
    /**
     * Sent as is_fragment, and together with hideToolBar it turns the title parameter to 0.
     */
    public boolean isFragment = false;
    /**
     * Set by disableBanner and sent to the server as is_app=1.
     */
    public boolean isApp = false;
    public boolean hideToolBar = false;
    /**
     * True while the WebChromeClient reports progress below 100, false once it reaches 100.
     */
    public boolean pageLoading;
    /**
     * Only logged in loadWithImei within this class.
     */
    public int action = Ls.ACTION_MAIN;
    public View refreshIcon;
    public Map<String, String> customParams;
    /**
     * When true, showError skips the overlay but still notifies the status listener.
     */
    public boolean hideErrorUi;

    public String aid;
    /**
     * Zero means no user; getUserid then returns null instead of "0".
     */
    public int userId;
    public ObjectAnimator rotateAnimator;
    public WebView webView;

    /**
     * Read once when the class is initialised; fromWall compares only its host part with pageHost.
     */
    public static final String HOST = SdkConfig.getInstance().getConfig().getHost();

    public String imei;
    /**
     * Package last named by CheckInstall or OpenApp; onResume and installApk test whether it is
     * installed.
     */
    public String openedPackage;
    /**
     * Package the page wants installed, set by InstallApp and CurrentPagerApp; download events
     * count for this view only when their URL matches this package's cached path.
     */
    public String pendingPackage;
    /**
     * Set by UnInstallApp and cleared by onResume after it has told the page about the uninstall.
     */
    public boolean uninstalling;
    /** Host of the page now shown: the bridge's app calls answer only pages of the wall's own host. */
    public volatile String pageHost;

    public RewardPointView(Context context) {
        this(context, null);
    }

    public RewardPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_view_point_layout;
    }

    @Override
    public void setAction(int action) {
        this.action = action;
    }

    @Override
    public void disableSdkErrorUI() {
        this.hideErrorUi = true;
    }

    @Override
    public void disableRefresh() {
        findViewById(R.id.lib_refresh).setVisibility(View.GONE);
    }

    @Override
    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public void setCustomParams(Map<String, String> params) {
        this.customParams = params;
    }

    @Override
    public void disableToolBar() {
        hideToolBar = true;
    }

    @Override
    public void disableBanner() {
        isApp = true;
    }

    @Override
    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        // On return from another app, an installed openedPackage sets the page's progress to 100
        // and stops there. Otherwise a pending uninstall is reported with the argument "1". So an
        // uninstall is reported only when openedPackage was set earlier by CheckInstall or
        // OpenApp.
        if (!TextUtils.isEmpty(openedPackage)) {
            if (DownloadHelper.getInstance().isPackageInstalled(getContext(), openedPackage)) {
                updateProgress(100);
                return;
            }
            if (uninstalling) {
                // Cleared before posting so the page gets the uninstall report once per
                // UnInstallApp call.
                uninstalling = false;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl(String.format(SdkConfig.getInstance().getConfig().getJs_uninstall(), "1"));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the spinner and drops the shared permission callback, so late permission results
        // no longer reach this view. Then it stops every download, unhooks the listeners, and
        // destroys the WebView last.
        stopLoading();
        PermissionChecker.getInstance().callback = null;
        DownloadEngine engine = DownloadHelper.getInstance().engine;
        if (engine != null) {
            engine.stopAllDownload();
        }
        DownloadHelper.getInstance().listener = null;
        engine = DownloadHelper.getInstance().engine;
        if (engine != null) {
            engine.removeDownloadListener();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Receives engine events through the single listener slot in DownloadHelper. Start, progress
     * and error update the page only for the pendingPackage download, so downloads of another
     * package leave this page's bar alone.
     */
    public OnDownloadListener downloadListener = new OnDownloadListener() {
        @Override
        public void onStart(int totalLength, String url) {
            // Shown on every start, whether or not the URL matches pendingPackage.
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            if (DownloadHelper.getInstance().matchesCachedPath(url, pendingPackage)) {
                updateProgress(0);
            }
        }

        @Override
        public void onPause(String url) {
            // A paused download sets the page's bar to 100 for any URL, without the pendingPackage
            // match the other callbacks use.
            updateProgress(100);
        }

        @Override
        public void onProgress(int progress, String url) {
            if (DownloadHelper.getInstance().matchesCachedPath(url, pendingPackage)) {
                updateProgress(progress);
            }
        }

        @Override
        public void onSuccess(final File file, String url) {
            // Posted onto the view so the install step, which starts activities and toasts, runs
            // on the UI thread.
            runOnView(RewardPointView.this, new Runnable() {
                @Override
                public void run() {
                    updateProgress(100);
                    installApk(file);
                }
            });
        }

        @Override
        public void onError(int errorCode, String message, String url) {
            if (DownloadHelper.getInstance().matchesCachedPath(url, pendingPackage)) {
                updateProgress(100);
            }
        }
    };

    public static void runOnView(RewardPointView view, Runnable runnable) {
        // View.post queues the runnable on the UI thread; the caller does not wait for it.
        view.post(runnable);
    }

    @Override
    public void reLoad() {
        if (webView != null) {
            // Posted so the spinner and reload run on the UI thread whatever thread calls reLoad.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    startLoading();
                    webView.reload();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // DownloadHelper holds one listener, so the view attached most recently receives all
        // download events.
        DownloadHelper.getInstance().listener = downloadListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onDestroy's unhooking but keeps downloads running and the WebView alive, so the
        // view can be attached again.
        stopLoading();
        DownloadHelper.getInstance().listener = null;
        DownloadEngine engine = DownloadHelper.getInstance().engine;
        if (engine != null) {
            engine.removeDownloadListener();
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.lib_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until loadUrl has set a URL, so the user cannot reload an empty
                // WebView.
                if (webView != null && !TextUtils.isEmpty(url)) {
                    startLoading();
                    webView.reload();
                }
            }
        });

        this.refreshIcon = findViewById(R.id.lib_ic_refresh);

        webView = (WebView) findViewById(R.id.lib_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only on a miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // File URLs may be opened, but their scripts may not read other files or reach other
        // origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        // Downloads started by the page are handed to an outside app that accepts a browsable view
        // intent, not to the SDK's own downloader.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (getContext() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                }
            }
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Third-party cookies are set per WebView and exist only from API 21; older versions rely
        // on CookieSyncManager below.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        // Every @JavascriptInterface method of this view becomes callable from any page as
        // window.android; the app-related ones therefore check fromWall first.
        webView.addJavascriptInterface(this, "android");

        webView.setWebViewClient(new PointWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the spinner stops and success is reported. Any other value marks loading
                // and restarts the spinner, and startLoading ignores the call while the animation
                // already runs.
                if (newProgress == 100) {
                    pageLoading = false;
                    stopLoading();
                    if (statusListener != null) {
                        statusListener.onLoadSuccess();
                    }
                } else {
                    pageLoading = true;
                    startLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (statusListener != null) {
                    statusListener.onTitle(title);
                }
            }
        });
    }

    /**
     * Tracks the host of each page as it starts, handles link schemes itself, and cancels on
     * certificate errors.
     */
    public class PointWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated on every page start, including redirects, so fromWall always reflects the
            // page being loaded. getHost returns null for URLs without a host, which never matches
            // a real HOST.
            pageHost = Uri.parse(url).getHost();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // These links always go to a system app and are consumed even when no app can handle
            // them.
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    ignored.fillInStackTrace();
                }
                return true;
            } else {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                boolean flag = false;
                // A scheme counts as web if it contains "http"; for example "https" stays in the
                // WebView, while "weixin" or "file" is handled below. A URL with no scheme falls
                // through to the default handling.
                if (scheme != null && !scheme.contains("http")) {
                    flag = true;
                }
                if (flag) {
                    if (url.startsWith("file://")) {
                        view.loadUrl(url);
                    } else {
                        try {
                            // Other app links go out as browsable intents with component and
                            // selector cleared, so they reach only activities that accept
                            // browsable links.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            }
            // The default returns false, so the WebView loads ordinary web links itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the page is not shown.
            handler.cancel();
        }
    }

    @Override
    public boolean canGoBack() {
        // The return value is reversed from the name: false means the view stepped back in its own
        // history, true means there was no history and the host may close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void load(int userId) {
        this.userId = userId;
        startLoading();
        Activity activity = getActivity();
        PermissionChecker checker = PermissionChecker.getInstance();
        PermissionChecker.Callback callback = new PermissionChecker.Callback() {
            @Override
            public void onImei(String imei) {
                loadWithImei(RewardPointView.this, imei);
            }
        };
        checker.callback = callback;
        if (Build.VERSION.SDK_INT >= 29) {
            DeviceIdHelper.getOaid(activity, new PhonePermissionCallback(checker));
            return;
        }
        if (!TextUtils.isEmpty(SdkConfig.getInstance().getDeviceImei())) {
            checker.handleImei(SdkConfig.getInstance().getDeviceImei());
            return;
        }
        String permission = Manifest.permission.READ_PHONE_STATE;
        // When the checker reports false, loadImei(false) is called and no permission is
        // requested.
        if (!checker.hasPermission(activity, permission)) {
            checker.loadImei(activity, false);
            return;
        }
        // Below Android M permissions are granted at install, so loading starts directly; it also
        // starts directly when a rationale should be shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checker.shouldShowRationale(activity, permission)) {
            checker.loadImei(activity, true);
            return;
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 here and 101 in installApk keep the phone and storage results
                // apart.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 100);
            } else {
                checker.loadImei(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the check or request still ends in an attempt to load, with false.
            checker.loadImei(activity, false);
        }
    }

    public static void loadWithImei(RewardPointView view, String imei) {
        // imei must be non-null: new StringBuilder(null) throws a NullPointerException.
        view.imei = new StringBuilder(imei).toString();
        Logger.log("open-->\naction:" + view.action + "\nimei:" + view.imei + "\nuid:" + view.getUserid() + "\naid:" + view.aid + "\nis_fragment:" + view.isFragment + "\nis_app:" + view.isApp);
        String appId = SdkConfig.getInstance().getAppId();
        String appKey = SdkConfig.getInstance().getAppKey();
        // A missing app id is reported before a missing key, and the OAID lookup runs only when
        // both are set.
        if (TextUtils.isEmpty(appId)) {
            view.showError(SdkConfig.getInstance().getConfig().getError_details1());
        } else if (TextUtils.isEmpty(appKey)) {
            view.showError(SdkConfig.getInstance().getConfig().getError_details2());
        } else {
            PermissionChecker checker = PermissionChecker.getInstance();
            Context context = view.getContext();
            UrlLoadCallback urlCallback = new UrlLoadCallback(view);
            DeviceIdHelper.getOaid(context, new DeviceInfoLoader(checker, urlCallback, context));
        }
    }

    /**
     * Returns a query string without a leading "?". Type "2" leaves out userid and adds type=2;
     * other types include userid. Both end with imeis, is_app, is_fragment, title, is_sdk=1 and
     * any custom params. Only custom values are URL-encoded. A null argument is appended as the
     * text "null".
     */
    public static String buildRequestParams(RewardPointView view, String type, String userId, String deviceId, long timestamp, String sign, String imei) {
        StringBuilder builder;
        if ("2".equals(type)) {
            builder = new StringBuilder();
            builder.append("app_id=");
            builder.append(SdkConfig.getInstance().getAppId());
            builder.append("&deviceid=");
            builder.append(deviceId);
            builder.append("&timestamp=");
            builder.append(timestamp);
            builder.append("&sign=");
            builder.append(sign);
            builder.append("&type=2");
            builder.append("&androidosv=");
            builder.append(Build.VERSION.SDK_INT);
            builder.append("&sdk_version=");
            builder.append("2.1.3");
        } else {
            builder = new StringBuilder();
            builder.append("app_id=");
            builder.append(SdkConfig.getInstance().getAppId());
            builder.append("&userid=");
            builder.append(userId);
            builder.append("&deviceid=");
            builder.append(deviceId);
            builder.append("&timestamp=");
            builder.append(timestamp);
            builder.append("&androidosv=");
            builder.append(Build.VERSION.SDK_INT);
            builder.append("&sign=");
            builder.append(sign);
            builder.append("&sdk_version=");
            builder.append("2.1.3");
        }
        builder.append("&imeis=");
        builder.append(imei);
        builder.append(view.getAppParams());
        // Example: isApp false, isFragment true and hideToolBar false give
        // "&is_app=0&is_fragment=1&title=0" before "&is_sdk=1".
        builder.append(view.getFragmentParams());
        builder.append(view.getTitleParams());
        builder.append("&is_sdk=1");
        builder.append(view.getCustomParams());
        return builder.toString();
    }

    public static void loadUrl(final RewardPointView view, String url) {
        view.url = url;
        // The host is set before loading, so bridge calls are checked against the new page even
        // before onPageStarted fires.
        view.pageHost = Uri.parse(url).getHost();
        // Registers this view again, because a detach may have cleared the shared listener slot.
        DownloadHelper.getInstance().listener = view.downloadListener;
        Logger.log(SdkConfig.getInstance().getConfig().getLog_open() + view.url);
        view.startLoading();
        if (view.webView != null) {
            view.webView.loadUrl(view.url);
        }
    }

    public static void startDownload(RewardPointView view, String downloadUrl) {
        DownloadHelper helper = DownloadHelper.getInstance();
        Context context = view.getContext();
        (helper.engine = SdkConfig.getInstance().getDownloadEngine()).setDownloadListener(new EngineDownloadListener(helper));
        DownloadRequest request = new DownloadRequest();
        Context appContext = SdkConfig.getInstance().getContext();
        RedirectHandler redirectHandler = new RedirectHandler(helper, context);
        if (appContext != null && !TextUtils.isEmpty(downloadUrl)) {
            // The trimmed, lower-case copy is used only for the scheme test; the original URL is
            // what gets requested.
            String lowerUrl = downloadUrl.trim().toLowerCase();
            // Only http(s) links are resolved in the background; anything else is handed over as is
            if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
                request.callback = redirectHandler;
                request.url = downloadUrl;
                DeviceIdHelper.runInBackground(new DownloadTask(request, appContext));
                return;
            }
        }
        redirectHandler.onRedirectUrl(downloadUrl, downloadUrl);
    }

    public static String userIdOf(RewardPointView view) {
        return view.getUserid();
    }

    public final void startLoading() {
        // Does nothing until initView has found the icon.
        if (refreshIcon == null) {
            return;
        }
        if (rotateAnimator == null) {
            // Created once: one full turn per 1000 ms at even speed, repeating until cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(refreshIcon, View.ROTATION, 0f, 360f);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setDuration(1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        // Skips the restart while running, so repeated progress callbacks do not jump the rotation
        // back to 0.
        if (rotateAnimator.isRunning()) {
            return;
        }
        rotateAnimator.start();
    }

    public final void stopLoading() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
            // Returns the icon to 0 degrees after cancelling, because a cancelled animator leaves
            // it at whatever angle it had reached.
            refreshIcon.setRotation(0);
        }
    }

    public final void updateProgress(final int progress) {
        // Skipped once the activity is finishing, so no script runs against a page that is going
        // away.
        if (webView == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    // Formats the config's JavaScript template with the number; for example 42
                    // runs the template filled in with 42.
                    webView.loadUrl(String.format(SdkConfig.getInstance().getConfig().getJs_progress(), progress));
                }
            }
        });
    }

    private String getUserid() {
        // For example 0 gives null and 1234 gives "1234".
        if (userId == 0) {
            return null;
        }
        return userId + "";
    }

    public final String getTitleParams() {
        int i = 1;
        StringBuilder builder = new StringBuilder();
        builder.append("&title=");
        // The title flag is 1 only when the toolbar is shown and the view is not inside a
        // fragment.
        if (hideToolBar || isFragment) {
            i = 0;
        }
        builder.append(i);
        return builder.toString();
    }

    public final String getFragmentParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("&is_fragment=");
        builder.append(isFragment ? "1" : "0");
        return builder.toString();
    }

    public final String getAppParams() {
        StringBuilder builder = new StringBuilder();
        builder.append("&is_app=");
        builder.append(isApp ? "1" : "0");
        return builder.toString();
    }

    private String getCustomParams() {
        // Keys are appended raw and values are URL-encoded; for example {"ch":"a b"} gives
        // "&ch=a%20b". The order follows the map's iteration order, and a null or empty map gives
        // "".
        if (customParams != null && customParams.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                builder.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue()));
            }
            return builder.toString();
        }
        return "";
    }

    public final void showError(String content) {
        if (!hideErrorUi) {
            // Each call adds another full-size white overlay on top of the WebView; none is
            // removed here.
            TextView textView = new TextView(getContext());
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setGravity(Gravity.CENTER);
            textView.setText(content);
            addView(textView, new FrameLayout.LayoutParams(-1, -1));
        }
        // The listener hears the error even when the overlay is hidden.
        if (statusListener != null) {
            statusListener.onError(content);
        }
    }

    @JavascriptInterface
    public void SdkClose() {
        if (statusListener != null) {
            statusListener.onFinish();
        }
    }

    @JavascriptInterface
    public void SdkBackPressed() {
        post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onBackPressed();
                }
            }
        });
    }

    @JavascriptInterface
    public void InstallApp(String pkg) {
        if (!fromWall()) {
            return;
        }
        Logger.log(SdkConfig.getInstance().getConfig().getLog_InstallApp() + pkg);
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        pendingPackage = pkg;
        installApk(null);
    }

    @JavascriptInterface
    public void CheckInstall(final String pkg) {
        if (!fromWall()) {
            return;
        }
        Logger.log(SdkConfig.getInstance().getConfig().getLog_CheckInstall() + pkg);
        // Needs the WebView because the answer goes back as a script with "1" or "0", run on the
        // UI thread.
        if (TextUtils.isEmpty(pkg) || webView == null) {
            return;
        }
        openedPackage = pkg;
        post(new Runnable() {
            @Override
            public void run() {
                boolean b = DownloadHelper.getInstance().isPackageInstalled(getContext(), openedPackage);
                Logger.log(SdkConfig.getInstance().getConfig().getLog_CheckInstall() + b);
                webView.loadUrl(String.format(SdkConfig.getInstance().getConfig().getJs_check(), b ? "1" : "0"));
            }
        });
    }

    @JavascriptInterface
    public void OpenApp(String pkg) {
        if (!fromWall()) {
            return;
        }
        Logger.log(SdkConfig.getInstance().getConfig().getLog_OpenApp() + pkg);
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        openedPackage = pkg;
        if (DownloadHelper.getInstance().isPackageInstalled(getContext(), openedPackage)) {
            DownloadHelper.getInstance().openApp(getContext(), openedPackage);
        }
    }

    @JavascriptInterface
    public void UnInstallApp(String pkg) {
        if (!fromWall()) {
            return;
        }
        Logger.log(SdkConfig.getInstance().getConfig().getLog_UnInstallApp() + pkg);
        // Set before the checks below, so it is set even when no delete screen opens.
        uninstalling = true;
        // The system delete screen opens only with a non-empty package and a passing
        // REQUEST_DELETE_PACKAGES check; any Throwable from the launch is caught.
        if (!TextUtils.isEmpty(pkg) && PermissionChecker.getInstance().hasPermission(getContext(), Manifest.permission.REQUEST_DELETE_PACKAGES)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + pkg));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void CurrentPagerApp(String pkg) {
        if (!fromWall()) {
            return;
        }
        Logger.log(SdkConfig.getInstance().getConfig().getLog_CurrentPagerApp() + pkg);
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        pendingPackage = pkg;
    }

    private boolean fromWall() {
        return TextUtils.equals(pageHost, Uri.parse(HOST).getHost());
    }

    public final void installApk(File apk) {
        // An existing file is handed over to be opened or installed; the later steps apply only
        // when there is no such file.
        if (apk != null && apk.exists()) {
            DownloadHelper.getInstance().openApk(getContext(), apk);
            return;
        }
        if (DownloadHelper.getInstance().isPackageInstalled(getContext(), openedPackage)) {
            DownloadHelper.getInstance().openApp(getContext(), openedPackage);
            return;
        }
        // Without a pending package there is nothing to download, so the config's tip is shown.
        if (TextUtils.isEmpty(pendingPackage)) {
            Toast.makeText(getContext(), SdkConfig.getInstance().getConfig().getJs_tips(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A previously downloaded file counts only if it parses as an APK with a version code
        DownloadHelper helper = DownloadHelper.getInstance();
        Context context = getContext();
        boolean hasCache = false;
        if (context != null) {
            File cachedFile = helper.getOutputFile(pendingPackage);
            if (cachedFile.isFile() && cachedFile.exists()) {
                Context appContext = context.getApplicationContext();
                File absoluteFile = cachedFile.getAbsoluteFile();
                PackageInfo packageInfo;
                int versionCode;
                if (appContext != null && absoluteFile.exists() && SdkConfig.getInstance().isValidFile(absoluteFile)
                        && (packageInfo = appContext.getPackageManager()
                        .getPackageArchiveInfo(absoluteFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES)) != null) {
                    versionCode = packageInfo.versionCode;
                } else {
                    versionCode = 0;
                }
                // Any failed check leaves versionCode at 0, so only an archive that parses with a
                // positive version code counts as cached.
                hasCache = versionCode > 0;
            }
        }
        if (hasCache) {
            final String file = DownloadHelper.getInstance().getOutputFile(pendingPackage).getAbsolutePath();
            // Calls itself with the cached file, which exists, so the first branch handles it and
            // the recursion stops there.
            installApk(new File(file));
            return;
        }

        final String packageName = pendingPackage;
        PermissionChecker checker = PermissionChecker.getInstance();
        Activity activity = getActivity();
        PermissionChecker.Callback callback = new ApkPermissionCallback(this, packageName);
        if (!checker.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When the checker reports false, the callback gets false at once and no request is
            // made.
            callback.onResult(false);
            return;
        }
        // Set before any request so the permission result reaches ApkPermissionCallback for this
        // package.
        checker.callback = callback;
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Below Android M, or when a rationale should be shown, storage is handled directly with
        // true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checker.shouldShowRationale(activity, permission)) {
            checker.requestStorage(true);
            return;
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Request code 101 keeps this apart from the phone-state request, which uses 100.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 101);
            } else {
                checker.requestStorage(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the check or request still goes on, with false.
            checker.requestStorage(false);
        }
    }
}
