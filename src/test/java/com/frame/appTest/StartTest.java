package com.frame.appTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.frame.appTest.ui.base.FactoryUI;
import com.frame.appTest.ui.iteration.UIKeyDefine;
import com.frame.appTest.ui.iteration.bussiness.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsPrivacyPopupWithLinks() {
        Robolectric.buildActivity(MainActivity.class).setup();
        UIManager ui = (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
        assertEquals("隐私协议弹窗页-NEW", ui.getCurrentView());
        TextView text = (TextView) FactoryUI.getInstance().getControl("隐私协议弹窗-文本内容-NEW", UIKeyDefine.TextView).getView();
        assertTrue(text.getText().toString().contains("《任务助手隐私协议》"));
    }
}
