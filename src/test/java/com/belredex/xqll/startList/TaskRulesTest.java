/*
 * Checks the tools that decide a phase's state, the phase a task is at, whether the task may run
 * at the current time, and whether the game list is unlocked. setUp builds one audit task, t1,
 * with two phases, p1 and p2. The helpers orders and playing load a user's order history or task
 * in progress into Factoray models as JSON, so each assertion reads the state the tools find
 * there. All times are seconds since the epoch, as returned by now().
 */
package com.belredex.xqll.startList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.controller.listPage.bztool.PhaseGetStateToolBase;
import com.belredex.xqll.business.controller.listPage.bztool.TaskCanExecuteTool;
import com.belredex.xqll.business.controller.listPage.bztool.audit.PhaseGetStateTool;
import com.belredex.xqll.business.controller.taskCanPlayDetectionManage.bztool.TaskExecuteTimeVerifyTool;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskInfo;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage;
import com.belredex.xqll.business.model.audit.userProgressTask.UserProgressAuditTaskManage;
import com.belredex.xqll.business.model.unlock.TaskTypeCountRecord;
import com.belredex.xqll.business.model.unlock.UnlockConfig;
import com.belredex.xqll.business.tool.UnlockVerifyTool;
import com.belredex.xqll.frame.base.Factoray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The rules the list rows and the can-play check rest on: a phase's state from the user's orders and
 * task in progress, the phase a task is now at, the task's time window and the list unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest extends SdkHarness {
    /**
     * Rebuilt from JSON in every setUp, so a test may change it without affecting others.
     */
    private AuditTaskInfo task;
    private PhaseGetStateTool phaseTool;

    @Before
    public void setUp() throws Exception {
        initEnvironment();
        // Both phases allow 600 seconds to complete. Only p2 has a timeInterval, the 3600-second
        // wait that the cooling checks rely on.
        JSONObject json = new JSONObject().put("objTypeKey", "audit").put("vendorKey", "v1").put("taskKey", "t1")
                .put("billingType", "0").put("taskState", "2")
                .put("phaseList", new JSONArray()
                        .put(new JSONObject().put("objKey", "p1").put("phaseName", "第1阶段").put("completionTimeOut", "600"))
                        .put(new JSONObject().put("objKey", "p2").put("phaseName", "第2阶段").put("completionTimeOut", "600")
                                .put("timeInterval", "3600")));
        task = new AuditTaskInfo();
        task.creatData(json);
        phaseTool = (PhaseGetStateTool) Factoray.getInstance().getTool("PhaseGetStateTool");
    }

    /**
     * Seconds rather than milliseconds, because order and progress times are stored as strings of
     * seconds.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Replaces the replay data with a single order o1 on p1 with the given status. Its start time
     * is 100 seconds before auditTime.
     */
    private void orders(String status, long auditTime) throws Exception {
        JSONObject order = new JSONObject().put("orderKey", "o1").put("stageObjectKey", "p1").put("orderStatus", status)
                .put("orderStartTime", String.valueOf(auditTime - 100)).put("auditTime", String.valueOf(auditTime));
        JSONObject stage = new JSONObject().put("objectTypeKey", "audit").put("vendorKey", "v1").put("taskKey", "t1")
                .put("orderList", new JSONArray().put(order));
        ((AuditRePlayManage) Factoray.getInstance().getModel(AuditRePlayManage.objKey))
                .jsonToObj(new JSONObject().put("MyReplayData", new JSONArray().put(stage)).toString());
    }

    /**
     * Replaces the in-progress list with one entry in state "1" at the given phase, applied at
     * applyTime.
     */
    private void playing(String phase, long applyTime) throws Exception {
        JSONObject progress = new JSONObject().put("objectTypeKey", "audit").put("vendorKey", "v1").put("taskKey", "t1")
                .put("applyTaskStageObjectKey", phase).put("applyTaskTime", String.valueOf(applyTime)).put("state", "1");
        ((UserProgressAuditTaskManage) Factoray.getInstance().getModel(UserProgressAuditTaskManage.objKey))
                .jsonToObj(new JSONObject().put("UserProgressTaskManage", new JSONArray().put(progress)).toString());
    }

    private PhaseBase phase(String key) {
        return task.getPhaseObj(key);
    }

    @Test
    public void passedPhaseCoolsTheNextOneDownAndTheTaskWaits() throws Exception {
        // Status "2" audited now makes p1 finished, and p2 cools for almost the whole 3600-second
        // interval, hence the check for more than 3500.
        orders("2", now());
        TaskCanExecuteTool canExecute = (TaskCanExecuteTool) Factoray.getInstance().getTool("TaskCanExecuteTool");

        assertEquals(PhaseGetStateToolBase.FINISH, phaseTool.getPhaseExeState(phase("p1")));
        assertEquals(PhaseGetStateToolBase.COOLING, phaseTool.getPhaseExeState(phase("p2")));
        assertTrue(phaseTool.getCoolTime(phase("p2")) > 3500);
        assertEquals("p2", phaseTool.getNowExecutePhase(task).getObjKey());
        // While p2 cools the task cannot be played, yet its CPA playable phase is still reported
        // as p2.
        assertFalse(canExecute.isTaskNowCanPlay(task));
        assertEquals("p2", task.getCpaCanPlayPhaseObjKey());

        // Moving the audit 7200 seconds back puts it past the 3600-second interval, so p2 can
        // start and the task can be played.
        orders("2", now() - 7200);
        assertEquals(PhaseGetStateToolBase.CAN_START, phaseTool.getPhaseExeState(phase("p2")));
        assertTrue(canExecute.isTaskNowCanPlay(task));
    }

    @Test
    public void auditResultAndTaskInProgressSetThePhaseState() throws Exception {
        // Each call replaces the previous order, so statuses "1", "3" and "4" are checked in turn
        // against auditing, re-upload and audit failure.
        orders("1", now());
        assertEquals(PhaseGetStateToolBase.AUDITING, phaseTool.getPhaseExeState(phase("p1")));
        orders("3", now());
        assertEquals(PhaseGetStateToolBase.RE_UPLOAD, phaseTool.getPhaseExeState(phase("p1")));
        orders("4", now());
        assertEquals(PhaseGetStateToolBase.AUDIT_FAIL, phaseTool.getPhaseExeState(phase("p1")));

        // Applied 60 seconds ago, which is within p2's 600-second completion timeout, the phase is
        // playing. At 601 seconds ago the timeout has passed, so the phase must restart.
        playing("p2", now() - 60);
        assertEquals(PhaseGetStateToolBase.PLAYING, phaseTool.getPhaseExeState(phase("p2")));
        playing("p2", now() - 601);
        assertEquals(PhaseGetStateToolBase.RESTART, phaseTool.getPhaseExeState(phase("p2")));
    }

    @Test
    public void taskTimeWindowIsHonoured() throws Exception {
        TaskExecuteTimeVerifyTool tool = new TaskExecuteTimeVerifyTool();
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // The inside window covers the current hour; hour 14 gives "14:00-14:59". The outside
        // window is two hours later and wraps with % 24, so hour 23 gives "01:00-01:59".
        String inside = String.format("%02d:00-%02d:59", hour, hour);
        String outside = String.format("%02d:00-%02d:59", (hour + 2) % 24, (hour + 2) % 24);
        task.jsonToObj(new JSONObject().put("periods", inside));
        assertTrue(tool.isExecuteTime(task));
        task.jsonToObj(new JSONObject().put("periods", outside));
        assertFalse(tool.isExecuteTime(task));
        // An empty periods string sets no window, and the task may run at any time.
        task.jsonToObj(new JSONObject().put("periods", ""));
        assertTrue(tool.isExecuteTime(task));
    }

    @Test
    public void listUnlocksOnceEnoughTasksAreDoneAndStaysUnlocked() throws Exception {
        UnlockConfig config = (UnlockConfig) Factoray.getInstance().getModel(UnlockConfig.objKey);
        // Unlocking takes 2 completed audit tasks, and promotion unlock is off.
        JSONObject info = new JSONObject().put("unlockNum", 2).put("unlockType", "audit").put("unlockDes", "完成2个审核任务");
        config.jsonToObj(new JSONObject().put("UnlockConfig", new JSONArray().put(new JSONObject()
                .put("gameListUnlockInfo", new JSONArray().put(info)).put("isPromotionUnlock", "false"))).toString());
        TaskTypeCountRecord count = (TaskTypeCountRecord) Factoray.getInstance().getModel(TaskTypeCountRecord.objKey);
        UnlockVerifyTool tool = (UnlockVerifyTool) Factoray.getInstance().getTool("UnlockVerifyTool");

        count.setAuditNum(1);
        assertFalse(tool.isGameUnlock());
        // getCompleteNum reports the 1 audit task done so far against the unlock info.
        assertEquals(1, tool.getCompleteNum(config.getGameListUnlockInfo()));
        count.setAuditNum(2);
        assertTrue(tool.isGameUnlock());
        // Once unlocked, the list stays unlocked even after the count drops back to 0.
        count.setAuditNum(0);
        assertTrue(tool.isGameUnlock());
    }
}
