/*
 * Holds one record of recharge, withdrawal review or account detail, keeping every field as the
 * raw string from the server. The record's kind is judged afterwards from which fields are filled.
 * jsonToObject handles a full server response by unwrapping its returnData text first.
 * jsonObjectToObject fills the same fields from an object that has already been parsed, such as
 * one element of a list. No field is converted or checked, so callers compare strings such as "0"
 * and "1" themselves.
 */
package com.frame.abs.business.model.Withdrawal;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONObject;

/**
 * 充值记录 审核记录 账户明细 充值状态信息统一类
 *  标准：存在paymentPlatform说明是充值
 *  若存在withdrawalMoney，且 isLargeCashWithdrawal=“0” 说明是小额提现
 *  若存在withdrawalMoney，且 isLargeCashWithdrawal=“1” 说明是大额提现
 *  若存在spendGold  说明是账户明细
 */
public class WithdrawalExaminePayRecord  extends BusinessModelBase {
	/**
	 * Backs the overridden getObjKey and setObjKey, so base-class code that asks for the key sees
	 * this record's value.
	 */
	private  String objKey; /* 对象标记 key*/
	private  String taskId;/** 任务id*/
	private  String taskKey;

	/**提现相关信息*/   
	private  String isLargeCashWithdrawal;//提现类型
	private  String withdrawalApplyTime;  //提现提交时间 ---提现类型是小额的时候，只有这个字段有值
	private  String withdrawalMoney;      //提现金额 
	private  String spendGold;            //当前时间提现使用的黄金数量
	private  String paymentPlatform;      //支付平台
	
	private  String examineTime;
	private  String examineState;
	private  String examineRemarks;//审核备注
	
    private  String paymentTime;//支付时间 即订单时间
    private  String serialNumber;//流水号 至少是该账户的流水号
    private  String withdrawalOrderName;//名称
    
    /**
     * The field and its JSON key are both capitalised, so a rename must keep the key
     * "TaskCompletionTime" for parsing to still find it.
     */
    private  String TaskCompletionTime;
    private  String taskName;
    private  String state;//黄金的（1加 或是2减 , 1金币的时候 1加 或是2减），充值时候支付状态
    private  String orderNumber;//订单号
    
	/**
	 * The payload is JSON text stored under returnData, not a nested object, so it is parsed a
	 * second time before any field is read.
	 */
	@Override
	public void jsonToObject(String json) {
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject responseObject = jsonTool.jsonToObject(json);
		String content = jsonTool.getString(responseObject,"returnData");
		JSONObject jsonObject = jsonTool.jsonToObject(content);
		objKey = jsonTool.getString(jsonObject,"objKey");
		taskId = jsonTool.getString(jsonObject,"taskId");
		taskKey = jsonTool.getString(jsonObject,"taskKey");
		
		// Kept as the server's string; the class comment ties "0" to a small withdrawal and "1" to
		// a large one, but nothing here checks the value.
		isLargeCashWithdrawal = jsonTool.getString(jsonObject,"isLargeCashWithdrawal");	
		withdrawalApplyTime = jsonTool.getString(jsonObject,"withdrawalApplyTime");	
		withdrawalMoney = jsonTool.getString(jsonObject,"withdrawalMoney");	
		
		spendGold = jsonTool.getString(jsonObject,"spendGold");	
		paymentPlatform = jsonTool.getString(jsonObject,"paymentPlatform");	
		examineTime = jsonTool.getString(jsonObject,"examineTime");	
		examineState = jsonTool.getString(jsonObject,"examineState");	
		examineRemarks = jsonTool.getString(jsonObject,"examineRemarks");	
		paymentTime = jsonTool.getString(jsonObject,"paymentTime");	
		serialNumber = jsonTool.getString(jsonObject,"serialNumber");
		withdrawalOrderName=jsonTool.getString(jsonObject,"withdrawalOrderName");
		
		examineRemarks=jsonTool.getString(jsonObject,"examineRemarks");
		TaskCompletionTime=jsonTool.getString(jsonObject,"TaskCompletionTime");
		taskName=jsonTool.getString(jsonObject,"taskName");
		state = jsonTool.getString(jsonObject,"state");
		orderNumber=jsonTool.getString(jsonObject,"orderNumber");
		
	}
	/**充值记录 审核记录数据对象共同的，统一解析调用*/
	public void jsonObjectToObject( JSONObject jsonObject){			
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		objKey = jsonTool.getString(jsonObject,"objKey");
		taskId = jsonTool.getString(jsonObject,"taskId");
		taskKey = jsonTool.getString(jsonObject,"taskKey");
		
		isLargeCashWithdrawal = jsonTool.getString(jsonObject,"isLargeCashWithdrawal");	
		withdrawalApplyTime = jsonTool.getString(jsonObject,"withdrawalApplyTime");	
		withdrawalMoney = jsonTool.getString(jsonObject,"withdrawalMoney");	
		
		spendGold = jsonTool.getString(jsonObject,"spendGold");	
		paymentPlatform = jsonTool.getString(jsonObject,"paymentPlatform");	
		examineTime = jsonTool.getString(jsonObject,"examineTime");	
		examineState = jsonTool.getString(jsonObject,"examineState");	
		examineRemarks = jsonTool.getString(jsonObject,"examineRemarks");	
		paymentTime = jsonTool.getString(jsonObject,"paymentTime");	
		serialNumber = jsonTool.getString(jsonObject,"serialNumber");
		withdrawalOrderName=jsonTool.getString(jsonObject,"withdrawalOrderName");
		
		TaskCompletionTime=jsonTool.getString(jsonObject,"TaskCompletionTime");
		taskName=jsonTool.getString(jsonObject,"taskName");
		state = jsonTool.getString(jsonObject,"state");
		orderNumber=jsonTool.getString(jsonObject,"orderNumber");
		
	}
	public String getWithdrawalOrderName() {
		return withdrawalOrderName;
	}
	public void setWithdrawalOrderName(String withdrawalOrderName) {
		this.withdrawalOrderName = withdrawalOrderName;
	}

	
	/**
	 * Overrides the base model so base code that reads the key gets this record's objKey field.
	 */
	@Override
	public String getObjKey() {
		return objKey;
	}
	@Override
	public void setObjKey(String objKey) {
		this.objKey = objKey;
	}

 

	
	
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public String getTaskKey() {
		return taskKey;
	}
	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}
	/**
	 * Returns the raw string; to tell large from small withdrawals, compare it with "1" or "0"
	 * rather than parsing it.
	 */
	public String getIsLargeCashWithdrawal() {
		return isLargeCashWithdrawal;
	}
	public void setIsLargeCashWithdrawal(String isLargeCashWithdrawal) {
		this.isLargeCashWithdrawal = isLargeCashWithdrawal;
	}
	public String getWithdrawalApplyTime() {
		return withdrawalApplyTime;
	}
	public void setWithdrawalApplyTime(String withdrawalApplyTime) {
		this.withdrawalApplyTime = withdrawalApplyTime;
	}
	public String getWithdrawalMoney() {
		return withdrawalMoney;
	}
	public void setWithdrawalMoney(String withdrawalMoney) {
		this.withdrawalMoney = withdrawalMoney;
	}
	public String getSpendGold() {
		return spendGold;
	}
	public void setSpendGold(String spendGold) {
		this.spendGold = spendGold;
	}
 
	public String getPaymentPlatform() {
		return paymentPlatform;
	}

	public void setPaymentPlatform(String paymentPlatform) {
		this.paymentPlatform = paymentPlatform;
	}
	public String getExamineTime() {
		return examineTime;
	}
	public void setExamineTime(String examineTime) {
		this.examineTime = examineTime;
	}
	public String getExamineState() {
		return examineState;
	}
	public void setExamineState(String examineState) {
		this.examineState = examineState;
	}
	public String getExamineRemarks() {
		return examineRemarks;
	}
	public void setExamineRemarks(String examineRemarks) {
		this.examineRemarks = examineRemarks;
	}
	public String getPaymentTime() {
		return paymentTime;
	}
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * Returns the field filled from the capitalised "TaskCompletionTime" key.
	 */
	public String getTaskCompletionTime() {
		return TaskCompletionTime;
	}

	public void setTaskCompletionTime(String taskCompletionTime) {
		TaskCompletionTime = taskCompletionTime;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	/**
	 * One field serves two uses: the add or subtract flag for gold and coin details, and the
	 * payment status for recharges, so its meaning depends on the record's kind.
	 */
	public String getState() {
		return state;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
 
	 
	
 
}
