package com.frame.abs.home;

import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.appTest.Harness;

import org.robolectric.RuntimeEnvironment;

/** The home tests' start: a logged-in user skips the splash and the start ends on home, messages recorded. */
abstract class HomeTestBase extends Harness {
    static final String UID = "4101";
    RecordingBus bus;

    void startToHome() throws Exception {
        com.frame.abs.AbsHarness.savedLogin(UID);
        startApp(true);
        waitPage("闪屏页-顶层");
        // the home tests' device has not seen the chain's first red-envelope guide yet
        RuntimeEnvironment.getApplication().getSharedPreferences("abs_madness_red_envelope", 0).edit().clear().commit();
        bus = RecordingBus.install();
        click("闪屏-倒计时跳过按钮");
        idleUntil(() -> ui().isPageIn(HomePageManage.PAGE_ID));
    }

    /** The user signed in today: home's chain goes past the first sign-in guide to its last step. */
    static void signedInToday() {
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
        stub.server.HomeApi.user(UID).groupStart = today;
        stub.server.HomeApi.user(UID).signedDates.add(today);
    }

    UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    void waitPage(String page) throws Exception {
        idleUntil(() -> page.equals(ui().getCurrentView()));
    }

    String text(String node) {
        UIBaseView view = FactoryUI.getInstance().getControl(node);
        return view == null || view.getView() == null ? null : ((TextView) view.getView()).getText().toString();
    }

    void click(String node) throws Exception {
        View view = FactoryUI.getInstance().getControl(node).getView();
        view.performClick();
        idleUntil(() -> true);
    }
}
