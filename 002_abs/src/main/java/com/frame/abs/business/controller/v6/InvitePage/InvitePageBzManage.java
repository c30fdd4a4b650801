/*
 * Business control for the invite page. Each register call adds a new share-method handler and a
 * new super-scheme handler, in that order, and no state machine is set up.
 */
package com.frame.abs.business.controller.v6.InvitePage;

import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.controller.v6.InvitePage.helper.component.ShareTypePageHandle;
import com.frame.abs.business.controller.v6.InvitePage.helper.component.SuperSchemePageHandle;

/**
 * 邀请页的业务控制器：分享方式层（微信、朋友圈、QQ、复制链接）和达人方案层（微信客服）
 */
public class InvitePageBzManage extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        componentObjList.add(new ShareTypePageHandle());
        componentObjList.add(new SuperSchemePageHandle());
    }

    @Override
    protected void registerStateMachine() {
    }
}
