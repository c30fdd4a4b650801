package com.frame.appTest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stub.server.StandInServer;

/**
 * Base of the tests that run the app: the back-end stand-in on 127.0.0.1, the app started from its
 * manifest, and the frameworks' singletons dropped after each test (Robolectric keeps statics between tests).
 */
public abstract class Harness {
    /** The phone-sized screen (1080×2340 px) that the start command and the screen-bound tests draw on. */
    public static final String PHONE = "w360dp-h780dp-xxhdpi";

    static final String[] SINGLETONS = {
            "com.frame.appTest.frame.base.Factoray",
            "com.frame.appTest.ui.base.FactoryUI",
            "com.frame.appTest.frame.iteration.tools.EnvironmentTool",
            "com.frame.abs.frame.base.Factoray",
            "com.frame.abs.ui.base.FactoryUI",
            "com.frame.abs.frame.iteration.tools.EnvironmentTool",
            "com.belredex.xqll.BelreDexSDK",
            "com.belredex.xqll.frame.base.Factoray",
            "com.belredex.xqll.ui.base.FactoryUI",
            "com.belredex.xqll.frame.iteration.tools.EnvironmentTool",
            "com.android.point.SdkConfig2",
            "com.android.point.PrefsHelper",
            "com.android.point.PermissionChecker",
            "com.android.point.DownloadHelper",
    };

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() throws Exception {
        // replies to requests still out post their callbacks to the main looper: they run in this test, not the next
        long end = System.currentTimeMillis() + 2000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (server.busy() && System.currentTimeMillis() < end);
        server.stop();
        // requests still out fail at once against the stopped server: their callbacks too run in this test,
        // until the main looper has stayed quiet for 200 ms
        end = System.currentTimeMillis() + 3000;
        for (int quiet = 0; quiet < 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (String name : SINGLETONS) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // FileProvider keeps the folders it found first, and each test has folders of its own
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** Starts MainActivity; with consent, AppModifyFile.txt holds privacyIsAgree as the popup's confirm writes it. */
    protected ActivityController<MainActivity> startApp(boolean consent) throws Exception {
        if (consent) {
            File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "official");
            Files.write(new File(dir, "AppModifyFile.txt").toPath(), "{\"privacyIsAgree\":\"true\"}".getBytes(StandardCharsets.UTF_8));
        }
        // the home pre-request chain's first red-envelope guide counts as seen, so it opens over no test's pages
        // (the home tests clear it)
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("abs_madness_red_envelope", 0).edit()
                .putBoolean("isGuided", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Called once the start reached home: lets home's pre-request chain run to its end, so that none of its popups
     * opens over the pages a test goes to next; its last popup shows and is closed: the first red-envelope guide,
     * or on a day not signed in yet the first sign-in guide, where the chain stops.
     */
    protected static void homeChainEnds() throws Exception {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("abs_madness_red_envelope", 0).edit().clear().commit();
        com.frame.abs.ui.iteration.bussiness.UIManager ui = (com.frame.abs.ui.iteration.bussiness.UIManager)
                com.frame.abs.ui.base.FactoryUI.getInstance().getBussiness(com.frame.abs.ui.iteration.UIKeyDefine.UIManager);
        idleUntil(() -> ui.isPageIn("疯狂红包引导弹窗") || ui.isPageIn("7.0签到引导弹窗"));
        String last = ui.isPageIn("疯狂红包引导弹窗") ? "疯狂红包引导弹窗" : "7.0签到引导弹窗";
        com.frame.abs.ui.base.FactoryUI.getInstance().getControl("疯狂红包引导弹窗".equals(last)
                ? "疯狂红包引导弹窗-我知道了按钮" : "签到引导弹窗内容层-关闭按钮").getView().performClick();
        idleUntil(() -> !ui.isPageIn(last));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it); fails after 10 s. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** The colour that the activity's window draws at (x, y) on the screen (native graphics). */
    protected static int drawnPixel(Activity activity, int x, int y) {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
