/*
 * Drives the search page through messages and clicks over the three seeded tasks. A text search
 * fills the box, lists the match with its amount and hides the hot layer. Clicking the result
 * records that task in the open-records tool, a miss shows only the no-result tip, and the back
 * button takes the page out of the UI manager.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.frame.base.Factoray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search page; a search by text lists the matching tasks, a result opens its task, and a
 * search without results shows the page's tip.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSearchTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        seedTasks();
        // Every test starts with the search page already open, so the back test needs no open step
        // of its own.
        send("OpenSeachResultPageMsg", "", "");
    }

    @Test
    public void searchListsMatchingTasksAndOpensTheOneClicked() {
        assertEquals("搜索页", uiManager().getCurrentView());
        assertTrue(shown("搜索页-热门层"));

        send("SeachReultStartMsg", "", "消消");

        // Result controls are suffixed with the task's object key, so the key is looked up by name
        // from the seeded task list.
        String key = taskObjKey("星星消消乐");
        assertEquals("消消", text("搜索页-搜索框"));
        assertEquals("星星消消乐", text("搜索结果模板-名称_" + key));
        assertEquals("3.00元", text("搜索结果模板-金额_" + key));
        assertFalse(shown("搜索页-无结果提示"));
        assertFalse(shown("搜索页-热门层"));

        click("搜索结果模板_" + key);

        TaskFallPageOpenRecords records = (TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords");
        assertEquals(key, records.getTaskBase().getObjKey());
    }

    @Test
    public void searchWithoutResultsShowsTheTip() {
        send("SeachReultStartMsg", "", "不存在的任务");

        assertTrue(shown("搜索页-无结果提示"));
        assertFalse(shown("搜索页-结果列表"));
    }

    @Test
    public void backClosesTheSearchPage() {
        click("搜索页-返回按钮");

        assertFalse(uiManager().isPageIn("搜索页"));
    }
}
