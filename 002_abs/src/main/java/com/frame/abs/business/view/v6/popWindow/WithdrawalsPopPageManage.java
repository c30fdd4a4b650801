/*
 * Drives the invite-withdrawal popup. It opens and closes the popup through UIManager, reads,
 * writes and clears the amount input, and switches which payout-method layers show. It also
 * attaches one ControlMsgParam to the confirm button and both payout layers. Each method looks its
 * controls up again by UI code through Factoray instead of keeping views, so it works on whatever
 * controls exist under those codes at that moment. initCashPop gives the four layers the same
 * modes as shiftCashType("wx"), so WeChat is the starting choice.
 */
package com.frame.abs.business.view.v6.popWindow;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.UIManager;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.UIEditTextView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

/**
 * 提现页面管控
 */
public class WithdrawalsPopPageManage extends ToolsObjectBase {

    public WithdrawalsPopPageManage() {
    super();
    }

    public static final String objKey = "WithdrawalsPopPageManage";
    protected String  inviteCashPop="邀请提现弹窗"; // 提现弹窗
    /**
     * UI code of the amount input. The three input methods look it up with the TextView key and
     * cast the result to UIEditTextView.
     */
    protected String inviteCashMoney = "邀请提现弹窗-内容层-提现金额层-输入金额";
    /**
     * The four layer codes form a default and a selected layer for each payout method. In the code
     * here the default layers always get show mode 3, and only the selected layers switch between
     * 1 and 3.
     */
    protected String wxNoSelect = "邀请提现弹窗-内容层-入账方式层-微信层-默认层";
    protected String wxSelect = "邀请提现弹窗-内容层-入账方式层-微信层-选中层";
    protected String zfbNoSelect = "邀请提现弹窗-内容层-入账方式层-支付宝层-默认层";
    protected String zfbSelect = "邀请提现弹窗-内容层-入账方式层-支付宝层-选中层";

    /**
     * The confirm button and the two layers below are the three controls that setControlParam
     * gives the same ControlMsgParam.
     */
    protected String  verifyCashButton="邀请提现弹窗-内容层-确定提现按钮"; // 提现按钮

    protected String wxLayer = "邀请提现弹窗-内容层-入账方式层-微信层";
    protected String zfbLayer =  "邀请提现弹窗-内容层-入账方式层-支付宝层";
    /**
     * 打开提现弹窗
     */
    public void openCashPop()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.openPage(inviteCashPop);
        return;
    }

    /**
     * 关闭提现弹窗
     */
    public void closeCashPop()
    {
        UIManager uiManager = (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
        uiManager.closePage(inviteCashPop);
        return;
    }

    /**
     *初始化弹窗
     */
    public void initCashPop()
    {

        // Sets the same modes as the "wx" branch of shiftCashType: only the WeChat selected layer
        // gets mode 1, and the other three get mode 3.
        UIBaseView wxNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxNoSelect);
        wxNoSelectView.setShowMode(3);

        UIBaseView wxSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxSelect);

        wxSelectView.setShowMode(1);

        UIBaseView zfbNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbNoSelect);
        zfbNoSelectView.setShowMode(3);

        UIBaseView  zfbSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbSelect);
        zfbSelectView.setShowMode(3);
    }

    /**
     * 获取用户输入
     * @return
     */
    public String getUserInputMoney()
    {
        // The value is returned as raw text, with no trimming or parsing done here.
        UIEditTextView inputConst = (UIEditTextView) Factoray.getInstance().getUiObject().getControl(inviteCashMoney, UIKeyDefine.TextView);
        return   inputConst.getText();
    }
    /**
     * 设置用户输入
     */
    public void setUserInputMoney(String money) {

        UIEditTextView inputConst = (UIEditTextView) Factoray.getInstance().getUiObject().getControl(inviteCashMoney, UIKeyDefine.TextView);
        inputConst.setText(money);

        return;
    }

    /**
     * 清理用户输入
     */
    public void clearUserInputMoney()
    {
        UIEditTextView inputConst = (UIEditTextView) Factoray.getInstance().getUiObject().getControl(inviteCashMoney, UIKeyDefine.TextView);
        // Clears by writing an empty string, the same path as setUserInputMoney("").
        inputConst.setText("");
        return ;
    }

    /**
     * 切换提现方式
     * @param type
     */
    public void shiftCashType(String type){
        // Uses equals on type, so a null type throws NullPointerException, and any string other
        // than "wx" or "zfb" leaves all four layers as they were. Example: "zfb" gives zfbSelect
        // mode 1 and the other three layers mode 3.
        if (type.equals("wx"))
        {
            UIBaseView wxNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxNoSelect);
            wxNoSelectView.setShowMode(3);

            UIBaseView wxSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxSelect);
            wxSelectView.setShowMode(1);

            UIBaseView zfbNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbNoSelect);
            zfbNoSelectView.setShowMode(3);

            UIBaseView  zfbSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbSelect);
            zfbSelectView.setShowMode(3);
            return;
        }
        if (type.equals("zfb"))
        {
            UIBaseView wxNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxNoSelect);
            wxNoSelectView.setShowMode(3);

            UIBaseView wxSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxSelect);
            wxSelectView.setShowMode(3);

            UIBaseView zfbNoSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbNoSelect);
            zfbNoSelectView.setShowMode(3);

            UIBaseView  zfbSelectView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbSelect);
            zfbSelectView.setShowMode(1);

            return;
        }

    }

    /**
     *
     * 设置参数
     */
    public void setControlParam(ControlMsgParam controlMsgParam)
    {
        // The same controlMsgParam reference is passed to all three controls, so the button and
        // both layers carry one object.
        UIBaseView verifyCashButtonView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(verifyCashButton);
        verifyCashButtonView.setControlMsgObj(controlMsgParam);

        UIBaseView wxLayerView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(wxLayer);
        wxLayerView.setControlMsgObj(controlMsgParam);

        UIBaseView zfbLayerView = (UIBaseView) Factoray.getInstance().getUiObject().getControl(zfbLayer);
        zfbLayerView.setControlMsgObj(controlMsgParam);
    }

}
