/*
 * Drives BelreDexActivity under Robolectric against the UI file that loadUi copies and loads. Each
 * test checks one or more of three things: whether the activity is finishing, the current view
 * name held by the UIManager from FactoryUI, and the messages the Recorder collects from the
 * Factoray dispatch. Most tests first seed a MediaInfoManage with a user id through login and then
 * build the activity with open. The seeded model has to be in place before setup runs the
 * lifecycle. setUp attaches the recorder after the UI file is loaded, so counts cover only
 * messages sent from then on.
 */
package com.belredex.xqll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * BelreDexActivity opens the page its extra pageCode names from the SDK's UI file v19, finishes
 * without a user id, ignores Back on the loading page, goes back elsewhere, and reports its lifecycle
 * as APP_* messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BelreDexActivityTest extends SdkHarness {
    /**
     * The same string is passed as the pageCode extra, reported by UIManager as the current view,
     * and used as the sender key of PAGE_OPEN, so one constant serves all three checks.
     */
    private static final String LIST_PAGE = "51星球SDK-列表页";
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        initEnvironment();
        loadUi();
        recorder = listen();
    }

    /**
     * Replaces the media model in Factoray with one that holds only this user id, which the
     * activity then reads when it starts. An empty string sends it down the finishing path.
     */
    private void login(String userId) throws Exception {
        MediaInfoManage media = new MediaInfoManage();
        media.setUserID(userId);
        // seedModel sets the object key on the model before storing it, so the model answers under
        // MediaInfoManage.objKey.
        seedModel(MediaInfoManage.objKey, media);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so when it returns the page has
     * opened or the activity is finishing. Tests that step the lifecycle further keep the
     * controller.
     */
    private ActivityController<BelreDexActivity> open(String pageCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BelreDexActivity.class).putExtra("pageCode", pageCode);
        return Robolectric.buildActivity(BelreDexActivity.class, intent).setup();
    }

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    /**
     * Climbs parent links while the parent is a View and stops at null or a non-View parent such
     * as the view root. Returns true when root is the view itself or any ancestor of it.
     */
    private static boolean isInside(View view, View root) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on the message name only and ignores the sender key, so every APP_BACK_PRESSED
     * counts whoever sent it.
     */
    private int count(String msg) {
        int n = 0;
        for (Msg m : recorder.msgs) {
            if (m.msg.equals(msg)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pageCodeOpensThatPageFromV19() throws Exception {
        login("u-1");
        BelreDexActivity activity = open(LIST_PAGE).get();

        assertFalse(activity.isFinishing());
        // The current view is tracked as a page name, not a view id.
        assertEquals(LIST_PAGE, ui().getCurrentView());
        ViewGroup root = activity.findViewById(R.id.fragmantGuiRoot);
        // Controls are looked up by page name plus a suffix. The title's text comes from the
        // loaded UI file, and it must sit under the activity's root container.
        TextView title = (TextView) FactoryUI.getInstance().getControl("51星球SDK-列表页-标题").getView();
        assertEquals("赚钱任务", title.getText().toString());
        assertTrue(isInside(title, root));
        assertNotNull(recorder.find(LIST_PAGE, "PAGE_OPEN"));
    }

    @Test
    public void emptyUserIdFinishes() throws Exception {
        login("");
        assertTrue(open(LIST_PAGE).get().isFinishing());
    }

    /**
     * Same start as the test above, but it checks that the finishing activity sets no current view
     * and sends no PAGE_OPEN.
     */
    @Test
    public void emptyUserIdOpensNoPage() throws Exception {
        login("");
        open(LIST_PAGE);
        assertNull(ui().getCurrentView());
        assertNull(recorder.find(LIST_PAGE, "PAGE_OPEN"));
    }

    @Test
    public void backGoesToThePreviousPageButNotOffTheLoadingPage() throws Exception {
        login("u-1");
        BelreDexActivity activity = open(LIST_PAGE).get();
        ui().openPage("51星球SDK-游戏列表页");
        // the list's first load (built on a worker thread) shows the loading page until its rows are posted
        idleUntil(() -> "51星球SDK-游戏列表页".equals(ui().getCurrentView()));
        // One press moves from the game list page back to LIST_PAGE and records exactly one
        // APP_BACK_PRESSED.
        activity.onBackPressed();
        assertEquals(LIST_PAGE, ui().getCurrentView());
        assertEquals(1, count("APP_BACK_PRESSED"));

        ui().openPage("loding页");
        // On the loading page a press changes neither the page nor the count, which stays at 1.
        activity.onBackPressed();
        assertEquals("loding页", ui().getCurrentView());
        assertEquals(1, count("APP_BACK_PRESSED"));
        // the loading page is an overlay: the page under it stays shown
        assertEquals(View.VISIBLE, FactoryUI.getInstance().getControl(LIST_PAGE).getView().getVisibility());
    }

    @Test
    public void lifecycleSendsAppMessages() throws Exception {
        login("u-1");
        ActivityController<BelreDexActivity> controller = open(LIST_PAGE);
        assertTrue(recorder.has("APP_START"));
        // Although setup already resumed the activity, no APP_RESUME is expected yet. It appears
        // only after the restart sequence below.
        assertFalse(recorder.has("APP_RESUME"));

        controller.pause().stop();
        assertTrue(recorder.has("APP_STOP"));
        // The return to the foreground replays restart, start and resume in the order Android
        // calls them.
        controller.restart().start().resume();
        assertTrue(recorder.has("APP_RESTART"));
        assertTrue(recorder.has("APP_RESUME"));
    }

    @Test
    public void confirmOnTheTipsPopupAnswersFromPopProcess() throws Exception {
        login("u-1");
        open(LIST_PAGE);
        // Uses the registered TipsManage when there is one, otherwise a new instance.
        BussinessObjectBase registered = Factoray.getInstance().getBussiness("TipsManage");
        TipsManage tips = registered != null ? (TipsManage) registered : new TipsManage();
        tips.setTipsInfo("网络异常，请点击重试！");
        tips.setSureText("重试");
        // The user data becomes the prefix of the reply: confirming is expected to send it with a
        // confirm suffix from the PopProcess sender.
        tips.setUserData("sync-9_syncSucMsgHandle_error");
        tips.showSureTipsPage();
        tips.clearPopupInfo();

        // The dialog still shows the text after clearPopupInfo, so the popup keeps what was set
        // when it was shown.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("网络异常，请点击重试！", ((TextView) popup.findViewById(R.id.tvCenter)).getText().toString());
        // tvLeft acts as the confirm button here, because its click must produce the confirm
        // message.
        popup.findViewById(R.id.tvLeft).performClick();
        // Runs what the click left queued on the main looper before checking that the dialog is
        // closed and the message was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertNotNull(recorder.find("PopProcess", "sync-9_syncSucMsgHandle_error_确定消息"));
    }
}
