/*
 * Checks a two-step lookup: MessageToEvent maps a (sender, message) pair to an event key, and
 * EventBind maps that key to a business key and to "businessKey.function". The first test reads
 * the table that the start leaves in the official directory. The second deletes it, then copies
 * the asset back in. Any unknown pair or key yields "".
 */
package com.frame.abs.business.tool;

import static org.junit.Assert.assertEquals;

import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.appTest.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The event-binding table (assets/init/eventbind) that routes (sender, message) to an event and the event
 * to "businessKey.function".
 */
@RunWith(RobolectricTestRunner.class)
public class EventBindTableTest extends Harness {

    @Test
    public void shippedTableBindsThePopupButtonsToPopProcessAndNothingElse() throws Exception {
        startApp(true);
        // Both lookups resolve files through EnvironmentTool, so its context is set before they
        // are created.
        EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        MessageToEvent toEvent = new MessageToEvent();
        EventBind bind = new EventBind();

        String sure = toEvent.getEventKey("提示弹窗-确定按钮", "MSG_CLICK");
        assertEquals("PopProcess.sureProcess", bind.getFunctionKey(sure));
        // The business key is the part of the function key before the dot.
        assertEquals("PopProcess", bind.getBusinessObjKey(sure));
        assertEquals("PopProcess.cancelProcess", bind.getFunctionKey(toEvent.getEventKey("提示弹窗-取消按钮", "MSG_CLICK")));
        assertEquals("PageTool", bind.getBusinessObjKey(toEvent.getEventKey("界面测试二级页-返回按钮", "MSG_CLICK")));

        // The same sender with a different message finds no event, and "" finds nothing in
        // EventBind either.
        assertEquals("", toEvent.getEventKey("提示弹窗-确定按钮", "PAGE_OPEN"));
        assertEquals("", bind.getFunctionKey(""));
        assertEquals("", bind.getBusinessObjKey("没有的事件"));
    }

    @Test
    public void missingTableBindsNothingAndIsReadOnceItIsThere() throws Exception {
        EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
        File table = new File(EnvironmentTool.getInstance().getOfficialDir(), MessageToEvent.EVENT_BIND_FILE_NAME);
        // The delete result is ignored; the file may already be absent.
        table.delete();
        // This same instance is asked before and after the copy, so a miss is not cached.
        MessageToEvent toEvent = new MessageToEvent();
        assertEquals("", toEvent.getEventKey("提示弹窗-确定按钮", "MSG_CLICK"));

        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("init/" + MessageToEvent.EVENT_BIND_FILE_NAME)) {
            Files.copy(in, table.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertEquals("提示弹窗确定", toEvent.getEventKey("提示弹窗-确定按钮", "MSG_CLICK"));
    }
}
