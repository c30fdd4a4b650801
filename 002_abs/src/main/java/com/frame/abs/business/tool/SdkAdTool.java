/*
 * Drives ad display for a UI ad slot named by its control code, falling back through the slot's
 * ordered list of ad tools. showAd reports exposure and condition counters through sendAdUpdate
 * and applies the show-interval rule. It then releases the slot's existing ads and starts the
 * first tool. When a tool fails, showFail starts the next tool in the same list, or hides the slot
 * and may report a code failure when none remains. vendorAdName holds the tool last started per
 * slot, and the interval rule consults it.
 */
package com.frame.abs.business.tool;

import android.view.View;
import android.view.ViewGroup;

import com.frame.abs.business.model.AdClickRecord;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.model.v7.adCountSendValid.CodeFactory;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdPositionManage;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;
import com.belredex.xqll.ui.iteration.control.UIBaseView;

import java.util.HashMap;
import java.util.List;

public class SdkAdTool extends ToolsObjectBase {
	public static final String objKey = "SdkAdTool";
	/**
	 * Maps each slot code to the tool most recently started there. A slot with no entry is never
	 * blocked by the interval rule in showAd.
	 */
	protected HashMap<String, AdBaseTool> vendorAdName;
	protected CodeAdIntervalVerify codeAdIntervalVerify;
	protected CodeFactory codeFactory;
	protected AdClickRecord adClickRecord;

	public SdkAdTool() {
		this.vendorAdName = new HashMap<String, AdBaseTool>();
		this.codeAdIntervalVerify = (CodeAdIntervalVerify) Factoray.getInstance().getTool("CodeAdIntervalVerify");
		codeFactory = (CodeFactory) Factoray.getInstance().getModel("code_CodeFactory");
		adClickRecord = (AdClickRecord) Factoray.getInstance().getModel("AdClickRecord");
	}
	
	public void showAd(String uiCode, View v) {
		UIBaseView uiBaseView = com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(uiCode);
		List<AdBaseTool> list = findAdList(uiCode);
		// With no ad list the slot is hidden and a condition-not-met count is sent with an empty
		// ad type.
		if (list == null || list.isEmpty()) {
			setHide(uiCode);
			sendAdUpdate(uiCode, "conditionNotMetNum", "");
			return ;
		}
		
		AdBaseTool firstAdTool = list.get(0);
		sendAdUpdate(uiCode, "exposure", firstAdTool.getAdType());
		
		// The interval rule is skipped when adClickRecord marks the slot for update. Otherwise a
		// slot still inside its interval is blocked only if its last started tool came from a
		// vendor other than "pangle".
		if (!adClickRecord.isUpdate(uiCode) && !codeAdIntervalVerify.isCanShow(uiCode)) {
			//当前不能展示广告
			if (vendorAdName.containsKey(uiCode)) {
				AdBaseTool adBaseTool = vendorAdName.get(uiCode);
				if (adBaseTool.getGainAdVendor().equals("pangle")) {
					//pangle 广告不受展示间隔限制
				}else {
					sendAdUpdate(uiCode, "conditionNotMetNum", firstAdTool.getAdType());
					uiBaseView.setAdShow(false);
					//当前不能展示广告
					return ;
				}
			}
		}
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		String userId = personInfoRecord.getNickName();
		// A fixed fallback id is used when no nickname is stored, so the tool never receives a
		// null or empty user id.
		if (userId == null || userId.isEmpty()) {
			userId = "12333";
		}
		firstAdTool.setImageResId(uiBaseView.getId());
		firstAdTool.setUserId(userId);
		firstAdTool.setParentView((ViewGroup) v);
		firstAdTool.setSdkParentControl(uiBaseView);
		for(int i=0;i<list.size();i++) {
			//释放该广告位上已有的广告
			AdBaseTool adBaseTool = list.get(i);
			adBaseTool.releaseAd();
		}
		codeFactory.requestAd(uiCode);
		adClickRecord.removeUpdateAd(uiCode);
		// The control is hidden (mode 3) and its ad-show flag cleared before the tool's showAd
		// runs.
		uiBaseView.setAdShow(false);
		this.setHide(uiCode);
		
		sendAdUpdate(uiCode, "conditionsMetNum", firstAdTool.getAdType());
		//当前可展示广告
		vendorAdName.put(uiCode, firstAdTool);
		firstAdTool.showAd();
	}
	
	/**
	 * Each report carries the slot code, the ad type and one counter name set to 1. It is sent to
	 * HttpApiStartUpload with the AdUploadDataSyncMsg key.
	 */
	protected void sendAdUpdate(String contorlCode, String key, String adType) {
		ControlMsgParam msgContent = new ControlMsgParam();
		HashMap<String, Object> paramMap = new HashMap<>();
		paramMap.put("adCode", contorlCode);
		paramMap.put("codeType", adType);
		paramMap.put(key, 1);
		msgContent.setParam(paramMap);
		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "AdUploadDataSyncMsg", "", msgContent);
	}
	
	public void showFail(AdBaseTool failTool) {
		List<AdBaseTool> list = findAdList(failTool.getAdPositinName());
		if (list == null || list.isEmpty()) {
			this.setHide(failTool.getAdPositinName());
			return ;
		}
		UIBaseView uiBaseView = com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(failTool.getAdPositinName());
		// getCurAdIndex gives the position after the failed tool. For a three-tool list, a failure
		// at index 2 gives 3, which is past the end and ends the chain. A tool not found in the
		// list gives -1.
		int curIndex = getCurAdIndex(failTool);
		if (curIndex == -1 || curIndex > list.size()-1) {
			//没有下一个了
			if (codeFactory.requestFail(failTool.getAdPositinName())) {
				sendAdUpdate(failTool.getAdPositinName(), "codeFailNum", failTool.getAdType());
			}
			this.setHide(failTool.getAdPositinName());
			return ;
		}
		
		AdBaseTool nextAdTool = list.get(curIndex);
		PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
		String userId = personInfoRecord.getNickName();
		if (userId == null || userId.isEmpty()) {
			userId = "12333";
		}
		nextAdTool.setImageResId(uiBaseView.getId());
		nextAdTool.setUserId(userId);
		// The next tool reuses the failed tool's parent view, because no view is passed in here.
		nextAdTool.setParentView(failTool.getParentView());
		nextAdTool.setSdkParentControl(uiBaseView);
		vendorAdName.put(failTool.getAdPositinName(), nextAdTool);
		nextAdTool.showAd();
	}
	
	/**
	 * Returns the index of the next fallback (found index plus one, e.g. 0 becomes 1) or -1,
	 * matching tools with AdBaseTool.equals.
	 */
	protected int getCurAdIndex(AdBaseTool failTool) {
		int index = -1;
		List<AdBaseTool> list = findAdList(failTool.getAdPositinName());
		for(int i=0;i<list.size();i++) {
			AdBaseTool findTool = list.get(i);
			if (findTool.equals(failTool)) {
				index = i + 1;
				break;
			}
		}
		return index;
	}
	
	protected List<AdBaseTool> findAdList(String controlId) {
		AdPositionManage adPositionManage = (AdPositionManage) Factoray.getInstance().getModel("V4AdPositionManage");
		return adPositionManage.findAdList(controlId);
	}

	/**
	 * Show mode 3 is what this class uses to hide a slot, and mode 1 to show it.
	 */
	protected void setHide(String uiCode) {
		UIBaseView uiBaseView = com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(uiCode);
		uiBaseView.setShowMode(3);
	}
	
	protected void setShow(String uiCode) {
		UIBaseView uiBaseView = com.belredex.xqll.frame.base.Factoray.getInstance().getUiObject().getControl(uiCode);
		uiBaseView.setShowMode(1);
	}
	
}
