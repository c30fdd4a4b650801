package com.frame.abs;

import android.view.View;
import android.widget.TextView;

import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.appTest.Harness;

/** Base of the business layer's job tests: its pages and controls, found by node name as a user sees them. */
public abstract class AbsHarness extends Harness {
    protected static UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    protected static String text(String node) {
        UIBaseView view = FactoryUI.getInstance().getControl(node);
        return view == null || view.getView() == null ? null : ((TextView) view.getView()).getText().toString();
    }

    protected static void click(String node) throws Exception {
        View view = FactoryUI.getInstance().getControl(node).getView();
        view.performClick();
        idleUntil(() -> true);
    }

    protected static void input(String node, String value) {
        ((TextView) FactoryUI.getInstance().getControl(node).getView()).setText(value);
    }

    protected static void waitPage(String page) throws Exception {
        idleUntil(() -> page.equals(ui().getCurrentView()));
    }
}
