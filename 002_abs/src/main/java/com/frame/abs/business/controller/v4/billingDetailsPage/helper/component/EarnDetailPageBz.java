/*
 * Runs a billing details page with two tabs, where tabCode 0 is the earnings list and 1 is the
 * withdrawal records. The open message reads tabCode from its parameter, opens the page, selects
 * that tab and sends the message that loads its list. It then loads an ad page and requests a
 * task-type count download tagged with idCard; the reply carrying that idCard fills the gold,
 * silver and bronze counts. Tab clicks switch tabCode and reload the list. The back button returns
 * to the previous page, and the blank-layer hint button opens a guide. receiveMsg tries each
 * handler in turn and stops at the first one that claims the message.
 */
package com.frame.abs.business.controller.v4.billingDetailsPage.helper.component;

import com.frame.abs.business.controller.v4.MyPageBz.view.EarnDetailSelectButonManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.controller.v4.lateralbooting.helper.component.StateDescHandle;
import com.frame.abs.business.model.v8.taskTypeCount.TaskTypeCountRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 收入明细页面
 */
public class EarnDetailPageBz extends ComponentBase {

    /**
     * The download request carries this value, and taskCountSyncSucHandle matches the reply by id
     * against it, so both sides depend on the same string.
     */
    protected String idCard = "EarnDetailPageBzIdcard";
    /**
     * pageOpenHelper reads this value. A value other than 0 or 1 is still passed to
     * setDetailSelect, but no list message is sent.
     */
    protected int tabCode = 0;        //0表示收入明细； 1表示提现记录
    protected EarnDetailSelectButonManage butonManage;

    public EarnDetailPageBz(){
        super();

        butonManage = new EarnDetailSelectButonManage();
        // The same object serves as the inherited bzViewManage, which initControlCode registers
        // codes on, so tab selection and registration share one manager; both are set before
        // init() runs.
        bzViewManage = this.butonManage;
        init();
    }

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        // Order matters: once a handler returns true, the later handlers never see the message.
        boolean isHandle = initPageInfo(id,msg,parameter);

        if (!isHandle) isHandle = detailClickDeal(id,msg,parameter);
        if (!isHandle) isHandle = txRecordClickDeal(id,msg,parameter);
        if (!isHandle) isHandle = closeClickDeal(id,msg,parameter);
        if (!isHandle) isHandle = pokeClickDeal(id,msg,parameter);
        if (!isHandle) isHandle = taskCountSyncSucHandle(id,msg,parameter);

        return isHandle;
    }
    protected boolean pokeClickDeal(String id, String msg, Object parameter){
        boolean isHandle = false;
        if (id.equals("账单明细页-空白层-提示按钮") && msg.equals("MSG_CLICK")){
            sendMsgOpenGuide();
            isHandle = true;
        }

        return isHandle;
    }
    protected boolean initPageInfo(String id, String msg, Object parameter){
        boolean isHandle = false;

        if (msg.equals("V4openMyPageEarnDetail") && id.equals("V4MyPageEarnDetailId")){
            try{
                // Any failure here falls into the catch and resets tabCode to 0: a parameter of
                // the wrong type, a map without "tabCode", or text such as "a" that parseInt
                // rejects. Example: "1" gives 1, and a missing value gives 0.
                ControlMsgParam controlMsgParam = (ControlMsgParam)parameter;
                String tabCodeStr = (String)((HashMap<String,Object>)controlMsgParam.getParam()).get("tabCode");
                if (SystemTool.isEmpty(tabCodeStr)){
                    this.tabCode = 0;
                }else{
                    this.tabCode = Integer.parseInt(tabCodeStr);
                }
            }catch (Exception e){
                this.tabCode = 0;
            }

            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            uiManager.openPage("账单明细页");

            // Uses the same PageKey.myPage mode key as every registerCode call, so the codes
            // registered in initControlCode apply here.
            butonManage.setUseModeKey(PageKey.myPage);
            pageOpenHelper();

            openAdPage();
            // Sent last, after the page and its tab are already shown; the counts arrive later
            // through taskCountSyncSucHandle.
            sendTaskContSyncMsg();

            isHandle = true;
        }

        return isHandle;
    }

    protected boolean taskCountSyncSucHandle(String id, String msg, Object parameter){
        boolean isHandle = false;
        // This is the download-complete reply to the request from sendTaskContSyncMsg, matched by
        // the idCard placed in that request.
        if (id.equals(this.idCard) && msg.equals("DataSynchronizerDowload")){

            TaskTypeCountRecord taskTypeCountRecord = (TaskTypeCountRecord) Factoray.getInstance().getModel("TaskTypeCountRecord");
            butonManage.setTaskTypeCount(taskTypeCountRecord.isShow(),taskTypeCountRecord.getGoldCount(), taskTypeCountRecord.getSilverCount(), taskTypeCountRecord.getBronzeCount());

            isHandle = true;
        }

        return isHandle;
    }

    protected void sendTaskContSyncMsg(){
        // Hides the count display and zeroes it until the download reply arrives.
        butonManage.setTaskTypeCount(false,"0","0","0");

        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("idCard",this.idCard);
        controlMsgParam.setParam(hashMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload","TaskTypeCountSyncMsg","",controlMsgParam);
    }

    @Override
    protected boolean initControlCode() {
        // Maps each EarnDetailSelectButonManage key to a UI control under the myPage mode. Each
        // tab title layer is registered twice, under a button key and a plain key.
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.earnDetailButtonControId, "账单明细页-tab层-赚钱明细标题层");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.earnDetailButtonSelectControId, "账单明细页-tab层-赚钱明细下划线");

        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.earnDetailControId, "账单明细页-tab层-赚钱明细标题层");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.earnTxControId, "账单明细页-tab层-提现记录标题层");

        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.txRecordButtonControId, "账单明细页-tab层-提现记录标题层");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.txRecordButtonSelectControId, "账单明细页-tab层-提现记录下划线");

        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.goldUiCode, "赚钱明细页-汇总层-金牌数据");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.silverUiCode, "赚钱明细页-汇总层-银牌数据");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.bronzeUiCode, "赚钱明细页-汇总层-铜牌数据");
        bzViewManage.registerCode(PageKey.myPage, EarnDetailSelectButonManage.taskTypeUiCode, "赚钱明细页-汇总层");

        return true;
    }
    protected boolean detailClickDeal(String id, String msg, Object parameter){
        boolean isHandle = false;
        if (id.equals("账单明细页-tab层-赚钱明细标题层") && msg.equals("MSG_CLICK")){

            // Marks the tab first, requests its list next, and records tabCode last, so a later
            // reopen of the page starts on this tab.
            butonManage.setDetailSelect(0);
            sendEarnDetailMsg();

            this.tabCode = 0;
            isHandle = true;
        }
        return isHandle;
    }
    protected boolean txRecordClickDeal(String id, String msg, Object parameter){
        boolean isHandle = false;
        if (id.equals("账单明细页-tab层-提现记录标题层") && msg.equals("MSG_CLICK")){

            butonManage.setDetailSelect(1);
            sendWithdrawDetailMsg();

            this.tabCode = 1;
            isHandle = true;
        }
        return isHandle;
    }

    protected boolean closeClickDeal(String id, String msg, Object parameter){
        boolean isHandle = false;

        if (id.equals("账单明细页-返回按钮") && msg.equals("MSG_CLICK")){

            UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
            uiManager.backPage();

            isHandle = true;
        }

        return isHandle;
    }

    protected void sendEarnDetailMsg(){
        // The earnings list is requested with the same id used by the open message and an empty
        // parameter; the withdrawal variant below differs only in the message name.
        Factoray.getInstance().getMsgObject().sendMessage("MyPageEarnDetaolInit","V4MyPageEarnDetailId","","");
    }
    protected void openAdPage(){
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.loadPage("账单明细页-插屏广告");
    }
    protected void sendWithdrawDetailMsg(){
        Factoray.getInstance().getMsgObject().sendMessage("MyPageWithdrawDetaolInit","V4MyPageEarnDetailId","","");
    }
    protected void sendMsgOpenGuide(){
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        HashMap<String,Object> msgHashMap = new HashMap<>();
        msgHashMap.put("state",StateDescHandle.Flags.FortuneBag);
        controlMsgParam.setParam(msgHashMap);
        controlMsgParam.setReciveObjKey("taskGuide");
        Factoray.getInstance().getMsgObject().sendMessage("GuideV4MsgPageOpen","GuideV4ModuleControlTaskGuide","",controlMsgParam);
    }
    protected void sendMsgOpenTask(){
        Factoray.getInstance().getMsgObject().sendMessage("V4initPlayOpen","V4initPlayingPage","","");
    }
    /**
     * The tab is marked before the list request is sent, so the matching tab is highlighted while
     * its data loads.
     */
    protected void pageOpenHelper(){
        setSelectTab();

        switch (tabCode){
            case 0: {
                sendEarnDetailMsg();
                break;
            }
            case 1:{
                sendWithdrawDetailMsg();
                break;
            }
            default:{
                break;
            }
        }
    }
    protected void setSelectTab(){
        butonManage.setDetailSelect(this.tabCode);
    }

    public static class PageKey{
        /**
         * This mode key is shared by the registration, selection and open paths above.
         */
        public static String myPage = "账单明细";
    }
}
