/*
 * Runs the whole program in Robolectric through AbsHarness, starting from a saved login and going
 * through the splash, home and task pages. Clicking a task row makes the SDK start
 * BelreDexActivity, which the tests build from the started intent and drive. Server answers come
 * from the stub server; BxTaskData seeds the user's started tasks and phase orders before the app
 * starts. The sdk helpers look controls up by node name in the SDK's UI object, while tap,
 * colourAt and textsApart work on what the window actually draws, so layout and hit areas are
 * tested along with state. Each opened activity is left through back, which asserts that it
 * finishes and then destroys it.
 */
package com.belredex.xqll.cpa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belredex.xqll.BelreDexActivity;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.frame.abs.AbsHarness;
import com.frame.appTest.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.BxCpaApi;
import stub.server.BxTaskData;

/**
 * The CPA detail pages as a user reaches them from the program's start: home → 正在玩 → 5.2任务页 → a tab → a row,
 * which opens the task SDK's BelreDexActivity; its steps, the last phase's submit and back.
 */
@RunWith(RobolectricTestRunner.class)
public class CpaFromStartTest extends AbsHarness {
    /**
     * The user id that savedLogin logs in and that BxTaskData seeds, so the seeded tasks belong to
     * the started user.
     */
    static final String UID = "30001";
    static final String STEP = "51星球SDK详情页-步骤模板";

    /** Starts the app for a logged-in user and opens the task page; a user with a task in progress closes 拉活弹窗 on home. */
    private void startToTaskPage(boolean inProgress) throws Exception {
        savedLogin(UID);
        startApp(true);
        waitPage("闪屏页-顶层");
        click("闪屏-倒计时跳过按钮");
        // With a task in progress, home first shows 拉活弹窗, which is closed to reach home; otherwise
        // home is reached directly and its chain of startup requests is awaited with
        // homeChainEnds.
        if (inProgress) {
            waitPage("拉活弹窗");
            click("拉活弹窗-关闭按钮");
            waitPage("4.0首页");
        } else {
            waitPage("4.0首页");
            homeChainEnds();
        }
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        waitPage("5.2任务页");
        // the shipped config turns the platform recommend on: its page opens once over the task page, and the user leaves it
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The recommend page's activity is built from the started intent and backed out of, which
        // also asserts that it finished.
        back(Robolectric.buildActivity(BelreDexActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup());
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Looks a control up by node name in the SDK's UI object; callers use the result directly, so
     * the node has to exist.
     */
    private static UIBaseView sdk(String node) {
        return Factoray.getInstance().getUiObject().getControl(node);
    }

    /**
     * Returns null while the control has no view yet; idleUntil conditions compare it with equals
     * called on the constant, so a null simply keeps waiting.
     */
    private static String sdkText(String node) {
        View view = sdk(node).getView();
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /**
     * False while the view is missing, and also while the view or any ancestor is hidden, since
     * isShown checks the whole parent chain.
     */
    private static boolean sdkShown(String node) {
        View view = sdk(node).getView();
        return view != null && view.isShown();
    }

    /**
     * The SDK's own UIManager, which holds the page stack of the activity the SDK starts, as
     * opposed to the host app's pages.
     */
    private static UIManager sdkUi() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness("UIManager");
    }

    /** Clicks the task's row in the open tab's list; the SDK starts its activity, which opens the detail page. */
    private ActivityController<BelreDexActivity> openRow(String type, String name) throws Exception {
        // Waits on three things at once (the page is open, its title is this task's name, and the
        // steps layer is shown), so the test does not go on while the page still holds another
        // task or has no steps drawn.
        ActivityController<BelreDexActivity> activity = clickRow(type, name);
        idleUntil(() -> sdkUi().isPageIn("51星球SDK详情页")
                && name.equals(sdkText("51星球SDK详情页-任务信息层-应用标题")) && sdkShown("51星球SDK详情页-步骤层"));
        return activity;
    }

    private ActivityController<BelreDexActivity> clickRow(String type, String name) throws Exception {
        // The loop keeps the last task whose name matches; if none matches, task stays null and
        // the row name below throws a NullPointerException.
        TaskBase task = null;
        for (TaskBase t : BelreDexSDK.getInstance().getTypeObj(type).getTaskInfoObjList()) {
            task = name.equals(t.getTaskName()) ? t : task;
        }
        // Row controls are named by the template name plus the task's object key.
        String row = "51星球SDK-右边内容列表模板_" + task.getObjKey();
        // The row is clicked only once it is drawn, since the list fills after the tab's data
        // arrives.
        idleUntil(() -> sdk(row).getView() != null && sdk(row).getView().isShown());
        sdk(row).getView().performClick();
        // The row click starts the activity through the application, so the intent is taken from
        // the application shadow's queue.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the built activity to its resumed, visible state, so the detail page
        // inside it can open and draw.
        return Robolectric.buildActivity(BelreDexActivity.class, intent).setup();
    }

    /** The page's texts shown on screen: each takes room and none lies over another. */
    private static void textsApart(String page) {
        // Collects every shown non-empty TextView under the page and compares each pair once, with
        // j starting after i; n texts give n(n-1)/2 checks, e.g. 4 texts give 6 pairs.
        List<TextView> texts = new ArrayList<>();
        shownTexts(sdk(page).getView(), texts);
        // At least two texts are required, as a single text has no pair to compare; the page name
        // is the failure message.
        assertTrue(page, texts.size() > 1);
        Rect a = new Rect(), b = new Rect();
        for (int i = 0; i < texts.size(); i++) {
            texts.get(i).getGlobalVisibleRect(a);
            // A shown text whose visible rect is empty has no size or is clipped away, and the
            // failure message is that text.
            assertFalse(texts.get(i).getText().toString(), a.isEmpty());
            for (int j = i + 1; j < texts.size(); j++) {
                texts.get(j).getGlobalVisibleRect(b);
                // Rect.intersects needs a shared area, so two texts whose edges only touch
                // (a.right equal to b.left) still pass.
                assertFalse(texts.get(i).getText() + " / " + texts.get(j).getText(), Rect.intersects(a, b));
            }
        }
    }

    private static void shownTexts(View view, List<TextView> texts) {
        // A hidden view ends the walk for its whole subtree, since none of its children can be
        // shown either.
        if (!view.isShown()) {
            return;
        }
        // Only texts with at least one character and some on-screen area are kept, so empty labels
        // and texts scrolled fully out of view are skipped.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            texts.add((TextView) view);
        }
        // The loop condition also checks for ViewGroup, so leaf views simply visit no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The texts that the page draws on screen now. */
    private static List<String> drawn(String page) {
        // The words come in the depth-first order of the view tree, not in screen order.
        List<TextView> texts = new ArrayList<>();
        shownTexts(sdk(page).getView(), texts);
        List<String> words = new ArrayList<>();
        for (TextView text : texts) {
            words.add(text.getText().toString());
        }
        return words;
    }

    /** The colour drawn on the window at the right edge of a control (or at its middle), half way down. */
    private static int colourAt(Activity activity, String node, boolean middle) {
        Rect at = new Rect();
        assertTrue(node, sdk(node).getView().getGlobalVisibleRect(at));
        // The colour is sampled four pixels in from the right edge, or at the centre when middle
        // is set, always at the vertical centre of the visible rect.
        return drawnPixel(activity, middle ? at.centerX() : at.right - 4, at.centerY());
    }

    private static int colourAt(Activity activity, String node) {
        return colourAt(activity, node, false);
    }

    /** A finger's tap on the middle of a control where the screen shows it. */
    private static void tap(Activity activity, String node) throws Exception {
        // The touch goes to the window's decor view at the centre of the control's visible rect,
        // so whichever view is drawn on top at that point takes it; a control with no visible area
        // fails the assert.
        Rect at = new Rect();
        assertTrue(node, sdk(node).getView().getGlobalVisibleRect(at));
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // The up event uses the same point as the down, stamped 50 ms later, so the pair is a tap
        // rather than a move.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        idleUntil(() -> true);
    }

    /** The back key on the detail page, its activity's only page, leaves the activity. */
    private static void back(ActivityController<BelreDexActivity> activity) throws Exception {
        // The detail page is the activity's only page, so back on it is expected to finish the
        // activity.
        activity.get().onBackPressed();
        idleUntil(() -> true);
        assertTrue(activity.get().isFinishing());
        // Finishing alone does not run the remaining lifecycle in Robolectric, so pause, stop and
        // destroy are driven explicitly.
        activity.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newGameAndAppCpaTasksOpenFromTheListsWithTheirStepsAndBackLeavesThem() throws Exception {
        // Download requests left by an earlier test are cleared, because the download step's
        // request is later found by scanning ids from 0.
        ShadowDownloadManager.reset();
        startToTaskPage(false);
        // game: the QR step's image, fetched, opens the image page; back returns to the detail page, then leaves it
        ActivityController<BelreDexActivity> game = openRow("game", "消除游戏");
        // the buttons show once the page's can-play check is answered
        idleUntil(() -> sdkShown("51星球SDK详情页-底部按钮-开始任务按钮层"));
        assertEquals("保存二维码并扫码关注", sdkText(STEP + "-图片类-描叙层-描述_g1-phase1-step2"));
        // The QR step's image is expected under the official dir as belreDexStep/g1.png; clicking
        // waits until the file exists, so the image page has the fetched picture to draw.
        File qr = new File(EnvironmentTool.getInstance().getOfficialDir(), "belreDexStep/g1.png");
        idleUntil(qr::exists);
        sdk(STEP + "-图片类-图片_g1-phase1-step2").onClick();
        idleUntil(() -> "51星球SDK-图片扫码页".equals(sdkUi().getCurrentView()));
        // the viewer draws the fetched picture, and 保存图片, tapped where it is drawn, copies it to the gallery
        assertEquals(BitmapFactory.decodeFile(qr.getPath()).getPixel(0, 0), colourAt(game.get(), "51星球SDK-二维码图片查看器", true));
        // The storage permission is granted before the tap, so that saving to the gallery can go
        // ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(game.get(), "51星球SDK-图片扫码页-操作层-保存图片");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        // Exactly one file lands in DCIM, and it has to match the fetched image byte for byte.
        assertEquals(1, saved.length);
        assertArrayEquals(Files.readAllBytes(qr.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Back on the image page only returns to the detail page and leaves the activity running;
        // the back() call after it then leaves the detail page.
        game.get().onBackPressed();
        idleUntil(() -> "51星球SDK详情页".equals(sdkUi().getCurrentView()));
        assertFalse(game.get().isFinishing());
        back(game);

        // app: the next row shows its own task; started, its download step downloads the app
        click("5.2任务页-标题-应用");
        ActivityController<BelreDexActivity> app = openRow("appprogram", "星星消消乐");
        // The task counts as started once the cancel button shows, and only then is its download
        // step clicked.
        sdk("51星球SDK详情页-底部按钮-开始任务按钮-有标记").onClick();
        idleUntil(() -> sdkShown("51星球SDK详情页-取消任务"));
        sdk(STEP + "-下载按钮类-立即下载按钮_star-phase1-step1").onClick();
        idleUntil(() -> true);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        // The request id is unknown, so ids from 0 are probed until the shadow returns a request;
        // the 100000 bound stops the loop, and request stays null if none was made.
        for (long id = 0; id < 100000 && request == null; id++) {
            request = shadowOf(manager).getRequest(id);
        }
        // Only the end of the download URI is checked, so the test does not depend on the stub
        // server's host or port.
        assertTrue(shadowOf(request).getUri().toString().endsWith("/bx/apk/com.example.star.apk"));
        back(app);
    }

    @Test
    public void newAuditTaskOpensFromItsListAndItsUploadStepUploadsTheScreenshotPickedInTheGallery() throws Exception {
        startToTaskPage(false);
        click("5.2任务页-标题-审核");
        ActivityController<BelreDexActivity> audit = openRow("audit", "下载试玩");
        // no audit component sets a bottom state, so none of them shows
        for (String bottom : new String[]{"-底部按钮-开始任务按钮层", "-审核中按钮", "-任务中状态层", "-取消任务", "-冷却状态倒计时层", "-重新提交按钮"}) {
            // Each bottom component is named by its suffix, and the suffix is the failure message.
            assertFalse(bottom, sdkShown("51星球SDK详情页" + bottom));
        }
        assertFalse(sdkShown("任务不可用描述"));
        // The upload step's text control, used to see the step move from 上传图片 to 已上传.
        String upload = STEP + "-上传图片类-图片层-上传文本_a2-phase1-step2";
        assertEquals("上传图片", sdkText(upload));
        sdk(STEP + "-上传图片类-图片层-添加图片_a2-phase1-step2").onClick();
        // The add-image click starts a pick intent for a result; the test answers it as a gallery
        // would, with a content URI that the resolver shadow serves.
        ShadowActivity.IntentForResult picker = shadowOf(audit.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Five bytes that begin like a PNG header; they are later compared as-is with what the
        // stub server stored.
        byte[] picked = {(byte) 0x89, 'P', 'N', 'G', 9};
        Uri uri = Uri.parse("content://media/external/images/media/9");
        shadowOf(audit.get().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picked));
        shadowOf(audit.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idleUntil(() -> "已上传".equals(sdkText(upload)));
        // The stub server keeps uploads by step key and image index, so the first image of step
        // a2-phase1-step2 is stored as a2-phase1-step2_0.png.
        org.junit.Assert.assertArrayEquals(picked, BxCpaApi.IMAGES.get("a2-phase1-step2_0.png"));
        // as the user, once nothing covers the detail page (the upload's loading page or toast goes first)
        idleUntil(() -> "51星球SDK详情页".equals(sdkUi().getCurrentView()));
        back(audit);
    }

    @Test
    public void newGameTaskOpensWhileAnAppTaskRunsAndAnAuditTaskInProgressOpens() throws Exception {
        // An app task and an audit task are already started before the app opens; the game task
        // must still open with its start button.
        BxTaskData.startTask(UID, "appprogram", "v1", "star", "star-phase1");
        BxTaskData.startTask(UID, "audit", "v1", "a2", "a2-phase1");
        startToTaskPage(false);
        ActivityController<BelreDexActivity> game = openRow("game", "消除游戏");
        idleUntil(() -> sdkShown("51星球SDK详情页-底部按钮-开始任务按钮层"));
        back(game);

        click("5.2任务页-标题-审核");
        ActivityController<BelreDexActivity> audit = openRow("audit", "下载试玩");
        // The in-progress audit task still shows its upload step ready for upload.
        idleUntil(() -> "上传图片".equals(sdkText(STEP + "-上传图片类-图片层-上传文本_a2-phase1-step2")));
        back(audit);
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    public void aGameTaskOpenedWhileAnotherGamePlaysShowsThePlayingTaskInTheSwitchPopup() throws Exception {
        // Game g2 is started for the user, so opening g1 brings up the switch popup, which names
        // g2 (跑酷游戏) with its 7元 reward.
        BxTaskData.startTask(UID, "game", "v3", "g2", "g2-phase1");
        startToTaskPage(false);
        openRow("game", "消除游戏");
        idleUntil(() -> sdkShown("切换任务弹窗-任务名称"));
        assertEquals("跑酷游戏", sdkText("切换任务弹窗-任务名称"));
        assertEquals("7元", sdkText("切换任务弹窗-任务奖励"));
        // The popup's icon is awaited until its drawable is set, as it loads after the popup
        // shows.
        idleUntil(() -> ((ImageView) sdk("切换任务弹窗-任务图标").getView()).getDrawable() != null);
        assertTrue(sdkShown("切换任务弹窗-任务图标"));
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    public void anAuditTaskWhosePhaseWasRejectedOpensWithTheReasonInAOneButtonPopupThatCloses() throws Exception {
        // An order in state 3 for phase a2-phase1 is seeded; the page shows it with the rejection
        // popup whose text is asserted below.
        BxTaskData.addOrder(UID, "audit", "v1", "a2", "a2-phase1", "3");
        // With a task in progress, startToTaskPage passes 拉活弹窗 on home.
        startToTaskPage(true);
        click("5.2任务页-标题-审核");
        openRow("audit", "下载试玩");
        idleUntil(() -> sdkShown("单按钮弹窗-描述"));
        assertEquals("第1阶段审核未通过，请按要求重新提交", sdkText("单按钮弹窗-描述"));
        assertEquals("我知道了", sdkText("单按钮弹窗-确定按钮"));
        // The view's own performClick is used here, not onClick on the control wrapper, so the
        // click goes through the view.
        sdk("单按钮弹窗-确定按钮").getView().performClick();
        idleUntil(() -> "51星球SDK详情页".equals(sdkUi().getCurrentView()));
        assertFalse(sdkUi().isPageIn("单按钮弹窗"));
    }

    @Test
    public void inProgressCpaTasksOpenAndTheLastPhasesSubmitKeepsTheTypedTextAndOpensTheAwardPop() throws Exception {
        // the user passed 星星消消乐's first phase and plays its last; 消除游戏's first phase is started too
        BxTaskData.addOrder(UID, "appprogram", "v1", "star", "star-phase1", "2");
        // The last phase is started after the first phase's order in state 2, and the game's first
        // phase is started as well.
        BxTaskData.startTask(UID, "appprogram", "v1", "star", "star-phase2");
        BxTaskData.startTask(UID, "game", "v3", "g1", "g1-phase1");
        // The app's package is installed and given 200 s of foreground use from a second before
        // now, so the page finds the app installed and played.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.example.star";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.star").setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 200000)
                .setTotalTimeInForeground(200 * 1000L).build());
        startToTaskPage(true);

        ActivityController<BelreDexActivity> game = openRow("game", "消除游戏");
        idleUntil(() -> sdkShown("51星球SDK详情页-取消任务"));
        // An in-progress task shows its cancel button and hides the start-button layer.
        assertFalse(sdkShown("51星球SDK详情页-底部按钮-开始任务按钮层"));
        back(game);

        click("5.2任务页-标题-应用");
        ActivityController<BelreDexActivity> star = openRow("appprogram", "星星消消乐");
        idleUntil(() -> sdkShown("51星球SDK详情页-取消任务"));
        // The last phase's text step; the typed value has to survive the activity being stopped
        // and restarted.
        String input = STEP + "-校验类-输入框_star-phase2-step1";
        ((EditText) sdk(input).getView()).setText("青青草原007");
        // the user leaves for the game and comes back: the page rebuilds its steps
        star.pause().stop();
        // restart, start and resume follow pause and stop, as when the user comes back from
        // another app, and the page rebuilds its steps.
        star.restart().start().resume();
        idleUntil(() -> true);
        assertEquals("青青草原007", sdkText(input));

        // The countdown control leads to the submit popup, and confirming that popup leads to the
        // award popup with 2.0.
        sdk("51星球SDK详情页-倒计时控件层").onClick();
        idleUntil(() -> sdkUi().isPageIn("提交任务弹窗"));
        sdk("提交任务弹窗-确定按钮").onClick();
        idleUntil(() -> sdkUi().isPageIn("奖励达标弹窗"));
        assertEquals("2.0", sdkText("奖励达标弹窗-奖励金额"));
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDetailPagesAndAPopupOverThemShowEachTextApartOnAPhoneAndTakeTapsWhereTheyAreDrawn() throws Exception {
        // 消除游戏 (CPA) in progress shows its cancel button; 跑酷游戏 is a CPL task
        BxTaskData.startTask(UID, "game", "v3", "g1", "g1-phase1");
        startToTaskPage(false);
        ActivityController<BelreDexActivity> game = openRow("game", "消除游戏");
        idleUntil(() -> sdkShown("51星球SDK详情页-取消任务"));
        // The check is run on the detail page, then on the cancel popup drawn over it, both on a
        // phone-sized screen.
        textsApart("51星球SDK详情页");
        tap(game.get(), "51星球SDK详情页-取消任务");
        idleUntil(() -> sdkShown("取消任务提示弹窗-确定按钮"));
        textsApart("取消任务提示弹窗");
        // The popup's close button is tapped where it is drawn, and the detail page has to be on
        // top again before leaving.
        tap(game.get(), "取消任务提示弹窗-关闭按钮");
        idleUntil(() -> "51星球SDK详情页".equals(sdkUi().getCurrentView()));
        back(game);

        // clickRow is used rather than openRow, because openRow waits for the SDK detail page's
        // title and steps, which the CPL page does not have.
        clickRow("game", "跑酷游戏");
        idleUntil(() -> "跑酷游戏".equals(sdkText("51星球CPL详情页-任务对象内容层-标题描叙层-任务名称"))
                && sdkShown("51星球CPL详情页-底部按钮-开始任务按钮-有标记"));
        textsApart("51星球CPL详情页");
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppCpaTaskShowsItsStartButtonAloneThenItsCountdownAndDrawsNoTemplates() throws Exception {
        String page = "51星球SDK详情页";
        startToTaskPage(false);
        click("5.2任务页-标题-应用");
        ActivityController<BelreDexActivity> app = openRow("appprogram", "星星消消乐");
        // Before the task starts the start text is drawn; drawn holds texts, so the next assertion
        // checks that no TextView shows the literal node name 倒计时控件层.
        idleUntil(() -> drawn(page).contains("开始任务"));
        assertFalse(drawn(page).toString(), drawn(page).contains("倒计时控件层"));
        // scrolled to the end the page shows its own controls and the list rows, none of the templates
        ((ScrollView) sdk(page).getView()).fullScroll(View.FOCUS_DOWN);
        // After the scroll to the end, each template must be missing, hidden or fully off screen.
        idleUntil(() -> true);
        for (String template : new String[]{STEP, page + "-奖励模板", page + "-阶段模板"}) {
            View view = sdk(template).getView();
            assertFalse(template, view != null && view.isShown() && view.getGlobalVisibleRect(new Rect()));
        }
        textsApart(page);
        ((ScrollView) sdk(page).getView()).fullScroll(View.FOCUS_UP);
        // The page is scrolled back to the top before the start button is tapped.
        idleUntil(() -> true);

        tap(app.get(), page + "-底部按钮-开始任务按钮-有标记");
        idleUntil(() -> drawn(page).contains("取消任务"));
        List<String> playing = drawn(page);
        assertFalse(playing.toString(), playing.contains("开始任务"));
        // The countdown's text must be drawn and be digits followed by s, e.g. 59s.
        assertTrue(playing.toString(), playing.contains(sdkText(page + "-倒计时控件层")) && sdkText(page + "-倒计时控件层").matches("\\d+s"));
        textsApart(page);
        back(app);
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cplTasksStartOnTheirFirstOpenAndAnInstalledAppShowsContinueAloneWhereTheStartWas() throws Exception {
        // The continue button is later checked to lie over the start button's place, so both names
        // are kept here.
        String page = "51星球CPL详情页", start = page + "-底部按钮-开始任务按钮-有标记", goOn = page + "-底部按钮-继续任务按钮";
        ShadowDownloadManager.reset();
        startToTaskPage(false);
        click("5.2任务页-标题-应用");
        ActivityController<BelreDexActivity> app = clickRow("appprogram", "记账应用");
        idleUntil(() -> "记账应用".equals(sdkText(page + "-任务对象内容层-标题描叙层-任务名称")) && drawn(page).contains("开始任务"));
        textsApart(page);
        tap(app.get(), start);
        // After the start, a 0% progress text replaces the start text.
        idleUntil(() -> drawn(page).contains("0%"));
        assertFalse(drawn(page).toString(), drawn(page).contains("开始任务"));
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The query's first column is the download id, which is used to mark that request
        // successful.
        android.database.Cursor downloads = manager.query(new DownloadManager.Query());
        assertTrue(downloads.moveToNext());
        shadowOf(shadowOf(manager).getRequest(downloads.getLong(0))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The main looper is advanced by one second to run delayed work, after which the page has
        // to show 安装.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> drawn(page).contains("安装"));
        back(app);

        // the user installed it: reopened, the continue button stands where the start button was, and takes its taps
        ComponentName launcher = new ComponentName("com.example.app.two", "com.example.app.two.Main");
        // The package gets a launcher activity with a MAIN/LAUNCHER filter, so the app is found
        // installed and can be launched.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        ActivityController<BelreDexActivity> again = clickRow("appprogram", "记账应用");
        idleUntil(() -> drawn(page).contains("继续任务"));
        Rect startAt = new Rect(), goOnAt = new Rect();
        sdk(start).getView().getGlobalVisibleRect(startAt);
        sdk(goOn).getView().getGlobalVisibleRect(goOnAt);
        // The continue button's visible rect contains the start button's, so it stands where the
        // start button was.
        assertTrue(goOnAt.contains(startAt));
        // The colour drawn at the start button's place is the continue button's colour and differs
        // from #FF6A3D, so the continue button is drawn over it.
        assertEquals(colourAt(again.get(), goOn), colourAt(again.get(), start));
        assertTrue(colourAt(again.get(), start) != Color.parseColor("#FF6A3D"));
        // A tap on the start button's place launches the installed app, as the started activity's
        // package shows.
        tap(again.get(), start);
        assertEquals("com.example.app.two", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        back(again);

        // A CPL game task also starts downloading on its first open, like the app task above.
        click("5.2任务页-标题-游戏");
        ActivityController<BelreDexActivity> game = clickRow("game", "跑酷游戏");
        idleUntil(() -> "跑酷游戏".equals(sdkText(page + "-任务对象内容层-标题描叙层-任务名称")) && drawn(page).contains("开始任务"));
        tap(game.get(), start);
        idleUntil(() -> drawn(page).contains("0%"));
        assertFalse(drawn(page).toString(), drawn(page).contains("开始任务"));
    }

    @Test
    @Config(qualifiers = Harness.PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCplPageListsEachPhaseOnceAndAPassedPhaseInItsOwnColour() throws Exception {
        String page = "51星球CPL详情页", row = "CPL类奖励列表模板";
        // An order in state 2 for phase g2-phase1 is seeded, which the page treats as passed and
        // greets with the award popup.
        BxTaskData.addOrder(UID, "game", "v3", "g2", "g2-phase1", "2");
        startToTaskPage(false);
        ActivityController<BelreDexActivity> game = clickRow("game", "跑酷游戏");
        // the passed phase's award popup comes first, and the user confirms it
        idleUntil(() -> sdkShown("奖励达标弹窗-确定按钮"));
        tap(game.get(), "奖励达标弹窗-确定按钮");
        idleUntil(() -> sdkUi().isPageIn(page) && drawn(page).contains("第2阶段"));
        List<String> words = drawn(page);
        // Each phase's label appears exactly once among the drawn texts; the word list is the
        // failure message.
        assertEquals(words.toString(), 1, Collections.frequency(words, "第1阶段"));
        assertEquals(words.toString(), 1, Collections.frequency(words, "第2阶段"));
        // The passed phase shows its completed-state title and the next phase its default title,
        // and the two are drawn in different colours.
        assertTrue(sdkShown(row + "-已完成-标题_g2-phase1") && sdkShown(row + "-模态-标题_g2-phase2"));
        assertTrue(colourAt(game.get(), row + "-完成状态_g2-phase1") != colourAt(game.get(), row + "-默认状态_g2-phase2"));
    }
}
