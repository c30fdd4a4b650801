/*
 * Shows the detail page for one withdrawal order and fills it according to the order's state. A
 * caller first stores the order's WithdrawalRecordDataPage through setWithdrawalRecordPageObj.
 * displayDetailsPage then opens the page, picks a WithdrawalDetailsPageSetBase subclass for that
 * state, hands it the record and lets it fill the page. The chosen helper stays in a field, so
 * getDetailsPageOrderNumber relies on an earlier display call. The failure layer's buttons are
 * shown or hidden separately, by control name.
 */
package com.frame.abs.business.view;

import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBase;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseApply;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseCashFailure;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseCheak;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseCheakFailure;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseLose;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBasePayProcessing;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseSuccess;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBaseWaitPay;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

/**
 * 掌管提现订单详情界面
 */
public class WithdrawalDetailsPageManage extends BusinessViewBase {

    /**
     * 提现订单详情界面id
     */
    public String detailsPageId ;

    /**
     *  每一条的详情内容
     */
    public WithdrawalDetailsPageSetBase WithdrawalDetailsPageSetBaseObj;

    /**
     * 每一条的详情内容所需要的数据
     */
    public WithdrawalRecordDataPage WithdrawalRecordPageObj;

    /**
     * Uses the same page name as the detail id in PersonCenterWithdrawalRecordPageManage.
     */
    public WithdrawalDetailsPageManage(){
        detailsPageId = "提现订单详情";
    }

    /**
     * 显示详情界面
     */
    public void displayDetailsPage(){
        //打开详情界面
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // The page is opened first, and the state-specific helper fills it afterwards.
        uiManager.openPage(detailsPageId);
        //创建数据内容对象
        creatWithdrawalDetailsPageSetBaseObj();
        WithdrawalDetailsPageSetBaseObj.setPageData();
    }

    /**
     * 返回上一界面
     */
    public void returnLastPage(){
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.backPage();
    }


    /**
     * 获取订单号
     */
    public void getDetailsPageOrderNumber(){
        // Delegates to the helper created by the last display call. Before any such call the field
        // is null unless it was set through the setter.
        WithdrawalDetailsPageSetBaseObj.obtainOrderNumber();
    }

    /**
     * 根据订单的数据，创建对应的对象
     */
    public void creatWithdrawalDetailsPageSetBaseObj(){
       // A null record or a null state fails here, because the result of getState is compared with
       // equals directly.
       String state =  WithdrawalRecordPageObj.getState();

       // Each state code from "0" to "7" maps to one helper subclass. For example, a record with
       // state "4" gets a new WithdrawalDetailsPageSetBaseWaitPay, and one with state "6" gets
       // WithdrawalDetailsPageSetBaseSuccess.
       if (state.equals("0")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseApply();
       }else if (state.equals("1")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseLose();

       }else if (state.equals("2")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseCheak();

       }else if (state.equals("3")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseCheakFailure();

       }else if (state.equals("4")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseWaitPay();

       }else if (state.equals("5")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseCashFailure();

       }else if (state.equals("6")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBaseSuccess();

       }else if (state.equals("7")){
           WithdrawalDetailsPageSetBaseObj = new WithdrawalDetailsPageSetBasePayProcessing();

       }
       // For a state outside "0" to "7" no helper is created, so the previous helper receives the
       // new record. On a first call the field is still null, and this line throws a
       // NullPointerException.
       WithdrawalDetailsPageSetBaseObj.setWithdrawalRecordDataPageObj(WithdrawalRecordPageObj);
    }


    /**
     * 显示失败层的按钮（重新提交、修改姓名）
     */
    public void showErrorButton(){
        setErrorButtonShowMode(1);
    }

    /**
     * 隐藏失败层的按钮
     */
    public void hideErrorButton(){
        setErrorButtonShowMode(3);
    }

    /**
     * Looks up the failure layer's button group by control name and sets its show mode.
     * showErrorButton passes 1 and hideErrorButton passes 3.
     */
    private void setErrorButtonShowMode(int showMode){
        com.frame.abs.ui.iteration.control.UIBaseView buttonLayer = Factoray.getInstance().getUiObject().getControl("提现订单详情-失败层-按钮层");
        // If no control with that name is found, the call does nothing.
        if (buttonLayer != null){
            buttonLayer.setShowMode(showMode);
        }
    }

    public WithdrawalDetailsPageSetBase getWithdrawalDetailsPageSetBaseObj(){
        return WithdrawalDetailsPageSetBaseObj;
    }

    public void setWithdrawalDetailsPageSetBaseObj(WithdrawalDetailsPageSetBase withdrawalDetailsPageSetBaseObj){
        WithdrawalDetailsPageSetBaseObj=withdrawalDetailsPageSetBaseObj;
    }

    public WithdrawalRecordDataPage getWithdrawalRecordPageObj(){
        return WithdrawalRecordPageObj;
    }

    /**
     * Must be called with the order's record before displayDetailsPage or
     * creatWithdrawalDetailsPageSetBaseObj runs.
     */
    public void setWithdrawalRecordPageObj(WithdrawalRecordDataPage withdrawalRecordPageObj){
        WithdrawalRecordPageObj=withdrawalRecordPageObj;
    }

}
