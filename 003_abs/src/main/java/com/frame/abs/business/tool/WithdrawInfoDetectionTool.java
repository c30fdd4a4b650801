/*
 * Reads the PersonInfoRecord model on each start call, picks the branch by its default-account
 * value and stores one of the four codes in code, which getCode then returns. Because code starts
 * as OK, calling getCode before any start reports success, so start must run first.
 */
package com.frame.abs.business.tool;

import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 提现信息检测：提现前看用户的默认提现账户是否可用。start()后getCode()：
 * 0 可以提现；1 没有设默认账户；2 默认是支付宝但账号或姓名没填；3 默认是微信但没绑定或没填姓名。
 * 非0时调用者发BINGDING_START_MSG去绑定。
 */
public class WithdrawInfoDetectionTool extends ToolsObjectBase {
    public static final int OK = 0;
    public static final int NO_DEFAULT_ACCOUNT = 1;
    public static final int ALIPAY_NOT_BOUND = 2;
    public static final int WECHAT_NOT_BOUND = 3;

    protected int code = OK;

    public void start() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String account = person.getDefualtAccount();
        if (PersonInfoRecord.DefultAccount.zfb.equals(account)) {
            // Either field being empty makes the account unbound, and the WeChat branch applies
            // the same test. An account value matching neither constant always ends as
            // NO_DEFAULT_ACCOUNT.
            code = SystemTool.isEmpty(person.getAlipayAccount()) || SystemTool.isEmpty(person.getAlipayRealName())
                    ? ALIPAY_NOT_BOUND : OK;
        } else if (PersonInfoRecord.DefultAccount.weixin.equals(account)) {
            code = SystemTool.isEmpty(person.getWeChatAccount()) || SystemTool.isEmpty(person.getWeChatRealName())
                    ? WECHAT_NOT_BOUND : OK;
        } else {
            code = NO_DEFAULT_ACCOUNT;
        }
    }

    public int getCode() {
        return code;
    }
}
