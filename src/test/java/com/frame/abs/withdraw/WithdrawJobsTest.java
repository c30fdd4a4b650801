/*
 * Runs the person-centre and withdrawal flows end to end against stub server APIs. Each test seeds
 * gold on WithdrawApi, then calls startLoggedIn to save a person file and bring the app to the
 * mine page. It then clicks controls by node name and waits on page keys, texts and stub-server
 * state. The @Before step resets the WithdrawApi and AbsStartApi stubs and installs their answers,
 * so gold, profiles and applications do not carry over between tests. The amounts shown on the
 * pages work out to 10000 gold per yuan; for example, 35000 gold shows as 3.50元.
 */
package com.frame.abs.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.AbsHarness;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.server.AbsStartApi;
import stub.server.WithdrawApi;

/**
 * The person centre and withdrawal jobs, through the program's start: a logged-in user (the saved person info file)
 * opens the mine tab, then clicks the controls by their node names and reads what the pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest extends AbsHarness {
    /**
     * The shared id for the saved person file, the login stub's user and the WithdrawApi lookups;
     * the token is built as tok- plus this id.
     */
    private static final String UID = "10001";

    @Before
    public void installWithdrawApi() throws Exception {
        WithdrawApi.reset();
        AbsStartApi.reset();
        // the answers of the withdrawal and login parts (idempotent; StandInServer may install them too)
        for (Class<?> api : new Class<?>[]{WithdrawApi.class, AbsStartApi.class}) {
            // install is private, hence the reflection; it is static, so invoke is given a null
            // receiver.
            Method install = api.getDeclaredMethod("install");
            install.setAccessible(true);
            install.invoke(null);
        }
    }

    /** Saves a logged-in user, starts the app, waits for the business layer, then opens the mine tab. */
    private void startLoggedIn(String weChatAccount, String weChatRealName) throws Exception {
        // The person file is written under official in the app's files dir before the start, so
        // the app finds a logged-in user when it launches.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "official");
        dir.mkdirs();
        // defualtAccount is set to wx only when a WeChat account is given; an empty account leaves
        // it empty.
        JSONObject person = new JSONObject().put("userId", UID).put("token", "tok-" + UID).put("nickName", "小明")
                .put("defualtAccount", weChatAccount.isEmpty() ? "" : "wx")
                .put("weChatAccount", weChatAccount).put("weChatRealName", weChatRealName).put("sdkUid", "sdk" + UID);
        Files.write(new File(dir, PersonInfoRecord.FILE_NAME).toPath(), person.toString().getBytes(StandardCharsets.UTF_8));
        // Registers the saved id and token with the login stub.
        AbsStartApi.addUser(UID, "tok-" + UID, "");
        // The withdrawal stub's profile is given the same account as the saved file, so server
        // answers agree with the local record.
        if (!weChatAccount.isEmpty()) {
            WithdrawApi.user(UID).profile.put("defualtAccount", "wx");
            WithdrawApi.user(UID).profile.put("weChatAccount", weChatAccount);
            WithdrawApi.user(UID).profile.put("weChatRealName", weChatRealName);
        }
        startApp(true);
        // getModel can throw before the business layer has registered its models; any Throwable
        // counts as not logged in yet, and the wait goes on.
        idleUntil(() -> {
            try {
                return ((PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord")).isLogin();
            } catch (Throwable e) {
                return false;
            }
        });
        // the start ends on the home page: the splash is skipped as the user would
        idleUntil(() -> "闪屏页-顶层".equals(ui().getCurrentView()));
        // Clicking the skip control ends the splash instead of waiting out its countdown.
        FactoryUI.getInstance().getControl("闪屏-倒计时跳过按钮").getView().performClick();
        idleUntil(() -> ui().isPageIn("4.0首页"));
        homeChainEnds();
        // The gold popup can come from the start's check and again from the mine page's check, so
        // it is handled both before and after the tab click.
        goldToBalanceClosed();
        click("4.0首页-底部Tab层-内容层-我的按钮层");
        goldToBalanceClosed();
        idleUntil(() -> "个人中心页".equals(ui().getCurrentView()));
    }

    /** Gold over the withdrawal threshold: the start's and the mine page's checks offer it as balance; closed. */
    private void goldToBalanceClosed() throws Exception {
        // The popup is expected only when gold is at or above the stub's threshold; below it this
        // helper does nothing.
        if (WithdrawApi.user(UID).gold >= stub.server.HomeApi.WITHDRAW_THRESHOLD_GOLD) {
            idleUntil(() -> ui().isPageIn("金币转余额弹窗"));
            click("金币转余额弹窗-关闭按钮");
        }
    }

    /** Clicks row index of a list, as the user taps it: the list is laid out first so that its rows have views. */
    private void clickRow(UIListView list, int index) throws Exception {
        // Rows get their views during layout, so the list is measured and laid out at 1080 by 1920
        // before the row at index is fetched and clicked.
        View listView = list.getView();
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        list.getListItem(index).getShowView().getView().performClick();
        idleUntil(() -> true);
    }

    private void waitText(String node, String expected) throws Exception {
        // The test waits instead of asserting at once, because texts filled from server answers
        // arrive after the page opens.
        idleUntil(() -> expected.equals(text(node)));
    }

    @Test
    public void personCentreShowsUserGoldMoneyAndLogsOut() throws Exception {
        WithdrawApi.addGold(UID, 35000, "新手任务");
        startLoggedIn("", "");
        assertEquals("小明", text("个人中心-用户昵称"));
        waitText("个人中心-金币余额数字", "35000");
        // 35000 gold at 10000 gold per yuan gives 3.50元.
        assertEquals("3.50元", text("个人中心-余额数字"));

        click("个人中心-编辑资料按钮");
        assertEquals("意见反馈页", ui().getCurrentView());
        click("意见反馈页-返回按钮");
        click("个人中心-绑定手机号按钮");
        assertEquals("绑定手机号", ui().getCurrentView());
        click("绑定手机号-返回按钮");
        assertEquals("个人中心页", ui().getCurrentView());

        click("个人中心-设置按钮");
        assertEquals("设置中心", ui().getCurrentView());
        assertEquals("未绑定", text("设置-手机号"));
        click("设置-隐私协议按钮");
        assertEquals("通用隐私协议页", ui().getCurrentView());
        click("通用隐私协议页-返回按钮");
        assertEquals("设置中心", ui().getCurrentView());
        click("设置-注销按钮");
        assertEquals("注销账号页", ui().getCurrentView());
        click("注销账号页-返回按钮");
        click("设置-退出按钮");
        // Logging out empties the model's user id and deletes the person file, and then the login
        // page opens.
        assertTrue(((PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord")).getUserId().isEmpty());
        assertTrue(!new File(EnvironmentTool.getInstance().getOfficialDir(), PersonInfoRecord.FILE_NAME).exists());
        idleUntil(() -> "微信登录页".equals(ui().getCurrentView()));
    }

    @Test
    public void withdrawalIsAppliedAndGoldGoesDown() throws Exception {
        WithdrawApi.addGold(UID, 25000, "新手任务");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-提现按钮");
        assertEquals("提现页", ui().getCurrentView());
        waitText("提现页-金币余额", "25000");

        // Option 2 with 25000 gold reports 25000 missing, so it costs 50000; the later wait for
        // exactly one application shows that this refusal sent none.
        click("提现页-金额选项2");
        click("提现页-提现按钮");
        assertEquals("还差25000金币才能提现，快去做任务赚金币吧！", text("提现提示弹窗-内容"));
        click("提现提示弹窗-确定按钮");

        // Option 1 costs 10000: gold goes from 25000 to 15000, and the message names 1元.
        click("提现页-金额选项1");
        click("提现页-提现按钮");
        idleUntil(() -> WithdrawApi.user(UID).applies.size() == 1);
        waitText("提现页-金币余额", "15000");
        waitText("提现提示弹窗-内容", "提现1元的申请已提交，请留意到账情况");
        assertEquals(15000, WithdrawApi.user(UID).gold);
    }

    @Test
    public void alipayWithoutBoundAccountOpensBindingThenApplies() throws Exception {
        WithdrawApi.addGold(UID, 25000, "新手任务");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-提现按钮");
        click("提现页-支付宝选项");
        click("提现页-提现按钮");
        assertEquals("绑定支付宝", ui().getCurrentView());
        assertTrue(WithdrawApi.user(UID).applies.isEmpty());
        // an empty form: its toast is still up when the filled form succeeds
        click("绑定支付宝-确定按钮");
        assertEquals("请填写支付宝账号和真实姓名", text("提示Toast-内容"));

        ((TextView) FactoryUI.getInstance().getControl("绑定支付宝-支付宝输入框").getView()).setText("zs@example.com");
        ((TextView) FactoryUI.getInstance().getControl("绑定支付宝-姓名输入框").getView()).setText("张三");
        click("绑定支付宝-确定按钮");
        // The binding reaches the stub's profile under alipayAccount.
        idleUntil(() -> "zs@example.com".equals(WithdrawApi.user(UID).profile.get("alipayAccount")));
        // back on the withdrawal page, under the toast "绑定成功"
        waitText("提示Toast-内容", "绑定成功");
        assertFalse(ui().isPageIn("绑定支付宝"));
        assertTrue(FactoryUI.getInstance().getControl("提现页-提现按钮").getView().isShown());
        click("提现页-提现按钮");
        idleUntil(() -> WithdrawApi.user(UID).applies.size() == 1);
        // With Alipay chosen, the application carries the Alipay payment platform value.
        assertEquals("云账户支付宝", WithdrawApi.user(UID).applies.values().iterator().next().optString("paymentPlatform"));
    }

    /** The server refuses for lack of gold (spent since the page showed it): the page shows the fresh gold and what is missing. */
    @Test
    public void serverRefusalForLackOfGoldShowsWhatIsMissing() throws Exception {
        WithdrawApi.addGold(UID, 25000, "新手任务");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-提现按钮");
        waitText("提现页-金币余额", "25000");
        // the page's own gold sync is answered before the gold is spent elsewhere
        idleUntil(() -> !server.busy());
        Thread.sleep(200);
        idleUntil(() -> true);
        // 25000 minus 20000 leaves 5000, and the default amount costs 10000, so the server refuses
        // with 5000 missing and the page shows the fresh 5000.
        WithdrawApi.addGold(UID, -20000, "金币扣回");
        click("提现页-提现按钮");
        waitText("提现提示弹窗-内容", "还差5000金币才能提现，快去做任务赚金币吧！");
        assertEquals("5000", text("提现页-金币余额"));
        assertTrue(WithdrawApi.user(UID).applies.isEmpty());
    }

    /**
     * The records list the application; it opens its details in each state "0"–"7": its own text and layer, the
     * resubmit and change-name buttons only in "5"; change-name opens its popup, whose 去更换 resubmits the order.
     */
    @Test
    public void recordOpensItsDetailsInEachState() throws Exception {
        WithdrawApi.addGold(UID, 10000, "新手任务");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-提现按钮");
        // With 10000 gold the default amount is affordable, so exactly one application is created;
        // its key is read from the stub afterwards.
        click("提现页-提现按钮");
        idleUntil(() -> "提现提示弹窗".equals(ui().getCurrentView()));
        click("提现提示弹窗-确定按钮");
        click("提现页-返回按钮");
        String key = WithdrawApi.user(UID).applies.keySet().iterator().next();
        // Each row holds a state code, the expected status text, and the one detail layer that
        // should be visible in that state.
        String[][] states = {{"0", "已申请", "进度层"}, {"1", "申请失败", "失败层"}, {"2", "审核中", "进度层"},
                {"3", "审核未通过", "失败层"}, {"4", "待打款", "进度层"}, {"5", "提现失败", "失败层"},
                {"6", "提现成功", "成功层"}, {"7", "打款中", "进度层"}};
        for (String[] state : states) {
            // The stub's state is changed before the records page is reopened, so each pass lists
            // the application in its new state.
            WithdrawApi.setApplyState(UID, key, state[0], "姓名不符");
            click("个人中心-提现记录按钮");
            idleUntil(() -> "提现记录页".equals(ui().getCurrentView()));
            UIListView list = (UIListView) FactoryUI.getInstance().getControl("提现记录页-记录列表", UIKeyDefine.ListView);
            idleUntil(() -> list.getListItemCount() == 1);
            clickRow(list, 0);
            idleUntil(() -> "提现订单详情".equals(ui().getCurrentView()));
            assertEquals(state[1], text("提现订单详情-状态文本"));
            for (String layer : new String[]{"进度层", "成功层", "失败层"}) {
                // The failure message is the state code plus the layer name, so a mismatch names
                // both the state and the layer.
                assertEquals(state[0] + layer, layer.equals(state[2]) ? View.VISIBLE : View.GONE,
                        FactoryUI.getInstance().getControl("提现订单详情-" + layer).getView().getVisibility());
            }
            if (state[2].equals("失败层")) {
                // Of the failure states 1, 3 and 5, only 5 shows the button layer.
                assertEquals(state[0], state[0].equals("5") ? View.VISIBLE : View.GONE,
                        FactoryUI.getInstance().getControl("提现订单详情-失败层-按钮层").getView().getVisibility());
            }
            // Both back clicks are needed to return to the person centre before the next state.
            click("提现订单详情-返回按钮");
            click("提现记录页-返回按钮");
            assertEquals("个人中心页", ui().getCurrentView());
        }

        // change name in "5": its popup, then 去更换 resubmits the order to the server
        WithdrawApi.setApplyState(UID, key, "5", "姓名不符");
        click("个人中心-提现记录按钮");
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("提现记录页-记录列表", UIKeyDefine.ListView);
        idleUntil(() -> list.getListItemCount() == 1);
        clickRow(list, 0);
        idleUntil(() -> "提现订单详情".equals(ui().getCurrentView()));
        click("提现订单详情-失败层-按钮层-修改姓名按钮");
        assertEquals("更换账户弹窗", ui().getCurrentView());
        click("更换账户弹窗-去更换按钮");
        // 去更换 moves the stub's application to state 4 with the WeChat payment platform, and the
        // open detail page updates to 待打款.
        idleUntil(() -> "4".equals(WithdrawApi.user(UID).applies.get(key).optString("state")));
        waitText("提现订单详情-状态文本", "待打款");
        assertEquals("云账户微信", WithdrawApi.user(UID).applies.get(key).optString("paymentPlatform"));
    }

    @Test
    public void billsShowEarningsAndWithdrawalsAndAFailedOneIsResubmitted() throws Exception {
        WithdrawApi.addGold(UID, 12000, "新手任务");
        // 12000 + 8000 = 20000, the seven-day gold the bill page shows; the later 10000 withdrawal
        // does not lower that figure.
        WithdrawApi.addGold(UID, 8000, "签到奖励");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-提现按钮");
        click("提现页-提现按钮");
        idleUntil(() -> "提现提示弹窗".equals(ui().getCurrentView()));
        click("提现提示弹窗-确定按钮");
        click("提现页-返回按钮");
        String key = WithdrawApi.user(UID).applies.keySet().iterator().next();
        WithdrawApi.setApplyState(UID, key, "5", "姓名不符");

        click("个人中心-账单按钮");
        idleUntil(() -> "账单明细页".equals(ui().getCurrentView()));
        waitText("赚钱明细页-七日金币", "20000");
        assertEquals(View.VISIBLE, FactoryUI.getInstance().getControl("账单明细页-赚钱明细层").getView().getVisibility());

        // Switching tabs shows the withdrawal-record layer that holds the list.
        click("账单明细页-tab层-提现记录标题层");
        assertEquals(View.VISIBLE, FactoryUI.getInstance().getControl("账单明细页-提现记录层").getView().getVisibility());
        UIListView list = (UIListView) FactoryUI.getInstance().getControl("账单明细页-提现记录列表", UIKeyDefine.ListView);
        idleUntil(() -> list.getListItemCount() == 1);
        clickRow(list, 0);
        idleUntil(() -> "提现订单详情".equals(ui().getCurrentView()));
        assertEquals("提现失败", text("提现订单详情-状态文本"));

        // Resubmitting from a state-5 detail moves the stub's application to state 4 and hides the
        // failure layer.
        click("提现订单详情-失败层-按钮层-重新提交按钮");
        idleUntil(() -> "4".equals(WithdrawApi.user(UID).applies.get(key).optString("state")));
        waitText("提现订单详情-状态文本", "待打款");
        assertEquals(View.GONE, FactoryUI.getInstance().getControl("提现订单详情-失败层").getView().getVisibility());
    }

    @Test
    public void largeWithdrawalShowsProgressAndApplies() throws Exception {
        // 600000 gold is enough for the large-withdrawal page to show 100% progress.
        WithdrawApi.addGold(UID, 600000, "新手任务");
        startLoggedIn("wx_" + UID, "张三");
        click("个人中心-大额提现按钮");
        assertEquals("大额提现页", ui().getCurrentView());
        waitText("大额提现页-进度文本", "当前进度100%");
        click("大额提现页-申请按钮");
        idleUntil(() -> WithdrawApi.user(UID).applies.size() == 1);
        // The application is marked as large by isLargeCashWithdrawal "1".
        assertEquals("1", WithdrawApi.user(UID).applies.values().iterator().next().optString("isLargeCashWithdrawal"));
        waitText("大额提现页-差额文本", "大额提现审核中，请耐心等待");
    }
}
