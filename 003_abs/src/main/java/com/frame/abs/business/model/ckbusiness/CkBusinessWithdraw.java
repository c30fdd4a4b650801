/*
 * Upload-only server model for a withdrawal application: it sends with message key
 * callbackWithdrawalApply to CallbackTaskManager at SoftInfo's request domain and sets no download
 * keys.
 */
package com.frame.abs.business.model.ckbusiness;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.frame.base.Factoray;

public class CkBusinessWithdraw extends BusinessModelBase {
	
	public CkBusinessWithdraw(){

		serverRequestMsgKey = "";
		serverRequestObjKey = "";
		uploadServerRequestMsgKey = "callbackWithdrawalApply";
		uploadServerRequestObjKey = "CallbackTaskManager";
		
		SoftInfo softInfo = (SoftInfo) Factoray.getInstance().getTool("SoftInfo");
		this.requestUrl = softInfo.getRequestDoMain();
	}
	
	
}
