/*
 * Business controller for the billing details area. It registers three components: the
 * earnings-detail page, the withdrawal detail handler, and the data sync for reapplied withdrawal
 * orders. Because the base dispatches in order, their position decides which one gets first claim
 * on a shared message.
 */
package com.frame.abs.business.controller.v4.billingDetailsPage;

import com.frame.abs.business.controller.v4.billingDetailsPage.helper.component.EarnDetailPageBz;
import com.frame.abs.business.controller.v4.billingDetailsPage.helper.component.WithdrawDetailsHandle;
import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v6.dataSync.helper.component.WithdrawOrderReapplySyncHandle;

/**
 * 账单明细业务控制器：账单明细页（赚钱明细/提现记录tab）、提现订单详情的重新提交与修改姓名，
 * 以及重新提交的数据同步（HttpApiControlWithdrawOrderReapply）
 */
public class BillingDetailsPageBzManage extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        // First registered, first asked: if two components claim the same message, the one earlier
        // in this list handles it.
        componentObjList.add(new EarnDetailPageBz());
        componentObjList.add(new WithdrawDetailsHandle());
        componentObjList.add(new WithdrawOrderReapplySyncHandle());
    }

    @Override
    protected void registerStateMachine() {
    }
}
