/*
 * Decides whether the user's card applies to a task phase and which card value to report.
 * getPhaseCardState returns 0 when a personal phase meets card type 2, or when a gold- or
 * silver-flagged phase lies outside the card's use range; otherwise it returns the card type. The
 * three overloads apply the same rule to a flag pair, a TaskPhaseConfig or a PhaseBase.
 * getAddMoney turns that state into a bonus amount, and getCardFlagState maps the card's use flags
 * "1" and "2" to the codes 0 to 3.
 */
package com.belredex.xqll.business.controller.listPage.bztool;

import com.belredex.xqll.business.model.appprogram.appprogramTaskManage.TaskPhaseConfig;
import com.belredex.xqll.business.model.audit.auditTaskManage.PhaseBase;
import com.belredex.xqll.business.model.cardPack.UserCardInfo;
import com.belredex.xqll.business.model.general.cardInfo.CardInfo;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

public class TaskPhaseStateDetectionTool extends ToolsObjectBase {

    public static final String objKey = "TaskPhaseStateDetectionTool";
    protected CardInfo cardInfo = (CardInfo)Factoray.getInstance().getModel("CardInfo");
    protected UserCardInfo userCardInfo = (UserCardInfo)Factoray.getInstance().getModel(UserCardInfo.objKey);

    /**
     * An empty phaseFlag skips the range check. Any non-empty flag other than gold or silver
     * leaves flg false and yields 0. Example: card type 3, not personal, flag "金牌", use range
     * containing "goldMedalTask": the result is 3.
     */
    public int getPhaseCardState(boolean isBelongPersonalTaskGroup, String phaseFlag) {
        if (isBelongPersonalTaskGroup && cardInfo.getCardType() == 2) {
            return 0;
        }
        if (!SystemTool.isEmpty(phaseFlag)) {
            boolean flg = false;
            switch (phaseFlag) {
                case "金牌":
                    // This is a substring test, so any use range containing "goldMedalTask"
                    // anywhere qualifies.
                    flg = userCardInfo.getUseRange().indexOf("goldMedalTask") >= 0;
                    break;
                case "银牌":
                    flg = userCardInfo.getUseRange().indexOf("silverMedalTask") >= 0;
                    break;
            }
            if (!flg) {
                return 0;
            }
        }
        return cardInfo.getCardType();
    }

    /**
     * A phase counts as personal only when its entry type equals "personal" exactly.
     */
    public int getPhaseCardState(TaskPhaseConfig taskPhaseConfig) {
        boolean isPersonal = taskPhaseConfig.getPhaseEntryType().equals("personal");
        String phaseFlag = taskPhaseConfig.getPhaseFlags();
        if (isPersonal && cardInfo.getCardType() == 2) {
            return 0;
        }
        if (!SystemTool.isEmpty(phaseFlag)) {
            boolean flg = false;
            switch (phaseFlag) {
                case "金牌":
                    flg = userCardInfo.getUseRange().indexOf("goldMedalTask") >= 0;
                    break;
                case "银牌":
                    flg = userCardInfo.getUseRange().indexOf("silverMedalTask") >= 0;
                    break;
            }
            if (!flg) {
                return 0;
            }
        }
        return cardInfo.getCardType();
    }

    public int getPhaseCardState(PhaseBase PhaseBase) {
        boolean isPersonal = PhaseBase.getPhaseEntryType().equals("personal");
        String phaseFlag = PhaseBase.getPhaseFlags();
        if (isPersonal && cardInfo.getCardType() == 2) {
            return 0;
        }
        if (!SystemTool.isEmpty(phaseFlag)) {
            boolean flg = false;
            switch (phaseFlag) {
                case "金牌":
                    flg = userCardInfo.getUseRange().indexOf("goldMedalTask") >= 0;
                    break;
                case "银牌":
                    flg = userCardInfo.getUseRange().indexOf("silverMedalTask") >= 0;
                    break;
            }
            if (!flg) {
                return 0;
            }
        }
        return cardInfo.getCardType();
    }

    /**
     * Only card states 1 and 3 carry the bonus; for example, state 2 or 0 returns 0.
     */
    public float getAddMoney(boolean isPersonal, String flgs) {
        int cardState = getPhaseCardState(isPersonal, flgs);
        if (cardState == 1 || cardState == 3) {
            return cardInfo.getAddMoney();
        } else {
            return 0;
        }
    }

    public float getAddMoney(TaskPhaseConfig taskPhaseConfig) {
        int cardState = getPhaseCardState(taskPhaseConfig);
        if (cardState == 1 || cardState == 3) {
            return cardInfo.getAddMoney();
        } else {
            return 0;
        }
    }

    /**
     * Both flags present gives 1, only "1" gives 2, only "2" gives 3, and neither gives 0. The
     * checks are substring tests, so a use flag of "1,2" or "12" counts as both.
     */
    public int getCardFlagState(boolean isPersonal, String phaseFlag) {
        if (!SystemTool.isEmpty(phaseFlag)) {
            boolean flg = false;
            //只有金牌、银牌且在卡的使用范围内才可用卡
            switch (phaseFlag) {
                case "金牌":
                    flg = userCardInfo.getUseRange().indexOf("goldMedalTask") >= 0;
                    break;
                case "银牌":
                    flg = userCardInfo.getUseRange().indexOf("silverMedalTask") >= 0;
                    break;
            }
            if (!flg) {
                return 0;
            }
        }
        boolean flg2 = userCardInfo.getUseFlag().indexOf("2") >= 0;
        boolean flg1 = userCardInfo.getUseFlag().indexOf("1") >= 0;

        // A personal phase with only flag "1" is refused, though the same card returns 2 for a
        // non-personal phase.
        if (isPersonal && flg1 && !flg2) {
            return 0;
        }
        if (flg1 && flg2) {
            return 1;
        } else if (!flg2 && flg1) {
            return 2;
        } else if (flg2 && !flg1) {
            return 3;
        }
        return 0;
    }

    /**
     * Uses the same flag mapping with no medal range check and no personal rule.
     */
    public int getCardFlagState() {
        boolean flg2 = userCardInfo.getUseFlag().indexOf("2") >= 0;
        boolean flg1 = userCardInfo.getUseFlag().indexOf("1") >= 0;
        if (flg1 && flg2) {
            return 1;
        } else if (!flg2 && flg1) {
            return 2;
        } else if (flg2 && !flg1) {
            return 3;
        }
        return 0;
    }

}
