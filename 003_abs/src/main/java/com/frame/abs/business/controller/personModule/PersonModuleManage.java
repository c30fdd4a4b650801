/*
 * Coordinates personal-center messages. receiveMsg forwards every message to six sub-processors,
 * then resolves the event key and offers it to four handlers that drive the default
 * withdrawal-account popup. Those handlers share the selAccount and isSetDefaultAccount fields.
 * Opening the popup clears the selection, the Alipay or WeChat option handler records a choice and
 * sets both toggles, and the bind handler either sends a bind message for the chosen account or
 * shows a tip when nothing is chosen. Getters and setters expose the sub-processors and both
 * fields so other code can read the result or replace a processor.
 */
package com.frame.abs.business.controller.personModule;

import com.frame.abs.business.controller.BusinessControllerBase;
import com.frame.abs.business.controller.personModule.personModuleTool.CustomerMessageProcess;
import com.frame.abs.business.controller.personModule.personModuleTool.MoneyBagBusinessProcess;
import com.frame.abs.business.controller.personModule.personModuleTool.PersonCenterMessageProcess;
import com.frame.abs.business.controller.personModule.personModuleTool.PersonCenterSettingCenter;
import com.frame.abs.business.controller.personModule.personModuleTool.WithdrawalHomeBusinessProcess;
import com.frame.abs.business.controller.personModule.personModuleTool.WithdrawalRecordBusinessProcess;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.tool.EventBind;
import com.frame.abs.business.tool.MessageToEvent;
import com.frame.abs.business.view.AuditTaskModel.WithdrawalPopPageView;
import com.frame.abs.business.view.TipsManage;
import com.frame.abs.frame.base.Factoray;

/**
 * 
 * 细节说明 个人模块消息处理中心
 */
public class PersonModuleManage extends BusinessControllerBase {
	
	//  是否设置过默认账号，0否，1是
	protected String isSetDefaultAccount = "0";
	// 选择的默认账号
	protected String selAccount = "";

	// 个人中心消息处理
	PersonCenterMessageProcess personCenterMessageProcess = new PersonCenterMessageProcess();
	// 个人中心设置处理中心
	PersonCenterSettingCenter personCenterSettingCenter = new PersonCenterSettingCenter();
	// 金钱包处理
	MoneyBagBusinessProcess moneyBagBusinessProcess = new MoneyBagBusinessProcess();
	// 客服中心处理中心
	CustomerMessageProcess customerMessageProcess = new CustomerMessageProcess();
	// 提现首页处理处理
	WithdrawalHomeBusinessProcess withdrawalHomeBusinessProcess = new WithdrawalHomeBusinessProcess();
	// 提现记录处理中心
	WithdrawalRecordBusinessProcess withdrawalRecordBusinessProcess = new WithdrawalRecordBusinessProcess();

	/**
	 * Overrides the base controller's message entry point; all handling goes through
	 * personCenterMessageProcess.
	 */
	@Override
	protected void receiveMsg(String id, String msg, Object parameter) {
		// 个人界面消息处理
		personCenterMessageProcess(id, msg, parameter);
	}
	
	/**
	 * @Title: personCenterMessageProcess
	 * 
	 * @Description: 个人界面消息处理
	 * 
	 * @Params:id 消息标识
	 * @Params:msg 消息描述符
	 * @Params:parameter 参数
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws
	 */
	private void personCenterMessageProcess(String id, String msg, Object parameter) {
		// --- 个人中心消息处理 ---
		personCenterMessageProcess.receiveMsg(id, msg, parameter);
		// --- 个人中心设置处理中心 ---
		personCenterSettingCenter.receiveMsg(id, msg, parameter);
		// --- 金钱包处理 ---
		moneyBagBusinessProcess.receiveMsg(id, msg, parameter);		
		// --- 客服中心处理 ---
		customerMessageProcess.receiveMsg(id, msg, parameter);
		// --- 提现首页处理处理 ---	
		withdrawalHomeBusinessProcess.receiveMsg(id, msg, parameter);
		// --- 提现记录处理中心 ---
		withdrawalRecordBusinessProcess.receiveMsg(id, msg, parameter);
		
		// ------------获取事件的key------------
		MessageToEvent msgToevent = (MessageToEvent)Factoray.getInstance().getTool("MessageToEvent");
		// The sub-processors above have already seen the raw id and msg. The key is resolved here
		// only for this class's four handlers, and their distinct function keys mean at most one
		// of them acts per message.
		String eventKey = msgToevent.getEventKey(id, msg);

		// 显示默认账户弹窗
		showDefaultAccountPopup(eventKey, parameter);
		// 支付宝选项框点击处理
		alipayItemSelectHandle(eventKey, parameter);
		// 微信选项框点击处理
		wechatItemSelectHandle(eventKey, parameter);
		// 绑定按钮点击处理
		bindBtnClickHandle(eventKey, parameter);

		return;
	}


	
	/**
	 * @Title: showDefaultAccountPopup
	 * 
	 * @Description: 显示默认账户弹窗
	 * 
	 * @Params:event  事件
	 * @Params:parameter  参数
	 * 
	 * @return: void 返回值类型  
	 * 
	 * @throws
	 */
	protected void showDefaultAccountPopup(String event, Object parameter) {
		// Opens the account-selection popup with both options unselected and clears selAccount, so
		// a choice from an earlier opening never carries over to the bind button.
		String funkey = "PersonModuleManage.showDefaultAccountPopup";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
			// 显示账户选择界面
			withdrawalPopPageView.showAccountSelectPage();
			// 交换支付宝选择按钮选中情况
			withdrawalPopPageView.exchangeZFBSelect(false);
			// 交换微信选择按钮选中情况
			withdrawalPopPageView.exchangeWeixinSelect(false);
			selAccount = "";
		}		
		return;
	}
	
	/**
	 * @Title: alipayItemSelectHandle
	 * 
	 * @Description: 支付宝选项框点击处理
	 * 
	 * @Params:event  事件
	 * @Params:parameter  参数
	 * 
	 * @return: void 返回值类型  
	 * 
	 * @throws
	 */
	protected void alipayItemSelectHandle(String event, Object parameter) {
		// Marks Alipay as chosen. Both toggles are set explicitly (Alipay on, WeChat off) so only
		// one appears selected, and selAccount takes the zfb value that bindBtnClickHandle tests.
		String funkey = "PersonModuleManage.alipayItemSelectHandle";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
			// 交换支付宝选择按钮选中情况
			withdrawalPopPageView.exchangeZFBSelect(true);
			// 交换微信选择按钮选中情况
			withdrawalPopPageView.exchangeWeixinSelect(false);
			
			selAccount = PersonInfoRecord.DefultAccount.zfb;
		}		
		return;
	}
	
	/**
	 * @Title: wechatItemSelectHandle
	 * 
	 * @Description: 微信选项框点击处理
	 * 
	 * @Params:event  事件
	 * @Params:parameter  参数
	 * 
	 * @return: void 返回值类型  
	 * 
	 * @throws
	 */
	protected void wechatItemSelectHandle(String event, Object parameter) {
		// Mirror of the Alipay handler: WeChat on, Alipay off, and selAccount set to the weixin
		// value.
		String funkey = "PersonModuleManage.wechatItemSelectHandle";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
			// 交换支付宝选择按钮选中情况
			withdrawalPopPageView.exchangeZFBSelect(false);
			// 交换微信选择按钮选中情况
			withdrawalPopPageView.exchangeWeixinSelect(true);
			
			selAccount = PersonInfoRecord.DefultAccount.weixin;
		}		
		return;
	}
	
	/**
	 * @Title: bindBtnClickHandle
	 * 
	 * @Description: 绑定按钮点击处理
	 * 
	 * @Params:event  事件
	 * @Params:parameter  参数
	 * 
	 * @return: void 返回值类型  
	 * 
	 * @throws
	 */
	protected void bindBtnClickHandle(String event, Object parameter) {
		// Sends the bind message for the chosen account and closes the popup. With no choice it
		// shows a toast with countdown 2 and leaves the popup open.
		String funkey = "PersonModuleManage.bindBtnClickHandle";

		EventBind eventBind = (EventBind)Factoray.getInstance().getTool("EventBind");
		if (funkey.equals(eventBind.getFunctionKey(event))) {
			
			WithdrawalPopPageView withdrawalPopPageView = (WithdrawalPopPageView)Factoray.getInstance().getTool("WithdrawalPopPageView");
			// selAccount starts as "", is cleared when the popup opens, and is set only by the two
			// option handlers. With no option clicked, the else branch below shows a tip and no bind message is sent.
			if( selAccount.equals(PersonInfoRecord.DefultAccount.zfb)){
				// The handler's parameter is passed through unchanged, and isSetDefaultAccount
				// becomes "1" only after the send call returns.
				Factoray.getInstance().getMsgObject().sendMessage(
						"通知绑定支付宝默认账号", "绑定默认账号", "", parameter);

				isSetDefaultAccount = "1";
				withdrawalPopPageView.closeAccountSelectPage();
				
			} else if(selAccount.equals(PersonInfoRecord.DefultAccount.weixin)){
				Factoray.getInstance().getMsgObject().sendMessage(
						"通知绑定微信默认账号", "绑定默认账号", "", parameter);

				isSetDefaultAccount = "1";
				withdrawalPopPageView.closeAccountSelectPage();
			}else{
				// Resets the flag to "0" even if an earlier bind set it to "1", so the flag
				// reflects only the latest bind attempt.
				isSetDefaultAccount = "0";
				// 提示默认账户未选择
				// 封装提示窗数据
				TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
				tipsManage.setTipsInfo("默认账户未选择，请选择后进行绑定！");
				
				// 设置倒计时关闭
				tipsManage.setCountDown(2);

				// 显示提示界面
				tipsManage.showToastTipsPage();
				// Clears the TipsManage data after the toast is shown.
				tipsManage.clearPopupInfo();
			}
			
		}		
		return;
	}

	// --------------------------------------------------
	/**
	 * @Title: finalize
	 * 
	 * @Description: 释放处理对象
	 * 
	 * @return: void 返回值类型
	 * 
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {

		// 个人中心设置处理中心
		personCenterSettingCenter = null;
		// 个人中心消息处理
		personCenterMessageProcess = null;
		// 金钱包业务处理
		moneyBagBusinessProcess = null;
		// 客服中心处理中心
		customerMessageProcess = null;
		// 提现首页处理操作
		withdrawalHomeBusinessProcess = null;
		// 提现记录处理中心
		withdrawalRecordBusinessProcess = null;

	}


	public PersonCenterMessageProcess getPersonCenterMessageProcess() {
		return personCenterMessageProcess;
	}

	/**
	 * A replaced sub-processor takes effect on the next message, because
	 * personCenterMessageProcess reads the field on each call.
	 */
	public void setPersonCenterMessageProcess(PersonCenterMessageProcess personCenterMessageProcess) {
		this.personCenterMessageProcess = personCenterMessageProcess;
	}

	public PersonCenterSettingCenter getPersonCenterSettingCenter() {
		return personCenterSettingCenter;
	}

	public void setPersonCenterSettingCenter(PersonCenterSettingCenter personCenterSettingCenter) {
		this.personCenterSettingCenter = personCenterSettingCenter;
	}

	public MoneyBagBusinessProcess getMoneyBagBusinessProcess() {
		return moneyBagBusinessProcess;
	}

	public void setMoneyBagBusinessProcess(MoneyBagBusinessProcess moneyBagBusinessProcess) {
		this.moneyBagBusinessProcess = moneyBagBusinessProcess;
	}

	public CustomerMessageProcess getCustomerMessageProcess() {
		return customerMessageProcess;
	}

	public void setCustomerMessageProcess(CustomerMessageProcess customerMessageProcess) {
		this.customerMessageProcess = customerMessageProcess;
	}

	public WithdrawalHomeBusinessProcess getWithdrawalHomeBusinessProcess() {
		return withdrawalHomeBusinessProcess;
	}

	public void setWithdrawalHomeBusinessProcess(WithdrawalHomeBusinessProcess withdrawalHomeBusinessProcess) {
		this.withdrawalHomeBusinessProcess = withdrawalHomeBusinessProcess;
	}

	public WithdrawalRecordBusinessProcess getWithdrawalRecordBusinessProcess() {
		return withdrawalRecordBusinessProcess;
	}

	public void setWithdrawalRecordBusinessProcess(WithdrawalRecordBusinessProcess withdrawalRecordBusinessProcess) {
		this.withdrawalRecordBusinessProcess = withdrawalRecordBusinessProcess;
	}

	/**
	 * isSetDefaultAccount holds "0" or "1" as a string. Only bindBtnClickHandle and
	 * setIsSetDefaultAccount change it.
	 */
	public String getIsSetDefaultAccount() {
		return isSetDefaultAccount;
	}

	public void setIsSetDefaultAccount(String isSetDefaultAccount) {
		this.isSetDefaultAccount = isSetDefaultAccount;
	}

	public String getSelAccount() {
		return selAccount;
	}

	/**
	 * Setting selAccount directly changes what bindBtnClickHandle will bind without changing the
	 * popup toggles; the handlers only ever store "", the zfb value or the weixin value.
	 */
	public void setSelAccount(String selAccount) {
		this.selAccount = selAccount;
	}
	
	
}
