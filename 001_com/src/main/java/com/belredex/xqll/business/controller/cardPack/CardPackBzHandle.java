/*
 * Registers CardPackPageHandle in this controller's component list, so its card-pack page,
 * reminder pop-up and get-card handling take part.
 */
package com.belredex.xqll.business.controller.cardPack;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.cardPack.component.CardPackPageHandle;

/**
 * 卡包控制器：卡包页、卡包提醒弹窗、领卡完成提示
 */
public class CardPackBzHandle extends BusinessControlFactoryBase {
    @Override
    protected void register() {
        componentObjList.add(new CardPackPageHandle());
    }
}
