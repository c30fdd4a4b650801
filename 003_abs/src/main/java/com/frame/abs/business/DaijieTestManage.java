/*
 * Builds a sample withdrawal record from fixed values and pushes it through
 * WithdrawalDetailsPageManage, all from the constructor. The record is handed to the manager and
 * the details page is shown. The manager's page-set object then receives the record back from the
 * manager and fills the page.
 */
package com.frame.abs.business;

import com.frame.abs.business.view.WithdrawalDetailsPageManage;
import com.frame.abs.business.view.viewInfo.WithdrawalDetails.WithdrawalDetailsPageSetBase;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;

/**
 * 这个类用来测试管理类
 *
 */
public class DaijieTestManage {
	
	public DaijieTestManage() {
		testManager();
	}
	
	//测试管理器
	public void testManager()
	{
		WithdrawalDetailsPageManage withdrawalDetailsPageManage = (WithdrawalDetailsPageManage) Factoray.getInstance().getBussiness("WithdrawalDetailsPageManage");
		//初始化一个提现记录数据对象
		WithdrawalRecordDataPage withdrawalRecordDataPage = new WithdrawalRecordDataPage();
		withdrawalRecordDataPage.setOrderNumber("11111111");								//订单号
		withdrawalRecordDataPage.setTaskCompletionTime("1663817402");						//任务完成时间
		withdrawalRecordDataPage.setTaskName("新手任务");									//任务名称
		withdrawalRecordDataPage.setShowTitle("提现1元");									//提现标题
		withdrawalRecordDataPage.setShowIcon("img_txjl_wxtx.png");						//提现标题图标
		withdrawalRecordDataPage.setUserId("大西瓜");										//用户id
		withdrawalRecordDataPage.setTaskKey("22222");										//任务key
		// The money and gold amounts are passed as digit strings rather than numbers, as are all
		// of the times and the state.
		withdrawalRecordDataPage.setWithdrawalMoney("100000");	//提现金额
		withdrawalRecordDataPage.setSpendGold("200000");											//消耗赏金
		withdrawalRecordDataPage.setWithdrawalApplyTime("1663817402");								//提现申请时间
		withdrawalRecordDataPage.setPaymentPlatform("支付宝");								//支付平台
		withdrawalRecordDataPage.setExamineTime("1663817402");								//审批完成时间
		withdrawalRecordDataPage.setExamineState( "是");									//审批状态
		withdrawalRecordDataPage.setPaymentTime("1663817402");								//打款完成时间
		withdrawalRecordDataPage.setSerialNumber("33333333");								//流水号
		withdrawalRecordDataPage.setExamineRemarks("小西瓜");								//审批备注
		withdrawalRecordDataPage.setState("6");
		
		withdrawalDetailsPageManage.setWithdrawalRecordPageObj(withdrawalRecordDataPage);
		withdrawalDetailsPageManage.displayDetailsPage();
		//set数据
		WithdrawalDetailsPageSetBase withdrawalDetailsPageSetBase = withdrawalDetailsPageManage.getWithdrawalDetailsPageSetBaseObj();
		withdrawalDetailsPageSetBase.setWithdrawalRecordDataPageObj(withdrawalDetailsPageManage.getWithdrawalRecordPageObj());
		
		// setPageData comes last, after the record has been set on the page-set object.
		withdrawalDetailsPageSetBase.setPageData();		
		
		
	}
	
}
