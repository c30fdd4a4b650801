/*
 * Tests CustomApplicationMonitorBase through a small subclass, calling receiveMsg directly instead
 * of going through the app. RecordingBus.install makes that monitor the bus's only receiver. It
 * records every message the monitor sends and hands them back to the monitor on the main thread,
 * so completion and failure can be checked with has(). The monitor's tries are counted in its
 * timer hook, and time is moved by idling the main looper in whole seconds. Replies are HashMaps
 * with errCode and a JSON returnData, or an empty string for a failed download.
 */
package com.frame.abs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.frame.abs.business.controller.v8.preRequest.helper.component.CustomApplicationMonitorBase;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.appTest.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

/**
 * The rules the pre-request chains rest on (CustomApplicationMonitorBase): a monitor starts only on its own key,
 * runs its tries at its interval, ends with CustomApplicationMonitorCompleteMsg once its condition holds after a
 * good reply, and reports monitorPopNoOpenMsgHandle when its last try fails, so the chain goes on; started again while
 * a request is out, the reply to it stands for the new round only when it meets the condition.
 */
@RunWith(RobolectricTestRunner.class)
public class PreRequestMonitorRulesTest extends Harness {
    private static final String KEY = "Test_Monitor";

    /** Counts its tries; its condition is the reply's "ok". */
    static class CountMonitor extends CustomApplicationMonitorBase {
        /**
         * Counts only timer-driven calls to timeToolHandle, so it counts tries and never replies.
         */
        int tries;

        /**
         * allNum is the number of tries: with 3, ten idle seconds yield 3 tries and no more.
         */
        CountMonitor(int allNum) {
            super(KEY, allNum, 1000, 0);
        }

        @Override
        public boolean isCustomStop() {
            // isNetWork is the base's flag for a reply being handled. The condition holds only for
            // a reply whose "ok" value is "1", which the tests put inside returnData's JSON.
            return isNetWork && "1".equals(getReturnValue("ok"));
        }

        @Override
        public boolean isTimeToolHandle() {
            // Limits the tries counter to timer calls, keeping replies out of it.
            return !isNetWork;
        }

        @Override
        public void timeToolHandle() {
            tries++;
        }

        /**
         * Nothing to do here, because isCustomStop alone decides completion in these tests.
         */
        @Override
        public void networkSucHandle() {
        }
    }

    @Before
    public void environment() {
        // The monitor base needs the application context from EnvironmentTool, and each test gets
        // a fresh Robolectric application.
        EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * A start message names the monitor it is for. The receive key is what the monitor compares
     * with its own KEY.
     */
    private static ControlMsgParam start(String key) {
        ControlMsgParam param = new ControlMsgParam();
        param.setReciveObjKey(key);
        return param;
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startsOnlyOnItsKeyAndRunsItsTries() throws Exception {
        CountMonitor monitor = new CountMonitor(3);
        RecordingBus bus = RecordingBus.install(monitor);
        // A start for another key returns false and schedules nothing: five seconds later tries is
        // still 0.
        assertFalse(monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start("Other_Monitor")));
        idle(5);
        assertEquals(0, monitor.tries);

        // Started on its own key with allNum 3, it makes exactly 3 tries in 10 s. With no reply
        // handled, it never sends the completion message.
        assertTrue(monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY)));
        idle(10);
        assertEquals(3, monitor.tries);
        assertFalse(bus.has("CustomApplicationMonitorCompleteMsg", KEY));
    }

    @Test
    public void goodReplyMeetingTheConditionCompletes() throws Exception {
        CountMonitor monitor = new CountMonitor(3);
        RecordingBus bus = RecordingBus.install(monitor);
        monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY));
        // idle(0) runs only what is due now, which is the first try, so tries becomes 1 before the
        // reply.
        idle(0);
        HashMap<String, String> reply = new HashMap<>();
        reply.put("errCode", "10000");
        reply.put("returnData", "{\"ok\":\"1\"}");
        // errCode 10000 with ok "1" satisfies isCustomStop, and completion is sent at once. The 10
        // idle seconds after that add no try, so tries stays 1.
        assertTrue(monitor.receiveMsg(KEY, "DataSynchronizerDowload", reply));
        assertTrue(bus.has("CustomApplicationMonitorCompleteMsg", KEY));
        idle(10);
        assertEquals(1, monitor.tries);
    }

    /** Started again while its last request is out: that request's reply is not the new round's unless it meets. */
    @Test
    public void replyToTheLastRoundsRequestCountsOnlyWhenItMeetsTheCondition() throws Exception {
        CountMonitor monitor = new CountMonitor(1);
        RecordingBus bus = RecordingBus.install(monitor);
        HashMap<String, String> notMet = new HashMap<>();
        notMet.put("errCode", "10000");
        notMet.put("returnData", "{\"ok\":\"0\"}");
        // Round one's first try runs at idle(0), so tries is 1. Round two starts while that
        // request is still out.
        monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY));
        idle(0);
        monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY));
        // This late reply has ok "0", so it neither completes nor ends round two. Round two's own
        // try then runs at idle(0), giving tries 2.
        assertTrue(monitor.receiveMsg(KEY, "DataSynchronizerDowload", notMet));
        idle(0);
        assertEquals(2, monitor.tries);

        HashMap<String, String> met = new HashMap<>();
        met.put("errCode", "10000");
        met.put("returnData", "{\"ok\":\"1\"}");
        // A third start followed by a reply with ok "1" completes before any try of the new round
        // runs, so 2 idle seconds leave tries at 2.
        monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY));
        assertTrue(monitor.receiveMsg(KEY, "DataSynchronizerDowload", met));
        assertTrue(bus.has("CustomApplicationMonitorCompleteMsg", KEY));
        idle(2);
        assertEquals(2, monitor.tries);
    }

    @Test
    public void failedLastTryLetsTheChainGoOn() throws Exception {
        CountMonitor monitor = new CountMonitor(1);
        RecordingBus bus = RecordingBus.install(monitor);
        monitor.receiveMsg("CustomMonitorApplicationId", "MonitorApplicationStart", start(KEY));
        // With allNum 1, the single try runs within these 2 s. The failed download that follows is
        // the last try's outcome.
        idle(2);
        assertTrue(monitor.receiveMsg(KEY, "DataSynchronizerDowloadFail", ""));
        // The failure sends monitorPopNoOpenMsgHandle instead of completion, so the chain can go
        // on.
        assertTrue(bus.has("monitorPopNoOpenMsgHandle", KEY));
        assertFalse(bus.has("CustomApplicationMonitorCompleteMsg", KEY));
    }
}
