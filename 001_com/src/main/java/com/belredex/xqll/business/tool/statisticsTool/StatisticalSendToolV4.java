/*
 * Collects the fields of one statistics event through setters, builds a per-event key from them,
 * and turns a JSON payload into an upload string. getUploadString runs a chain of steps. It
 * serialises the JSON and AES-encrypts it with a fixed vector and key. It takes an MD5 over the
 * ciphertext followed by the check code. Finally it Base64-encodes the ciphertext followed by that
 * MD5 string. clearTempData puts the per-event fields back to "0", an empty list and false flags
 * between events, but keeps the basic info object. Two debug flags let getPlaintextJson and
 * getPointPlaintextJson show the plaintext JSON in a dialog on the current activity.
 */
package com.belredex.xqll.business.tool.statisticsTool;

import androidx.appcompat.app.AlertDialog;

import com.belredex.xqll.business.model.SoftInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.AesTool;
import com.belredex.xqll.frame.iteration.tools.Base64ToolByte;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.frame.iteration.tools.JsonTool;
import com.belredex.xqll.frame.iteration.tools.Md5ToolByte;
import com.belredex.xqll.frame.iteration.tools.http.UploadQueue;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 第四代统计工具
 */
public class StatisticalSendToolV4 extends ToolsObjectBase{
	public static final String ObjKey = "StatisticalSendToolV4";
	
	private final String md5CheckCode = "YOUR_CHECK_CODE";    //md5计算时的校验码

	/**
	 * Fixed AES initialisation vector, set on the AES tool together with aesSecretKey before each
	 * encryption; decrypting needs the same pair.
	 */
	private static final String aesVector = "3126405681332465";

	private static final String aesSecretKey = "YOUR_AES_KEY_16B";   //密钥长度须为16

	// 基础信息对象
	private BasicStatisticalInfo basicStatisticalInfoObj = new BasicStatisticalInfo();

	// 软件信息工具
	private final SoftInfo softInfoObj;

	// 分析上报队列
	private final UploadQueue uploadTool;

	private String client_time = "0";//String 投放时间

	private String msg_source_id = "0";//String 消息来源ID

	private String msg_source_key = "0";//String 消息来源关键字

	private String msg_type = "0";//String 消息类型

	private String event_key = "0";//String 事件标识

	private String status = "0";//String 状态码

	/**
	 * Per-event contact details; clearTempData replaces this list with a new one rather than
	 * emptying it.
	 */
	private ArrayList<ContactStatistics> contactStatisticsList = new ArrayList<ContactStatistics> ();//联系人明细

	// 用户某次行为的唯一值
	private String singleUserAnalysisObjKey = "0";

	//行为标签
	private String behaviorType = "0";
	
	// 是否弹窗显示json
	private boolean isWatchJson = false;
	private boolean isWatchContactJson = false;

	private int dataStatistics = 0;

	/**
	 * Both tools are looked up once here and kept in final fields. The software-info tool uses a
	 * literal key, while the upload queue uses a FrameKeyDefine key.
	 */
	public StatisticalSendToolV4 (){
		this.softInfoObj = (SoftInfo)(Factoray.getInstance().getTool("SoftInfoTool"));
		
		// 上传队列
		uploadTool = (UploadQueue)(Factoray.getInstance().getTool(FrameKeyDefine.UploadQueueUtil));
	}
	
	/**
	 * 清除临时数据
	 */
	public void clearTempData() {
		// String fields go back to "0", not null or empty, so a key spliced after a reset still
		// gets "0" parts.
		this.client_time = "0";
		this.msg_source_id = "0";
		this.msg_source_key = "0";
		this.msg_type = "0";
		this.event_key = "0";
		this.status = "0";
		// A fresh list is assigned instead of clearing the old one, so a list obtained earlier
		// through getContactStatisticsList keeps its entries.
		this.contactStatisticsList = null;
		this.contactStatisticsList = new ArrayList<ContactStatistics> ();
		this.singleUserAnalysisObjKey = "0";
		this.isWatchJson = false;	
		
		this.behaviorType = "0";	
		this.isWatchContactJson = false;
		dataStatistics = 0;
	}
	
	/**
	 * 设置对象时间戳
	 */
	public void setObjectTimestamp(String timestamp){
		this.client_time = timestamp;
	}
	
	/**
	 * 获得明文json
	 */
	public void getPlaintextJson(JSONObject contentList){
		// Nothing is shown unless setWatchJson(true) was called since the last clearTempData.
		if(!isWatchJson){
			return ;
		}

		JsonTool jsonObj = (JsonTool)(Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil));
		// The dialog is built on the activity EnvironmentTool currently holds; both buttons have
		// no listener and only close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(EnvironmentTool.getInstance().getActivity());
		builder.setTitle("统计发送测试内容")
		  .setMessage("类型key：\n" + msg_type 
				+ "\n用户对象key: \n" + singleUserAnalysisObjKey 
				+ "\njson内容: \n" + jsonObj.objectToString(contentList))
		  .setPositiveButton("是", null)
		  .setNegativeButton("否", null).show();
	}
	
	/**
	 * Same dialog as getPlaintextJson but gated by isWatchContactJson, so contact payloads can be
	 * watched on their own.
	 */
	public void getPointPlaintextJson(JSONObject contentList){
		if(!isWatchContactJson){
			return ;
		}

		JsonTool jsonObj = (JsonTool)(Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil));
		AlertDialog.Builder builder = new AlertDialog.Builder(EnvironmentTool.getInstance().getActivity());
		builder.setTitle("统计发送测试内容")
				.setMessage("类型key：\n" + msg_type
						+ "\n用户对象key: \n" + singleUserAnalysisObjKey
						+ "\njson内容: \n" + jsonObj.objectToString(contentList))
				.setPositiveButton("是", null)
				.setNegativeButton("否", null).show();
	}

	/**
	 * 获得待传递的加密字符串
	 * 顺序：json     aes加密    md5    base64
	 */
	private String getUploadString(JSONObject contentList){
		// Each stage feeds the next. The MD5 covers the ciphertext, not the plaintext. The final
		// Base64 covers ciphertext plus digest, so a receiver decodes, splits off the digest and
		// checks it before decrypting.
		JsonTool jsonObj = (JsonTool)(Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil));
		
		// json转字符串
		String plaintext = jsonObj.objectToString(contentList);
		
		// 明文aes加密
		byte[] aesStr = aesEncode(plaintext);
		
		// md5
		String md5Str = md5Encode(aesStr);
		
		// base64
		byte[] base64Str = base64Encode(aesStr, md5Str);
		
		return new String(base64Str);
	}
	
	/**
	 * aes加密
	 */
	private byte[] aesEncode(String data){
		// Vector and key are set on every call, so the result does not depend on what earlier use
		// left on the tool.
		AesTool aesObj = (AesTool)(Factoray.getInstance().getTool(FrameKeyDefine.AesUtil));
		aesObj.setVector(aesVector);
		aesObj.setSecretKey(aesSecretKey);
		
		aesObj.setPlainText(data);
		aesObj.encryption();
		return aesObj.getCipherText();
	}
	
	/**
	 * md5加密（密文后拼接校验码）
	 */
	private String md5Encode(byte[] realHead){
		Md5ToolByte md5Obj = (Md5ToolByte)(Factoray.getInstance().getTool(FrameKeyDefine.Md5UtilByte));
		
		// Buffer layout is ciphertext then check code: a 32-byte ciphertext and an 8-byte code
		// give a 40-byte input with the code starting at offset 32. The code's bytes come from the
		// platform default charset.
		byte[] checkCode = md5CheckCode.getBytes();
		int md5CheckCodeB = md5CheckCode.getBytes().length;
		int strLenB = realHead.length;
		byte[] md5Head = new byte[strLenB + md5CheckCodeB];
		System.arraycopy(realHead, 0, md5Head, 0, strLenB);
		System.arraycopy(checkCode, 0, md5Head, strLenB, md5CheckCodeB);
		
		md5Obj.setPlainText(md5Head);
		md5Obj.encryption();
		return md5Obj.getCipherText();
	}
	
	/**
	 * base64加密（密文后拼接md5值）
	 */
	private byte[] base64Encode(byte[] realHead, String md5Str){
		Base64ToolByte base64Obj = (Base64ToolByte)(Factoray.getInstance().getTool(FrameKeyDefine.Base64UtilByte));
		
		// Layout is ciphertext then the digest string's bytes, both calls to getBytes using the
		// platform default charset. For example, 48 bytes plus a 32-character digest give 80
		// bytes, which standard Base64 writes as 108 characters.
		int md5CheckCodeB = md5Str.getBytes().length;
		int strLenB = realHead.length;
		byte[] base64Head = new byte[strLenB + md5CheckCodeB];
		System.arraycopy(realHead, 0, base64Head, 0, strLenB);
		System.arraycopy(md5Str.getBytes(), 0, base64Head, strLenB, md5CheckCodeB);
		
		base64Obj.setPlainText(base64Head);
		base64Obj.encryption();
		return base64Obj.getCipherText();
	}
	
	/**
	 * 获取基础统计信息
	 */
	private void initBaseInfo() {
		// Fills the shared basic info object through its own call; the key splice later reads app
		// id and uid from this same object.
		BasicStatisticalInfo basicInfoObj = basicStatisticalInfoObj;
		basicInfoObj.getBasicInformation();
	}

	/**
	 * 拼接用户某次该类型行为的唯一值
	 */
	private void splicingSingleUserAnalysisObjKey() {
		// Key format is appId_uid_clientTime_behaviorType: app id "7", uid "42", client time
		// "1000" and behavior "3" give "7_42_1000_3". Fields never set contribute "0".
		BasicStatisticalInfo basicInfoObj = basicStatisticalInfoObj;
		// 拼接对象存储键
		this.singleUserAnalysisObjKey = basicInfoObj.getApp_id() + "_" + basicInfoObj.getUid() + "_"
				+ client_time + "_" + behaviorType;
	}

	
	public void sendStatisticsMessage(String msg_source_id,String msg_source_key,String msg_type,String event_key,String status,int dataStatistics){

	}
	


	// -------------------------------------------------------------------
	// get set 方法
	public BasicStatisticalInfo getBasicStatisticalInfoObj() {
		return basicStatisticalInfoObj;
	}


	/**
	 * Replacing this object changes where initBaseInfo and the key splice read app id and uid.
	 */
	public void setBasicStatisticalInfoObj(
			BasicStatisticalInfo basicStatisticalInfoObj) {
		this.basicStatisticalInfoObj = basicStatisticalInfoObj;
	}


	public UploadQueue getUploadTool() {
		return uploadTool;
	}

	public String getClient_time() {
		return client_time;
	}

	public void setClient_time(String client_time) {
		this.client_time = client_time;
	}

	public String getMsg_source_id() {
		return msg_source_id;
	}

	public void setMsg_source_id(String msg_source_id) {
		this.msg_source_id = msg_source_id;
	}

	public String getMsg_source_key() {
		return msg_source_key;
	}

	public void setMsg_source_key(String msg_source_key) {
		this.msg_source_key = msg_source_key;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	public String getEvent_key() {
		return event_key;
	}

	public void setEvent_key(String event_key) {
		this.event_key = event_key;
	}

	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * Returns the live list, so a caller's changes appear in this tool until clearTempData swaps
	 * in a new one.
	 */
	public ArrayList getContactStatisticsList() {
		return contactStatisticsList;
	}

	/**
	 * Stores the given list as is; a later clearTempData replaces it and leaves the caller's list
	 * untouched.
	 */
	public void setContactStatisticsList(ArrayList contactStatisticsList) {
		this.contactStatisticsList = contactStatisticsList;
	}

	public String getSingleUserAnalysisObjKey() {
		return singleUserAnalysisObjKey;
	}


	public void setSingleUserAnalysisObjKey(String singleUserAnalysisObjKey) {
		this.singleUserAnalysisObjKey = singleUserAnalysisObjKey;
	}

	public String getBehaviorType() {
		return behaviorType;
	}

	public void setBehaviorType(String behaviorType) {
		this.behaviorType = behaviorType;
	}

	public boolean isWatchJson() {
		return isWatchJson;
	}

	public void setWatchJson(boolean isWatchJson) {
		this.isWatchJson = isWatchJson;
	}	
	public boolean isWatchContactJson() {
		return isWatchContactJson;
	}

	public void setWatchContactJson(boolean isWatchContactJson) {
		this.isWatchContactJson = isWatchContactJson;
	}	

	public String getMd5CheckCode() {
		return md5CheckCode;
	}
}
