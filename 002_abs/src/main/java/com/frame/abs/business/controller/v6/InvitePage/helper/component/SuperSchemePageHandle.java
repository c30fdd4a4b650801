/*
 * Sends the apply-button click on the invite page's expert scheme layer to the registration page
 * manager, which shows the WeChat customer-service page.
 */
package com.frame.abs.business.controller.v6.InvitePage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.view.PersonCenterResignPageManage;
import com.frame.abs.frame.base.Factoray;

public class SuperSchemePageHandle extends ComponentBase {
    @Override
    public boolean receiveMsg(String msgId, String msg, Object param) {
        // Only this one click is handled; any other message returns false so another component can
        // take it.
        return clickApplySuperMsg( msgId, msg, param );
    }

    protected boolean clickApplySuperMsg(String msgId, String msg, Object param ){
        boolean isHandle = false;
        if( msgId.equals( "邀请页内容层-达人方案层-申请按钮" )){
            if( msg.equals( "MSG_CLICK" )){
                applySuperHandle();
                isHandle = true;
            }
        }
        return isHandle;
    }
    // 申请达人处理
    protected void applySuperHandle(){
        PersonCenterResignPageManage personCenterResignPageManage =(PersonCenterResignPageManage)
                Factoray.getInstance().getBussiness( "PersonCenterResignPageManage" );
        personCenterResignPageManage.dispalyWechatCustomerPage();
    }

}
