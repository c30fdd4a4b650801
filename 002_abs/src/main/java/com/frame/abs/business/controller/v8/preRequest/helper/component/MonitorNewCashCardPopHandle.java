/*
 * Drives the new cash-card popup through the shared NewCashCardInfo model. While the inherited
 * isNetWork flag is false, each timer callback requests card info through HttpApiStartDownload
 * with GainNewCashCardInfoSyncMsg and the inherited idCard. On network success, a positive card
 * count opens the popup, and a count of zero sends monitorPopNoOpenMsgHandle. isCustomStop reports
 * true once the count is positive. A watch click on the popup whose receive key equals idCard
 * opens the card pack page on its 我的卡包 tab.
 */
package com.frame.abs.business.controller.v8.preRequest.helper.component;

import com.frame.abs.business.model.v9.card.NewCashCardInfo;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

public class MonitorNewCashCardPopHandle	extends CustomApplicationMonitorBase {
	public MonitorNewCashCardPopHandle(String receiveObjKey, int allNum,int muchGetNum, int delayTime) {
		super(receiveObjKey, allNum, muchGetNum, delayTime);
	}
	@Override
	public boolean receiveMsg(String id,String msg, Object parameter) {
		boolean isHandle = super.receiveMsg(id,msg, parameter);
		if (!isHandle){
			isHandle = watchClickMsgHandle(id,msg, parameter);
		}
		return isHandle;
	}
	/**
	 *点击事件
	 * @param msg
	 * @param parameter
	 * @return
	 */
	protected boolean watchClickMsgHandle(String id,String msg, Object parameter) {
		boolean isHandle = false;
		if (msg.equals("NewCardTipsPopWatchMsg")){
			// The parameter must be a ControlMsgParam with a non-null receive key. Comparing that
			// key with idCard ignores clicks on popups opened under another idCard.
			ControlMsgParam controlMsgParam = (ControlMsgParam)parameter;

			if (controlMsgParam.getReciveObjKey().equals(idCard)){
				ControlMsgParam controlMsgParam1 = new ControlMsgParam();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("tabCode", "我的卡包");
				controlMsgParam1.setParam(map);
			    Factoray.getInstance().getMsgObject().sendMessage("OPEN_CARD_PACK_PAGE_MSG", "cardPackId", "", controlMsgParam1);
				isHandle = true;
			}
			
			
		}
		return isHandle;
	}
	@Override
	protected void initData() {
		super.initData();
		// The shared model is reset along with the base data, since isCustomStop and
		// networkSucHandle both decide from its count.
		newCashCardInfo.initData();
	}

	/**
	 * The model is fetched from the factory when the field initializer runs. The card-info
	 * download fills it, and isCustomStop, networkSucHandle and sendOpenPopMsg read it.
	 */
	protected NewCashCardInfo newCashCardInfo = (NewCashCardInfo)Factoray.getInstance().getModel("NewCashCardInfo");

	/**
	 *是否停止
	 */
	@Override
	public boolean isCustomStop() {
		// Example: a count of 1 returns true and a count of 0 returns false.
		return newCashCardInfo.getNum() > 0;
	}
	@Override
	public boolean isTimeToolHandle() {
		return !isNetWork;
	}
	/**
	 *无网络
	 */
	@Override
	public void timeToolHandle() {

		ControlMsgParam controlMsgParam = new ControlMsgParam();
		HashMap<String, String> map = new HashMap<String, String>();
		controlMsgParam.setParam(map);


		map.put("idCard", idCard);

		Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartDownload",
				"GainNewCashCardInfoSyncMsg", "", controlMsgParam);
	}
	/**
	 *联网成功
	 */
	@Override
	public void networkSucHandle() {
		// Zero and negative counts both take the not-opened branch.
		if (newCashCardInfo.getNum() > 0){
			sendOpenPopMsg();
		}else {
			Factoray.getInstance().getMsgObject().sendMessage( "monitorPopNoOpenMsgHandle", receiveObjKey, "", "");
		}
	}
	protected void sendOpenPopMsg(){
		ControlMsgParam controlMsgParam = new ControlMsgParam();

		HashMap<String, Object> map = new HashMap<String, Object>();
		controlMsgParam.setParam(map);

		// The receive key is set to idCard so that watchClickMsgHandle can match the later
		// NewCardTipsPopWatchMsg click to this popup.
		controlMsgParam.setReciveObjKey(idCard);

		map.put("des",newCashCardInfo.getShowDesc());
		map.put("title",newCashCardInfo.getShowTitle());
		map.put("money",newCashCardInfo.getMoney());
		// isCanClose is the inverse of isMust, so a card with isMust true gives a popup marked as
		// not closable, with getMustDesc() sent as noCanCloseDes.
		map.put("isCanClose",!newCashCardInfo.isMust());
		map.put("noCanCloseDes",newCashCardInfo.getMustDesc());
		Factoray.getInstance().getMsgObject().sendMessage("NewCardTipsPopOpenMsg", "", "", controlMsgParam);
	}
}
