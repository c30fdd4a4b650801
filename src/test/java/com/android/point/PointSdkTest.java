/*
 * Robolectric tests of the reward-wall SDK, driven through Ls.getWrapper(). Most tests call
 * initSdk, start the wall with a route call, build PointDetailsActivity from the started intent
 * and wait until its WebView has loaded a URL. They then read query parameters from that URL, or
 * drive the page's JavaScript interface and check the javascript: URL it loads back. Device-id
 * tests steer static fields of DeviceIdHelper and MdidSdkHelper, which setUp and restoreDevice
 * reset around every test. The last test runs the full app start from Harness instead of calling
 * the SDK directly.
 */
package com.android.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.point.widget.PointDetailsActivity;
import com.android.point.widget.RewardPointView;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.appTest.Harness;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import stub.server.AbsStartApi;
import stub.server.WithdrawApi;


/**
 * The reward-wall SDK: initialisation, the wall page and its URL, the embedded fragment, the device
 * information and the page's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PointSdkTest extends Harness {
    /**
     * Written into Settings.Secure before each test so the Android-id part of every device id is
     * predictable.
     */
    static final String ANDROID_ID = "a1b2c3d4e5f60708";
    static final String GAME = "com.example.game";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the static callback, handler and provider so state left by one device-id test
        // does not reach the next.
        DeviceIdHelper.oaidCallback = null;
        DeviceIdHelper.mainHandler = null;
        DeviceIdHelper.provider = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    @After
    public void restoreDevice() {
        // Restores the flags that the timeout and vendor tests turn off.
        MdidSdkHelper.supported = true;
        MdidSdkHelper.answers = true;
    }

    private ActivityController<PointDetailsActivity> openWall(int uid) {
        // routeIndex only starts an activity. The test checks the started intent and builds the
        // activity itself, and setup runs it through create, start and resume.
        Ls.getWrapper().routeIndex(app, uid);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PointDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PointDetailsActivity.class, intent).setup();
    }

    private static String wallUrl(RewardPointView view) throws InterruptedException {
        // The URL is loaded asynchronously, so this waits through Harness's idleUntil until the
        // shadow WebView has recorded one.
        idleUntil(() -> shadowOf(view.getWebView()).getLastLoadedUrl() != null);
        return shadowOf(view.getWebView()).getLastLoadedUrl();
    }

    private static String md5(String s) throws Exception {
        // %032x pads to 32 hex digits, so a digest whose first byte is 0x0a reads "0a…" rather
        // than losing its leading zero. Signum 1 keeps the number positive.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private String deviceInfo() throws InterruptedException {
        // A one-element array lets the callback lambda hand its value back to this method.
        String[] got = new String[1];
        Ls.getWrapper().getDeviceInfo(app, info -> got[0] = info);
        idleUntil(() -> got[0] != null);
        return got[0];
    }

    private static TextView findText(View view, String text) {
        // The view tree is searched depth-first, and the first TextView whose text matches exactly
        // is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void initSdkStoresIds() {
        // The debug flag lands on SdkConfig2, while the ids go to SdkConfig.
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", true);

        assertEquals("dz-1", SdkConfig.getInstance().getAppId());
        assertEquals("key-1", SdkConfig.getInstance().getAppKey());
        assertTrue(SdkConfig2.getInstance().debug);
        // The SDK persists the ids in a preferences file named after the package plus
        // ".dz_configs", under the keys "id" and "secrecy".
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + ".dz_configs", Context.MODE_PRIVATE);
        assertEquals("dz-1", prefs.getString("id", null));
        assertEquals("key-1", prefs.getString("secrecy", null));
    }

    @Test
    public void initSdkRejectsMissingArguments() {
        assertEquals("初始化失败：context不能为空",
                assertThrows(IllegalArgumentException.class, () -> Ls.getWrapper().initSdk(null, "dz-1", "key-1", false)).getMessage());
        // An empty appId is rejected just like a missing one.
        assertEquals("初始化失败：appId不能为空",
                assertThrows(IllegalArgumentException.class, () -> Ls.getWrapper().initSdk(app, "", "key-1")).getMessage());
        assertEquals("初始化失败：appKey不能为空",
                assertThrows(IllegalArgumentException.class, () -> Ls.getWrapper().initSdk(app, "dz-1", null)).getMessage());
        // without an earlier initSdk there is no context to reuse
        assertEquals("初始化失败：context不能为空",
                assertThrows(IllegalArgumentException.class, () -> Ls.getWrapper().initSdk("dz-1", "key-1")).getMessage());
    }

    @Test
    public void routeIndexOpensWallWithSignedUrl() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        PointDetailsActivity page = openWall(42).get();

        Uri url = Uri.parse(wallUrl(page.pointView));
        assertEquals("http://127.0.0.1:18080/point/wall", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        assertEquals("dz-1", url.getQueryParameter("app_id"));
        assertEquals("42", url.getQueryParameter("userid"));
        String deviceId = url.getQueryParameter("deviceid");
        // The device id is the OAID and the Android id joined by a comma.
        assertEquals(SdkConfig2.getInstance().getOaid() + "," + ANDROID_ID, deviceId);
        String timestamp = url.getQueryParameter("timestamp");
        // The sign is the MD5 of appId, user id, device id, timestamp and appKey concatenated in
        // that order. The timestamp is read back from the URL, so the check does not depend on the
        // clock.
        assertEquals(md5("dz-1" + "42" + deviceId + timestamp + "key-1"), url.getQueryParameter("sign"));
        assertEquals("0", url.getQueryParameter("action"));
        assertEquals("1", url.getQueryParameter("title"));
    }

    @Test
    public void customParamValueReachesTheWallWhole() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        Map<String, String> params = new HashMap<>();
        // The ampersand would split the query into two parameters unless the SDK encodes the
        // value. getQueryParameter decodes it, so equality shows the value arrived whole.
        params.put("nick", "Tom & Jerry");
        Ls.getWrapper().routeIndex(app, null, params, 42);
        PointDetailsActivity page = Robolectric.buildActivity(PointDetailsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        Uri url = Uri.parse(wallUrl(page.pointView));
        assertEquals("Tom & Jerry", url.getQueryParameter("nick"));
        assertEquals("42", url.getQueryParameter("userid"));
    }

    @Test
    public void backGoesBackInWebViewThenCloses() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        PointDetailsActivity page = openWall(42).get();
        WebView web = page.pointView.getWebView();
        wallUrl(page.pointView);

        // With history, the back key goes back inside the WebView once and leaves the page open.
        // Without history, the same key finishes the activity.
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());

        shadowOf(web).setCanGoBack(false);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingIdsShowErrorText() throws Exception {
        // This test calls no initSdk, so the page must show the missing-appId text and load no
        // URL.
        Ls.getWrapper().routeDetails(app, GAME);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PointDetailsActivity page = Robolectric.buildActivity(PointDetailsActivity.class, intent).setup().get();

        idleUntil(() -> findText(page.pointView, "appId为空，请先调用initSdk初始化") != null);
        assertNull(shadowOf(page.pointView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void fragmentEmbedsWall() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // getFragment(true, ACTION_MAIN) produces the flags asserted below: fragment and app set
        // to 1, title 0 and type 2, unlike the activity wall, whose title is 1.
        PointFragment fragment = (PointFragment) Ls.getWrapper().getFragment(true, Ls.ACTION_MAIN);
        // commitNow attaches the fragment synchronously, so its view exists before the URL wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        Uri url = Uri.parse(wallUrl(fragment.pointView));
        assertEquals("1", url.getQueryParameter("is_fragment"));
        assertEquals("1", url.getQueryParameter("is_app"));
        assertEquals("0", url.getQueryParameter("title"));
        assertEquals("2", url.getQueryParameter("type"));
        assertEquals("dz-1", url.getQueryParameter("app_id"));
    }

    @Test
    public void deviceInfoStartsWithMsaOaid() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        // READ_PHONE_STATE is granted and an IMEI is set in slot 0, so the device info ends with
        // that IMEI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "861234567890123");

        String[] parts = deviceInfo().split(",");

        // The first part must be a lowercase UUID, the shape of the OAID that MdidSdkHelper
        // supplies here.
        assertTrue(parts[0].matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertEquals(SdkConfig2.getInstance().getOaid(), parts[0]);
        assertEquals(ANDROID_ID, parts[1]);
        assertEquals("861234567890123", parts[parts.length - 1]);
    }

    @Test
    public void deviceInfoHasNoOaidAfterTimeout() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        // With answers false, the helper never calls back, so only the timeout can finish the
        // request.
        MdidSdkHelper.answers = false;
        String[] got = new String[1];
        Ls.getWrapper().getDeviceInfo(app, info -> got[0] = info);

        // Nothing arrives after 2.9 s, and after 3.1 s the info holds just the Android id, with no
        // leading OAID or comma. This places the timeout between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ANDROID_ID, got[0]);
    }

    /** The vendor's id service, as a vivo device publishes it. */
    public static class VivoIds extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Answers any query with a one-row cursor whose single "value" column is a fixed
            // prefix plus the URI's last path segment, so a query ending in OAID yields the value
            // checked in the vendor test.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"vivo-" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void deviceInfoTakesVendorOaidWhenMsaUnsupported() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        MdidSdkHelper.supported = false;
        // The manufacturer field and the system property make the SDK choose the vendor lookup.
        // The provider is registered under the authority that lookup queries.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        Robolectric.setupContentProvider(VivoIds.class, "com.vivo.vms.IdProvider");

        String[] got = new String[1];
        Ls.getWrapper().getDeviceInfo(app, info -> got[0] = info);
        // MSA says "not supported" and never answers: the vendor's service is asked after the 3 s wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The result shows that the SDK queried a URI whose last segment is OAID and placed the
        // answer before the Android id.
        assertEquals("vivo-OAID," + ANDROID_ID, got[0]);
    }

    @Test
    public void installAppDownloadsWithProgressAndInstalls() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PointDetailsActivity page = openWall(42).get();
        WebView web = page.pointView.getWebView();
        wallUrl(page.pointView);
        // The WebView's "android" interface is the RewardPointView itself, so the test calls its
        // bridge methods directly, as the page's JavaScript would.
        RewardPointView bridge = (RewardPointView) shadowOf(web).getJavascriptInterface("android");

        // the system hosts the downloader's service, as it does for the declared service on a device
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, service)
                .create().get().onBind(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);

       
        // The package is first passed to CurrentPagerApp and then to InstallApp, in the same order
        // the page would call them.
        bridge.CurrentPagerApp(GAME);
        bridge.InstallApp(GAME);

        // the downloader delivers its messages on the main thread at short intervals, so time moves on
        idleUntil(() -> {
            // Each check advances the main looper by 20 ms, until an ACTION_VIEW activity (the
            // package installer) has been started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File apk = DownloadHelper.getInstance().getOutputFile(GAME);
        // a current Android takes the package through the app's FileProvider, not as a raw file link
        assertEquals(androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".belredex.fileprovider", apk), install.getData());
        // The downloaded file is 64 KiB (65536 bytes), and the last call back into the page
        // reports 100 percent progress.
        assertEquals(64 * 1024, apk.length());
        assertEquals("javascript:onProgress(100)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bridgeChecksOpensUninstallsAndCloses() throws Exception {
        Ls.getWrapper().initSdk(app, "dz-1", "key-1", false);
        ActivityController<PointDetailsActivity> controller = openWall(42);
        PointDetailsActivity page = controller.get();
        WebView web = page.pointView.getWebView();
        wallUrl(page.pointView);
        RewardPointView bridge = (RewardPointView) shadowOf(web).getJavascriptInterface("android");

        // CheckInstall answers through a javascript: URL posted to the main looper, hence the idle
        // before each check. It reports '0' before the package exists and '1' once the package has
        // a launcher activity.
        bridge.CheckInstall(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCheckInstall('0')", shadowOf(web).getLastLoadedUrl());

        android.content.pm.PackageInfo game = new android.content.pm.PackageInfo();
        game.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        android.content.ComponentName launcher = new android.content.ComponentName(GAME, GAME + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        bridge.CheckInstall(GAME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onCheckInstall('1')", shadowOf(web).getLastLoadedUrl());

        // OpenApp starts the launcher activity registered above.
        bridge.OpenApp(GAME);
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        bridge.UnInstallApp(GAME);
        Intent delete = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + GAME, delete.getDataString());
        // The uninstall result is checked on resume: the package is deleted, the activity is
        // paused and resumed, and only then does the page receive onUnInstall('1').
        shadowOf(app.getPackageManager()).deletePackage(GAME);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onUnInstall('1')", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        // SdkBackPressed goes back in the WebView when history exists, like the back key, while
        // SdkClose finishes the activity.
        bridge.SdkBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        bridge.SdkClose();
        assertTrue(page.isFinishing());
    }

    @Test
    public void dianZhuanToolInitialisesTheWallAtTheStartAndOpensItForTheLoggedInUser() throws Exception {
        // install is a private static method on the stub server class, so reflection is used to
        // call it.
        Method install = WithdrawApi.class.getDeclaredMethod("install");
        install.setAccessible(true);
        install.invoke(null);
        AbsStartApi.addUser("3101", "tok-3101", "");
        File dir = new File(app.getFilesDir(), "official");
        dir.mkdirs();
        // The stored record supplies the logged-in user that the start chain reads.
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(),
                "{\"userId\":\"3101\",\"token\":\"tok-3101\",\"sdkUid\":\"sdk3101\"}".getBytes(StandardCharsets.UTF_8));
        startApp(true);
        // the login step's SdkInitMsg has the start chain's SdkInitHandle initialise DianZhuanTool with sdkconfig.json's ids
        idleUntil(() -> "dz-app-id".equals(SdkConfig.getInstance().getAppId()));
        assertEquals("dz-app-key", SdkConfig.getInstance().getAppKey());

        // what the task-platform popup's 点赚 button sends
        Factoray.getInstance().getMsgObject().sendMessage("SdkOpenListMsg", "", "", "SdkDianZhuanTool");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PointDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PointDetailsActivity page = Robolectric.buildActivity(PointDetailsActivity.class, intent).setup().get();
        Uri url = Uri.parse(wallUrl(page.pointView));
        // The user id comes from the record's userId field, 3101, not from its sdkUid.
        assertEquals("3101", url.getQueryParameter("userid"));
        assertEquals("dz-app-id", url.getQueryParameter("app_id"));
    }
}
