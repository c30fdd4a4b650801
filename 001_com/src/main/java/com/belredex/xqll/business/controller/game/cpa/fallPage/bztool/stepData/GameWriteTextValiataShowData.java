/*
 * Adds nothing to WriteTextValiataShowData; it only supplies a game-package type.
 */
package com.belredex.xqll.business.controller.game.cpa.fallPage.bztool.stepData;

import com.belredex.xqll.business.controller.audit.fallPage.bztool.stepData.WriteTextValiataShowData;

public class GameWriteTextValiataShowData extends WriteTextValiataShowData
{

}
