/*
 * Opens the withdrawal-record pages and the order-detail page, and steps back from them, by asking
 * the UIManager to change pages. Each method fetches the UIManager again from the Factoray
 * singleton instead of keeping a reference to it, so between calls the object holds only page
 * names and record data fields.
 */
package com.frame.abs.business.view;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;

import java.util.ArrayList;

public class PersonCenterWithdrawalRecordPageManage extends BusinessViewBase {
    /**
     * 处理中的提现记录页id
     */
    private String processingWithdrawalRecordPageId;
    /**
     * 全部提现记录页id
     */
    private String allWithdrawalRecordPageId;
    /**
     *  处理中的提现记录数据实体对象数组
     */
    private ArrayList processingWithdrawalRecordList;
    /**
     *  全部的提现记录数据实体对象数组
     */
    private ArrayList allWithdrawalRecordList;
    /**
     * 某一条提现记录数据
     */
    private String withdrawalOrderDataObj;
    /**
     * 提现订单详情页id
     */
    private String WithdrawalOrderDetailPageId;


    /**
     * Both record page ids hold the same page name, so displayProcessingWithdrawalRecord and
     * displayAllWithdrawalRecord open the same page. The detail id matches the page name that
     * WithdrawalDetailsPageManage opens.
     */
    public PersonCenterWithdrawalRecordPageManage(){
        processingWithdrawalRecordPageId = "提现记录页";
        allWithdrawalRecordPageId = "提现记录页";
        WithdrawalOrderDetailPageId = "提现订单详情";
    }

    /**
     * 展示处理中的提现记录页
     */
    public void displayProcessingWithdrawalRecord(){
        UIManager pUIManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.processingWithdrawalRecordPageId);
    }

    /**
     * 展示所有提现记录页
     */
    public void displayAllWithdrawalRecord(){
        UIManager pUIManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.allWithdrawalRecordPageId);
    }

    /**
     * 展示某一条提现记录的详情
     */
    public void displayOrderDetail(){
        UIManager pUIManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        pUIManager.openPage(this.WithdrawalOrderDetailPageId);
    }

    /**
     * 返回上一界面
     */
    public void withdrawalRecordReturnLastPage(){
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        // Goes back to whatever page the UIManager had open before, not to a fixed page.
        manager.backPage();
    }


	/**
	 * Drops the references held by all six fields when the garbage collector finalizes the object.
	 */
	@Override
	protected void finalize() throws Throwable {
        processingWithdrawalRecordPageId = null;
        allWithdrawalRecordPageId = null;
        processingWithdrawalRecordList = null;
        allWithdrawalRecordList = null;
        withdrawalOrderDataObj = null;
        WithdrawalOrderDetailPageId = null;
		
	}	

}
