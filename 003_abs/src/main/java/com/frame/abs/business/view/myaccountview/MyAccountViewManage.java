/*
 * Opens the account page and fills in the coin balance, the money balance, the total reward,
 * withdrawal account info from PersonInfoRecord, and a list of reward flows. displayAccountPage
 * opens the page, then calls setAccountData, which can also be called on its own to refresh the
 * page while isPageIn reports it open. All text goes through setText, which skips missing or
 * non-text controls and shows null as empty.
 */
package com.frame.abs.business.view.myaccountview;

import com.frame.abs.business.model.personInfo.GoldFlow;
import com.frame.abs.business.model.personInfo.PersonInfoRecord;
import com.frame.abs.business.view.BusinessViewBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIListView;
import com.frame.abs.ui.iteration.control.UITextView;
import com.frame.abs.ui.iteration.control.util.ItemData;

import java.util.ArrayList;

/**
 * 我的账户页（金钱包）：金币余额、余额（元）、累计奖励、提现账户，以及奖励流水列表
 */
public class MyAccountViewManage extends BusinessViewBase {
    public static final String PAGE_ID = "我的账户页";
    public static final String LIST_ID = "我的账户页-奖励列表";
    public static final String ITEM_MODE = "奖励流水模板";

    public void displayAccountPage(String gold, String money, long rewardSum, ArrayList<GoldFlow> rewardList) {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.openPage(PAGE_ID);
        setAccountData(gold, money, rewardSum, rewardList);
    }

    /** 页面是否打开着（在页面栈中） */
    public boolean isPageIn() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        return manager.isPageIn(PAGE_ID);
    }

    /** 填页面数据 */
    public void setAccountData(String gold, String money, long rewardSum, ArrayList<GoldFlow> rewardList) {
        setText("我的账户页-金币余额", gold);
        // The yuan unit is appended after the value; for example, "3.20" shows 3.20 followed by
        // the unit.
        setText("我的账户页-余额", money + "元");
        // Shown as a plain number with no formatting; for example, 15000 shows "15000".
        setText("我的账户页-累计奖励", String.valueOf(rewardSum));
        setAccountInfo();
        setRewardList(rewardList);
    }

    /** 提现账户：默认账户与已绑定的账号 */
    public void setAccountInfo() {
        PersonInfoRecord person = (PersonInfoRecord) Factoray.getInstance().getModel("PersonInfoRecord");
        String alipay = person.getAlipayAccount();
        String wechat = person.getWeChatRealName();
        // A null or empty Alipay account shows the unbound text; otherwise the account itself is
        // shown.
        setText("我的账户页-支付宝账号", alipay == null || alipay.isEmpty() ? "未绑定" : alipay);
        // WeChat counts as bound by its account, but the real name is what is shown, and it is
        // empty when that name is null.
        setText("我的账户页-微信账号", person.getWeChatAccount() == null || person.getWeChatAccount().isEmpty() ? "未绑定" : (wechat == null ? "" : wechat));
        String account = person.getDefualtAccount();
        // Only the two known default account values map to labels; anything else, null included,
        // shows the unset text.
        String accountText = PersonInfoRecord.DefultAccount.zfb.equals(account) ? "支付宝"
                : PersonInfoRecord.DefultAccount.weixin.equals(account) ? "微信" : "未设置";
        setText("我的账户页-默认账户", accountText);
    }

    protected void setRewardList(ArrayList<GoldFlow> rewardList) {
        UIListView listView = (UIListView) Factoray.getInstance().getUiObject().getControl(LIST_ID, UIKeyDefine.ListView);
        // A missing list returns at once. rewardList must not be null.
        if (listView == null) return;
        listView.removeAll();
        // index only makes the row keys unique, giving reward0, reward1 and so on in list order.
        int index = 0;
        for (GoldFlow flow : rewardList) {
            ItemData item = listView.addItem("reward" + (index++), ITEM_MODE, flow);
            String key = item.getModeObjKey();
            setText(ITEM_MODE + "-名称_" + key, flow.getTaskName());
            setText(ITEM_MODE + "-时间_" + key, flow.getSettlementTime());
            // Coin amounts get a plus sign; for example, 200 shows "+200".
            setText(ITEM_MODE + "-金币_" + key, "+" + flow.getGoldNumber());
        }
        listView.updateList();
    }

    public void returnLastPage() {
        UIManager manager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        manager.backPage();
    }

    private void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
