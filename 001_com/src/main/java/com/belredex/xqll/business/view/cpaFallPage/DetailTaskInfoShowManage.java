/*
 * Writes task information into the detail page's controls. Each public field holds a key that goes
 * through getControlCode before the UI factory looks the control up. setText writes only when the
 * control found is a text view, so a missing control or one of another type is skipped without
 * error. The icon loads only for a non-empty URL, and the add-on layer changes its show mode
 * according to the amount.
 */
package com.belredex.xqll.business.view.cpaFallPage;

import com.belredex.xqll.business.view.BusinessViewBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.ui.iteration.control.UIBaseView;
import com.belredex.xqll.ui.iteration.control.UIImageView;
import com.belredex.xqll.ui.iteration.control.UITextView;

/**
 * 详情页的任务信息区：标题、图标、名称、描述、奖励、领奖说明、阶段提示与加价提示
 */
public class DetailTaskInfoShowManage extends BusinessViewBase {
    /**
     * These values are keys, not control codes. They are resolved through getControlCode, and
     * because they are public, a caller can reassign them to point this class at other controls.
     */
    public String titleUiCodeKey = "titleUiCodeKey";
    public String iconUiCodeKey = "iconUiCodeKey";
    public String nameUiCodeKey = "nameUiCodeKey";
    public String desUiCodeKey = "desUiCodeKey";
    public String moneyUiCodeKey = "moneyUiCodeKey";
    public String unitUiCodeKey = "unitUiCodeKey";
    public String awaedStepUiCodeKey = "awaedStepUiCodeKey";
    public String tipsUiCodeKey = "tipsUiCodeKey";
    public String tipsProgressUiCodeKey = "tipsProgressUiCodeKey";
    public String addMoneyTextUiCodeKey = "addMoneyTextUiCodeKey";
    public String addMoneyPage = "addMoneyPage";

    public void setTitle(String text) { setText(titleUiCodeKey, text); }
    public void setName(String text) { setText(nameUiCodeKey, text); }
    public void setDes(String text) { setText(desUiCodeKey, text); }
    public void setMoney(String text) { setText(moneyUiCodeKey, text); }
    public void setUnit(String text) { setText(unitUiCodeKey, text); }
    public void setGetAwardDes(String text) { setText(awaedStepUiCodeKey, text); }
    public void setPhaseTitleDes(String text) { setText(tipsUiCodeKey, text); }
    public void setPhase(String text) { setText(tipsProgressUiCodeKey, text); }

    public void setIcon(String onlineUrl) {
        UIBaseView view = control(iconUiCodeKey);
        // A null or empty URL leaves the current image unchanged.
        if (view instanceof UIImageView && onlineUrl != null && !onlineUrl.isEmpty()) {
            ((UIImageView) view).setOnlinePath(onlineUrl);
        }
    }

    /** 加价金额大于0时显示加价提示层 */
    public void setAddMoeny(float addMoney) {
        // For example, 1.5 sets mode 1 and the text "1.5", while 0 or a negative amount sets mode
        // 3 and leaves the text alone. String.valueOf(float) turns 5 into "5.0".
        if (addMoney > 0) {
            // The add-on layer control must exist, because setShowMode is called on the lookup
            // result without a type or null check.
            control(addMoneyPage).setShowMode(1);
            setText(addMoneyTextUiCodeKey, String.valueOf(addMoney));
        } else {
            control(addMoneyPage).setShowMode(3);
        }
    }

    protected UIBaseView control(String key) {
        return Factoray.getInstance().getUiObject().getControl(getControlCode(key));
    }

    protected void setText(String key, String text) {
        // Null text is written as an empty string.
        UIBaseView view = control(key);
        if (view instanceof UITextView) {
            ((UITextView) view).setText(text == null ? "" : text);
        }
    }
}
