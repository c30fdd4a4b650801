/*
 * Opens the strategy page by message, with the task's object key in a parameter map. For a seeded
 * task it checks the title and the second phase's text and number, and it checks that an unknown
 * key leaves the page unopened.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The strategy page that a detail page's strategy button opens (TaskStrategyPageOpenMsg): the task's
 * name and its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStrategyTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        seedTasks();
    }

    /**
     * The page reads the task from the taskObjKey entry of a ControlMsgParam map, sent with the
     * page's id as the object key.
     */
    private void open(String taskObjKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskObjKey", taskObjKey);
        ControlMsgParam param = new ControlMsgParam();
        param.setParam(map);
        send("TaskStrategyPageOpenMsg", "TaskStrategyPageId", param);
    }

    @Test
    public void strategyPageShowsTheTasksSteps() {
        open(taskObjKey("星星消消乐"));

        assertEquals("51星球SDK-任务攻略页", uiManager().getCurrentView());
        assertEquals("星星消消乐攻略", text("51星球SDK-任务攻略页-标题"));
        assertEquals("体验120秒", text("51星球SDK-攻略步骤模板-说明_1"));
        // Template index _1 holds the second seeded phase, so its shown number is 2, one more than
        // the index.
        assertEquals("2", text("51星球SDK-攻略步骤模板-序号_1"));
    }

    @Test
    public void unknownTaskOpensNoPage() {
        open("nothing");

        assertFalse(uiManager().isPageIn("51星球SDK-任务攻略页"));
    }
}
