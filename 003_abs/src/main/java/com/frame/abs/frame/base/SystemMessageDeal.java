/*
 * Screens each message before normal dispatch and hosts the versioned business controllers. A true
 * result swallows the message; false lets it continue to the registry. Null keys and the four
 * network result keys are swallowed. The first binding start message builds the controller list
 * and opens the home page. Every other message is offered to each bound controller in binding
 * order. A resume message also triggers a restore broadcast after the controllers have run.
 */
package com.frame.abs.frame.base;

import com.frame.abs.business.controller.v4.HomePage.control.HomePageBzManage;
import com.frame.abs.business.controller.v4.PopWindow.Control.PopWinBzManage;
import com.frame.abs.business.controller.v4.billingDetailsPage.BillingDetailsPageBzManage;
import com.frame.abs.business.controller.v6.dataSync.helper.component.NewCashCardInfoDataSyncHandle;
import com.frame.abs.business.controller.v6.dataSync.helper.component.UserDisabledStateDataSyncHandle;
import com.frame.abs.business.controller.v8.preRequest.home.HomePagePreRequestBzHandle;
import com.frame.abs.business.controller.v9.cardPack.helper.component.homePage.V9CardPackPopDetectionHandle;
import com.frame.abs.business.controller.v9.cardPack.helper.component.homePage.V9CardPackPopSyncResultHandle;
import com.frame.abs.business.controller.v4.frame.BusinessControlFactoryBase;
import com.frame.abs.business.tool.v9.productCopyManage.ProductCopyManage;

import java.util.ArrayList;

/**
 * 系统消息处理：Factoray.sendMsg先把每条消息交给这里，返回true的消息不再分发给业务对象和统计。
 * 网络层（HttpManagement）对每个请求广播的DownSuc/DWON_SUC_BYTE/DownFail/DownProgress在这里收下，
 * 这些结果已经直接回调给了发起请求的监听器。
 * 启动结束的AutoBingdingStartMsg绑定v4–v10的业务控制器（BusinessControlFactoryBase）并打开首页；
 * 之后每条消息都先交给这些控制器的dealMsg，再照常按注册表分发。
 */
public class SystemMessageDeal {
    /**
     * Filled only by bindControllers; the order in which controllers are added is the order in
     * which their dealMsg runs for each message.
     */
    protected final ArrayList<BusinessControlFactoryBase> controllers = new ArrayList<>();

    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        // A keyless message is swallowed here because a switch on a null String would throw.
        if (msgKey == null) {
            return true;
        }
        switch (msgKey) {
            case "DownSuc":
            case "DWON_SUC_BYTE":
            case "DownFail":
            case "DownProgress":
                return true;
            default:
                break;
        }
        // The isEmpty check limits binding to once. A repeated start message falls through and is
        // handed to the already bound controllers like any other message.
        if ("AutoBingdingStartMsg".equals(msgKey) && controllers.isEmpty()) {
            bindControllers();
            ((ProductCopyManage) Factoray.getInstance().getTool("ProductCopyManage")).openHome();
            // The message that triggers binding is not passed to the controllers just bound.
            // Returning false still lets the usual registry dispatch receive it.
            return false;
        }
        // The loop runs over a copy, so changes to the controller list while a controller handles
        // the message don't affect this pass.
        for (BusinessControlFactoryBase controller : new ArrayList<>(controllers)) {
            controller.dealMsg(msgUid, msgKey, obj);
        }
        // This check runs after the controller loop, so controllers see APP_RESUME before the
        // restore message is sent.
        if ("APP_RESUME".equals(msgKey)) {
            // 主Activity恢复（从任务SDK、任务墙回来）：任务页据此刷新列表或开启任务奖励监控
            Factoray.getInstance().getMsgObject().sendMessage("ActivityRestoreMsg", "", "", obj);
        }
        return false;
    }

    /** v4–v10的业务控制器 */
    protected void bindControllers() {
        controllers.add(new HomePageBzManage());
        controllers.add(new com.frame.abs.business.controller.v7.signInPage.V7SignInPageBzManage());
        controllers.add(new com.frame.abs.business.controller.v7.signInPage.bodyCertification.BodyCertificationBzHandle());
        controllers.add(new PopWinBzManage());
        controllers.add(new com.frame.abs.business.controller.v9.challengeGame.ChallengeGameBzManage());
        controllers.add(new com.frame.abs.business.controller.v8.preRequest.challengeGame.ChallengeGamePreRequestBzHandle());
        controllers.add(new com.frame.abs.business.controller.v6.InvitePage.InvitePageBzManage());
        controllers.add(new BillingDetailsPageBzManage());
        controllers.add(new HomePagePreRequestBzHandle());
        // 我的页、启动完成、任务奖励页关闭、订单上传的预请求链（各自的开始消息见其调度组件）
        controllers.add(new com.frame.abs.business.controller.v8.preRequest.myPage.MyPagePreRequestBzHandle());
        controllers.add(new com.frame.abs.business.controller.v8.preRequest.startModuleComplete.StartModuleRequestBzHandle());
        controllers.add(new com.frame.abs.business.controller.v8.preRequest.taskAwardPage.TaskAwardClosePreRequestBzHandle());
        controllers.add(new com.frame.abs.business.controller.v8.preRequest.uploadOrder.UploadOrderPreRequestBzHandle());
        // 首页预请求所用的数据同步（封禁检查、新提现卡），拉活弹窗，首页卡牌检测：同步卡牌数据，再按结果发领卡/用卡/无卡消息；打开卡包页交给任务SDK
        controllers.add(new BusinessControlFactoryBase() {
            @Override
            protected void register() {
                componentObjList.add(new UserDisabledStateDataSyncHandle());
                componentObjList.add(new NewCashCardInfoDataSyncHandle());
                componentObjList.add(new com.frame.abs.business.controller.v6.taskCanPlay.helper.component.TaskCanPlayPopHandle());
                componentObjList.add(new V9CardPackPopSyncResultHandle());
                componentObjList.add(new V9CardPackPopDetectionHandle());
                componentObjList.add(new com.frame.abs.business.controller.v9.cardPack.helper.component.homePage.V9CardPackPageOpenHandle());
            }

            // Left empty, so this controller registers no state machine.
            @Override
            protected void registerStateMachine() {
            }
        });
    }
}
