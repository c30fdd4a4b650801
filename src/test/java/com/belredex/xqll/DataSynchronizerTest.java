/*
 * Runs the SDK's DataSynchronizer against StandInServer and its BxApi handler. Each test starts a
 * sync under its own idCard and waits on the Recorder for that idCard's result message. It then
 * inspects the message parameter and what BxApi.current() recorded. Download results are read back
 * from the Factoray model they fill, and upload results come back as the server's returnData JSON.
 * The last test stops the server to reach the failure path and assigns a fresh one in finally so
 * later tests still have a server.
 */
package com.belredex.xqll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.model.general.taskControl.TaskControlManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stub.server.BxApi;
import stub.server.StandInServer;

/**
 * The SDK's DataSynchronizer requests go to the stand-in (SoftInfo's requestDoMain, set by
 * assets/belreDexHost.json), speak the SDK's request/return protocol, and their results reach the
 * caller as DataSynchronizer* messages under its idCard.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSynchronizerTest extends SdkHarness {
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        initEnvironment();
        recorder = listen();
    }

    /** The registry's tool, or a new one while the registry (BussinessRegedit) is not yet built. */
    private DataSynchronizer synchronizer() {
        ToolsObjectBase tool = Factoray.getInstance().getTool("DataSynchronizer");
        return tool != null ? (DataSynchronizer) tool : new DataSynchronizer();
    }

    /**
     * The condition passed to idleUntil rereads the recorder each time. The message is looked up
     * again afterwards because the lambda cannot hand it back.
     */
    private Msg await(String idCard, String msg) throws Exception {
        idleUntil(() -> recorder.find(idCard, msg) != null);
        return recorder.find(idCard, msg);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void modelDownloadRoundTripsThroughTheStandIn() throws Exception {
        // Queues one task-control row in BxApi so the download has something to return. Both
        // values are strings and come back as strings in the model.
        Map<String, String> control = new HashMap<>();
        control.put("taskKey", "t-17");
        control.put("isStop", "1");
        BxApi.current().taskControls.add(control);

        synchronizer().startSyn("TaskControlManage", "download", "sync-1", new HashMap<String, String>());

        Msg msg = await("sync-1", "DataSynchronizerDowload");
        Map<String, String> result = (Map<String, String>) msg.param;
        // 10000 is the success code; the refusal test below expects 10003 instead.
        assertEquals("10000", result.get("errCode"));
        assertEquals("TaskControlManage", result.get("objKey"));
        // The first request BxApi received carries lower-case objkey and msgkey fields naming the
        // model and the action.
        JSONObject request = BxApi.current().requests.get(0);
        assertEquals("TaskControlManage", request.getString("objkey"));
        assertEquals("download", request.getString("msgkey"));
        // the answer fills the model through TypeConversion
        TaskControlManage model = (TaskControlManage) Factoray.getInstance().getModel(TaskControlManage.objKey);
        // isLoadSuc is checked before rows are read. Rows are addressed by index and field name.
        assertTrue(model.isLoadSuc());
        assertEquals("t-17", model.getValue(0, "taskKey"));
        assertEquals("1", model.getValue(0, "isStop"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void interfaceUploadCarriesParamsAndReturnsTheServersAnswer() throws Exception {
        // The free-use synchronizer's startSyn takes a controller and an action ahead of the
        // direction and the idCard.
        MFreeDataSynchronizer free = (MFreeDataSynchronizer) synchronizer().getDataSyncObj("DataSyncModelFreeUse");
        Map<String, String> data = new HashMap<>();
        data.put("vendorKey", "v1");
        data.put("objectTypeKey", "game");
        data.put("taskKey", "t-9");
        data.put("status", "1");
        // The same report is sent twice under distinct idCards so each reply can be awaited on its
        // own. The second reply's count shows that BxApi kept the first report.
        free.startSyn("AppTaskController", "userBehaviorReport", "upload", "report-1", data);
        Msg first = await("report-1", "DataSynchronizerUpload");
        free.startSyn("AppTaskController", "userBehaviorReport", "upload", "report-2", data);
        Msg second = await("report-2", "DataSynchronizerUpload");

        assertEquals("10000", ((Map<String, String>) first.param).get("errCode"));
        assertEquals("t-9", BxApi.current().behaviorReports.get(0).get("taskKey"));
        // returnData in the parameter is a JSON string that itself holds a returnData object, so
        // it is parsed before reading reportCount, which is 2 after two reports.
        JSONObject answer = new JSONObject(((Map<String, String>) second.param).get("returnData"));
        assertEquals(2, answer.getJSONObject("returnData").getInt("reportCount"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void serverRefusalReachesTheCallerAsItsErrorCode() throws Exception {
        MFreeDataSynchronizer free = (MFreeDataSynchronizer) synchronizer().getDataSyncObj("DataSyncModelFreeUse");
        // An empty parameter map is refused. The code 10003 arrives in the ordinary
        // DataSynchronizerUpload message, not in a fail message, and BxApi stores no report.
        free.startSyn("AppTaskController", "userBehaviorReport", "upload", "report-3", new HashMap<String, String>());
        Map<String, String> result = (Map<String, String>) await("report-3", "DataSynchronizerUpload").param;
        assertEquals("10003", result.get("errCode"));
        assertTrue(BxApi.current().behaviorReports.isEmpty());
    }

    @Test
    public void unreachableServerSendsTheFailMessage() throws Exception {
        // With the server stopped the request cannot connect, and only DataSynchronizerDowloadFail
        // may arrive.
        server.stop();
        try {
            synchronizer().startSyn("TaskControlManage", "download", "sync-2", new HashMap<String, String>());
            Msg msg = await("sync-2", "DataSynchronizerDowloadFail");
            assertNotNull(msg);
            assertTrue(recorder.find("sync-2", "DataSynchronizerDowload") == null);
        } finally {
            // Assigning a fresh server in finally keeps the shared field usable even when an
            // assertion above fails.
            server = StandInServer.start();
        }
    }
}
