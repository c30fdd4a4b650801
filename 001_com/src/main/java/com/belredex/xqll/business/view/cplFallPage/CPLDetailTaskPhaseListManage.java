/*
 * Builds and refreshes the list of reward phases on a CPL detail page. setListData adds one row
 * per CPLTaskPhaseShowData from a shared row template, keyed by the item's object key and placed
 * at its index, then fills it. updateDate refills rows that already exist without adding any, and
 * removeAll clears the list. setItemData finds each row control by its template UI code plus "_"
 * plus the item key, so rows must already exist under the same keys before updateDate runs. The
 * shared CardInfo model supplies the card bonus that is added to awards and shown in the bonus
 * layer.
 */
package com.belredex.xqll.business.view.cplFallPage;

import com.belredex.xqll.business.controller.BzSystemTool;
import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.CPLTaskPhaseShowData;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIPageBaseView;
import com.belredex.xqll.ui.iteration.control.UITextView;

import java.util.ArrayList;

public class CPLDetailTaskPhaseListManage extends ToolsObjectBase {

    public static final String objKey = "CplDetailTaskPhaseListManage";
    /**
     * Fetched once when the manager is built; its card type and bonus amount are read each time a
     * row is filled.
     */
    protected CardInfo cardInfo = (CardInfo) Factoray.getInstance().getModel("CardInfo");
    protected String listUiCodeKey = "51星球CPL详情页-阶段层-任务内容列表层";

    protected String modeUiCodeKey = "CPL类奖励列表模板";
    protected String normalStatePageUiCodeKey = "CPL类奖励列表模板-默认状态";
    protected String finishStatePageUiCodeKey = "CPL类奖励列表模板-完成状态";

    protected String normalTitleUiCodeKey = "CPL类奖励列表模板-模态-标题";
    protected String normalStateUiCodeKey = "CPL类奖励列表模板-模态-状态";

    protected String finishTitleUiCodeKey = "CPL类奖励列表模板-已完成-标题";
    protected String finishStateUiCodeKey = "CPL类奖励列表模板-已完成-状态";

    protected String normalAwardMoneyUiCodeKey = "CPL类奖励列表模板-模态-奖励金额";
    protected String finishAwardMoneyUiCodeKey = "CPL类奖励列表模板-已完成-奖励金额";

    protected String tipsUiCodeKey = "CPL类奖励列表模板-模态-奖";

    protected String jinpai = "CPL类奖励列表模板-模态-金牌";
    protected String jinpaiComplete = "CPL类奖励列表模板-已完成-金牌";

    protected String miaoTi = "CPL类奖励列表模板-秒提现";

    protected String addMoneyTextUiCode = "CPL类奖励列表模板-默认状态-已加价提示层-已加价金额";
    protected String addMoneyPage = "CPL类奖励列表模板-默认状态-已加价提示层";
    protected String secondWithdraw = "CPL类奖励列表模板-默认状态-秒提层";


    /**
     * Each item is added at position i and filled at once, so list order follows tipsData; an
     * empty list adds nothing.
     */
    public void setListData(ArrayList<CPLTaskPhaseShowData> tipsData) {
        for (int i = 0; i < tipsData.size(); i++) {
            CPLTaskPhaseShowData item = tipsData.get(i);
            getListObj().addChild(modeUiCodeKey, item.getObjKey(), UIKeyDefine.FragmentView, i);
            setItemData(item.getObjKey(), item);
        }
    }

    /**
     * Looked up on every call; no reference to the list control is kept.
     */
    protected UIPageBaseView getListObj() {
        return (UIPageBaseView) Factoray.getInstance().getUiObject().getControl(listUiCodeKey);
    }

    public void removeAll() {
        getListObj().removeAll();
    }

    /**
     * Refills only rows that setListData added under the same object keys, and never adds or
     * removes rows.
     */
    public void updateDate(ArrayList<CPLTaskPhaseShowData> tipsData) {
        for (int i = 0; i < tipsData.size(); i++) {
            CPLTaskPhaseShowData item = tipsData.get(i);
            setItemData(item.getObjKey(), item);
        }
    }

    protected void setItemData(String keyValue, CPLTaskPhaseShowData data) {
        // The card bonus is added to the parsed award and written back into the item, so later
        // reads of getAwardMoney see the raised amount. Filling the same item again adds the bonus
        // once more. A non-numeric award string makes Float.parseFloat throw.
        if (data.isCanUseCard()) {
            data.setAwardMoney(String.valueOf(BzSystemTool.numAdd(Float.parseFloat(data.getAwardMoney()), cardInfo.getAddMoney())));
        }
        // The state is set first to pick which page is visible, normal or finished. Both pages'
        // text is then filled so either can be shown later.
        setState(keyValue, data.getState());
        setTitle(keyValue, data.getAwardTitle());
        setMoney(keyValue, data.getAwardMoney());
        setTipsData(keyValue, data);
        setMiaoTi(keyValue, data.isMiaoTi());
        setAddMoney(keyValue, data);
    }

    private void setMiaoTi(String keyValue, boolean isMiaoTi) {
        // The instant-withdraw marker gets mode 1 when the item is flagged and 3 otherwise.
        UIBaseView miaoTi = Factoray.getInstance().getUiObject().getControl(this.miaoTi + "_" + keyValue);
        if (isMiaoTi) {
            miaoTi.setShowMode(1);
        } else {
            miaoTi.setShowMode(3);
        }
    }

    private void setAddMoney(String keyValue, CPLTaskPhaseShowData data) {
        UIBaseView page = Factoray.getInstance().getUiObject().getControl(addMoneyPage + "_" + keyValue);
        // The bonus layer is hidden up front, so a row refilled through updateDate drops an
        // earlier bonus display once the card no longer applies.
        page.setShowMode(3);
        UITextView text = (UITextView) Factoray.getInstance().getUiObject().getControl(addMoneyTextUiCode + "_" + keyValue);
        if (!data.isCanUseCard()) {
            return;
        }
        // Only card type 1 shows the bonus layer. The amount text is written only when the bonus
        // is positive, so a zero bonus leaves the control's previous text.
        if (cardInfo.getCardType() == 1) {
            page.setShowMode(1);
            if (cardInfo.getAddMoney() > 0) {
                text.setText(String.valueOf(cardInfo.getAddMoney()));
            }
        }
    }

    protected void setTipsData(String keyValue, CPLTaskPhaseShowData data) {
        UITextView jinpaiText = (UITextView) Factoray.getInstance().getUiObject().getControl(jinpai + "_" + keyValue);
        UITextView jinpaiTextComplete = (UITextView) Factoray.getInstance().getUiObject().getControl(jinpaiComplete + "_" + keyValue);
        // Without phase flags, both medal labels (normal and finished) get mode 2. With flags,
        // both get the same text and mode 1.
        if (SystemTool.isEmpty(data.getPhaseFlags())) {
            jinpaiText.setShowMode(2);
            jinpaiTextComplete.setShowMode(2);
        } else {
            jinpaiText.setText(data.getPhaseFlags());
            jinpaiText.setShowMode(1);
            jinpaiTextComplete.setText(data.getPhaseFlags());
            jinpaiTextComplete.setShowMode(1);
        }
        UITextView jiangLi = (UITextView) Factoray.getInstance().getUiObject().getControl(tipsUiCodeKey + "_" + keyValue);
        // A stair type key containing chongzhitask anywhere labels the award 返, and any other key
        // gets 奖; a null key would throw here.
        if (data.getStairTypeKey().indexOf("chongzhitask") >= 0) {
            jiangLi.setText("返");
        } else {
            jiangLi.setText("奖");
        }
    }

    protected void setTitle(String keyValue, String title) {
        UITextView normalTitle = (UITextView) Factoray.getInstance().getUiObject().getControl(normalTitleUiCodeKey + "_" + keyValue);
        normalTitle.setText(title);
        UITextView finishTitle = (UITextView) Factoray.getInstance().getUiObject().getControl(finishTitleUiCodeKey + "_" + keyValue);
        finishTitle.setText(title);
    }

    protected void setState(String keyValue, int state) {
        // Only state 2 selects the finished page; 1 and every other value use the normal page.
        if (state == 1) {
            setNormalStateShow(keyValue);
        } else if (state == 2) {
            setFinishStateShow(keyValue);
        } else {
            setNormalStateShow(keyValue);
        }
    }

    protected void setMoney(String keyValue, String money) {
        UITextView normalMoney = (UITextView) Factoray.getInstance().getUiObject().getControl(normalAwardMoneyUiCodeKey + "_" + keyValue);
        // Both money labels get the same amount with the 元 suffix, so 12.5 becomes 12.5元.
        normalMoney.setText(money + "元");
        UITextView finishMoney = (UITextView) Factoray.getInstance().getUiObject().getControl(finishAwardMoneyUiCodeKey + "_" + keyValue);
        finishMoney.setText(money + "元");
    }

    protected void setFinishStateShow(String keyValue) {
        UIBaseView normalStatePage = Factoray.getInstance().getUiObject().getControl(normalStatePageUiCodeKey + "_" + keyValue);
        UIBaseView finishStatePage = Factoray.getInstance().getUiObject().getControl(finishStatePageUiCodeKey + "_" + keyValue);
        // Exactly one of the two state pages is left at mode 1 and the other at mode 3, both here
        // and in setNormalStateShow.
        normalStatePage.setShowMode(3);
        finishStatePage.setShowMode(1);
    }

    protected void setNormalStateShow(String keyValue) {
        UIBaseView normalStatePage = Factoray.getInstance().getUiObject().getControl(normalStatePageUiCodeKey + "_" + keyValue);
        UIBaseView finishStatePage = Factoray.getInstance().getUiObject().getControl(finishStatePageUiCodeKey + "_" + keyValue);
        finishStatePage.setShowMode(3);
        normalStatePage.setShowMode(1);
    }

}
