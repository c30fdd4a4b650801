/*
 * Handles the withdrawal-account messages: setting Alipay or WeChat as the default account,
 * opening and submitting their bind pages, and handling the upload reply. Every change goes
 * through upload, which starts a PersonInfoRecord sync tagged ID_CARD; the reply comes back as the
 * bindSyncResult or bindSyncFail event. The two fields carry state from a request to its reply, so
 * each request method sets both before uploading. bindSyncResult then uses them to decide whether
 * to leave a bind page, open one, or just confirm.
 */
package com.frame.abs.business.controller.MyAccountModel;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.tool.DataSynchronizer;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.PersonCenterWithdrawalPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户相关模块：默认提现账户（“通知绑定支付宝/微信默认账号”，发送者“绑定默认账号”）、
 * 绑定支付宝/微信提现账户页的打开与提交。修改经PersonInfoRecord上传（UserManage/modifyUserInfo），
 * 应答回填PersonInfoRecord并存到本地。
 */
public class MyAccountModel extends BusinessControllerBase {
    /**
     * Sync id passed to DataSynchronizer in upload.
     */
    public static final String ID_CARD = "MyAccountModel";

    /** 设默认账户后要打开的绑定页（该账户还没绑定时），空串表示不打开 */
    protected String nextBindAccount = "";
    /** 提交上传的绑定页（成功后返回它下面的页面），空串表示上传不是来自绑定页 */
    protected String fromBindPage = "";

    @Override
    protected void receiveMsg(String id, String msg, Object parameter) {
        MessageToEvent messageToEvent = (MessageToEvent) Factoray.getInstance().getTool("MessageToEvent");
        EventBind eventBind = (EventBind) Factoray.getInstance().getTool("EventBind");
        String funKey = eventBind.getFunctionKey(messageToEvent.getEventKey(id, msg));
        // The function key comes from the event table, and keys with no case are ignored.
        switch (funKey) {
            case "MyAccountModel.bindDefaultZfb":
                setDefaultAccount(PersonInfoRecord.DefultAccount.zfb);
                break;
            case "MyAccountModel.bindDefaultWx":
                setDefaultAccount(PersonInfoRecord.DefultAccount.weixin);
                break;
            case "MyAccountModel.bindZfb":
                getWithdrawalPageManage().displayAlipayBindWithdrawalAccount();
                break;
            case "MyAccountModel.bindWx":
                getWithdrawalPageManage().displayWechatBindWithdrawalAccount();
                break;
            case "MyAccountModel.submitZfb":
                submitAlipay();
                break;
            case "MyAccountModel.submitWx":
                submitWechat();
                break;
            case "MyAccountModel.bindPageBack":
                getUIManager().backPage();
                break;
            case "MyAccountModel.bindSyncResult":
                // The reply parameter is cast unchecked to a string map.
                bindSyncResult((Map<String, String>) parameter);
                break;
            case "MyAccountModel.bindSyncFail":
                toast("网络异常，请稍后重试");
                break;
            default:
                break;
        }
    }

    /** 设默认提现账户；该账户还没绑定时，成功后打开它的绑定页 */
    protected void setDefaultAccount(String account) {
        PersonInfoRecord person = getPerson();
        // Any account value other than zfb is checked against the WeChat account. For example,
        // choosing zfb while the Alipay account is empty leaves nextBindAccount as zfb, so a
        // successful reply opens the Alipay bind page.
        boolean isBound = PersonInfoRecord.DefultAccount.zfb.equals(account)
                ? !SystemTool.isEmpty(person.getAlipayAccount())
                : !SystemTool.isEmpty(person.getWeChatAccount());
        nextBindAccount = isBound ? "" : account;
        // Cleared so the reply is not treated as coming from a bind page.
        fromBindPage = "";
        HashMap<String, String> param = new HashMap<>();
        param.put("defualtAccount", account);
        upload(param);
    }

    /** 绑定支付宝页提交：账号与实名都要填 */
    protected void submitAlipay() {
        PersonCenterWithdrawalPageManage pageManage = getWithdrawalPageManage();
        // Inputs are trimmed, so entries that hold only whitespace count as empty.
        String account = pageManage.getInputText("绑定支付宝-支付宝输入框").trim();
        String name = pageManage.getInputText("绑定支付宝-姓名输入框").trim();
        if (account.isEmpty() || name.isEmpty()) {
            toast("请填写支付宝账号和真实姓名");
            return;
        }
        nextBindAccount = "";
        fromBindPage = PersonCenterWithdrawalPageManage.ALIPAY_BIND_PAGE;
        HashMap<String, String> param = new HashMap<>();
        param.put("alipayAccount", account);
        param.put("alipayRealName", name);
        // The first bound account becomes the default only when no default is set yet; an existing
        // default is kept.
        if (SystemTool.isEmpty(getPerson().getDefualtAccount())) {
            param.put("defualtAccount", PersonInfoRecord.DefultAccount.zfb);
        }
        upload(param);
    }

    /** 绑定微信页提交：实名要填，微信账号由服务器按登录的微信绑定 */
    protected void submitWechat() {
        String name = getWithdrawalPageManage().getInputText("绑定微信-姓名输入框").trim();
        if (name.isEmpty()) {
            toast("请填写真实姓名");
            return;
        }
        nextBindAccount = "";
        fromBindPage = PersonCenterWithdrawalPageManage.WECHAT_BIND_PAGE;
        HashMap<String, String> param = new HashMap<>();
        param.put("weChatRealName", name);
        // No WeChat account number is sent, only this flag and the real name.
        param.put("bindWeChat", "1");
        if (SystemTool.isEmpty(getPerson().getDefualtAccount())) {
            param.put("defualtAccount", PersonInfoRecord.DefultAccount.weixin);
        }
        upload(param);
    }

    protected void upload(HashMap<String, String> param) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        dataSynchronizer.startSyn("PersonInfoRecord", "upload", ID_CARD, param);
    }

    protected void bindSyncResult(Map<String, String> result) {
        // Only errCode 10000 counts as success, and an empty errMsg falls back to a generic
        // message. On failure both fields stay as they were set until the next request overwrites
        // them.
        if (!"10000".equals(result.get("errCode"))) {
            toast(SystemTool.isEmpty(result.get("errMsg")) ? "绑定失败，请稍后重试" : result.get("errMsg"));
            return;
        }
        // Saves the updated PersonInfoRecord locally before any navigation happens.
        getPerson().writeFile();
        // A bind-page submit takes precedence over nextBindAccount, which the submit methods clear
        // anyway.
        if (!fromBindPage.isEmpty()) {
            // 绑定页上可能还有提示（Toast）：先关掉它，再返回绑定页下面的页面
            if (getUIManager().isPageIn(TipsManage.TOAST_PAGE)) {
                getUIManager().closePage(TipsManage.TOAST_PAGE);
            }
            getUIManager().backPage();
            fromBindPage = "";
            toast("绑定成功");
        } else if (PersonInfoRecord.DefultAccount.zfb.equals(nextBindAccount)) {
            getWithdrawalPageManage().displayAlipayBindWithdrawalAccount();
        } else if (PersonInfoRecord.DefultAccount.weixin.equals(nextBindAccount)) {
            getWithdrawalPageManage().displayWechatBindWithdrawalAccount();
        } else {
            toast("默认提现账户已设置");
        }
        // Reset on every success path, so a later reply cannot reopen a bind page.
        nextBindAccount = "";
    }

    /**
     * This getter and the two below look up the factory on every call instead of caching the
     * result.
     */
    protected PersonInfoRecord getPerson() {
        return (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
    }

    protected PersonCenterWithdrawalPageManage getWithdrawalPageManage() {
        return (PersonCenterWithdrawalPageManage) Factoray.getInstance().getBussiness("PersonCenterWithdrawalPageManage");
    }

    protected UIManager getUIManager() {
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }

    /**
     * Shows a two-second toast on the shared TipsManage and then calls clearPopupInfo, the same
     * set-show-clear order used by the other toasts here.
     */
    protected void toast(String text) {
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo(text);
        tipsManage.setCountDown(2);
        tipsManage.showToastTipsPage();
        tipsManage.clearPopupInfo();
    }
}
