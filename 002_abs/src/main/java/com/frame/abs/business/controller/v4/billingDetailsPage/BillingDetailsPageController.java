package com.frame.abs.business.controller.v4.billingDetailsPage;

import com.frame.abs.business.controller.BusinessControllerBase;

/**
 * 账单明细的业务对象（工厂键"BillingDetailsPageController"）：事件绑定到它的消息交给v4控制器
 * BillingDetailsPageBzManage（各组件依次处理），同StartModule持有StartModuleBzManage
 */
public class BillingDetailsPageController extends BusinessControllerBase {
    private BillingDetailsPageBzManage bzManage;

    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        if (bzManage == null) {
            bzManage = new BillingDetailsPageBzManage();
        }
        bzManage.dealMsg(msgUid, msgKey, obj);
    }
}
