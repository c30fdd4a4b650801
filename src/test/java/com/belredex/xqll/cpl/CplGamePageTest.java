/*
 * Checks the game CPL detail page for the 英雄冲级 task. It covers the award types and the phase-list
 * switch, order verification through the SDK's order callback, server detection, and the award
 * popup for phases already reached. The page tests open it and run or wait on the main looper. The
 * state-machine and detection tests instead send messages directly and assert right after send
 * returns, with no idling, so their handling has already happened by then.
 */
package com.belredex.xqll.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.BelreDexSDK;
import com.belredex.xqll.business.controller.StateMachineRecords;
import com.belredex.xqll.business.controller.game.cpl.fallPage.helper.GameCPLStateMachine;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionBase;
import com.belredex.xqll.business.controller.taskDetection.bztool.TaskDetectionFactory;
import com.belredex.xqll.business.model.game.rePlayManage.GameTaskStage;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.taskStateVerify.TaskStateVerifyInfo;
import com.belredex.xqll.cpa.CpaTestBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.BxTaskData;

/** The game CPL detail page (51星球CPL详情页): award types and phases, award verify popup, order verify, detection. */
@RunWith(RobolectricTestRunner.class)
public class CplGamePageTest extends CpaTestBase {
    /**
     * A phase's objKey is appended to form its row-title control code.
     */
    static final String ROW = "CPL类奖励列表模板-模态-标题_";

    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    @Test
    public void gameCplPageShowsAwardTypesAndSwitchesThePhaseList() {
        openDetail("英雄冲级", "51星球CPL详情页");
        // The phase-type init message is sent by hand and the looper idled, instead of waiting for
        // the page's syncs.
        send("GameCplAwardPhaseTypeInitMsg", "GameCplPageId", "");
        idle();
        assertEquals("等级奖励", text("CPL类奖励类型模板-名称_hero-stair"));
        assertEquals("充值返利", text("CPL类奖励类型模板-名称_hero-chongzhitask"));
        assertEquals("角色达到30级", text(ROW + "hero-p1"));
        assertEquals("12.00元", text("CPL类奖励列表模板-模态-奖励金额_hero-p2"));
        // The recharge type holds only hero-r1, so after the click its row shows 首充6元 with the
        // marker 返.
        control("CPL类奖励类型模板_hero-chongzhitask").onClick();
        idle();
        assertEquals("首充6元", text(ROW + "hero-r1"));
        assertEquals("返", text("CPL类奖励列表模板-模态-奖_hero-r1"));
    }

    /**
     * Fetches the shared TSMGameCplStateMachine tool and calls initAllStatus on it. Flag states
     * read afterwards then come from messages sent later.
     */
    private GameCPLStateMachine stateMachine() {
        GameCPLStateMachine machine = (GameCPLStateMachine) Factoray.getInstance().getTool("TSMGameCplStateMachine");
        machine.initAllStatus();
        return machine;
    }

    @Test
    public void orderVerifyHandsWaitingOrdersToTheCallBackAndCompletesOnItsAnswer() throws Exception {
        TaskBase task = openDetail("英雄冲级", "51星球CPL详情页");
        GameTaskStage stage = (GameTaskStage) Factoray.getInstance().getModel(task.getObjKey() + GameTaskStage.KEY_SUFFIX);
        // Two orders are set: o1 with status 1 for hero-p1 and o2 with status 2 for hero-p2. Only
        // o1 reaches the callback.
        stage.jsonToObj(new JSONObject("{\"vendorKey\":\"v3\",\"objectTypeKey\":\"game\",\"taskKey\":\"hero\",\"orderList\":["
                + "{\"orderKey\":\"o1\",\"stageObjectKey\":\"hero-p1\",\"stairTypeKey\":\"hero-stair\",\"orderStatus\":\"1\"},"
                + "{\"orderKey\":\"o2\",\"stageObjectKey\":\"hero-p2\",\"stairTypeKey\":\"hero-stair\",\"orderStatus\":\"2\"}]}"));
        List<String> asked = new ArrayList<>();
        BelreDexSDK.getInstance().setTaskOrderVerifyCallBack(asked::add);
        GameCPLStateMachine machine = stateMachine();
        send("GameCplTaskOrderVerifySyncMsg", "GameCplPageId", "");
        assertEquals(1, asked.size());
        JSONArray orders = new JSONArray(asked.get(0));
        assertEquals(1, orders.length());
        assertEquals("o1", orders.getJSONObject(0).getString("orderKey"));
        // The flag stays waitting until taskOrderVerifyComtlete is called with the order keys, and
        // then becomes complete.
        assertEquals(StateMachineRecords.stateStatus.waitting, machine.getFlagState(GameCPLStateMachine.Flags.TaskOrderVerifySyncHandle));
        BelreDexSDK.getInstance().taskOrderVerifyComtlete("[\"o1\"]");
        assertEquals(StateMachineRecords.stateStatus.complete, machine.getFlagState(GameCPLStateMachine.Flags.TaskOrderVerifySyncHandle));
    }

    @Test
    public void orderVerifyWithoutCallBackCompletesAtOnce() {
        openDetail("英雄冲级", "51星球CPL详情页");
        GameCPLStateMachine machine = stateMachine();
        send("GameCplTaskOrderVerifySyncMsg", "GameCplPageId", "");
        // With no order callback set, the same message leaves the flag complete straight away.
        assertEquals(StateMachineRecords.stateStatus.complete, machine.getFlagState(GameCPLStateMachine.Flags.TaskOrderVerifySyncHandle));
    }

    @Test
    public void detectionReportsTheServersRefusalOnceAllChecksAnswered() {
        TaskBase task = task("英雄冲级");
        TaskDetectionFactory factory = (TaskDetectionFactory) Factoray.getInstance().getTool("TaskDetectionTool");
        // There is no detection result before startDetection.
        assertNull(factory.getResult(task));
        factory.startDetection(task);
        TaskDetectionBase detection = factory.getResult(task);
        assertTrue(detection.isRun());
        TaskStateVerifyInfo info = (TaskStateVerifyInfo) Factoray.getInstance().getModel(task.getObjKey() + "_TaskStateVerifyInfo");
        // Code 0 and the message are put into the verify info before the reply arrives. After the
        // reply with errCode 10000, detection has stopped with result 1, and its error is that
        // message.
        info.setCode("0");
        info.setMsg("任务今日已领完");
        HashMap<String, String> reply = new HashMap<>();
        reply.put("errCode", "10000");
        send("DataSynchronizerDowload", task.getObjKey() + "_ServerDetectionBase_3", reply);
        assertTrue(!detection.isRun());
        assertEquals(1, detection.getResult());
        assertEquals("任务今日已领完", detection.getError());
        // The completion message's param is a ControlMsgParam wrapping a map whose result entry is
        // "1".
        Msg done = recorder.find(task.getObjKey(), "TaskDetectionCompleteMsg");
        assertNotNull(done);
        @SuppressWarnings("unchecked")
        HashMap<String, String> result = (HashMap<String, String>) ((ControlMsgParam) done.param).getParam();
        assertEquals("1", result.get("result"));
    }

    @Test
    public void gameCplPageOpensWithTheAwardVerifyPopForAPhaseReachedAndCallsBack() throws Exception {
        List<String> callBacks = new ArrayList<>();
        BelreDexSDK.getInstance().setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
        // The order is added before the page opens, so its first sync finds hero-p1 reached. The
        // popup's 8.0 is hero-p1's userPhaseMoney of 8.00.
        BxTaskData.addOrder("u1", "game", "v3", "hero", "hero-p1", "2");
        openDetail("英雄冲级", "51星球CPL详情页");
        idleUntil(() -> uiManager().isPageIn("奖励达标弹窗"));
        assertEquals("8.0", text("奖励达标弹窗-奖励金额"));
        control("奖励达标弹窗-确定按钮").onClick();
        idle();
        assertEquals(1, callBacks.size());
        assertTrue(callBacks.get(0), callBacks.get(0).startsWith("10003:[{\"money\":\"8.0"));
    }

    @Test
    public void aPersonalPhaseReachedAloneOpensTheAwardVerifyPopAndCallsBack() throws Exception {
        List<String> callBacks = new ArrayList<>();
        BelreDexSDK.getInstance().setCallBack((code, msg) -> callBacks.add(code + ":" + msg));
        // Only the personal phase hero-p2 has an order here. The popup's 12.0 is its
        // userPhaseMoney of 12.00.
        BxTaskData.addOrder("u1", "game", "v3", "hero", "hero-p2", "2");
        openDetail("英雄冲级", "51星球CPL详情页");
        idleUntil(() -> uiManager().isPageIn("奖励达标弹窗"));
        assertEquals("12.0", text("奖励达标弹窗-奖励金额"));
        control("奖励达标弹窗-确定按钮").onClick();
        idle();
        assertEquals(1, callBacks.size());
        assertTrue(callBacks.get(0), callBacks.get(0).startsWith("10003:[{\"money\":\"12.0"));
    }
}
