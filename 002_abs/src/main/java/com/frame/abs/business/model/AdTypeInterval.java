/*
 * Keeps, for each ad type, a minimum gap in seconds between loads and the time that type was last
 * loaded, and from these decides whether an ad may load now. The gaps and last-load times are
 * plain fields set through the setters. isAdCanLoad only reads them: it compares the current time
 * in seconds with the stored last-load time for the tool's ad type.
 */
package com.frame.abs.business.model;

import com.frame.abs.frame.iteration.tools.AdMananage.AdManage.AdTypeManage;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.SystemTool;

/**
 * 对接广告间隔数据
 *
 */
public class AdTypeInterval extends BusinessModelBase {
    //对象key
    public static final String objKey = "AdTypeInterval";

    //间隔时间（秒）
    //插盒子广告
    protected long drawInterval = 0;

    //插屏广告
    protected long insertScreenInterval = 0;

    //激励视频广告
    protected long rewardVideoInterval = 0;

    //杯打广告
    protected long bannaerInterval = 0;

    //上次加载插盒子的时间（秒数）
    protected long lastDrawTime = 0;

    //上次加载插屏的时间（秒数）
    protected long lastInsertScreenTime = 0;

    //上次加载激励视频的时间（秒数）
    protected long lastRewardVideoTime = 0;

    //上次加载杯打的时间（秒数）
    protected long lastBannaerTime = 0;

    //广告是否可以加载
    public boolean isAdCanLoad (AdBaseTool tool) {
        //激励视频
        if (tool.getAdType().equals(AdTypeManage.TypeKey.rewardVideo)) {
            //广告间隔
            if ((SystemTool.currentTimeMillis() / 1000) - lastRewardVideoTime >= rewardVideoInterval) {
                // The check passes once the elapsed seconds equal the interval. With an interval
                // of 30 and a last time of 1000, a current time of 1030 returns true and 1029
                // falls through to false. With both fields left at their default of 0, any current
                // time passes.
                return true;
            }
        }

        //杯打广告
        else if (tool.getAdType().equals(AdTypeManage.TypeKey.bannaer)) {
            //广告间隔
            if ((SystemTool.currentTimeMillis() / 1000) - lastBannaerTime >= bannaerInterval) {
                // Same elapsed-versus-interval test as above, using the banner-type pair of
                // fields.
                return true;
            }
        }

        //插盒子广告
        else if (tool.getAdType().equals(AdTypeManage.TypeKey.draw)) {
            //广告间隔
            if ((SystemTool.currentTimeMillis() / 1000) - lastDrawTime >= drawInterval) {
                // Same test, using the draw-type pair of fields.
                return true;
            }
        }

        //插屏广告
        else if (tool.getAdType().equals(AdTypeManage.TypeKey.insertScreen)) {
            //广告间隔
            if ((SystemTool.currentTimeMillis() / 1000) - lastInsertScreenTime >= insertScreenInterval) {
                // Same test, using the insert-screen pair of fields.
                return true;
            }
        }
        else {
           // Any ad type other than the four checked above is never throttled and may always load.
           return true;
        }

        // Reached only when one of the four known types has not yet waited its full gap.
        return false;
    }

    public long getDrawInterval() {
        return drawInterval;
    }

    public void setDrawInterval(long drawInterval) {
        this.drawInterval = drawInterval;
    }

    public long getInsertScreenInterval() {
        return insertScreenInterval;
    }

    public void setInsertScreenInterval(long insertScreenInterval) {
        this.insertScreenInterval = insertScreenInterval;
    }

    public long getRewardVideoInterval() {
        return rewardVideoInterval;
    }

    public void setRewardVideoInterval(long rewardVideoInterval) {
        this.rewardVideoInterval = rewardVideoInterval;
    }

    public long getBannaerInterval() {
        return bannaerInterval;
    }

    public void setBannaerInterval(long bannaerInterval) {
        this.bannaerInterval = bannaerInterval;
    }

    public long getLastDrawTime() {
        return lastDrawTime;
    }

    /**
     * isAdCanLoad never writes the last-load fields, so a new gap for a type begins only when one
     * of these setters stores a fresh time.
     */
    public void setLastDrawTime(long lastDrawTime) {
        this.lastDrawTime = lastDrawTime;
    }

    public long getLastInsertScreenTime() {
        return lastInsertScreenTime;
    }

    public void setLastInsertScreenTime(long lastInsertScreenTime) {
        this.lastInsertScreenTime = lastInsertScreenTime;
    }

    public long getLastRewardVideoTime() {
        return lastRewardVideoTime;
    }

    public void setLastRewardVideoTime(long lastRewardVideoTime) {
        this.lastRewardVideoTime = lastRewardVideoTime;
    }

    public long getLastBannaerTime() {
        return lastBannaerTime;
    }

    public void setLastBannaerTime(long lastBannaerTime) {
        this.lastBannaerTime = lastBannaerTime;
    }
}
