/*
 * Gives the search, strategy and window tests one fixture. setUpSdk starts the environment and UI,
 * optionally loads an extra page file, fills Factoray's tool, business and model maps by
 * reflection, starts a message recorder and makes a Robolectric host activity the SDK's main
 * activity. seedTasks then loads three tasks into the all-types model. The remaining helpers find
 * controls by node code through FactoryUI, read their text or visibility, click them, and send
 * messages through Factoray's message object. seedTasks casts the model that seedRegistry put in,
 * so each shown setUp calls setUpSdk first.
 */
package com.belredex.xqll.window;

import com.belredex.xqll.MsgBridgingTool;
import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.controller.backstagePopHandle.bztool.PlatformRecommendTool;
import com.belredex.xqll.business.controller.listPage.bztool.TaskOpenHelperTool;
import com.belredex.xqll.business.controller.serviceMsgManage.helper.model.ServerProcessStateInfo;
import com.belredex.xqll.business.controller.serviceProcess.floatWindwManage.helper.model.OpenFloatWindowBasisInfo;
import com.belredex.xqll.business.controller.serviceProcess.platformRecommend.bztool.PlatformRecommendAwardStateRecord;
import com.belredex.xqll.business.controller.suspendedWindowFactory.subProcess.component.SuspendedWindowInitStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowAppStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowAuditStateMachine;
import com.belredex.xqll.business.controller.suspendedWindowFactory.suspendedWindowDataSyncFactory.tool.SuspendedWindowGameStateMachine;
import com.belredex.xqll.business.model.cardPack.GetCanCardInfo;
import com.belredex.xqll.business.model.cardPack.UserCardInfo;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.AllTaskExecuteManage;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.model.general.taskControl.TaskControlManage;
import com.belredex.xqll.business.model.suspendedWindowFactory.mainProcess.SuspendedWindowServerProcessStateInfo;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.tool.suspendedWindowFactory.SyncSuspendedWindowDataTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.InfoToolFactory;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.SuspendedWindowPageTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app.AppCpaInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.app.AppCplInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.audit.AuditCpaInfoTool;
import com.belredex.xqll.business.tool.suspendedWindowFactory.infoPage.game.GameCpaInfoTool;
import com.belredex.xqll.business.tool.taskSeach.TaskSeachTool;
import com.belredex.xqll.business.view.GetCardCompleteTipPopManage;
import com.belredex.xqll.business.view.cardPack.CardBagRemindPopPageManage;
import com.belredex.xqll.business.view.seachResult.SearchHotListManage;
import com.belredex.xqll.business.view.seachResult.SearchResultListManage;
import com.belredex.xqll.business.view.seachResult.SearchResultPageManage;
import com.belredex.xqll.business.view.serviceProcess.platformRecommend.PlatformRecommendPageManage;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdRewardListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.AppAndGameAlsoCpaAndCpdTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdRewardListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.capcpd.audit.AuditAlsoCpaAndCpdTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplRewardTabView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplStepListView;
import com.belredex.xqll.business.view.suspendedWindowFactory.cpl.CplTitleView;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowContentPageView;
import com.belredex.xqll.business.view.suspendedWindowFactory.page.SuspendedWindowPageView;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the floating window, search, card pack and platform recommend tests: the SDK's environment and
 * UI (with this part's pages), the part's tools and models put into the SDK's Factoray under their
 * registry keys (as BussinessRegedit builds them; used while that registry is not yet in the build),
 * and a host activity for the SDK's pages.
 */
public abstract class WindowTestBase extends SdkHarness {
    /** This part's pages, until they are merged into the shipped v19. */
    static final String PART_PAGES = "v19-bx-window.json";

    /**
     * Set by listen() in each setUpSdk, after seeding; tests poll it for messages such as a
     * finished download.
     */
    protected Recorder recorder;

    protected void setUpSdk() throws Exception {
        // The environment and the base UI come up before any extra page config is read, so that
        // config has a UI factory to register into.
        initEnvironment();
        loadUi();
        // The page file path is relative to the working directory; when the file is absent, the
        // tests run on the pages loadUi loaded alone.
        if (new File(PART_PAGES).exists()) {
            // The file is read through the UI config registered as bxWindowPages, which is pointed
            // at the absolute path before init.
            com.belredex.xqll.ui.iteration.bussiness.UIConfigManager config = FactoryUI.getInstance().getUIConfig("bxWindowPages");
            config.setFilePath(new File(PART_PAGES).getAbsolutePath());
            config.init();
        }
        // Tools, business objects and models go into Factoray before the recorder and the activity
        // are set up and before any test sends a message.
        seedRegistry();
        recorder = listen();
        // setup() runs the host activity through create, start and resume, so the SDK's pages get
        // a live activity; the same instance becomes both the environment's activity and the UI
        // manager's main activity.
        android.app.Activity activity = Robolectric.buildActivity(com.belredex.xqll.window.HostActivity.class).setup().get();
        EnvironmentTool.getInstance().setActivity(activity);
        uiManager().setMainActivity(activity);
    }

    /**
     * Each entry pairs a registry key with a fresh instance. Keys are used exactly as written, so
     * where a key differs from its class name, as with the results-list and card-remind entries,
     * lookups must use the key.
     */
    @SuppressWarnings("unchecked")
    protected void seedRegistry() throws Exception {
        Object[][] tools = {
                {"MsgBridgingTool", new MsgBridgingTool()},
                {"DataSynchronizer", new DataSynchronizer()},
                {"TaskFallPageOpenRecords", new TaskFallPageOpenRecords()},
                {"TaskOpenHelperTool", new TaskOpenHelperTool()},
                {"SyncSuspendedWindowDataTool", new SyncSuspendedWindowDataTool()},
                {"InfoToolFactory", new InfoToolFactory()},
                {"AppCpaInfoTool", new AppCpaInfoTool()},
                {"AppCplInfoTool", new AppCplInfoTool()},
                {"AuditCpaInfoTool", new AuditCpaInfoTool()},
                {"GameCpaInfoTool", new GameCpaInfoTool()},
                {"SuspendedWindowPageTool", new SuspendedWindowPageTool()},
                {"SuspendedWindowPageView", new SuspendedWindowPageView()},
                {"SuspendedWindowContentPageView", new SuspendedWindowContentPageView()},
                {"AppAndGameAlsoCpaAndCpdTitleView", new AppAndGameAlsoCpaAndCpdTitleView()},
                {"AppAndGameAlsoCpaAndCpdStepListView", new AppAndGameAlsoCpaAndCpdStepListView()},
                {"AppAndGameAlsoCpaAndCpdRewardListView", new AppAndGameAlsoCpaAndCpdRewardListView()},
                {"AuditAlsoCpaAndCpdTitleView", new AuditAlsoCpaAndCpdTitleView()},
                {"AuditAlsoCpaAndCpdStepListView", new AuditAlsoCpaAndCpdStepListView()},
                {"AuditAlsoCpaAndCpdRewardListView", new AuditAlsoCpaAndCpdRewardListView()},
                {"CplTitleView", new CplTitleView()},
                {"CplStepListView", new CplStepListView()},
                {"CplRewardTabView", new CplRewardTabView()},
                {"SuspendedWindowAppStateMachine", new SuspendedWindowAppStateMachine()},
                {"SuspendedWindowAuditStateMachine", new SuspendedWindowAuditStateMachine()},
                {"SuspendedWindowGameStateMachine", new SuspendedWindowGameStateMachine()},
                {"SuspendedWindowInitStateMachine", new SuspendedWindowInitStateMachine()},
                {"TaskSeachTool", new TaskSeachTool()},
                {"SearchResultPageManage", new SearchResultPageManage()},
                {"SearchHotListManage", new SearchHotListManage()},
                {"SeachResultListManage", new SearchResultListManage()},
                {"cardBagRemindPopPageManage", new CardBagRemindPopPageManage()},
                {"GetCardCompleteTipPopManage", new GetCardCompleteTipPopManage()},
                {"PlatformRecommendTool", new PlatformRecommendTool()},
                {"TaskStrategyInfoShowManage", new com.belredex.xqll.business.view.taskStrategy.TaskStrategyInfoShowManage()},
                {"TaskStrategyStepShowManage", new com.belredex.xqll.business.view.taskStrategy.TaskStrategyStepShowManage()},
                {"PlatformRecommendPageManage", new PlatformRecommendPageManage()},
        };
        for (Object[] tool : tools) {
            // Each pair goes through seedTool. The map is a HashMap, so a key listed twice would
            // keep only the later instance.
            seedTool((String) tool[0], (ToolsObjectBase) tool[1]);
        }
        // TipsManage belongs in the private business map, not the tools map, so it is put there
        // directly, with its key set by hand.
        Field bussiness = Factoray.class.getDeclaredField("m_arrBussiness");
        bussiness.setAccessible(true);
        com.belredex.xqll.business.view.TipsManage tipsManage = new com.belredex.xqll.business.view.TipsManage();
        tipsManage.setKey("TipsManage");
        ((HashMap<String, Object>) bussiness.get(Factoray.getInstance())).put("TipsManage", tipsManage);
        // This model is initialised before it is seeded; the models below go in freshly
        // constructed, without init.
        com.belredex.xqll.business.model.LastTaskOpenRecord lastTaskOpenRecord = new com.belredex.xqll.business.model.LastTaskOpenRecord();
        lastTaskOpenRecord.init();
        seedModel(com.belredex.xqll.business.model.LastTaskOpenRecord.objKey, lastTaskOpenRecord);
        // The all-types task model goes in empty here; seedTasks fills it later through jsonToObj.
        seedModel(AllTaskExecuteManage.objKey, new AllTaskExecuteManage());
        seedModel(AllTypeTaskManage.objKey, new AllTypeTaskManage());
        seedModel(TaskControlManage.objKey, new TaskControlManage());
        seedModel(MediaInfoManage.objKey, new MediaInfoManage());
        seedModel(SuspendedWindowServerProcessStateInfo.objKey, new SuspendedWindowServerProcessStateInfo());
        seedModel(ServerProcessStateInfo.objKey, new ServerProcessStateInfo());
        seedModel(OpenFloatWindowBasisInfo.objKey, new OpenFloatWindowBasisInfo());
        seedModel(PlatformRecommendAwardStateRecord.objKey, new PlatformRecommendAwardStateRecord());
        seedModel(GetCanCardInfo.objKey, new GetCanCardInfo());
        seedModel(UserCardInfo.objKey, new UserCardInfo());
    }

    /**
     * Writes straight into Factoray's private tools map and replaces any tool already under the
     * same key. The key is set on the tool first, so the tool carries the name it is stored under.
     */
    @SuppressWarnings("unchecked")
    protected void seedTool(String key, ToolsObjectBase tool) throws Exception {
        Field field = Factoray.class.getDeclaredField("m_arrTools");
        field.setAccessible(true);
        tool.setKey(key);
        ((HashMap<String, ToolsObjectBase>) field.get(Factoray.getInstance())).put(key, tool);
    }

    /** Three tasks as the SDK's all-types task list holds them: an app CPA task, an audit task and a game CPL task. */
    protected void seedTasks() {
        // One JSON object whose allTypeTaskManage array holds three tasks. The app and game tasks
        // nest their phases under awardTypeList stairs, while the audit task lists its phase
        // directly, with an uploadImage step. billingType is 0 for the first two tasks and 1 for
        // the game task.
        String json = "{\"allTypeTaskManage\":["
                + "{\"objTypeKey\":\"appprogram\",\"vendorKey\":\"v1\",\"taskKey\":\"star\",\"taskName\":\"星星消消乐\","
                + "\"taskDes\":\"休闲消除游戏\",\"billingType\":\"0\",\"userRewardMoney\":\"3.00\","
                + "\"awardTypeList\":[{\"stairTypeKey\":\"star-stair\",\"awardTypeName\":\"阶段奖励\",\"phaseList\":["
                + "{\"objKey\":\"star-p1\",\"phaseName\":\"第1阶段\",\"phaseDes\":\"下载并体验60秒\",\"userPhaseMoney\":\"1.00\",\"stairTypeKey\":\"star-stair\"},"
                + "{\"objKey\":\"star-p2\",\"phaseName\":\"第2阶段\",\"phaseDes\":\"体验120秒\",\"userPhaseMoney\":\"2.00\",\"stairTypeKey\":\"star-stair\"}]}]},"
                + "{\"objTypeKey\":\"audit\",\"vendorKey\":\"v2\",\"taskKey\":\"note\",\"taskName\":\"记账本注册\","
                + "\"taskDes\":\"注册并截图\",\"billingType\":\"0\",\"userRewardMoney\":\"1.50\","
                + "\"phaseList\":[{\"objKey\":\"note-p1\",\"phaseName\":\"注册\",\"phaseDes\":\"注册账号\",\"userPhaseMoney\":\"1.50\","
                + "\"stepList\":[{\"objKey\":\"note-s1\",\"stepType\":\"uploadImage\",\"stepDes\":\"上传注册成功截图\"}]}]},"
                + "{\"objTypeKey\":\"game\",\"vendorKey\":\"v3\",\"taskKey\":\"hero\",\"taskName\":\"英雄冲级\","
                + "\"taskDes\":\"角色冲级\",\"billingType\":\"1\",\"userRewardMoney\":\"8.00\","
                + "\"awardTypeList\":[{\"stairTypeKey\":\"hero-stair\",\"awardTypeName\":\"等级奖励\",\"phaseList\":["
                + "{\"objKey\":\"hero-p1\",\"phaseName\":\"角色达到30级\",\"phaseDes\":\"创建角色并升到30级\",\"userPhaseMoney\":\"8.00\",\"stairTypeKey\":\"hero-stair\"}]}]}]}";
        ((AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey)).jsonToObj(json);
    }

    /**
     * A linear search by exact task name over the model's list, where the first match wins; no
     * match fails the test with an AssertionError instead of returning null.
     */
    protected String taskObjKey(String taskName) {
        AllTypeTaskManage manage = (AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey);
        for (com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase task : manage.getTaskObjList()) {
            if (taskName.equals(task.getTaskName())) {
                return task.getObjKey();
            }
        }
        throw new AssertionError("no task " + taskName);
    }

    protected void send(String msg, String objKey, Object param) {
        // The third argument is always empty. Callers pass the object key and a parameter, which
        // may be a plain string or a ControlMsgParam.
        Factoray.getInstance().getMsgObject().sendMessage(msg, objKey, "", param);
    }

    protected UIManager uiManager() {
        // The UI manager comes from FactoryUI's business map under UIKeyDefine.UIManager, not from
        // Factoray.
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    protected UIBaseView control(String code) {
        // Returns whatever FactoryUI holds for the code. text and click dereference the result
        // without a null check, so an unknown code fails with an exception there.
        return FactoryUI.getInstance().getControl(code);
    }

    protected String text(String code) {
        // Casts to UITextView, so calling this on a non-text control throws ClassCastException.
        return ((UITextView) control(code)).getText();
    }

    protected boolean shown(String code) {
        // A control whose view is not built yet counts as not shown rather than throwing, and both
        // INVISIBLE and GONE count as hidden.
        UIBaseView view = control(code);
        return view.getView() != null && view.getView().getVisibility() == android.view.View.VISIBLE;
    }

    /** Clicks a control by its node name, as a user's tap does. */
    protected void click(String code) {
        // Ignores performClick's result and does not idle the main looper itself.
        control(code).getView().performClick();
    }
}
