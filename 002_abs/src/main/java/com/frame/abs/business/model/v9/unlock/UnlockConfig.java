/*
 * Parses the unlock configuration from a JSON payload into four sub-records and a promotion flag.
 * jsonToObj first calls initData on every sub-record. It then reads the first element of the array
 * under objKey and passes the first element of each named sub-array to the matching record's
 * jsonToObj. The fields are never reassigned, so the getters always return the same four
 * instances.
 */
package com.frame.abs.business.model.v9.unlock;

import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnlockConfig extends BusinessModelBase{
	public static final String objKey = "UnlockConfig";
	protected boolean isPromotionUnlock = false;
	protected AppListUnlockInfo appListUnlockInfo = new AppListUnlockInfo();
	protected AuditListUnlockInfo auditListUnlockInfo = new AuditListUnlockInfo();
	protected BronzeUnlockInfo bronzeUnlockInfo = new BronzeUnlockInfo();
	protected GameListUnlockInfo gameListUnlockInfo = new GameListUnlockInfo();
	
	public UnlockConfig() {
	}
	
	@Override
	public void jsonToObj(String content) {
		// Sub-records are initialised before any parsing. An unparseable payload or a missing
		// UnlockConfig entry returns early below and still leaves them in their initData state.
		// isPromotionUnlock is not touched on those paths and keeps its previous value.
		appListUnlockInfo.initData();
		auditListUnlockInfo.initData();
		bronzeUnlockInfo.initData();
		gameListUnlockInfo.initData();
		
		JsonTool jsonTool = (JsonTool) Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject jo = jsonTool.jsonToObject(content);
		if (jo == null) {
			return ;
		}
		// The config is wrapped in an array keyed by objKey. Only element 0 is read, and any
		// further elements are ignored.
		JSONArray dataIds = jsonTool.getArray(jo, objKey);
		JSONObject dataObj = jsonTool.getObj(dataIds, 0);
		if (dataObj == null) {
			return ;
		}
		
		// Each sub-record's key also maps to an array. Its first element is handed to that record
		// as its data.
		JSONArray appArr = jsonTool.getArray(dataObj, "appListUnlockInfo");
		appListUnlockInfo.jsonToObj(jsonTool.getObj(appArr, 0));
		
		JSONArray auditArr = jsonTool.getArray(dataObj, "auditListUnlockInfo");
		auditListUnlockInfo.jsonToObj(jsonTool.getObj(auditArr, 0));
		
		JSONArray bronzeArr = jsonTool.getArray(dataObj, "bronzeUnlockInfo");
		bronzeUnlockInfo.jsonToObj(jsonTool.getObj(bronzeArr, 0));
		
		JSONArray gameArr = jsonTool.getArray(dataObj, "gameListUnlockInfo");
		gameListUnlockInfo.jsonToObj(jsonTool.getObj(gameArr, 0));
		
		// Only the exact string "true" sets the flag. Any other value, such as "True" or "1",
		// clears it.
		String promotionUnlock = jsonTool.getString(dataObj, "isPromotionUnlock");
		if (promotionUnlock.equals("true")) {
			isPromotionUnlock = true;
		}else {
			isPromotionUnlock = false;
		}
	}

	public AppListUnlockInfo getAppListUnlockInfo() {
		return appListUnlockInfo;
	}

	public AuditListUnlockInfo getAuditListUnlockInfo() {
		return auditListUnlockInfo;
	}

	public BronzeUnlockInfo getBronzeUnlockInfo() {
		return bronzeUnlockInfo;
	}

	public GameListUnlockInfo getGameListUnlockInfo() {
		return gameListUnlockInfo;
	}

	public boolean isPromotionUnlock() {
		return isPromotionUnlock;
	}

	public void setPromotionUnlock(boolean isPromotionUnlock) {
		this.isPromotionUnlock = isPromotionUnlock;
	}
}
