/*
 * Registers the upload-order pre-request components: the UploadOrderRequestHandle dispatcher
 * first, then five monitor components. Each monitor is keyed by a flag from
 * UploadOrderRequestHandle.UploadOrderMonitorFlag. registerStateMachine is empty, so no state
 * machine is added.
 */
package com.frame.abs.business.controller.v8.preRequest.uploadOrder;

import com.frame.abs.business.controller.v8.preRequest.PreRequestBzHandleBase;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorMoneyCanToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorNewCashCardPopHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorSignInAwardGetHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorToAccountHandle;
import com.frame.abs.business.controller.v8.preRequest.helper.component.MonitorWithdrawSucHandle;

public class UploadOrderPreRequestBzHandle extends PreRequestBzHandleBase {

    @Override
    protected void registerStateMachine() {
    }

    @Override
    protected void register() {
        componentObjList.add(new UploadOrderRequestHandle());
        // The sign-in, withdraw-success and to-account monitors take 3, 2000 and 3000 as trailing
        // arguments. The two monitors after them take 3, 3000 and 2000, with the middle two values
        // swapped.
        componentObjList.add(new MonitorSignInAwardGetHandle(UploadOrderRequestHandle.UploadOrderMonitorFlag.UploadOrder_MonitorSignInAwardGetHandle,3,2000,3000));
        componentObjList.add(new MonitorWithdrawSucHandle(UploadOrderRequestHandle.UploadOrderMonitorFlag.UploadOrder_MonitorWithdrawSucHandle,3,2000,3000));
        componentObjList.add(new MonitorToAccountHandle(UploadOrderRequestHandle.UploadOrderMonitorFlag.UploadOrder_MonitorToAccountHandle,3,2000,3000));
        componentObjList.add(new MonitorMoneyCanToAccountHandle(UploadOrderRequestHandle.UploadOrderMonitorFlag.UploadOrder_MonitorMoneyCanToAccountHandle,3,3000,2000));
        componentObjList.add(new MonitorNewCashCardPopHandle(UploadOrderRequestHandle.UploadOrderMonitorFlag.UploadOrder_MonitorNewCashCardPopHandle,3,3000,2000));
    }

}
