/*
 * Drives the full-size image page used for scanning: it opens or closes the page through the UI
 * manager, loads a local image and chooses which buttons show. hideAll sets both scan buttons to
 * mode 3 and the save and browser buttons to mode 1, so call it before showWechat or showAlipay.
 * setControlMsgParam attaches the current step to every button and to the image, so their messages
 * carry that step.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.StepDataBase;
import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.UIKeyDefine;
import com.belredex.xqll.ui.iteration.bussiness.UIManager;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

/**
 * 图片扫码页：大图查看，保存图片、浏览器识别总是显示，微信/支付宝扫一扫按步骤类型显示；按钮的消息参数为当前步骤
 */
public class ImageViewPageManage extends BusinessViewBase {
    public String pageUiCodeKey = "pageUiCodeKey";
    public String imageViewUiCodeKey = "imageViewUiCodeKey";
    public String saveImageButtonUiCodeKey = "saveImageButtonUiCodeKey";
    public String wechatButtonUiCodeKey = "wechatButtonUiCodeKey";
    public String alipayButtonUiCodeKey = "alipayButtonUiCodeKey";
    public String browserButtonUiCodeKey = "browserButtonUiCodeKey";

    public boolean openPage() {
        UIManager uiManager = uiManager();
        String page = getControlCode(pageUiCodeKey);
        // A page that is already open counts as success, and openPage runs only when isPageIn
        // returns false.
        return uiManager.isPageIn(page) || uiManager.openPage(page);
    }

    public boolean closePage() {
        // Returns the UI manager's result unchanged.
        return uiManager().closePage(getControlCode(pageUiCodeKey));
    }

    public void setData(String imageLocalUrl) {
        UIBaseView view = control(imageViewUiCodeKey);
        // Loads only into an image view; a control of any other type is left as is.
        if (view instanceof UIImageView) {
            ((UIImageView) view).setImagePath(imageLocalUrl);
        }
    }

    /** 只留保存与浏览器识别 */
    public void hideAll() {
        control(wechatButtonUiCodeKey).setShowMode(3);
        control(alipayButtonUiCodeKey).setShowMode(3);
        control(saveImageButtonUiCodeKey).setShowMode(1);
        control(browserButtonUiCodeKey).setShowMode(1);
    }

    public void showWechat() {
        control(wechatButtonUiCodeKey).setShowMode(1);
    }

    public void showAlipay() {
        control(alipayButtonUiCodeKey).setShowMode(1);
    }

    public void setControlMsgParam(StepDataBase stepData) {
        // The image view is included, so it also carries the step.
        String[] keys = {saveImageButtonUiCodeKey, wechatButtonUiCodeKey, alipayButtonUiCodeKey, browserButtonUiCodeKey, imageViewUiCodeKey};
        for (String key : keys) {
            // Each control gets its own param object.
            ControlMsgParam param = new ControlMsgParam();
            // The objKey is the step's key and the payload is the step object itself.
            param.setObjKey(stepData.getObjKey());
            param.setParam(stepData);
            control(key).setControlMsgObj(param);
        }
    }

    protected UIBaseView control(String key) {
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key));
    }

    protected UIManager uiManager() {
        // Fetched from the UI factory on each call and cast to UIManager.
        return (UIManager) Factoray.getInstance().getUiObject().getBussiness(UIKeyDefine.UIManager);
    }
}
