/*
 * Registers the sign-in page components and the data sync components they depend on, and fans out
 * every message to all of them. Dispatch does not stop at the first component that handles a
 * message. Components receive each message in the order they were registered in register(). The
 * result reports whether at least one of them handled it.
 */
package com.frame.abs.business.controller.v7.signInPage;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v4.lateralbooting.helper.component.StateDescHandle;
import com.frame.abs.business.controller.v6.dataSync.helper.component.FlexibleEmploymentUserSignSyncHandle;
import com.frame.abs.business.controller.v6.dataSync.helper.component.FullAttendanceRewardSyncHandle;
import com.frame.abs.business.controller.v6.dataSync.helper.component.HttpApiUserGoldSumDetaiHandle;
import com.frame.abs.business.controller.v6.dataSync.helper.component.HttpApiV7SignInUploadSyncHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.SignInAwardPopHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInInfoHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInListHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInPageHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInPageSyncHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInTaskComplianceListHandle;
import com.frame.abs.business.controller.v7.signInPage.helper.component.V7SignInTaskCompliancePageHandle;

/**
 * 7.0签到页业务控制器：签到页、签到列表、领奖弹窗、任务达标页（及其“去做任务”的横向引导），以及它们的数据同步组件
 */
public class V7SignInPageBzManage extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        // Registration order is also dispatch order for every message, so moving an entry changes
        // which component reacts first.
        componentObjList.add(new V7SignInPageHandle());
        componentObjList.add(new V7SignInPageSyncHandle());
        componentObjList.add(new V7SignInInfoHandle());
        componentObjList.add(new V7SignInListHandle());
        componentObjList.add(new SignInAwardPopHandle());
        componentObjList.add(new V7SignInTaskCompliancePageHandle());
        componentObjList.add(new V7SignInTaskComplianceListHandle());
        componentObjList.add(new StateDescHandle());
        componentObjList.add(new HttpApiV7SignInUploadSyncHandle());
        componentObjList.add(new FullAttendanceRewardSyncHandle());
        componentObjList.add(new FlexibleEmploymentUserSignSyncHandle());
        componentObjList.add(new HttpApiUserGoldSumDetaiHandle());
    }

    @Override
    protected void registerStateMachine() {

    }

    /**
     * 每个组件都收到每条消息：页面初始化消息V7SignInMsgPageInitMsg由信息组件和列表组件各自处理
     */
    @Override
    protected boolean receiveMsg(String id, String msg, Object parameter) {
        boolean isHandle = false;
        for (ComponentBase component : componentObjList) {
            // The call is placed before the || so that it always runs. Writing isHandle ||
            // component.receiveMsg(...) would skip every component after the first one that
            // handled the message.
            isHandle = component.receiveMsg(id, msg, parameter) || isHandle;
        }
        return isHandle;
    }
}
