/*
 * Checks MsgBridgingTool's delivery between processes. setUp registers the main-process receiver
 * on the application. One test sends through the tool marked as the service process, and the other
 * sends a raw broadcast aimed at the service side. Receivers run only when the main looper is
 * idled, so each check is made before and after idling.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * A result sent in the floating window's service process reaches the main process's
 * receivers through MsgBridgingTool (a broadcast turned back into an SDK message).
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBridgingToolTest extends WindowTestBase {
    private MsgBridgingTool tool;

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        tool = (MsgBridgingTool) Factoray.getInstance().getTool("MsgBridgingTool");
        // Registration has to come before the sends, otherwise no main-process receiver would pick
        // up the broadcast.
        tool.registerMainReceiver(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serviceProcessResultReachesMainProcess() {
        // Once marked as the service process, sendMainMsg broadcasts instead of delivering inside
        // the same process.
        tool.setServiceProcess(true);
        tool.sendMainMsg("TaskControlSyncCompleteMsg", "sync-7", 0);
        // not delivered in the sending process: it travels as a broadcast
        assertNull(recorder.find("sync-7", "TaskControlSyncCompleteMsg"));

        // Idling runs the registered receiver, which turns the broadcast back into an SDK message
        // with its id card.
        shadowOf(Looper.getMainLooper()).idle();

        Msg msg = recorder.find("sync-7", "TaskControlSyncCompleteMsg");
        assertNotNull(msg);
        // The receiver puts state and idCard into a map inside a ControlMsgParam; the int 0 passed
        // to sendMainMsg comes back as the string "0".
        Map<?, ?> param = (Map<?, ?>) ((ControlMsgParam) msg.param).getParam();
        assertEquals("0", param.get("state"));
        assertEquals("sync-7", param.get("idCard"));
    }

    @Test
    public void broadcastForTheServiceProcessDoesNotReachMainReceivers() {
        // Uses the service-side action and the app's own package, so the only receiver left to
        // react would be on the service side.
        Intent intent = new Intent(MsgBridgingTool.ACTION_TO_SERVICE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MsgBridgingTool.EXTRA_MSG, "MsgCloseFloatWindow")
                .putExtra(MsgBridgingTool.EXTRA_ID_CARD, "sync-8");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(recorder.find("sync-8", "MsgCloseFloatWindow"));
    }
}
