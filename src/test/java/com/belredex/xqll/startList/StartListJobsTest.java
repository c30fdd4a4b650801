/*
 * Drives the SDK's start flows end to end against the server classes in stub.server. setUp gives
 * the singleton full credentials and records host callbacks as "code:msg" strings. Most tests call
 * the harness's installData first, then exercise list pages, embedded list views, queries,
 * play-state checks and shortcuts. Asynchronous steps are awaited with idleUntil on a callback
 * code or on a UI control, which is looked up by template name plus a task's objKey.
 * BxStartListApi.current() and BxTaskData shape the server's answers before the install calls.
 */
package com.belredex.xqll.startList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belredex.xqll.BelreDexActivity;
import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.controller.listPage.bztool.TaskListStateDataTool;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTask;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.tool.typeBase.AuditType;
import com.belredex.xqll.business.tool.typeBase.GameType;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.BxStartListApi;
import stub.server.BxTaskData;

@RunWith(RobolectricTestRunner.class)
public class StartListJobsTest extends SdkHarness {
    /**
     * A callback with an empty message gives strings such as "10001:", which some tests match
     * exactly.
     */
    private final List<String> callBacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Unlike StartFlowsTest, init is called on the application directly and every credential
        // is set, so install() has a full set of media data to send.
        BelreDexSDK.getInstance().init(RuntimeEnvironment.getApplication())
                .setMediaKey("media-1").setProductId("p-1").setSecret("s-1").setUserId("u-1").setOaid("oaid-1")
                .setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
    }

    @Test
    public void installVerifiesMediaRegistersTypesAndCallsBackSuccess() throws Exception {
        BelreDexSDK.getInstance().install();
        // The success callback has an empty message, so the exact string "10001:" is awaited
        // before the checks.
        idleUntil(() -> callBacks.contains("10001:"));
        assertNotNull(BelreDexSDK.getInstance().getTypeObj("allTypes"));
        // The server side kept the secret it received for media-1, which shows the verification
        // request carried "s-1".
        assertEquals("s-1", BxStartListApi.current().mediaSecrets.get("media-1"));
        // The v19 file in the official directory appears after the callback, so it is awaited
        // rather than asserted at once.
        idleUntil(() -> new File(EnvironmentTool.getInstance().getOfficialDir(), "v19").exists());
    }

    @Test
    public void installFlowsEndInSuccess() throws Exception {
        installData();
        // Confirms that installData filled the VendorPublishManage model before the four flows
        // start.
        AuditTaskManage tasks = (AuditTaskManage) Factoray.getInstance().getModel("VendorPublishManage");
        assertTrue(!tasks.getTaskObjList().isEmpty());
        Result noTimely = new Result();
        Result noTimelyUser = new Result();
        Result antiCheating = new Result();
        BelreDexSDK.getInstance().setNoTimelyInitCallBack(noTimely);
        BelreDexSDK.getInstance().setNoTimelyUserDataInitCallBack(noTimelyUser);
        BelreDexSDK.getInstance().setAntiCheatingInitCallBack(antiCheating);
        // Set before the install calls; the last assertion expects this address in the DeviceInfo
        // model.
        BxStartListApi.current().publicIp = "203.0.113.7";
        BelreDexSDK.getInstance().installNoTimely();
        BelreDexSDK.getInstance().installNoTimelyUserData();
        BelreDexSDK.getInstance().installAntiCheating();
        BelreDexSDK.getInstance().installAntiCheatingUpload();
        // The wait ends only when all three init callbacks have fired and the exact host string
        // "10009:" is present.
        idleUntil(() -> !noTimely.list.isEmpty() && !noTimelyUser.list.isEmpty() && !antiCheating.list.isEmpty()
                && callBacks.contains("10009:"));
        assertEquals("[suc]", noTimely.list.toString() + "");
        assertEquals("[suc]", noTimelyUser.list.toString());
        assertEquals("[suc]", antiCheating.list.toString());
        assertEquals("203.0.113.7", ((DeviceInfo) Factoray.getInstance().getModel("DeviceInfo")).getIp());
    }

    @Test
    public void listPageShowsTheServersTasksAndARowClickOpensTheDetailPage() throws Exception {
        installData();
        ((GameType) BelreDexSDK.getInstance().getTypeObj("game")).openListPage();
        // openListPage starts an activity instead of showing a view. Robolectric records the
        // intent, which is then used to build and set up BelreDexActivity.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BelreDexActivity.class, intent).setup();
        // a CPL task (billing type "1"): the can-play check passes it without the promotion unlock
        TaskBase cpl = null;
        // The loop keeps the last task whose billing type is "1". cpl stays null if there is none,
        // so the downloaded tasks must include one.
        for (TaskBase task : BelreDexSDK.getInstance().getTypeObj("game").getTaskInfoObjList()) {
            cpl = "1".equals(task.getBillingType()) ? task : cpl;
        }
        // Row controls are named by their template path, then "_", then the task's objKey.
        String row = "51星球SDK-右边内容列表模板-信息内容层-右侧标题层-任务名称_" + cpl.getObjKey();
        idleUntil(() -> Factoray.getInstance().getUiObject().getControl(row).getView() != null);
        assertEquals(cpl.getTaskName(), ((UITextView) Factoray.getInstance().getUiObject().getControl(row)).getText());
        // Overlay permission is granted just before the row click; the test then waits until the
        // UIManager reports the CPL detail page.
        ShadowSettings.setCanDrawOverlays(true);
        Factoray.getInstance().getUiObject().getControl("51星球SDK-右边内容列表模板_" + cpl.getObjKey()).onClick();
        idleUntil(() -> ((UIManager) Factoray.getInstance().getUiObject().getBussiness("UIManager")).isPageIn("51星球CPL详情页"));
    }

    @Test
    public void embeddedListViewShowsTheRowsAndUpdates() throws Exception {
        installData();
        GameType game = (GameType) BelreDexSDK.getInstance().getTypeObj("game");
        // getListView returns the embedded view a host would place in its own layout; its rows are
        // built later, so they are awaited.
        View view = game.getListView();
        TaskBase first = game.getTaskInfoObjList().get(0);
        UIBaseView name = Factoray.getInstance().getUiObject()
                .getControl("51星球SDK-右边内容列表模板-信息内容层-右侧标题层-任务名称_" + first.getObjKey());
        // isInside walks up the parent chain, so the wait succeeds only when the name control's
        // view sits under the embedded list view.
        idleUntil(() -> name.getView() != null && isInside(name.getView(), view));
        assertEquals(first.getTaskName(), ((UITextView) name).getText());
        // Keeps the current view instance. After updateListPage, the wait requires a different
        // instance that is still inside the list, which shows the rows were built again rather
        // than reused.
        View shown = name.getView();
        game.updateListPage();
        // the rows are built again
        idleUntil(() -> name.getView() != shown && isInside(name.getView(), view));
    }

    @Test
    public void twoLoadsOfTheSameListBothBuildTheirRows() throws Exception {
        installData();
        // The game list's state tool is fetched from Factoray under the key
        // GameTaskListStateDataTool.
        TaskListStateDataTool tool = (TaskListStateDataTool) Factoray.getInstance().getTool("GameTaskListStateDataTool");
        ArrayList<TaskBase> tasks = BelreDexSDK.getInstance().getTypeObj("game").getTaskInfoObjList();
        List<Integer> built = Collections.synchronizedList(new ArrayList<>());
        // the host sets the embedded list and updates it at once: the second load starts before the first one's rows are built
        synchronized (TaskListStateDataTool.class) {
            // Each load gets its own copy of the task list, and its callback records how many rows
            // it built.
            tool.creatTaskListDataObjList(rows -> built.add(rows.size()), new ArrayList<>(tasks));
            tool.creatTaskListDataObjList(rows -> built.add(rows.size()), new ArrayList<>(tasks));
        }
        // Both callbacks must fire, and the second must have built one row per task; for example,
        // 4 tasks give a second entry of 4.
        idleUntil(() -> built.size() == 2);
        assertEquals(tasks.size(), (int) built.get(1));
    }

    /**
     * Climbs from child through getParent while the value is a View. The top ViewParent is not a
     * View, so the loop stops there, and a view outside root returns false.
     */
    private static boolean isInside(View child, View root) {
        for (Object v = child; v instanceof View; v = ((View) v).getParent()) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void queriesAnswerFromTheDownloadedTasks() throws Exception {
        installData();
        // Asks for at most 2 recommended audit tasks; the assert accepts 1 or 2 but not 0.
        List<TaskBase> recommend = BelreDexSDK.getInstance().getTypeObj("audit").getRecommendList(2);
        assertTrue(recommend.size() <= 2 && !recommend.isEmpty());
        TaskBase task = recommend.get(0);
        // their icons are fetched, then the host hears of it
        idleUntil(() -> callBacks.stream().anyMatch(c -> c.startsWith("10005:") && c.contains(task.getObjKey())));
        // The icon's local path is relative to the official directory, and the file there must not
        // be empty.
        assertTrue(new File(EnvironmentTool.getInstance().getOfficialDir(), task.getTaskIconLoacalUrl()).length() > 0);
        assertEquals(task, BelreDexSDK.getInstance().getTypeObj("audit").getTaskInfoObj(task.getObjKey()));
        assertTrue(BelreDexSDK.getInstance().isUnlock());
        // The answer is not returned; it arrives later through host callback 10004, which is
        // awaited next.
        BelreDexSDK.getInstance().isTaskPlayState(task.getObjKey());
        idleUntil(() -> callBacks.stream().anyMatch(c -> c.startsWith("10004:")));
        // substring(6) drops the five-digit code and the colon, so "10004:{...}" leaves only the
        // JSON.
        String answer = callBacks.stream().filter(c -> c.startsWith("10004:")).findFirst().get().substring(6);
        assertEquals(task.getObjKey(), new JSONObject(answer).getString("taskObjKey"));
        BelreDexSDK.getInstance().getRecommendTask();
        // Counting 10011 callbacks shows that getRecommendTask and then getRecommendTaskChange
        // each answer exactly once.
        idleUntil(() -> callBacks.stream().filter(c -> c.startsWith("10011:")).count() == 1);
        BelreDexSDK.getInstance().getRecommendTaskChange();
        idleUntil(() -> callBacks.stream().filter(c -> c.startsWith("10011:")).count() == 2);
    }

    @Test
    public void playStateAskedAgainDuringAServerCheckLeavesTheFirstAnswerItsTask() throws Exception {
        installData();
        List<TaskBase> tasks = new ArrayList<>(BelreDexSDK.getInstance().getTypeObj("game").getTaskInfoObjList());
        // a task of billing type 1 goes on to the server check
        tasks.sort((a, b) -> Boolean.compare(!"1".equals(a.getBillingType()), !"1".equals(b.getBillingType())));
        BelreDexSDK.getInstance().isTaskPlayState(tasks.get(0).getObjKey());
        // asked again while the first task's server check is still out
        BelreDexSDK.getInstance().isTaskPlayState(tasks.get(1).getObjKey());
        idleUntil(() -> callBacks.stream().anyMatch(c -> c.startsWith("10004:")));
        String answer = callBacks.stream().filter(c -> c.startsWith("10004:")).findFirst().get().substring(6);
        // The first 10004 answer must still name the first task, even though the second request
        // was made before that answer came.
        assertEquals(tasks.get(0).getObjKey(), new JSONObject(answer).getString("taskObjKey"));
    }

    @Test
    public void playedTaskIsPlayableAgainAndShortcutStartsIt() throws Exception {
        String phase1 = "a1-phase1";
        // Adds a server-side order for user u-1 on task a1 of vendor v1, at stage a1-phase1 with
        // status "2", before installData downloads the data.
        BxTaskData.addOrder("u-1", "audit", "v1", "a1", phase1, "2");
        installData();
        List<TaskBase> canPlay = BelreDexSDK.getInstance().getCanPlayTaskList();
        // Only one task is expected in the can-play list.
        assertEquals(1, canPlay.size());
        String key = canPlay.get(0).getObjKey();
        ShadowSettings.setCanDrawOverlays(true);

        BelreDexSDK.getInstance().taskShortcutStart(key);
        idleUntil(() -> callBacks.stream().anyMatch(c -> c.startsWith("10012:")));
        // The state "0" with an empty msg is the expected success form of the 10012 answer.
        // Passing callBacks as the assert message shows every callback if the check fails.
        assertTrue(callBacks.toString(), callBacks.contains("10012:{\"state\":\"0\",\"msg\":\"\"}"));
        UserProgressAuditTask playing = (UserProgressAuditTask) ((UserProgressAuditTaskManage) Factoray.getInstance()
                .getModel(UserProgressAuditTaskManage.objKey)).getProgressTaskList().get(0);
        // After the start, the user's task in progress is at a1-phase2, the stage after the one
        // that already has an order.
        assertEquals("a1-phase2", playing.getApplyTaskStageObjectKey());

        // the app of the task is not on the device: the shortcut completion is refused
        BelreDexSDK.getInstance().taskShortcutComplete(key);
        idleUntil(() -> callBacks.stream().anyMatch(c -> c.startsWith("10013:")));
        assertTrue(callBacks.toString(), callBacks.toString().contains("应用未安装"));
    }
}
