/*
 * Drives the withdrawal order detail view held by WithdrawalDetailsPageManage. An open message
 * stores the given record, shows the page, and shows the error buttons only when the record's
 * state is "5". A resubmit click, or an account-change reply addressed to idCard, shows a loading
 * tip and uploads a reapply request built from that stored record and the person's default
 * account. The upload reply comes back with id idCard. Success with errCode "10000" marks the
 * record "4", redraws the page, hides the buttons and sends a completion message. Any other code
 * shows an error tip, and a network failure shows a retry tip whose confirm message sends the
 * request again.
 */
package com.frame.abs.business.controller.v4.billingDetailsPage.helper.component;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.view.PersonCenterWithdrawalPageManage;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalDetailsPageManage;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;
import java.util.Objects;

public class WithdrawDetailsHandle extends ComponentBase {

    /**
     * This key tags the reapply upload and the change-account popup, and netWordSucHandle,
     * netWordErrorHandle and changeAccountMsgHandle recognize their replies only by it.
     */
    protected String idCard = "withdrawDetailsHandle";
    private PersonCenterWithdrawalPageManage withdrawalPageManage ;

    public WithdrawDetailsHandle(){
        // Fetched once. Only the WeChat and Alipay account-page openers use it.
        withdrawalPageManage  = (PersonCenterWithdrawalPageManage) Factoray.getInstance().getBussiness("PersonCenterWithdrawalPageManage");
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {

        // Handlers are tried in this order, and the first to return true ends the chain.
        boolean isHandle = openPageHandle(id,msg,parameter);
        if(!isHandle) isHandle = resultApplyClickMsgHandle(id,msg,parameter);
        if(!isHandle) isHandle = changeNormalAccountClickMsgHandle(id,msg,parameter);
        if(!isHandle) isHandle = smrzToChangeHandle(id,msg,parameter);
        if(!isHandle) isHandle = changeAccountMsgHandle(id,msg,parameter);
        if(!isHandle) isHandle = netWordSucHandle(id,msg,parameter);
        if(!isHandle) isHandle = netWordErrorHandle(id,msg,parameter);
        if(!isHandle) isHandle = netWordErrorReTryHandle(id,msg,parameter);

        return isHandle;
    }

    protected boolean openPageHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        if(id.equals("V4MyPageEarnDetailId") && msg.equals("MyPageWithdrawDetaolOpen")){

            // Any exception, such as a parameter that is not a WithdrawalRecordDataPage, is
            // printed and swallowed. The message is then reported as unhandled.
            try {
                //从报文中加载数据
                WithdrawalRecordDataPage withdrawalRecordDataPage = (WithdrawalRecordDataPage)parameter;
                //显示详情页
                openPageHandleHelper(withdrawalRecordDataPage);
                isHandle = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return isHandle;
    }

    protected boolean resultApplyClickMsgHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        if(id.equals("提现订单详情-失败层-按钮层-重新提交按钮") && msg.equals("MSG_CLICK")){

            //发送重新申请提现请求
            resultApplyClickMsgHandleHelper();
            isHandle = true;
        }
        return isHandle;
    }

    protected boolean changeNormalAccountClickMsgHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        // The popup opened here is tagged with idCard, so its reply comes back through
        // changeAccountMsgHandle and triggers a reapply.
        if(id.equals("提现订单详情-失败层-按钮层-修改姓名按钮") && msg.equals("MSG_CLICK")){

            //打开弹出层
            sendOpenChangeAccountPopMsg();
            isHandle = true;
        }
        return isHandle;
    }

    protected boolean smrzToChangeHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        if(id.equals("提现失败修改弹窗-实名认证-去修改") && msg.equals("MSG_CLICK")){

            sendOpenSmRzPopMsg();
            isHandle = true;
        }
        return isHandle;
    }

    protected boolean changeAccountMsgHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        // Matches on the message name alone, whatever the id. The ObjKey check keeps replies meant
        // for other senders from starting a reapply here.
        if(msg.equals("ChangeAccountPopToBingdingMsg")){

            ControlMsgParam controlMsgParam = (ControlMsgParam)parameter;
            if ( controlMsgParam.getObjKey().equals(idCard)){

                resultApplyClickMsgHandleHelper();
                isHandle = true;
            }

        }
        return isHandle;
    }

    protected boolean netWordSucHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        if(id.equals(idCard) && msg.equals("DataSynchronizerUpload")){

            // The loading tip shown by sendResultApplyMsg is closed on every reply, before the
            // result is checked.
            loaddingClose();
            try {
                // Any exception in this block is swallowed, for example a parameter that is not a
                // HashMap, and the message is then reported as unhandled.
                HashMap<String, String> hashMap = (HashMap<String, String>) parameter;

                // Objects.equals treats a missing errCode as a failure rather than throwing.
                if (Objects.equals(hashMap.get("errCode"), "10000")) {

                    WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");

                    WithdrawalRecordDataPage withdrawalRecordDataPage = withdrawalDetailsPageManage.getWithdrawalRecordPageObj();
                    // The stored record is changed in place, stored back, and the page is rebuilt
                    // from it. The buttons are hidden because only state "5" shows them.
                    withdrawalRecordDataPage.setState("4");
                    withdrawalDetailsPageManage.setWithdrawalRecordPageObj(withdrawalRecordDataPage);
                    withdrawalDetailsPageManage.creatWithdrawalDetailsPageSetBaseObj();
                    withdrawalDetailsPageManage.getWithdrawalDetailsPageSetBaseObj().setPageData();
                    hideButton();

                    sendWithdrawalCompleteMsgToSignInMonitor();

                    isHandle = true;
                } else {
                    loaddingClose();
                    // The server's errMsg is shown as a tip keyed by idCard. isHandle stays false
                    // on this path, so receiveMsg reports the message unhandled.
                    showErrTipsV2(idCard, hashMap.get("errMsg"), "2");
                }
            }catch (Exception e){
            }
        }
        return isHandle;
    }
    protected void sendWithdrawalCompleteMsgToSignInMonitor(){
        Factoray.getInstance().getMsgObject().sendMessage("WithdrawRequsetStartMsg","","","");
    }

    protected boolean netWordErrorHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        if(id.equals(idCard) && msg.equals("DataSynchronizerUploadFail")){

            loaddingClose();
            // The retry handler expects this tipCode followed by "_确定消息" as its confirm message,
            // so the two strings must change together.
            String tipCode = "提现详情处理类-重新申请网络请求失败-网络重试";
            TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
            String tipMsg = "网络异常，请点击重试！";
            tipsManage.setTipsInfo(tipMsg);
            tipsManage.setSureText("重试");
            tipsManage.setUserData(tipCode);
            tipsManage.showSureTipsPage();
            tipsManage.clearPopupInfo();
            isHandle = true;
        }
        return isHandle;
    }
    protected boolean netWordErrorReTryHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        // A confirm on the retry tip sends the same reapply request again, built from the record
        // still stored in WithdrawalDetailsPageManage.
        if(id.equals("PopProcess") && msg.equals("提现详情处理类-重新申请网络请求失败-网络重试_确定消息")){

            sendResultApplyMsg();
            isHandle = true;
        }
        return isHandle;
    }


    protected void openPageHandleHelper(WithdrawalRecordDataPage withdrawalRecordDataPage){

        WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
        withdrawalDetailsPageManage.setWithdrawalRecordPageObj(withdrawalRecordDataPage);
        withdrawalDetailsPageManage.displayDetailsPage();

        // Comparing from the literal means a null state falls to the hide branch instead of
        // throwing.
        if("5".equals(withdrawalRecordDataPage.getState())){

            showButton();
        }else{

            hideButton();
        }
    }

    protected void resultApplyClickMsgHandleHelper(){

        sendResultApplyMsg();
    }

    protected void changeNormalAccountClickMsgHandleHelper(){

        WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
        WithdrawalRecordDataPage withdrawalRecordDataPage = withdrawalDetailsPageManage.getWithdrawalRecordPageObj();

        if(withdrawalRecordDataPage.getPaymentPlatform().indexOf("支付宝")>=0){
            openAliPayAccountPage();
        }else{
            openWechatAccountPage();
        }
    }


    protected void sendResultApplyMsg(){
        // Shown before sending; the reply handlers close it on success, on error codes and on
        // network failure.
        loaddingShow("重新提交中...");
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
        WithdrawalRecordDataPage withdrawalRecordDataPage = withdrawalDetailsPageManage.getWithdrawalRecordPageObj();

        ControlMsgParam controlMsgParam = new ControlMsgParam();

        HashMap<String,String> paramHashMap = new HashMap<>();
        paramHashMap.put("idCard",idCard);
        paramHashMap.put("withdrawalKey",withdrawalRecordDataPage.getObjKey());
        String paymentPlatform = "";
        // The platform comes from the person's current default account, not from the stored
        // record. Example: a zfb default sends "云账户支付宝", and a default that matches neither
        // constant sends an empty string.
        if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.zfb)){
            paymentPlatform = "云账户支付宝";
        }else if(personInfoRecord.getDefualtAccount().equals(PersonInfoRecord.DefultAccount.weixin)){
            paymentPlatform = "云账户微信";
        }

        paramHashMap.put("paymentPlatform", paymentPlatform);

        controlMsgParam.setParam(paramHashMap);

        // The reply arrives with id idCard and is handled by netWordSucHandle or
        // netWordErrorHandle.
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "HttpApiControlWithdrawOrderReapply", "", controlMsgParam);
    }
    protected void sendOpenChangeAccountPopMsg(){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(idCard);
        Factoray.getInstance().getMsgObject().sendMessage("ChangeAccountPopOpenMsg","","",controlMsgParam);
    }
    protected void sendOpenSmRzPopMsg(){

        UIManager uiManager =  (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The popup page is closed before the certification popup is requested, so the two are not
        // open together.
        uiManager.closePage("提现提示弹窗");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey("WithdrawDetailsHandle");
        Factoray.getInstance().getMsgObject().sendMessage("BodyCertificationPopOpenMsg","","",controlMsgParam);
    }
    protected void openWechatAccountPage(){

        withdrawalPageManage.displayWechatBindWithdrawalAccount();
    }
    protected void openAliPayAccountPage(){

        withdrawalPageManage.displayAlipayBindWithdrawalAccount();
    }
    protected void hideButton(){

        WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
        // The page manager is looked up on every call instead of being kept in a field; showButton
        // below does the same.
        withdrawalDetailsPageManage.hideErrorButton();
    }
    protected void showButton(){
        WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
        withdrawalDetailsPageManage.showErrorButton();
    }


}
