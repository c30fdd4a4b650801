package com.belredex.xqll.business.controller.game.cpl.fallPage.bztool;

import com.belredex.xqll.business.controller.appprogram.cpl.fallPage.bztool.AppCplStatisticsTool;

/**
 * 游戏CPL任务埋点，规则同应用CPL
 */
public class GameCplStatisticsTool extends AppCplStatisticsTool {
}
