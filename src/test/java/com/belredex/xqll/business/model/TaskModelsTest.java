/*
 * Fills the SDK's task models without HTTP. download builds the request JSON that a
 * DataSynchronizer would send and asks BxTaskData.dispatch directly. On 10000 it passes the reply
 * content to TypeConversion, which writes into the model that Factoray holds under that key.
 * Config is downloaded before user data because replay, progress and gain records are resolved
 * against tasks the config created. Other tests feed raw strings to jsonToObj to check rejection
 * and sorting, write and reread the files of the persisting models, and check the JSON shape of
 * TaskAwardOrderInfo.
 */
package com.belredex.xqll.business.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskInfo;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AwardType;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskInfo;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameOrderInfo;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.userProgressTask.UserProgressGameTaskManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.general.canNotPlayManage.CanNotPlayManage;
import com.belredex.xqll.business.model.general.canNotPlayTaskRAMManage.DayCanNotPlayTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.installRecordManage.InstallRecordManage;
import com.belredex.xqll.business.model.tool.TypeConversion;
import com.belredex.xqll.business.model.unlock.TaskTypeCountRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.SdkHarness;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import stub.server.BxTaskData;

/**
 * The task SDK's models filled from the stand-in's task-config and user-data answers (BxTaskData), handed over
 * as DataSynchronizer hands a reply's content: TypeConversion.startDownloadConversion(model key, content).
 * The models are the ones the SDK's registry (BussinessRegedit) creates under those keys.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskModelsTest extends SdkHarness {
    /**
     * Sent as every request's mediaUserID. Records that BxTaskData holds for another user must not
     * show up in the models.
     */
    private static final String USER = "u100";

    @Before
    public void setUp() throws Exception {
        initEnvironment();
        BxTaskData.install(server);
    }

    /**
     * Returns whatever Factoray holds under the key, so callers cast to the concrete type used for
     * that key.
     */
    private static BusinessModelBase model(String key) {
        return Factoray.getInstance().getModel(key);
    }

    /**
     * Asks the stand-in's task data for one model download; on errCode 10000 hands the reply's content to the
     * model as DataSynchronizer.resultProcess does. Returns the errCode.
     */
    private static String download(String modelKey, String mediaKey) throws Exception {
        // The content carries the same three media fields the SDK sends. An empty mediaKey makes
        // BxTaskData answer 10002.
        JSONObject content = new JSONObject().put("mediaKey", mediaKey).put("mediaProductID", "p1").put("mediaUserID", USER);
        JSONObject request = new JSONObject().put("objkey", modelKey).put("msgkey", "download").put("content", content);
        JSONObject reply = BxTaskData.dispatch(request);
        // Only a success is converted. Any other code leaves the model untouched, and the refusal
        // checks rely on that.
        if (reply.getString("errCode").equals("10000")) {
            // The content is handed over as JSON text, the form startDownloadConversion takes.
            new TypeConversion().startDownloadConversion(modelKey, reply.get("content").toString());
        }
        return reply.getString("errCode");
    }

    private static void downloadConfig() throws Exception {
        // The three typed managers come first, then allTypeTaskManage. Return codes are ignored
        // here, so a refused config shows up only in later asserts.
        for (String key : new String[]{"VendorPublishManage", "AppprogramTaskManage", "GameTaskConfigManage", "allTypeTaskManage"}) {
            download(key, "m1");
        }
    }

    /** The task-config downloads fill the three task managers (and the all-types list). */
    @Test
    public void taskConfigDownloadsFillTheTaskManagers() throws Exception {
        downloadConfig();

        AuditTaskManage audit = (AuditTaskManage) model("VendorPublishManage");
        assertTrue(audit.isLoadSuc());
        assertEquals(2, audit.getTaskObjList().size());
        // Task object keys join type, vendor and task with the class name: audit, v1 and a1 give
        // audit_v1_a1_TaskBase.
        AuditTaskInfo a1 = (AuditTaskInfo) audit.getTaskObj("audit_v1_a1_TaskBase");
        assertEquals("注册体验", a1.getTaskName());
        assertEquals("1.50", a1.getUserRewardMoney());
        assertEquals(2, a1.getPhaseObjList().size());
        assertEquals("a1-phase1", a1.getCpaCanPlayPhaseObjKey());
        assertEquals("60", a1.getPhaseObj("a1-phase1").getAppTiYanTime());
        // A phase points back to its task object: the same instance, as assertSame requires.
        assertSame(a1, a1.getPhaseObj("a1-phase2").getTaskBase());
        // The icon path sits under belreDexTaskIcon and is named after the task's object key plus
        // .png.
        assertEquals("belreDexTaskIcon/audit_v1_a1_TaskBase.png", a1.getTaskIconLoacalUrl());

        GameTaskInfo g2 = (GameTaskInfo) ((GameTaskManage) model("GameTaskConfigManage")).getTaskObj("game_v3_g2_GameTaskInfo");
        AwardType stair = g2.getAwardTypeObj("g2-stair");
        assertEquals(2, stair.getTaskPhaseObjList().size());
        assertEquals("5.00", stair.getTaskPhaseObj("g2-phase2").getUserPhaseMoney());
        assertEquals("personal", stair.getTaskPhaseObj("g2-phase2").getPhaseEntryType());
        assertEquals("1", g2.getBillingType());

        AppprogramTaskInfo p2 = (AppprogramTaskInfo) ((AppprogramTaskManage) model("AppprogramTaskManage")).getTaskObj("appprogram_v2_p2_AppprogramTaskInfo");
        assertEquals(3, p2.getAwardTypeObjList().get(0).getTaskPhaseObjList().size());
        assertEquals("downloadApp", p2.getAwardTypeObjList().get(0).getTaskPhaseObjList().get(0).getStepObjList().get(0).getStepType());

        // 8 = 2 audit + 3 appprogram + 3 game tasks, the totals checked above.
        assertEquals(8, ((AllTypeTaskManage) model("allTypeTaskManage")).getTaskObjList().size());
        AllTaskExecuteManage all = (AllTaskExecuteManage) model("AllTaskExecuteManage");
        // AllTaskExecuteManage returns the same instances the typed managers hold, and null for an
        // unknown key.
        assertSame(g2, all.getTaskObj("game_v3_g2_GameTaskInfo"));
        assertNull(all.getTaskObj("game_v3_nothing_GameTaskInfo"));

        // UnlockConfig is a separate download, and its bronze tier unlock count is 1.
        download("UnlockConfig", "m1");
        assertEquals(1, ((UnlockConfig) model("UnlockConfig")).getBronzeUnlockInfo().getUnlockNum());
    }

    /** User-data downloads fill the replay and progress models; a task with an order is found by its order key. */
    @Test
    public void userDataFillsReplayAndProgress() throws Exception {
        // Seeds BxTaskData before any download: a g1 order with status 2, a started audit phase
        // and a gained appprogram task for USER, plus a g2 order for another user.
        String orderKey = BxTaskData.addOrder(USER, "game", "v3", "g1", "g1-phase1", "2");
        BxTaskData.startTask(USER, "audit", "v1", "a1", "a1-phase1");
        BxTaskData.gainTask(USER, "appprogram", "v2", "p1");
        BxTaskData.addOrder("someone-else", "game", "v3", "g2", "g2-phase1", "2");
        downloadConfig();
        // Every user-data key is downloaded after downloadConfig, because each resolves its
        // records against tasks that are already loaded.
        for (String key : new String[]{"MyReplayData", "AppprogramMyReplayData", "GameMyReplayData", "UserProgressTaskManage",
                "AppprogramUserProgressTaskManage", "GameUserProgressTaskManage", "AppprogramGainTaskConfigManage", "TaskTypeCountRecord",
                "AllTypeGainTaskManage"}) {
            download(key, "m1");
        }

        GameRePlayManage replay = (GameRePlayManage) model("GameMyReplayData");
        // One played record: USER's g1 order counts, and the other user's g2 order is filtered
        // out.
        assertEquals(1, replay.getPlayedRecordsList().size());
        String stageKey = "game_v3_g1_GameTaskInfo_GameTaskStageManage";
        assertTrue(replay.isInTaskStageList(stageKey));
        // The played record is the very stage model that Factoray holds under the stage key.
        assertSame(model(stageKey), replay.getPlayedRecordsList().get(0));
        GameOrderInfo order = replay.getPhaseOrderObj("g1-phase1");
        assertEquals(orderKey, order.getObjKey());
        assertEquals("2", order.getOrderStatus());
        assertEquals("g1-stair", order.getStairTypeKey());

        // The order key, not a task key, resolves through AllTaskExecuteManage to the g1 game
        // task.
        TaskBase task = ((AllTaskExecuteManage) model("AllTaskExecuteManage")).getTaskObj(orderKey);
        assertEquals("game_v3_g1_GameTaskInfo", task.getObjKey());
        assertTrue(replay.isTaskHaveOrder(task));
        // The started audit phase shows up as progress below, not as an audit played record.
        assertTrue(((AuditRePlayManage) model("MyReplayData")).getPlayedRecordsList().isEmpty());

        UserProgressAuditTaskManage progress = (UserProgressAuditTaskManage) model("UserProgressTaskManage");
        assertEquals(1, progress.getProgressTaskList().size());
        assertEquals("a1-phase1", progress.getProgressTaskList().get(0).getApplyTaskStageObjectKey());
        assertTrue(((UserProgressGameTaskManage) model("GameUserProgressTaskManage")).getProgressTaskList().isEmpty());

        // Only p1 was gained, so only p1 carries the gain mark.
        assertTrue(((AppprogramTaskManage) model("AppprogramTaskManage")).getTaskObj("appprogram_v2_p1_AppprogramTaskInfo").isGainTask());
        assertFalse(((AppprogramTaskManage) model("AppprogramTaskManage")).getTaskObj("appprogram_v2_p2_AppprogramTaskInfo").isGainTask());
        // the all-types list, downloaded before the gained tasks, gets the mark too
        assertTrue(((AllTypeTaskManage) model("allTypeTaskManage")).getTaskObj("appprogram_v2_p1_AppprogramTaskInfo").isGainTask());
        // the config downloaded again after the gained tasks keeps the mark
        download("AppprogramTaskManage", "m1");
        assertTrue(((AppprogramTaskManage) model("AppprogramTaskManage")).getTaskObj("appprogram_v2_p1_AppprogramTaskInfo").isGainTask());
        assertEquals(1, ((TaskTypeCountRecord) model("TaskTypeCountRecord")).getGameNum());
    }

    /** A malformed or empty reply leaves the models empty; a refused request reports its error. */
    @Test
    public void malformedOrEmptyReplyLeavesModelsEmpty() throws Exception {
        // The bad inputs are empty text, non-JSON, an object without the model's field, a
        // returnData that is not valid JSON, and the model's field holding a string. Each assert
        // uses the input as its message, so a failure names the case.
        for (String bad : new String[]{"", "not json", "{}", "{\"returnData\":\"[oops\"}", "{\"VendorPublishManage\":\"x\"}"}) {
            AuditTaskManage audit = (AuditTaskManage) model("VendorPublishManage");
            audit.jsonToObj(bad);
            assertTrue(bad, audit.getTaskObjList().isEmpty());
            assertFalse(bad, audit.isLoadSuc());
            GameRePlayManage replay = (GameRePlayManage) model("GameMyReplayData");
            replay.jsonToObj(bad);
            assertTrue(bad, replay.getPlayedRecordsList().isEmpty());
            assertFalse(bad, replay.isLoadSuc());
        }
        // a filled model is emptied by a bad reply, not left with the old tasks
        downloadConfig();
        AuditTaskManage audit = (AuditTaskManage) model("VendorPublishManage");
        assertEquals(2, audit.getTaskObjList().size());
        // A truncated array after a full load: the list and the lookup both end up empty.
        audit.jsonToObj("{\"VendorPublishManage\":[");
        assertTrue(audit.getTaskObjList().isEmpty());
        assertNull(audit.getTaskObj("audit_v1_a1_TaskBase"));

        // the stand-in refuses a request without media values; nothing reaches the model
        assertEquals("10002", download("MyReplayData", ""));
        // Because download skipped conversion, the replay model is neither filled nor marked
        // loaded.
        assertTrue(((AuditRePlayManage) model("MyReplayData")).getPlayedRecordsList().isEmpty());
        assertFalse(((AuditRePlayManage) model("MyReplayData")).isLoadSuc());
    }

    /** Records without vendor or task key are skipped; the list is sorted by taskSort, non-numbers last. */
    @Test
    public void taskRecordsNeedKeysAndSortByTaskSort() throws Exception {
        GameTaskManage game = (GameTaskManage) model("GameTaskConfigManage");
        // The reply nests twice: returnData is a JSON string whose object holds the
        // GameTaskConfigManage record array.
        game.jsonToObj("{\"returnData\":\"{\\\"GameTaskConfigManage\\\":[{\\\"vendorKey\\\":\\\"v\\\",\\\"taskKey\\\":\\\"t1\\\",\\\"taskSort\\\":\\\"9\\\"},"
                + "{\\\"vendorKey\\\":\\\"v\\\",\\\"taskKey\\\":\\\"t2\\\",\\\"taskSort\\\":\\\"x\\\"},{\\\"vendorKey\\\":\\\"v\\\",\\\"taskKey\\\":\\\"t3\\\",\\\"taskSort\\\":\\\"2\\\"},"
                + "{\\\"taskKey\\\":\\\"t4\\\"},{\\\"vendorKey\\\":\\\"v\\\",\\\"taskKey\\\":\\\"t5\\\",\\\"objTypeKey\\\":\\\"audit\\\"}]}\"}");
        ArrayList<TaskBase> list = game.getTaskObjList();
        // Of five records, t4 has no vendorKey and t5 carries objTypeKey audit. Both are dropped,
        // leaving t1, t2 and t3.
        assertEquals(3, list.size());
        // TaskBase's natural order is by taskSort: 2 comes before 9, and the non-numeric x goes
        // last, giving t3, t1, t2.
        Collections.sort(list);
        assertEquals("game_v_t3_GameTaskInfo", list.get(0).getObjKey());
        assertEquals("game_v_t1_GameTaskInfo", list.get(1).getObjKey());
        assertEquals("game_v_t2_GameTaskInfo", list.get(2).getObjKey());
    }

    /** The models that persist read back what they wrote, per user and per day. */
    @Test
    public void persistingModelsReadTheirFiles() throws Exception {
        ((MediaInfoManage) model("MediaInfo")).setUserID("u1");
        // The user id is set first, so the written record belongs to u1.
        CanNotPlayManage canNotPlay = (CanNotPlayManage) model("CanNotPlayManage");
        canNotPlay.addNowUserCanNotPlayTask("game_v3_g1_GameTaskInfo");
        canNotPlay.writeFile();
        // Records which task the installed package belongs to, looked up later by package name.
        InstallRecordManage.creatObj().addPackageName("com.example.game.one", "game_v3_g1_GameTaskInfo");
        DayCanNotPlayTaskManage day = new DayCanNotPlayTaskManage();
        day.init();
        day.addNowUserCanNotPlayTask("audit_v1_a1_TaskBase", "今日已达上限");

        // A new CanNotPlayManage reads what the first one wrote. The lookup depends on the current
        // user, so switching to u2 hides the entry.
        CanNotPlayManage again = new CanNotPlayManage();
        assertTrue(again.isNoCanPlayTask("game_v3_g1_GameTaskInfo"));
        ((MediaInfoManage) model("MediaInfo")).setUserID("u2");
        assertFalse(again.isNoCanPlayTask("game_v3_g1_GameTaskInfo"));
        assertEquals("game_v3_g1_GameTaskInfo", InstallRecordManage.creatObj().getTaskObjKey("com.example.game.one"));
        // A fresh instance reads today's message back after init.
        DayCanNotPlayTaskManage dayAgain = new DayCanNotPlayTaskManage();
        dayAgain.init();
        assertEquals("今日已达上限", dayAgain.getNoPlayMsg("audit_v1_a1_TaskBase"));

        // a record of another day is dropped
        String dir = EnvironmentTool.getInstance().getOfficialDir();
        // Overwrites the day file with a record of a past day, which init is expected to drop.
        java.nio.file.Files.write(java.nio.file.Paths.get(dir, "DayCanNotPlayInfoV2.txt"),
                "{\"day\":\"20000101\",\"taskMsgMap\":{\"audit_v1_a1_TaskBase\":\"x\"}}".getBytes("UTF-8"));
        DayCanNotPlayTaskManage old = new DayCanNotPlayTaskManage();
        old.init();
        assertFalse(old.isNoCanPlayTask("audit_v1_a1_TaskBase"));
    }

    /** The task-complete callback's order list has exactly the fields the host reads. */
    @Test
    public void awardOrderInfoJsonShape() throws Exception {
        TaskAwardOrderInfo info = new TaskAwardOrderInfo();
        info.setMoney(1.5f);
        info.setOrderKey("o1");
        info.setTaskObjKey("game_v3_g1_GameTaskInfo");
        info.setOrderType(1);
        info.setUseCardType(2);
        // Gson serializes the object's fields, and five keys means the host gets no other field.
        // The float 1.5f reads back as 1.5, and orderType stays an int.
        JSONObject json = new JSONObject(new Gson().toJson(info));
        assertEquals(5, json.length());
        assertEquals("1.5", json.optString("money"));
        assertEquals(1, json.optInt("orderType"));
    }
}
