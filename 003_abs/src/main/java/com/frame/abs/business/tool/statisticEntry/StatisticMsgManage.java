/*
 * Tries the handlers in a fixed order (install, active, promotion, base info, touch) and stops at
 * the first that returns true; only messages none of them claimed reach clickHandle. Touch tracks
 * are stored in the statistics sender and sent only with a later click, so a TOUCH_TRACK must
 * arrive before its MSG_CLICK. Exceptions are swallowed, so a statistics failure does not
 * interrupt the caller.
 */
package com.frame.abs.business.tool.statisticEntry;

import android.graphics.Point;

import com.frame.abs.business.tool.statisticsTool.StatisticalSendTool;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;

import java.util.ArrayList;

/**
 * 统计消息入口：Factoray.sendMsg把每条分发过的消息最后交给start，这里把统计控制消息
 * （StatisticControl*）和点击消息转成统计发送器的统计信息；壳转来的触摸轨迹（TOUCH_TRACK）记为触点，随下一次点击发出。
 */
public class StatisticMsgManage extends ToolsObjectBase {

    public void start(String msgUid, String msgKey, Object obj) {
        // Returning on null also keeps the equals calls below from being made on a null uid or
        // key.
        if (msgUid == null || msgKey == null) {
            return;
        }
        try {
            if (installHandle(msgUid, msgKey) || activeHandle(msgUid, msgKey)
                    || promotionHandle(msgUid, msgKey) || baseInfoHandle(msgUid, msgKey) || touchHandle(msgKey, obj)) {
                return;
            }
            clickHandle(msgUid, msgKey);
        } catch (Exception e) {
            // 统计失败不影响业务
        }
    }

    private StatisticalSendTool getSendTool() {
        return (StatisticalSendTool) Factoray.getInstance().getTool("StatisticalSendTool");
    }

    /** 安装统计（首次启动时BaseDataHandle发出，之后的启动发激活） */
    private boolean installHandle(String msgUid, String msgKey) {
        // Both uid and key must match exactly. A match sends and returns true, which skips every
        // later handler.
        if (!msgUid.equals("StatisticControlInstallObjId") || !msgKey.equals("StatisticControlInstallObjNormal")) {
            return false;
        }
        getSendTool().sendInstallOrActiveStatistics("0", "app_install", "0", "m_action_app_install");
        return true;
    }

    /** 激活统计：再次启动 */
    private boolean activeHandle(String msgUid, String msgKey) {
        if (!msgUid.equals("StatisticControlActiveId") || !msgKey.equals("StatisticControlActiveMsg")) {
            return false;
        }
        getSendTool().sendInstallOrActiveStatistics("0", "app_active", "0", "m_action_app_active");
        return true;
    }

    /** 推广渠道的安装、激活统计 */
    private boolean promotionHandle(String msgUid, String msgKey) {
        // Any message with the promotion uid is claimed, even if its key matches neither message.
        // Such a message sends nothing and never reaches the click check.
        if (!msgUid.equals("StatisticControlPromotionStatisticsId")) {
            return false;
        }
        if (msgKey.equals("StatisticControlPromotionStatisticsInstallMsg")) {
            getSendTool().sendInstallOrActiveStatistics("0", "app_promotion", "0", "m_action_app_promotion_install");
        } else if (msgKey.equals("StatisticControlPromotionStatisticsActiveMsg")) {
            getSendTool().sendInstallOrActiveStatistics("0", "app_promotion", "0", "m_action_app_promotion_active");
        }
        return true;
    }

    /** 启动的基础信息统计 */
    private boolean baseInfoHandle(String msgUid, String msgKey) {
        if (!msgUid.equals("StatisticControlBaseInfo") || !msgKey.equals("StatisticControlBaseInfoStart")) {
            return false;
        }
        // Base info goes through the general sender with behavior type appStart, not the
        // install/active call.
        StatisticalSendTool sendTool = getSendTool();
        sendTool.setBehaviorType("appStart");
        sendTool.sendStatisticsMessage("0", "0", "m_action_app_start_baseinfo", "0", "0");
        return true;
    }

    /** 触摸：壳在抬起时转来按下到抬起的坐标轨迹 */
    @SuppressWarnings("unchecked")
    private boolean touchHandle(String msgKey, Object obj) {
        // The payload must be an ArrayList, which is cast unchecked to points. A TOUCH_TRACK with
        // any other payload is not claimed here; it reaches clickHandle, which ignores it because
        // the key is not MSG_CLICK.
        if (!msgKey.equals("TOUCH_TRACK") || !(obj instanceof ArrayList)) {
            return false;
        }
        getSendTool().addContactStatisticsObj((ArrayList<Point>) obj);
        return true;
    }

    /** 点击：有触点轨迹时随点击发出触点统计 */
    private boolean clickHandle(String msgUid, String msgKey) {
        if (!msgKey.equals("MSG_CLICK")) {
            return false;
        }
        StatisticalSendTool sendTool = getSendTool();
        // A click sends the stored touch statistics only when the sender holds at least one. A
        // click with none is still claimed but sends nothing.
        if (sendTool.getContactStatisticsList() != null && !sendTool.getContactStatisticsList().isEmpty()) {
            sendTool.sendContactStatistics(msgUid, msgKey, "click");
        }
        return true;
    }
}
