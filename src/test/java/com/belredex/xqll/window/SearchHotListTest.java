/*
 * Opens the search page, waits for its hot-word download, then checks that clicking the first hot
 * word's row copies its non-empty text into the search box.
 */
package com.belredex.xqll.window;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search page lists the stand-in's hot
 * words; clicking one searches it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHotListTest extends WindowTestBase {

    @Before
    public void setUp() throws Exception {
        setUpSdk();
        seedTasks();
    }

    @Test
    public void hotWordsListAndSearchOnClick() throws Exception {
        send("OpenSeachResultPageMsg", "", "");
        // The hot-word rows only get text after this download is recorded, so reading them earlier
        // would find nothing to compare.
        idleUntil(() -> recorder.find("TaskSeachHotListSync", "DataSynchronizerDowload") != null);

        String word = text("搜索热词模板-文本_hot0");
        assertEquals(false, word.isEmpty());

        click("搜索热词模板_hot0");

        assertEquals(word, text("搜索页-搜索框"));
    }
}
