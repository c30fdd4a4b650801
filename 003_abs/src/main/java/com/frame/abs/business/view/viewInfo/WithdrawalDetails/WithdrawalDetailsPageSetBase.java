/*
 * Fills the withdrawal order detail page from one WithdrawalRecordDataPage record. Callers set the
 * record first; setPageData then writes the shared text fields. It asks the getStateDesc and
 * getShowLayer hooks for the state-specific description and for which of the three layers to show.
 * Subclasses override only those two hooks; the base defaults are an empty description and the
 * progress layer. obtainOrderNumber copies the order number and shows a short toast.
 */
package com.frame.abs.business.view.viewInfo.WithdrawalDetails;

import com.frame.abs.business.view.TipsManage;
import com.frame.abs.business.view.WithdrawalRecordPageManage;
import com.frame.abs.business.view.viewInfo.withdrawal.WithdrawalRecordDataPage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.SystemTool;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UITextView;

/**
 * 提现订单详情页的内容：公共部分（标题、金额、平台、时间、订单号）由本类填，
 * 状态文字、说明和显示哪一层（进度/成功/失败）由各状态子类决定
 */
public class WithdrawalDetailsPageSetBase {
    public static final String PAGE_ID = "提现订单详情";
    /** 状态对应显示的层 */
    protected static final String LAYER_PROGRESS = "提现订单详情-进度层";
    protected static final String LAYER_SUCCESS = "提现订单详情-成功层";
    protected static final String LAYER_FAIL = "提现订单详情-失败层";

    /**
     * Must be set before setPageData, obtainOrderNumber or any hook that reads it; otherwise they
     * dereference null.
     */
    protected WithdrawalRecordDataPage withdrawalRecordDataPageObj;

    public void setWithdrawalRecordDataPageObj(WithdrawalRecordDataPage withdrawalRecordDataPageObj) {
        this.withdrawalRecordDataPageObj = withdrawalRecordDataPageObj;
    }

    public WithdrawalRecordDataPage getWithdrawalRecordDataPageObj() {
        return withdrawalRecordDataPageObj;
    }

    /** 按当前记录填详情页 */
    public void setPageData() {
        WithdrawalRecordDataPage data = withdrawalRecordDataPageObj;
        setText("提现订单详情-标题", data.getShowTitle());
        // The amount is appended to the unit text as it is, so 12.5 becomes "12.5元".
        setText("提现订单详情-金额", data.getWithdrawalMoney() + "元");
        setText("提现订单详情-支付平台", data.getPaymentPlatform());
        setText("提现订单详情-申请时间", WithdrawalRecordPageManage.formatTime(data.getWithdrawalApplyTime()));
        setText("提现订单详情-订单号", data.getOrderNumber());
        setText("提现订单详情-状态文本", WithdrawalRecordPageManage.getStateText(data.getState()));
        // The wording comes from the subclass hook and varies by state, while every other field is
        // filled the same way for all states.
        setText("提现订单详情-状态说明", getStateDesc());
        setText("提现订单详情-备注", data.getExamineRemarks());
        String layer = getShowLayer();
        // The layer matching the hook's result gets show mode 1 and the other two get mode 3; an
        // id matching none of the three constants hides all of them.
        setShowMode(LAYER_PROGRESS, LAYER_PROGRESS.equals(layer) ? 1 : 3);
        setShowMode(LAYER_SUCCESS, LAYER_SUCCESS.equals(layer) ? 1 : 3);
        setShowMode(LAYER_FAIL, LAYER_FAIL.equals(layer) ? 1 : 3);
    }

    /** 复制订单号到剪贴板并提示 */
    public void obtainOrderNumber() {
        SystemTool.copyToClip(withdrawalRecordDataPageObj.getOrderNumber());
        TipsManage tipsManage = (TipsManage) Factoray.getInstance().getBussiness("TipsManage");
        tipsManage.setTipsInfo("订单号已复制");
        tipsManage.setCountDown(2);
        tipsManage.showToastTipsPage();
        // Tip fields are cleared right after the toast is shown, so later tips don't reuse this
        // text.
        tipsManage.clearPopupInfo();
    }

    /** 状态说明 */
    protected String getStateDesc() {
        return "";
    }

    /** 显示的层 */
    protected String getShowLayer() {
        return LAYER_PROGRESS;
    }

    protected void setText(String code, String text) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // Controls that are missing or are not text views are skipped without error; a null text
        // is written as an empty string.
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }

    protected void setShowMode(String code, int mode) {
        UIBaseView view = Factoray.getInstance().getUiObject().getControl(code);
        // A missing control is skipped, so the remaining layers still update.
        if (view != null) {
            view.setShowMode(mode);
        }
    }
}
