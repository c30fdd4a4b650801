/*
 * Holds four unlock-info sub-objects and a promotion-mode flag, and fills them from a JSON string.
 * The constructor creates each sub-object once. jsonToObj resets all four with initData before
 * parsing anything, so if the input cannot be parsed or has no top-level entry, they stay in their
 * reset state while the promotion flag keeps its earlier value. Callers read the parsed data back
 * through the getters.
 */
package com.belredex.xqll.business.model.unlock;

import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.iteration.FrameKeyDefine;
import com.belredex.xqll.frame.iteration.tools.JsonTool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *解锁配置业务实体类
*/
public class UnlockConfig extends BusinessModelBase
{
	/**
	 * Key of the top-level JSON array; only the first element of that array is read.
	 */
	public final static String objKey = "UnlockConfig" ;

	protected AppListUnlockInfo appListUnlockInfo;
	protected AuditListUnlockInfo auditListUnlockInfo;
	protected BronzeUnlockInfo bronzeUnlockInfo;
	protected GameListUnlockInfo gameListUnlockInfo;
	//是否是推广模式解锁
	protected boolean isPromotionUnlock = false;

	public UnlockConfig(){

		appListUnlockInfo = new AppListUnlockInfo();
		auditListUnlockInfo = new AuditListUnlockInfo();
		bronzeUnlockInfo = new BronzeUnlockInfo();
		gameListUnlockInfo = new GameListUnlockInfo();
	}
	
	@Override
	public void jsonToObj(String unlockConfigJsonObj) {
		// The resets run before any null check, so values from an earlier call are cleared even
		// when the new input turns out to be unusable.
		appListUnlockInfo.initData();
		auditListUnlockInfo.initData();
		bronzeUnlockInfo.initData();
		gameListUnlockInfo.initData();

		JsonTool jsonTool = (JsonTool)Factoray.getInstance().getTool(FrameKeyDefine.JsonUtil);
		JSONObject jsonData = jsonTool.jsonToObject(unlockConfigJsonObj) ;
		if(jsonData  == null)
		{	
			return;
		}
		JSONArray mObjArray = jsonTool.getArray(jsonData, objKey);
		JSONObject jsonobj = jsonTool.getObj(mObjArray, 0);
		if(jsonobj  == null)
		{
			return;
		}

		// Each section is the first element of an array under its own key. The result of getObj is
		// handed over without a null check, so each sub-object's jsonToObj decides how an absent
		// section is handled.
		JSONArray tempObjArray2 = jsonTool.getArray(jsonobj, "appListUnlockInfo");
		JSONObject tempObj = jsonTool.getObj(tempObjArray2, 0);
		appListUnlockInfo.jsonToObj(tempObj);

		JSONArray tempObjArray3 = jsonTool.getArray(jsonobj, "auditListUnlockInfo");
		JSONObject tempObj2 = jsonTool.getObj(tempObjArray3, 0);
		auditListUnlockInfo.jsonToObj(tempObj2);

		JSONArray tempObjArray4 = jsonTool.getArray(jsonobj, "bronzeUnlockInfo");
		JSONObject tempObj3 = jsonTool.getObj(tempObjArray4, 0);
		bronzeUnlockInfo.jsonToObj(tempObj3);

		JSONArray tempObjArray5 = jsonTool.getArray(jsonobj, "gameListUnlockInfo");
		JSONObject tempObj4 = jsonTool.getObj(tempObjArray5, 0);
		gameListUnlockInfo.jsonToObj(tempObj4);

		String isPromotionUnlockStr = jsonTool.getString(jsonobj, "isPromotionUnlock");

		// Only the exact lowercase string "true" turns the flag on; "TRUE", "1" or any other value
		// sets it to false.
		if (isPromotionUnlockStr.equals("true")){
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
}
