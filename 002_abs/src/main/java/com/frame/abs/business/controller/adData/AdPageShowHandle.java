/*
 * Reacts to PAGE_OPEN by passing the sender, which is the key of the opened page, to
 * AdPositionManage.showPageAds; other messages and a null sender are ignored.
 */
package com.frame.abs.business.controller.adData;

import com.frame.abs.frame.base.BussinessObjectBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdPositionManage;

/**
 * 广告位展示（业务对象键AdPageShowHandle）：有广告位的页面打开（PAGE_OPEN，发送者为页面）时，
 * 交给广告位管理展示该页面上的广告（开屏广告位、激励视频广告页等）。
 */
public class AdPageShowHandle extends BussinessObjectBase {
    @Override
    protected void receiveMsg(String msgUid, String msgKey, Object obj) {
        if ("PAGE_OPEN".equals(msgKey) && msgUid != null) {
            AdPositionManage adPositionManage = (AdPositionManage) Factoray.getInstance().getModel(AdPositionManage.objKey);
            adPositionManage.showPageAds(msgUid);
        }
    }
}
