package com.frame.abs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.frame.abs.business.controller.v4.HomePage.control.HomePageBzManage;
import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.PopWindow.Control.DepositInWalletPopHandle;
import com.frame.abs.business.tool.LoadUIjson;
import com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.EnvironmentTool;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.frame.appTest.Harness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The home page's jobs through the program's start: once the business layer is up, opening home shows the
 * user's gold from the back end and today's recommend; the bottom tabs and the entries open their pages; a
 * popup opens on its message and its buttons do what they say. The home and popup controllers get the
 * messages as their registration will give them (RecordingBus); the pages come from u-abs-home.json until it
 * is merged into u.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends Harness {
    private RecordingBus bus;

    @Before
    public void setUp() throws Exception {
        HomeApi.reset();
        WithdrawApi.reset();
        for (Class<?> api : new Class<?>[]{HomeApi.class, WithdrawApi.class}) {
            Method install = api.getDeclaredMethod("install");
            install.setAccessible(true);
            install.invoke(null);
        }
        mergePages();
    }

    /** Adds the parts' page files not merged yet (u-*.json) to the official u (pages it does not hold yet). */
    static void mergePages() throws Exception {
        File[] parts = new File(".").listFiles((d, name) -> name.startsWith("u-") && name.endsWith(".json"));
        if (parts == null) {
            return;
        }
        for (File part : parts) {
            mergePages(part);
        }
    }

    static void mergePages(File own) throws Exception {
        File file = new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "official"), "u");
        JSONObject desc = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray pages = desc.getJSONArray("pages");
        Set<String> names = new HashSet<>();
        for (int i = 0; i < pages.length(); i++) {
            names.add(pages.getJSONObject(i).getString("code_name"));
        }
        JSONArray mine = new JSONObject(new String(Files.readAllBytes(own.toPath()), StandardCharsets.UTF_8)).getJSONArray("pages");
        for (int i = 0; i < mine.length(); i++) {
            if (!names.contains(mine.getJSONObject(i).getString("code_name"))) {
                pages.put(mine.getJSONObject(i));
            }
        }
        Files.write(file.toPath(), desc.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Starts the app until the business layer's UI is loaded, then routes messages to the given controllers. */
    @SuppressWarnings("unchecked")
    private void startBusinessLayer(Object... controllers) throws Exception {
        Activity activity = startApp(true).get();
        if (EnvironmentTool.getInstance().getActivity() == null) {
            // the shell hands its activity to the business layer when it loads it; until the start gets there, do so here
            EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
            EnvironmentTool.getInstance().setActivity(activity);
        }
        if (FactoryUI.getInstance().getUIControlConfig(HomePageManage.PAGE_ID) == null) {
            // the start chain's UI-config step loads the same file
            assertTrue(((LoadUIjson) Factoray.getInstance().getTool("LoadUIjson")).loadJson());
        }
        // this part's registry line still to be merged
        RecordingBus.register("m_arrTools", "ProductCopyManage", new ProductCopyManage());
        bus = RecordingBus.install(controllers);
        Field f = FactoryUI.class.getDeclaredField("bussiness");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(FactoryUI.getInstance())).put(UIKeyDefine.MsgManager, bus);
    }

    private UIManager ui() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    private String text(String node) {
        UIBaseView view = FactoryUI.getInstance().getControl(node);
        return view == null || view.getView() == null ? null : ((TextView) view.getView()).getText().toString();
    }

    private void click(String node) throws Exception {
        View view = FactoryUI.getInstance().getControl(node).getView();
        view.performClick();
        idleUntil(() -> true);
    }

    @Test
    public void homeShowsGoldAndItsTabsAndEntriesOpenTheirPages() throws Exception {
        WithdrawApi.addGold("", 30000, "新手任务");
        startBusinessLayer(new HomePageBzManage());
        bus.deliver("", "NormalHomepageOpen", "");
        idleUntil(() -> HomePageManage.PAGE_ID.equals(ui().getCurrentView()));
        idleUntil(() -> "我的余额：30000金币".equals(text(HomePageManage.GOLD_TEXT)));
        assertTrue(text("4.0首页内容层-游戏任务推荐-推荐说明").startsWith("今日推荐："));
        assertTrue(bus.has("HomePageRequsetStartMsg", null));

        click("4.0首页-底部Tab层-内容层-签到按钮层");
        assertTrue(bus.has("V7SignInMsgPageOpen", "V7SignInV4PageId"));
        click("4.0首页-底部Tab层-内容层-正在玩按钮层");
        assertTrue(bus.has("TaskV5MsgPageOpen", "TaskV5PageId"));
        click("4.0首页-底部Tab层-内容层-发现按钮层");
        assertTrue(bus.has("OPEN_CARD_PACK_PAGE_MSG", "cardPackId"));
        click("4.0首页内容层-挑战游戏任务入口");
        assertTrue(bus.has("ChallengeGamePageOpenMsg", null));
    }

    @Test
    public void popupOpensOnItsMessageAndItsButtonsAct() throws Exception {
        startBusinessLayer(new DepositInWalletPopHandle());
        ControlMsgParam param = new ControlMsgParam();
        HashMap<String, Object> map = new HashMap<>();
        map.put("money", "1.5");
        param.setParam(map);
        param.setReciveObjKey("Home_MonitorNewCashCardPopHandle");
        bus.deliver("", "DepositInWalletPopOpenMsg", param);
        idleUntil(() -> "存入钱包弹窗".equals(ui().getCurrentView()));
        assertEquals("1.5", text("存入钱包弹窗-金额"));

        click("存入钱包弹窗-去提现按钮");
        assertTrue(bus.has("V4openMyPage", null));
        // closing tells the home chain this popup is done
        assertTrue(bus.has("monitorPopNoOpenMsgHandle", "Home_MonitorNewCashCardPopHandle"));
    }
}
