/*
 * Builds the v8 startup controller. The chain runs base data, login and user data in that order,
 * then the two non-timely steps once all timely ones complete. The login step is the one whose
 * completion opens the splash page. The chain, the download executor, the steps, the startup check
 * and SDK init are all registered as components, so each receives messages. start hands control to
 * the chain.
 */
package com.frame.abs.business.controller.v8.startModule;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v8.startModule.helper.component.BaseDataHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.LoginBusinessHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.NoTimelyHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.NoTimelyUserDataHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.SdkInitHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.StartConfigHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.StartModuleChainHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.StartSplashVerifyHandle;
import com.frame.abs.business.controller.v8.startModule.helper.component.UserDataHandle;

/**
 * v8启动控制器：登记启动链、各启动步骤、下载执行、启动校验和SDK初始化组件。
 * 由启动模块（StartModule）持有，启动相关的消息经它交给dealMsg。
 */
public class StartModuleBzManage extends BusinessControlFactoryBase {
    private StartModuleChainHandle chainHandle;

    @Override
    protected void register() {
        // chainHandle is only assigned here, so register must run before start or getChainHandle
        // is used.
        chainHandle = new StartModuleChainHandle();
        // Mode 0 (anything but 1) makes each step send the complete and fail messages the chain
        // listens for.
        BaseDataHandle baseDataHandle = new BaseDataHandle(0);
        LoginBusinessHandle loginBusinessHandle = new LoginBusinessHandle(0);
        UserDataHandle userDataHandle = new UserDataHandle(0);
        NoTimelyHandle noTimelyHandle = new NoTimelyHandle(0);
        NoTimelyUserDataHandle noTimelyUserDataHandle = new NoTimelyUserDataHandle(0);

        chainHandle.addTimely(baseDataHandle);
        chainHandle.addTimely(loginBusinessHandle);
        chainHandle.addTimely(userDataHandle);
        chainHandle.addNoTimely(noTimelyHandle);
        chainHandle.addNoTimely(noTimelyUserDataHandle);
        // This must be the same instance added as a timely step, because the chain compares by
        // reference.
        chainHandle.setSplashAfterHandle(loginBusinessHandle);

        // The steps sit both in the chain and in the component list: the chain orders them, and
        // the list lets them receive their own result messages.
        componentObjList.add(chainHandle);
        componentObjList.add(new StartConfigHandle());
        componentObjList.add(baseDataHandle);
        componentObjList.add(loginBusinessHandle);
        componentObjList.add(userDataHandle);
        componentObjList.add(noTimelyHandle);
        componentObjList.add(noTimelyUserDataHandle);
        componentObjList.add(new StartSplashVerifyHandle());
        componentObjList.add(new SdkInitHandle());
    }

    @Override
    protected void registerStateMachine() {
    }

    /** 开始启动链 */
    public void start() {
        chainHandle.start();
    }

    public StartModuleChainHandle getChainHandle() {
        return chainHandle;
    }
}
