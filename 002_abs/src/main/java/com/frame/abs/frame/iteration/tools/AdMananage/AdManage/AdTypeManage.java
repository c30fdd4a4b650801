/*
 * Maps the adType strings from the ad config to GroMore tool classes and tells which types are
 * hosted inside a UI control. AdPositionManage calls createAdTool when building a position's list,
 * and isInControl both in showAd and when failing over.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdManage;

import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMBannerAdTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMDrawAdTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMInsertAdTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMRewardVideo;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMSplashAdTool;

/**
 * 广告类型：配置里的adType与广告工具的对应（都经聚合SDK GroMore出广告）
 */
public class AdTypeManage extends ToolsObjectBase {
    public static final String objKey = "AdTypeManage";

    public static class TypeKey {
        /** 开屏 */
        public static final String splash = "splash";
        /** 激励视频 */
        public static final String rewardVideo = "rewardVideo";
        /** 插屏 */
        public static final String insertScreen = "insertScreen";
        /** 横幅 */
        public static final String bannaer = "bannaer";
        /** 信息流（插盒子） */
        public static final String draw = "draw";
    }

    /** 按类型建广告工具；不认识的类型返回null */
    public AdBaseTool createAdTool(String adType) {
        if (TypeKey.splash.equals(adType)) {
            return new GMSplashAdTool();
        } else if (TypeKey.rewardVideo.equals(adType)) {
            return new GMRewardVideo();
        } else if (TypeKey.insertScreen.equals(adType)) {
            return new GMInsertAdTool();
        } else if (TypeKey.bannaer.equals(adType)) {
            return new GMBannerAdTool();
        } else if (TypeKey.draw.equals(adType)) {
            return new GMDrawAdTool();
        }
        // Unknown or null types give null, and createAdList drops those config entries.
        return null;
    }

    /** 该类型的广告要放在界面控件里展示（全屏广告不用） */
    public boolean isInControl(String adType) {
        // True only for splash, bannaer and draw; rewardVideo, insertScreen and any unknown type
        // give false, so showAd looks up no control for them.
        return TypeKey.splash.equals(adType) || TypeKey.bannaer.equals(adType) || TypeKey.draw.equals(adType);
    }
}
