/*
 * Drives the CPA detail page of one app task inside Robolectric through the base class's SDK
 * harness. Each test opens the task with openAppTask and then does one of three things: checks
 * drawn texts and visibility by control name, sends messages to the page's controller id, or reads
 * the show-data objects bound to the step controls. Control names end in the task, phase or step
 * key (star, star-p1, star-s1, star-s2), which ties each control to its record. Tests whose
 * assertions a late server reply could overwrite answer the page's pending syncs with requestsEnd
 * first.
 */
package com.belredex.xqll.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.DownloadAppShowData;
import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;
import com.belredex.xqll.business.model.appprogram.userProgressTask.UserProgressAppprogramTaskManage;
import com.belredex.xqll.business.model.audit.rePlayManage.StepResult;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The CPA detail page (51星球SDK详情页) of an app task: info, phases, steps, the text step, cancel. */
@RunWith(RobolectricTestRunner.class)
public class CpaDetailPageTest extends CpaTestBase {
    /**
     * Prefix shared by every step row's control names; each row control then carries its kind and
     * ends with _ and the step key, e.g. STEP + "-校验类_star-s2" for step star-s2.
     */
    static final String STEP = "51星球SDK详情页-步骤模板";

    @Before
    public void setUp() throws Exception {
        setUpSdk();
    }

    private void openAppTask() {
        openDetail("星星消消乐", "51星球SDK详情页");
        idle();
        // the card sync that the page opening starts belongs to the card pack part; its loading page is closed here
        uiManager().closePage("loding页");
        // The page is first opened by name, then initialised by a message addressed to its
        // controller id AppprogramCpaFallPageId, which fills the info, phase and step layers; each
        // idle() lets the queued messages run before the next step.
        send("AppprogramCpaFallPageInitStartMsg", "AppprogramCpaFallPageId", "");
        idle();
    }

    @Test
    public void appTaskDetailShowsInfoPhasesAndSteps() {
        openAppTask();
        assertEquals("星星消消乐", text("51星球SDK详情页-任务信息层-应用标题"));
        assertEquals("3.0", text("51星球SDK详情页-任务信息层-应用描述-奖励金额"));
        assertEquals("第1/2天", text("51星球SDK详情页-提示层-第文本"));
        assertEquals("今天奖励", text("51星球SDK详情页-奖励模板-选中状态-日期文本_star-p1"));
        assertEquals("下载并安装应用", text(STEP + "-图片类-描叙层-描述_star-s1"));
        // Only the first step (s1) carries a download button and the second (s2) the check input,
        // which the last assertion pins down by finding no download button on s2.
        assertTrue(shown(STEP + "-下载按钮类_star-s1"));
        assertTrue(shown(STEP + "-校验类_star-s2"));
        assertFalse(shown(STEP + "-下载按钮类_star-s2"));
    }

    @Test
    public void downloadProgressUpdatesTheStepRow() throws Exception {
        openAppTask();
        // the page's syncs are answered first: a late reply redraws the steps from the records, which hold no progress
        requestsEnd();
        // the row is redrawn only while the detail page is on top (the detail sync's loading page closes first)
        idleUntil(() -> {
            uiManager().closePage("loding页");
            return "51星球SDK详情页".equals(uiManager().getCurrentView());
        });
        UIBaseView button = control(STEP + "-下载按钮类-立即下载按钮_star-s1");
        // The button carries its step's DownloadAppShowData as the message param; changing that
        // object's state and sending it back in an update message is how a download's progress
        // reaches the row.
        DownloadAppShowData data = (DownloadAppShowData) button.getControlMsgObj().getParam();
        // A download state of 40 is expected to be shown as the progress text 40% with the
        // circular progress layer visible.
        data.setDownloadState(40);
        send("FallPageAppprogramUpdateStepViewMsg", "AppprogramCpaFallPageId", data);
        idle();
        assertEquals("40%", text(STEP + "-下载按钮类-进度文本_star-s1"));
        assertTrue(shown(STEP + "-下载按钮类-圆形进度条层_star-s1"));
    }

    @Test
    public void textStepKeepsTheEnteredValueAsItsResult() {
        openAppTask();
        UIBaseView input = control(STEP + "-校验类-输入框_star-s2");
        WriteTextValiataShowData data = (WriteTextValiataShowData) input.getControlMsgObj().getParam();
        ((EditText) input.getView()).setText("小明");
        // Called after the text is typed, so the result it builds holds the entered value 小明.
        data.creatStepResultObj();
        StepResult result = data.getStepResult();
        // The result is keyed by the step's key, the same suffix the input control's name ends
        // with.
        assertEquals("star-s2", result.getStepObjKey());
        assertEquals("小明", result.getStepResultContent());
        assertTrue(data.isResultStep());
    }

    @Test
    public void cancelAsksForConfirmationThenCancelsOnTheServer() throws Exception {
        openAppTask();
        // the page's syncs are answered first: a late progress reply would replace the progress set here
        requestsEnd();
        // The user progress model is filled directly with one record for task star in phase
        // star-p1 with state 1, so that the cancel request has a task and a phase to name.
        UserProgressAppprogramTaskManage progress = (UserProgressAppprogramTaskManage) Factoray.getInstance().getModel("AppprogramUserProgressTaskManage");
        progress.jsonToObj("{\"AppprogramUserProgressTaskManage\":[{\"vendorKey\":\"v1\",\"objectTypeKey\":\"appprogram\",\"taskKey\":\"star\",\"applyTaskStageObjectKey\":\"star-p1\",\"state\":\"1\"}]}");
        control("51星球SDK详情页-取消任务").onClick();
        idle();
        assertTrue(uiManager().isPageIn("取消任务提示弹窗"));
        control("取消任务提示弹窗-确定按钮").onClick();
        idle();
        // Confirming has to produce an upload message for the cancel-task sync; its param map
        // holds what would go to the server.
        Msg upload = recorder.find("HttpApiAppprogramCancelTaskDataSync", "HttpApiStartUpload");
        assertNotNull(upload);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> param = (HashMap<String, Object>) ((ControlMsgParam) upload.param).getParam();
        // The map takes its keys from the progress record set above: taskKey from taskKey and
        // taskStageObjectKey from applyTaskStageObjectKey.
        assertEquals("star", param.get("taskKey"));
        assertEquals("star-p1", param.get("taskStageObjectKey"));
    }

    @Test
    public void completedPhaseCalendarPopAnswersItsOpener() {
        openAppTask();
        // The open message names a receiver key so the popup's click message can be checked to
        // carry the same key back to its opener.
        ControlMsgParam open = new ControlMsgParam();
        open.setReciveObjKey("calendarTestReceiver");
        open.setParam(new HashMap<String, Object>());
        send("CpaTaskComptelePopOpenMsg", "", open);
        idle();
        assertTrue(uiManager().isPageIn("CPA任务完成提示弹窗"));
        // The prompt is only checked to mention 明天, not for its full wording.
        assertTrue(text("CPA任务完成提示弹窗-提示").contains("明天"));
        control("CPA任务完成提示弹窗-确定按钮").onClick();
        idle();
        assertFalse(uiManager().isPageIn("CPA任务完成提示弹窗"));
        // Confirming both closes the popup and sends a click message from the popup's own id.
        Msg click = recorder.find("CpaTaskComptelePopId", "CpaTaskComptelePopClickMsg");
        assertNotNull(click);
        assertEquals("calendarTestReceiver", ((ControlMsgParam) click.param).getReciveObjKey());
    }
}
