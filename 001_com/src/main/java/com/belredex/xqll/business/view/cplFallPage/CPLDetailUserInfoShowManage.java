/*
 * Writes the VIP code, device ID and user info texts, and switches between the step-info layer and
 * the user layer. Each switch method hides one layer and shows the other, so after either call
 * only that method's layer is shown.
 */
package com.belredex.xqll.business.view.cplFallPage;

import com.belredex.xqll.business.view.PageShowManageBase;

/**
 * CPL详情页的用户信息区：有游戏/应用内用户信息时显示用户层，否则显示步骤说明层（设备号）；VIP码总是写入
 */
public class CPLDetailUserInfoShowManage extends PageShowManageBase {
    public static final String objKey = "CplDetailUserInfoShowManage";
    protected String stepInfoPage = "51星球CPL详情页-步骤层-第4部分";
    protected String deviceIdText = "51星球CPL详情页-步骤层-第4部分-设备号";
    protected String userPage = "51星球CPL详情页-步骤层-第5部分";
    protected String userInfoText = "51星球CPL详情页-步骤层-第5部分-用户信息";
    protected String vipCodeText = "51星球CPL详情页-步骤层-第5部分-VIP码";

    public void setVipCode(String vipCode) {
        setText(vipCodeText, vipCode);
    }

    public void setDeviceID(String deviceId) {
        setText(deviceIdText, deviceId);
    }

    public void setUserInfo(String info) {
        setText(userInfoText, info);
    }

    public void setStepInfoPageShow() {
        // The other layer is hidden first. If both switch methods are called in turn, only the
        // last one's layer stays shown.
        show(userPage, false);
        show(stepInfoPage, true);
    }

    public void setUserPageShow() {
        show(stepInfoPage, false);
        show(userPage, true);
    }
}
