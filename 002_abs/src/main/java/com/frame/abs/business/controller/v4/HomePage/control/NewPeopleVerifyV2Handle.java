/*
 * On NewPeopleVerifyMsg, which HomePageInitBz sends right after the home page opens, shows the
 * home poke entry for new users and hides it for everyone else.
 */
package com.frame.abs.business.controller.v4.HomePage.control;

import com.frame.abs.business.controller.v4.HomePage.view.HomePageManage;
import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;

/**
 * 新人验证：首页打开后（NewPeopleVerifyMsg）按用户是否新用户（PersonInfoRecord.isNewUser为"1"）
 * 显示或隐藏首页的“戳一下”新人任务入口
 */
public class NewPeopleVerifyV2Handle extends ComponentBase {
    protected HomePageManage homePageManage = new HomePageManage();

    @Override
    public boolean receiveMsg(String id, String msg, Object parameter) {
        if (!msg.equals("NewPeopleVerifyMsg")) {
            return false;
        }
        if (isNewPeople()) {
            homePageManage.setCyxPage();
        } else {
            homePageManage.hideCyxPage();
        }
        return true;
    }

    protected boolean isNewPeople() {
        PersonInfoRecord personInfoRecord = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        // Only the exact string "1" counts as a new user; null or any other value hides the entry.
        return "1".equals(personInfoRecord.getIsNewUser());
    }
}
