/*
 * Sets up the SDK under Robolectric for the detail-page tests and gives them helpers. setUpSdk
 * must run before anything else, and its steps run in a fixed order. It initialises the
 * environment and UI, then puts a TipsManage into the factory's business map by reflection and
 * sets the media key and user id. It then attaches the message recorder, builds a host activity
 * and hands it to both EnvironmentTool and UIManager, and last loads the task set into the
 * AllTypeTaskManage model. The other helpers find tasks in that model by name and open a detail
 * page for one. They also run the main looper until messages or requests settle, send SDK
 * messages, and read controls by their code.
 */
package com.belredex.xqll.cpa;

import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.model.general.allTaskExecuteManage.TaskBase;
import com.belredex.xqll.business.model.general.allTypeTaskManage.AllTypeTaskManage;
import com.belredex.xqll.business.model.general.mediaInfo.MediaInfoManage;
import com.belredex.xqll.business.tool.TaskFallPageOpenRecords;
import com.belredex.xqll.business.view.TipsManage;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the CPA and CPL detail-page tests: the SDK's environment and UI (the shipped v19), its registry
 * (BussinessRegedit), a host activity, a recorder
 * of the SDK's messages and a small task set: an app CPA task (download and text steps), an audit task
 * (upload step), a game CPL task, an app CPA task with a download step only a game CPA task with a QR image step and an app CPL task.
 */
public abstract class CpaTestBase extends SdkHarness {
    protected Recorder recorder;

    /**
     * The environment and UI come first because every later step fetches models, tools or the UI
     * manager from the factories. The recorder is attached before the activity is built and the
     * tasks are loaded.
     */
    @SuppressWarnings("unchecked")
    protected void setUpSdk() throws Exception {
        initEnvironment();
        loadUi();
        // The factory's business map is private, so reflection reaches it. The TipsManage is
        // stored under the same key that it carries from setKey.
        Field bussiness = Factoray.class.getDeclaredField("m_arrBussiness");
        bussiness.setAccessible(true);
        TipsManage tipsManage = new TipsManage();
        tipsManage.setKey("TipsManage");
        ((HashMap<String, Object>) bussiness.get(Factoray.getInstance())).put("TipsManage", tipsManage);
        // User id u1 set here turns up in test expectations: the VIP code VIP-u1-p2 and the orders
        // added for u1.
        MediaInfoManage media = (MediaInfoManage) Factoray.getInstance().getModel(MediaInfoManage.objKey);
        media.setMediaKey("media-1");
        media.setUserID("u1");
        recorder = listen();
        // Robolectric's setup() takes the activity through create, start and resume before get()
        // returns it. The same instance becomes the environment's activity and the UI manager's
        // main activity.
        android.app.Activity activity = Robolectric.buildActivity(com.belredex.xqll.window.HostActivity.class).setup().get();
        EnvironmentTool.getInstance().setActivity(activity);
        uiManager().setMainActivity(activity);
        seedTasks();
    }

    /**
     * Hands one JSON with six tasks to AllTypeTaskManage.jsonToObj. The task helper finds tasks by
     * taskName, so names must stay distinct. The audit task keeps its phaseList at the top level
     * rather than inside awardTypeList. 英雄冲级 has two award types, hero-stair and
     * hero-chongzhitask.
     */
    protected void seedTasks() {
        // Values here reach the assertions. For example, serviceQicq 12345 of 记账应用 is what the
        // contact-support test finds in the started activity's data, and userPhaseMoney 2.50 shows
        // as 2.50元.
        String json = "{\"allTypeTaskManage\":["
                + "{\"objTypeKey\":\"appprogram\",\"vendorKey\":\"v1\",\"taskKey\":\"star\",\"taskName\":\"星星消消乐\","
                + "\"taskDes\":\"休闲消除游戏\",\"taskExplain\":\"每阶段完成即发奖\",\"billingType\":\"0\",\"userRewardMoney\":\"3.00\","
                + "\"appPackageName\":\"com.example.star\","
                + "\"awardTypeList\":[{\"stairTypeKey\":\"star-stair\",\"awardTypeName\":\"阶段奖励\",\"phaseList\":["
                + "{\"objKey\":\"star-p1\",\"appTiYanTime\":\"60\",\"phaseName\":\"第1阶段\",\"phaseDes\":\"下载并体验60秒\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"1.00\",\"stairTypeKey\":\"star-stair\",\"phaseEntryType\":\"common\","
                + "\"stepList\":[{\"objKey\":\"star-s1\",\"stepType\":\"downloadApp\",\"stepCode\":\"1\",\"stepDes\":\"下载并安装应用\",\"packageName\":\"com.example.star\",\"downloadUrl\":\"http://127.0.0.1:18080/bx/apk/com.example.star.apk\",\"downloadDes\":\"立即下载\"},"
                + "{\"objKey\":\"star-s2\",\"stepType\":\"writeTextValiata\",\"stepCode\":\"2\",\"stepDes\":\"填写游戏昵称\"}]},"
                + "{\"objKey\":\"star-p2\",\"phaseName\":\"第2阶段\",\"phaseDes\":\"体验120秒\",\"phaseSort\":\"2\",\"userPhaseMoney\":\"2.00\",\"stairTypeKey\":\"star-stair\",\"phaseEntryType\":\"personal\"}]}]},"
                + "{\"objTypeKey\":\"appprogram\",\"vendorKey\":\"v2\",\"taskKey\":\"p1\",\"taskName\":\"阅读应用\",\"billingType\":\"0\",\"userRewardMoney\":\"1.00\","
                + "\"appPackageName\":\"com.example.app.one\",\"awardTypeList\":[{\"stairTypeKey\":\"p1-stair\",\"phaseList\":["
                + "{\"objKey\":\"p1-phase1\",\"appTiYanTime\":\"60\",\"phaseName\":\"第1阶段\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"0.20\",\"stairTypeKey\":\"p1-stair\",\"phaseEntryType\":\"common\","
                + "\"stepList\":[{\"objKey\":\"p1-phase1-step1\",\"stepType\":\"downloadApp\",\"stepCode\":\"1\",\"stepDes\":\"下载并安装应用\",\"packageName\":\"com.example.app.one\"}]},"
                + "{\"objKey\":\"p1-phase2\",\"phaseName\":\"第2阶段\",\"phaseSort\":\"2\",\"userPhaseMoney\":\"0.80\",\"stairTypeKey\":\"p1-stair\",\"phaseEntryType\":\"personal\"}]}]},"
                + "{\"objTypeKey\":\"game\",\"vendorKey\":\"v3\",\"taskKey\":\"g1\",\"taskName\":\"消除游戏\",\"billingType\":\"0\",\"userRewardMoney\":\"2.00\","
                + "\"appPackageName\":\"com.example.game.one\",\"awardTypeList\":[{\"stairTypeKey\":\"g1-stair\",\"phaseList\":["
                + "{\"objKey\":\"g1-phase1\",\"appTiYanTime\":\"60\",\"phaseName\":\"第1阶段\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"0.60\",\"stairTypeKey\":\"g1-stair\",\"phaseEntryType\":\"common\","
                + "\"stepList\":[{\"objKey\":\"g1-s1\",\"stepType\":\"saveImage\",\"stepCode\":\"1\",\"stepDes\":\"保存二维码并扫码关注\","
                + "\"stepUniversalImageOnlineUrl\":\"http://127.0.0.1:18080/bx/step/g1-qr.png\"}]}]}]},"
                + "{\"objTypeKey\":\"appprogram\",\"vendorKey\":\"v2\",\"taskKey\":\"p2\",\"taskName\":\"记账应用\",\"billingType\":\"1\",\"serviceQicq\":\"12345\",\"userRewardMoney\":\"4.00\","
                + "\"appPackageName\":\"com.example.app.two\",\"awardTypeList\":[{\"stairTypeKey\":\"p2-stair\",\"awardTypeName\":\"阶段奖励\",\"phaseList\":["
                + "{\"objKey\":\"p2-phase1\",\"phaseName\":\"记账3天\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"1.50\",\"stairTypeKey\":\"p2-stair\",\"phaseEntryType\":\"common\"},"
                + "{\"objKey\":\"p2-phase2\",\"phaseName\":\"记账7天\",\"phaseSort\":\"2\",\"userPhaseMoney\":\"2.50\",\"stairTypeKey\":\"p2-stair\",\"phaseEntryType\":\"personal\"}]}]},"
                + "{\"objTypeKey\":\"audit\",\"vendorKey\":\"v2\",\"taskKey\":\"note\",\"taskName\":\"记账本注册\","
                + "\"taskDes\":\"注册并截图\",\"billingType\":\"0\",\"userRewardMoney\":\"1.50\","
                + "\"phaseList\":[{\"objKey\":\"note-p1\",\"phaseName\":\"注册\",\"phaseDes\":\"注册账号\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"1.50\","
                + "\"stepList\":[{\"objKey\":\"note-s1\",\"stepType\":\"uploadImage\",\"stepCode\":\"1\",\"stepDes\":\"上传注册成功截图\"}]}]},"
                + "{\"objTypeKey\":\"game\",\"vendorKey\":\"v3\",\"taskKey\":\"hero\",\"taskName\":\"英雄冲级\","
                + "\"taskDes\":\"角色冲级\",\"billingType\":\"1\",\"userRewardMoney\":\"8.00\",\"appPackageName\":\"com.example.hero\","
                + "\"awardTypeList\":[{\"stairTypeKey\":\"hero-stair\",\"awardTypeName\":\"等级奖励\",\"phaseList\":["
                + "{\"objKey\":\"hero-p1\",\"phaseName\":\"角色达到30级\",\"phaseDes\":\"创建角色并升到30级\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"8.00\",\"stairTypeKey\":\"hero-stair\",\"phaseEntryType\":\"common\"},"
                + "{\"objKey\":\"hero-p2\",\"phaseName\":\"角色达到50级\",\"phaseDes\":\"升到50级\",\"phaseSort\":\"2\",\"userPhaseMoney\":\"12.00\",\"stairTypeKey\":\"hero-stair\",\"phaseEntryType\":\"personal\"}]},"
                + "{\"stairTypeKey\":\"hero-chongzhitask\",\"awardTypeName\":\"充值返利\",\"phaseList\":["
                + "{\"objKey\":\"hero-r1\",\"phaseName\":\"首充6元\",\"phaseDes\":\"首充\",\"phaseSort\":\"1\",\"userPhaseMoney\":\"3.00\",\"stairTypeKey\":\"hero-chongzhitask\",\"phaseEntryType\":\"common\"}]}]}]}";
        ((AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey)).jsonToObj(json);
    }

    /**
     * Walks the model's task list and returns the first task whose taskName equals the argument.
     * It throws AssertionError instead of returning null, so a misspelt name fails right at the
     * lookup. A null argument throws NullPointerException at equals.
     */
    protected TaskBase task(String taskName) {
        AllTypeTaskManage manage = (AllTypeTaskManage) Factoray.getInstance().getModel(AllTypeTaskManage.objKey);
        for (TaskBase task : manage.getTaskObjList()) {
            if (taskName.equals(task.getTaskName())) {
                return task;
            }
        }
        throw new AssertionError("no task " + taskName);
    }

    /** Records the task as the open detail page's task and opens the page, as TaskOpenHelperTool does. */
    protected TaskBase openDetail(String taskName, String page) {
        TaskBase task = task(taskName);
        ((TaskFallPageOpenRecords) Factoray.getInstance().getTool("TaskFallPageOpenRecords")).setTaskBase(task);
        uiManager().openPage(page);
        return task;
    }

    /**
     * Runs the main looper until the SDK's requests out (its HTTP queue, UploadQueueUtil) are all answered and
     * their replies handled: the page's syncs fill the models (the user's progress too) when their replies come.
     */
    @SuppressWarnings("unchecked")
    protected static void requestsEnd() throws Exception {
        // The pending-request map is private, so reflection reads it. The map object itself is
        // held, so each poll sees its current contents.
        Object queue = Factoray.getInstance().getTool(com.belredex.xqll.frame.iteration.FrameKeyDefine.UploadQueueUtil);
        Field field = com.belredex.xqll.frame.iteration.tools.http.HttpQueueBase.class.getDeclaredField("m_mapHttpRequst");
        field.setAccessible(true);
        HashMap<String, String> out = (HashMap<String, String>) field.get(queue);
        // a reply is taken off the queue just before its handling is posted: quiet for 200 ms
        long[] quietSince = {0};
        // Each poll counts as quiet only with no pending request and an idle main looper. A poll
        // that is not quiet resets the timer, and the first quiet poll starts it. Example: quiet
        // since t=1000, a poll at t=1150 returns false and one at t=1210 returns true.
        idleUntil(() -> {
            boolean quiet;
            // Reading inside synchronized(queue) keeps the check from interleaving with code that
            // changes the map while holding the same lock.
            synchronized (queue) {
                quiet = out.isEmpty();
            }
            quiet = quiet && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
            if (!quiet) {
                quietSince[0] = 0;
            } else if (quietSince[0] == 0) {
                quietSince[0] = System.currentTimeMillis();
            }
            return quiet && System.currentTimeMillis() - quietSince[0] >= 200;
        });
    }

    /**
     * Runs the main-looper tasks due now. Delayed tasks stay queued, and the tests reach those
     * with idleFor.
     */
    protected static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The third argument is always empty. Tests pass a page key such as GameCplPageId, a
     * task-derived key, or an empty string as objKey.
     */
    protected void send(String msg, String objKey, Object param) {
        Factoray.getInstance().getMsgObject().sendMessage(msg, objKey, "", param);
    }

    protected UIManager uiManager() {
        return (UIManager) FactoryUI.getInstance().getBussiness(UIKeyDefine.UIManager);
    }

    protected UIBaseView control(String code) {
        return FactoryUI.getInstance().getControl(code);
    }

    /**
     * Casts to UITextView, so a control of another type throws ClassCastException.
     */
    protected String text(String code) {
        return ((UITextView) control(code)).getText();
    }

    /**
     * False when the control has no view yet, and for INVISIBLE or GONE alike.
     */
    protected boolean shown(String code) {
        UIBaseView view = control(code);
        return view.getView() != null && view.getView().getVisibility() == android.view.View.VISIBLE;
    }
}
