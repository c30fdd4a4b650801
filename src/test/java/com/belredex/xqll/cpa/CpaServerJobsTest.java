/*
 * Robolectric tests of detail-page calls answered by the test server: start detection of a refused
 * task, the CPL download URL, and a game CPL task's activity periods. setUp gives the media-info
 * model the key "media-1" before each test. The sync helper builds a parameter map from a task's
 * keys and sends it as a download start under a sync id, and the tests then read the resulting
 * models from Factoray.
 */
package com.belredex.xqll.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.appprogram.AppGetDownloadUrl;
import com.belredex.xqll.business.model.game.activityDetailManage.GameActivityDetailManage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stub.server.BxStartListApi;

/** The detail pages' calls answered by the stand-in: detection, CPL download URL, activity periods. */
@RunWith(RobolectricTestRunner.class)
public class CpaServerJobsTest extends CpaTestBase {
    @Before
    public void setUp() throws Exception {
        // Sets the media key after the SDK is set up, since the model is fetched from the factory
        // that setUp prepares.
        setUpSdk();
        ((com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage) Factoray.getInstance()
                .getModel(com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage.objKey)).setMediaKey("media-1");
    }

    private void sync(String syncId, TaskBase task, String idCard) {
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("idCard", idCard);
        map.put("objectTypeKey", task.getObjTypeKey());
        map.put("vendorKey", task.getVendorKey());
        map.put("taskKey", task.getTaskKey());
        map.put("taskObjKey", task.getObjKey());
        param.setParam(map);
        send("HttpApiStartDownload", syncId, param);
    }

    @Test
    public void startTaskDetectionOfARefusedTaskShowsTheServersTip() throws Exception {
        TaskBase task = task("英雄冲级");
        // The start-list server refuses task key "hero" with this message, which detection must
        // pass through unchanged.
        BxStartListApi.current().refusedTasks.put("hero", "该任务已下架");
        TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
        factory.startDetection(task);
        TaskDetectionBase detection = factory.getResult(task);
        // The result object is polled until it stops running; a result of 1 goes with the server's
        // refusal text as its error.
        idleUntil(() -> !detection.isRun());
        assertEquals(1, detection.getResult());
        assertEquals("该任务已下架", detection.getError());
    }

    @Test
    public void cplDownloadUrlComesFromTheServer() throws Exception {
        TaskBase task = task("星星消消乐");
        // "downloadUrlTest" is the id card later used to find the recorded download reply.
        sync("HttpApiAppprogramTaskDownloadGetDataSync", task, "downloadUrlTest");
        idleUntil(() -> recorder.find("downloadUrlTest", "DataSynchronizerDowload") != null);
        // The URL model is stored under the task's object key plus "_AppGetDownloadUrl"; its URL
        // ends in the package's apk path.
        AppGetDownloadUrl url = (AppGetDownloadUrl) Factoray.getInstance().getModel(task.getObjKey() + "_AppGetDownloadUrl");
        assertTrue(url.getDownloadUrl().endsWith("/bx/apk/com.example.star.apk"));
    }

    @Test
    public void gameCplActivityPeriodsShowOnThePage() throws Exception {
        openDetail("英雄冲级", "51星球CPL详情页");
        send("GameCplActivityDetailInitMsg", "GameCplPageId", "");
        // Waits until the activity model for this task has at least one record, then idles so the
        // page can draw the list.
        idleUntil(() -> !((GameActivityDetailManage) Factoray.getInstance()
                .getModel(task("英雄冲级").getObjKey() + "_GameActivityDetailManage")).getRecordList().isEmpty());
        idle();
        // The first activity row's reward control carries the suffix "_activity0" and shows the
        // amount formatted in yuan.
        assertEquals("8.00元", text("CPL类活动列表模板-奖励_activity0"));
        assertNotNull(control("51星球CPL详情页-活动层"));
    }
}
