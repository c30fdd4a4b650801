/*
 * Runs the whole download path: DataSynchronizer goes to StandInServer, which has BxTaskData
 * installed, and the results come back into Factoray models. setUp seeds fresh, empty models under
 * every key the downloads fill or link to, so the counts checked afterwards come only from this
 * test's replies. sync starts one download under a unique idCard and waits for either the success
 * or the fail message. It returns the errCode, or the string fail. The test is skipped through
 * Assume when the first download answers 10001.
 */
package com.belredex.xqll.business.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.model.audit.auditTaskManage.AuditTaskManage;
import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.AppprogramTaskManage;
import com.belredex.xqll.business.model.game.gameTaskManage.GameTaskManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameRePlayManage;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stub.server.BxTaskData;

/**
 * The task-config and user-data downloads through the SDK's DataSynchronizer and the stand-in (BxApi
 * answering from BxTaskData). Runs once BxApi.dispatch asks BxTaskData.dispatch; skipped before that.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskModelsSyncTest extends SdkHarness {
    private Recorder recorder;
    /**
     * Counter for idCards, so each sync waits only on its own messages. It starts at 0 in every
     * test instance.
     */
    private int card;

    @Before
    public void setUp() throws Exception {
        initEnvironment();
        // BxTaskData is installed on the server before any sync so the answers come from its task
        // data.
        BxTaskData.install(server);
        recorder = listen();
        // Keys and model types differ in places: VendorPublishManage holds an AuditTaskManage and
        // GameTaskConfigManage a GameTaskManage.
        seedModel("VendorPublishManage", new AuditTaskManage());
        seedModel("AppprogramTaskManage", new AppprogramTaskManage());
        seedModel("GameTaskConfigManage", new GameTaskManage());
        seedModel("allTypeTaskManage", new AllTypeTaskManage());
        seedModel("AllTaskExecuteManage", new AllTaskExecuteManage());
        seedModel("GameMyReplayData", new GameRePlayManage());
        // The stage model for game g1 is seeded under the key that a g1 replay record is linked
        // to.
        seedModel("game_v3_g1_GameTaskInfo_GameTaskStageManage", new GameTaskStage());
        // All four gain-task keys take AllTypeGainTaskManage instances.
        for (String key : new String[]{"AuditGainTaskManage", "AppprogramGainTaskConfigManage", "GameGainTaskConfigManage",
                "AllTypeGainTaskManage"}) {
            seedModel(key, new com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeGainTaskManage());
        }
        seedModel("MyReplayData", new com.belredex.xqll.business.model.audit.rePlayManage.AuditRePlayManage());
        seedModel("AppprogramMyReplayData", new com.belredex.xqll.business.model.appprogram.rePlayManage.AppprogramRePlayManage());
    }

    private DataSynchronizer synchronizer() {
        ToolsObjectBase tool = Factoray.getInstance().getTool("DataSynchronizer");
        return tool != null ? (DataSynchronizer) tool : new DataSynchronizer();
    }

    /** One model download; returns the errCode of DataSynchronizerDowload. */
    @SuppressWarnings("unchecked")
    private String sync(String modelKey, String mediaKey) throws Exception {
        // The pre-increment gives the first call the id bx-models-1.
        String idCard = "bx-models-" + (++card);
        Map<String, String> param = new HashMap<>();
        // An empty mediaKey makes the server refuse the download, which answers 10002 below.
        param.put("mediaKey", mediaKey);
        param.put("mediaProductID", "p1");
        param.put("mediaUserID", "u7");
        synchronizer().startSyn(modelKey, "download", idCard, param);
        // Waiting on either message lets a failure end the wait too, instead of waiting for a
        // success that never comes.
        idleUntil(() -> recorder.find(idCard, "DataSynchronizerDowload") != null
                || recorder.find(idCard, "DataSynchronizerDowloadFail") != null);
        Msg msg = recorder.find(idCard, "DataSynchronizerDowload");
        // A missing success message is returned as the string fail, so an assertEquals on the code
        // shows what happened.
        return msg == null ? "fail" : ((Map<String, String>) msg.param).get("errCode");
    }

    @Test
    public void downloadsThroughTheStandInFillTheModels() throws Exception {
        String first = sync("VendorPublishManage", "m1");
        // Checked before any other assert so that 10001 makes JUnit skip the test rather than fail
        // it.
        Assume.assumeFalse("BxApi does not ask BxTaskData yet", first.equals("10001"));
        assertEquals("10000", first);
        assertEquals("10000", sync("AppprogramTaskManage", "m1"));
        assertEquals("10000", sync("GameTaskConfigManage", "m1"));
        // The counts 2, 3 and 3 are the tasks of each kind in BxTaskData's config.
        assertEquals(2, ((AuditTaskManage) Factoray.getInstance().getModel("VendorPublishManage")).getTaskObjList().size());
        assertEquals(3, ((AppprogramTaskManage) Factoray.getInstance().getModel("AppprogramTaskManage")).getTaskObjList().size());
        assertEquals(3, ((GameTaskManage) Factoray.getInstance().getModel("GameTaskConfigManage")).getTaskObjList().size());

        // addOrder returns the order key. The replay download that follows must let
        // AllTaskExecuteManage resolve that key to the g1 game task.
        String orderKey = BxTaskData.addOrder("u7", "game", "v3", "g1", "g1-phase2", "1");
        assertEquals("10000", sync("GameMyReplayData", "m1"));
        AllTaskExecuteManage all = (AllTaskExecuteManage) Factoray.getInstance().getModel("AllTaskExecuteManage");
        assertEquals("game_v3_g1_GameTaskInfo", all.getTaskObj(orderKey).getObjKey());

        // refused (no media key): the failure reaches the caller, the model stays empty
        GameRePlayManage replay = new GameRePlayManage();
        // A fresh model replaces the filled one so the emptiness checks see only the refused
        // download.
        seedModel("GameMyReplayData", replay);
        assertEquals("10002", sync("GameMyReplayData", ""));
        assertTrue(replay.getPlayedRecordsList().isEmpty());
        assertFalse(replay.isLoadSuc());
    }
}
