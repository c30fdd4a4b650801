package com.belredex.xqll;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.base.BussinessObjectBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.tools.AssetsCopyTool;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.base.FactoryUI;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIConfigManager;
import com.frame.appTest.Harness;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the task SDK's tests: the SDK's environment as BelreDexSDK.init sets it, its UI file v19
 * copied and loaded as AssetsCopyHandle does, and a listener that records the SDK's messages.
 */
public abstract class SdkHarness extends Harness {

    /** One message as its receivers get it: sender key, message, parameter. */
    public static class Msg {
        public final String objKey;
        public final String msg;
        public final Object param;

        Msg(String objKey, String msg, Object param) {
            this.objKey = objKey;
            this.msg = msg;
            this.param = param;
        }
    }

    /** Records every message the SDK's dispatch delivers. */
    public static class Recorder extends BussinessObjectBase {
        public final List<Msg> msgs = new ArrayList<>();

        @Override
        public boolean receiveMsg(String objKey, String msg, Object param) {
            synchronized (msgs) {
                msgs.add(new Msg(objKey, msg, param));
            }
            return false;
        }

        public Msg find(String objKey, String msg) {
            synchronized (msgs) {
                for (Msg m : msgs) {
                    if (m.objKey.equals(objKey) && m.msg.equals(msg)) {
                        return m;
                    }
                }
            }
            return null;
        }

        public boolean has(String msg) {
            synchronized (msgs) {
                for (Msg m : msgs) {
                    if (m.msg.equals(msg)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Records an install step's result (ExecuteCallBack). */
    public static class Result implements ExecuteCallBack {
        public final List<String> list = new ArrayList<>();

        @Override
        public void suc() {
            list.add("suc");
        }

        @Override
        public void fail() {
            list.add("fail");
        }
    }

    /** Installs the task config and the user data from the stand-in, as the host's start does; both succeed. */
    protected void installData() throws Exception {
        Result config = new Result();
        Result user = new Result();
        BelreDexSDK.getInstance().setConfigInitCallBack(config);
        BelreDexSDK.getInstance().setUserDataInitCallBack(user);
        BelreDexSDK.getInstance().installTaskConfig();
        idleUntil(() -> !config.list.isEmpty());
        BelreDexSDK.getInstance().installUserData();
        idleUntil(() -> !user.list.isEmpty());
        org.junit.Assert.assertEquals("[suc]", config.list.toString());
        org.junit.Assert.assertEquals("[suc]", user.list.toString());
    }

    /** Sets the application as BelreDexSDK.init does. */
    protected void initEnvironment() {
        EnvironmentTool.getInstance().setM_application(RuntimeEnvironment.getApplication());
        EnvironmentTool.getInstance().setApplicationContext(RuntimeEnvironment.getApplication());
    }

    /** Copies the shipped v19 into the SDK's folder and loads it, as AssetsCopyHandle does at start. */
    protected void loadUi() {
        AssetsCopyTool tool = new AssetsCopyTool();
        if (tool.isCanUpdateAssets()) {
            tool.copyAssets();
        }
        UIConfigManager config = FactoryUI.getInstance().getUIConfig(UIKeyDefine.UIBaseConfig);
        config.setFilePath(EnvironmentTool.getInstance().getOfficialDir() + "/v19");
        config.init();
    }

    /** Adds a recorder to the receivers of all messages (the dispatch of the SDK's Factoray). */
    @SuppressWarnings("unchecked")
    protected Recorder listen() throws Exception {
        Factoray factoray = Factoray.getInstance();
        Method build = Factoray.class.getDeclaredMethod("getProcessMsgDispatch");
        build.setAccessible(true);
        build.invoke(factoray);
        Field field = Factoray.class.getDeclaredField("processMsgDispatch");
        field.setAccessible(true);
        Recorder recorder = new Recorder();
        ((List<BussinessObjectBase>) field.get(factoray)).add(recorder);
        return recorder;
    }

    /**
     * Puts the given model into the SDK's Factoray under key, in place of the one its registry
     * (BussinessRegedit) creates.
     */
    @SuppressWarnings("unchecked")
    protected void seedModel(String key, BusinessModelBase model) throws Exception {
        Field field = Factoray.class.getDeclaredField("m_arrModle");
        field.setAccessible(true);
        model.setObjKey(key);
        ((HashMap<String, BusinessModelBase>) field.get(Factoray.getInstance())).put(key, model);
    }
}
