/*
 * Turns the downloaded ad position config into cached lists of ad tools per position and drives
 * showing an ad on an abs UI position. findAdList builds tools per position and rebuilds the whole
 * cache when the config text changes. showAd picks one tool by percentage, checks the interval and
 * the host control, and hands the tool to startTool. Failures, whether showAd returns false or
 * AD_LOAD_FAIL comes back through adEvent, go to showNext, which moves on in config order until
 * the list runs out. curAdMap, guarded by this object's lock, holds the current tool per position
 * and gates both failover and close handling.
 */
package com.frame.abs.frame.iteration.tools.AdMananage.AdManage;

import android.view.ViewGroup;

import com.frame.abs.business.model.AdClickRecord;
import com.frame.abs.business.model.BusinessModelBase;
import com.frame.abs.business.model.adManage.ADPositionManage;
import com.frame.abs.business.model.v7.adCountSendValid.CodeFactory;
import com.frame.abs.business.tool.AdProbabilityTool;
import com.frame.abs.business.tool.CodeAdIntervalVerify;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.AdBaseTool;
import com.frame.abs.frame.iteration.tools.AdMananage.AdTool.GroMore.GMSplashAdTool;
import com.frame.abs.ui.iteration.control.UIBaseView;
import com.frame.abs.ui.iteration.control.util.ControlMsgParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告位管理（模型键V4AdPositionManage）：按下载的广告位配置（ADPositionManage）为每个广告位
 * （界面控件编码）建出广告工具表，并在abs界面上展示广告位：
 * 先按占比选一个广告，加载失败（AD_LOAD_FAIL）依次换下一个，都失败或不能展示时发AD_FAIL_SHOW_MANY
 * （参数ControlMsgParam，objKey为广告位名）；开屏广告加载好后展示。
 */
public class AdPositionManage extends BusinessModelBase {
    public static final String objKey = "V4AdPositionManage";

    /** 广告位 → 广告工具（按配置顺序） */
    private final HashMap<String, List<AdBaseTool>> adToolMap = new HashMap<>();
    /** 建表时的配置原文，配置重新下载后重建 */
    private String configJson = null;
    /** 广告位上正在加载/展示的广告 */
    private final HashMap<String, AdBaseTool> curAdMap = new HashMap<>();

    /** 广告位上配置的广告工具；没有配置时为空表 */
    public synchronized List<AdBaseTool> findAdList(String uiCode) {
        ADPositionManage config = (ADPositionManage) Factoray.getInstance().getModel("ADPositionManage");
        // Plain string compare: any change in the config text drops every cached tool and current
        // ad, so late failures from old tools stop at showNext's current-tool check.
        if (configJson == null || !configJson.equals(config.getAdConfigJson())) {
            adToolMap.clear();
            curAdMap.clear();
            configJson = config.getAdConfigJson();
        }
        List<AdBaseTool> list = adToolMap.get(uiCode);
        if (list == null) {
            // Built once per position and config; whatever list comes back, even an empty one, is
            // cached.
            list = createAdList(uiCode, config.findAdList(uiCode));
            adToolMap.put(uiCode, list);
        }
        return list;
    }

    private List<AdBaseTool> createAdList(String uiCode, List<Map<String, String>> positions) {
        AdTypeManage adTypeManage = (AdTypeManage) Factoray.getInstance().getTool(AdTypeManage.objKey);
        AdShowCountTool adShowCountTool = (AdShowCountTool) Factoray.getInstance().getTool(AdShowCountTool.objKey);
        List<AdBaseTool> list = new ArrayList<>();
        for (Map<String, String> position : positions) {
            // Entries whose adType AdTypeManage does not know are skipped, so the list can be
            // shorter than the config.
            AdBaseTool tool = adTypeManage.createAdTool(position.get("adType"));
            if (tool == null) {
                continue;
            }
            // Key is the position plus the ad id, e.g. position banner1 and adId 900 give
            // banner1_900.
            tool.setKey(uiCode + "_" + position.get("adId"));
            tool.setAdPositinName(uiCode);
            tool.setAdType(position.get("adType"));
            tool.setAdPlatform(value(position, "adPlatform", ""));
            tool.setCodeId(value(position, "adId", ""));
            tool.setOrientation(value(position, "orientation", "0"));
            // Missing or non-numeric percent and width become 0 through toInt.
            tool.setAdPercent(toInt(position.get("percent")));
            tool.setAdConfigWidth(toInt(position.get("width")));
            if (position.containsKey("appId")) {
                tool.setAppId(position.get("appId"));
            }
            // Must follow setAdPlatform and setCodeId, because the limit is keyed by getAdObjKey
            // (platform_codeId); two positions with the same platform and code id share one limit,
            // and the later call overwrites it.
            adShowCountTool.setMaxNum(tool, toInt(position.get("maxShowNum")));
            list.add(tool);
        }
        return list;
    }

    /**
     * 页面打开时展示其广告位：页面本身是广告位（全屏广告页）或页面里的控件是广告位
     */
    public void showPageAds(String pageKey) {
        ADPositionManage config = (ADPositionManage) Factoray.getInstance().getModel("ADPositionManage");
        // A position configured under the page's own key is shown before the controls inside the
        // page.
        if (config.isHaveAd(pageKey)) {
            showAd(pageKey);
        }
        for (String uiCode : positionCodes(config)) {
            if (uiCode.equals(pageKey)) {
                // The page's own key was handled above and is not walked again.
                continue;
            }
            UIBaseView control = Factoray.getInstance().getUiObject().getControl(uiCode);
            // Walks the ancestors, starting from the control's parent, until one has the page key;
            // a control missing from the UI is skipped.
            for (UIBaseView parent = control == null ? null : control.getParentView(); parent != null; parent = parent.getParentView()) {
                if (pageKey.equals(parent.getKey())) {
                    showAd(uiCode);
                    break;
                }
            }
        }
    }

    /** 配置里的全部广告位（按出现顺序） */
    private List<String> positionCodes(ADPositionManage config) {
        List<String> codes = new ArrayList<>();
        try {
            org.json.JSONArray list = new org.json.JSONObject(config.getAdConfigJson()).optJSONArray("adPositionList");
            for (int i = 0; list != null && i < list.length(); i++) {
                // Items that are not objects or have no uiCode give an empty code and are skipped;
                // a duplicate keeps its first position.
                String uiCode = list.optJSONObject(i) == null ? "" : list.optJSONObject(i).optString("uiCode");
                if (!uiCode.isEmpty() && !codes.contains(uiCode)) {
                    codes.add(uiCode);
                }
            }
        } catch (org.json.JSONException e) {
            // 还没有下载到配置
        }
        // Empty when the config text is not valid JSON.
        return codes;
    }

    /**
     * 在abs界面的广告位上展示广告。返回false表示这次不展示（已发AD_FAIL_SHOW_MANY）
     */
    public boolean showAd(String uiCode) {
        List<AdBaseTool> list = findAdList(uiCode);
        if (list.isEmpty()) {
            sendFailShowMany(uiCode);
            return false;
        }
        // 展示间隔：广告位上次展示后未到间隔（且之后没有点击/关闭）时不展示
        AdClickRecord adClickRecord = (AdClickRecord) Factoray.getInstance().getModel(AdClickRecord.objKey);
        CodeAdIntervalVerify intervalVerify = (CodeAdIntervalVerify) Factoray.getInstance().getTool("CodeAdIntervalVerify");
        // Skipped only when no click or close has been recorded since the last show and the
        // interval check also refuses.
        if (!adClickRecord.isUpdate(uiCode) && !intervalVerify.isCanShow(uiCode)) {
            sendFailShowMany(uiCode);
            return false;
        }
        AdBaseTool tool = null;
        AdProbabilityTool probabilityTool = (AdProbabilityTool) Factoray.getInstance().getTool("AdProbabilityTool");
        // With one tool there is nothing to choose; when the probability tool returns null, the
        // first tool is used, as with a single tool.
        if (list.size() > 1) {
            tool = probabilityTool.getProbabilityAd(list);
        }
        if (tool == null) {
            tool = list.get(0);
        }
        AdTypeManage adTypeManage = (AdTypeManage) Factoray.getInstance().getTool(AdTypeManage.objKey);
        UIBaseView control = null;
        // Splash, bannaer and draw need a UI control whose view is a ViewGroup to host the ad;
        // other types go on with no control.
        if (adTypeManage.isInControl(tool.getAdType())) {
            control = Factoray.getInstance().getUiObject().getControl(uiCode);
            if (control == null || !(control.getView() instanceof ViewGroup)) {
                sendFailShowMany(uiCode);
                return false;
            }
        }
        // releaseAd is called on every tool of the position, not only the one picked, before the
        // new one starts.
        for (AdBaseTool adBaseTool : list) {
            adBaseTool.releaseAd();
        }
        CodeFactory codeFactory = (CodeFactory) Factoray.getInstance().getModel("code_CodeFactory");
        codeFactory.requestAd(uiCode);
        // The click/close flag is consumed here, so the next show is interval-checked again unless
        // another click or close happens.
        adClickRecord.removeUpdateAd(uiCode);
        return startTool(uiCode, tool, control);
    }

    private boolean startTool(String uiCode, AdBaseTool tool, UIBaseView control) {
        if (control != null) {
            tool.setParentView((ViewGroup) control.getView());
        }
        tool.setParentControl(control);
        synchronized (this) {
            // Recorded before showAd runs, because a failure reported during showAd reaches
            // showNext, which ignores tools that are not current.
            curAdMap.put(uiCode, tool);
        }
        boolean ret = tool.showAd();
        if (!ret) {
            // 不能展示（次数、间隔、初始化），换下一个
            showNext(tool);
        }
        // Reports the whole chain: with tools A and B both refusing, showNext removes the entry
        // after B and this returns false; while any tool is still loading it returns true.
        return isShowing(uiCode);
    }

    /** 广告位上还有广告在加载/展示 */
    public synchronized boolean isShowing(String uiCode) {
        return curAdMap.containsKey(uiCode);
    }

    /** 广告工具发出的消息（AdBaseTool.sendMsg）：加载失败换下一个，开屏加载好后展示，点击上报 */
    public void adEvent(AdBaseTool tool, String msgKey) {
        if ("AD_LOAD_FAIL".equals(msgKey)) {
            showNext(tool);
        } else if ("AD_LOAD_SUC".equals(msgKey) && tool instanceof GMSplashAdTool) {
            ((GMSplashAdTool) tool).showSplashAd();
        } else if ("AD_Click".equals(msgKey)) {
            // The tool decides whether the click still has to be uploaded.
            tool.clickEvent();
        } else if ("AD_CLOSE".equals(msgKey) || "AD_SKIP".equals(msgKey)) {
            synchronized (this) {
                // Only the current tool clears the position, so a late close from a tool already
                // replaced does not drop the newer ad.
                if (curAdMap.get(tool.getAdPositinName()) == tool) {
                    curAdMap.remove(tool.getAdPositinName());
                }
            }
        }
    }

    /** 换广告位上的下一个广告；没有了就发AD_FAIL_SHOW_MANY */
    private void showNext(AdBaseTool failTool) {
        String uiCode = failTool.getAdPositinName();
        AdBaseTool next = null;
        synchronized (this) {
            // 只处理当前广告的失败，同一次失败的重复通知不再换
            if (curAdMap.get(uiCode) != failTool) {
                // Duplicate reports and failures of replaced tools stop here, so one failure
                // advances the list by at most one step.
                return;
            }
            List<AdBaseTool> list = adToolMap.get(uiCode);
            int index = list == null ? -1 : list.indexOf(failTool);
            // Failover follows config order from the failed tool, not the percentage choice; e.g.
            // in [A,B,C], B failing tries C, and C failing ends the chain.
            if (index >= 0 && index + 1 < list.size()) {
                next = list.get(index + 1);
            } else {
                // Removed under the lock, so isShowing is already false when the failure messages
                // go out.
                curAdMap.remove(uiCode);
            }
        }
        if (next == null) {
            CodeFactory codeFactory = (CodeFactory) Factoray.getInstance().getModel("code_CodeFactory");
            // CodeFactory decides whether the code failure is uploaded; the show-many failure
            // message is sent either way.
            if (codeFactory.requestFail(uiCode)) {
                sendCodeFail(failTool);
            }
            sendFailShowMany(uiCode);
            return;
        }
        UIBaseView control = null;
        AdTypeManage adTypeManage = (AdTypeManage) Factoray.getInstance().getTool(AdTypeManage.objKey);
        if (adTypeManage.isInControl(next.getAdType())) {
            control = Factoray.getInstance().getUiObject().getControl(uiCode);
        }
        // May recurse through startTool and showNext until a tool starts or the list ends.
        startTool(uiCode, next, control);
    }

    private void sendCodeFail(AdBaseTool failTool) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("adCode", failTool.getAdPositinName());
        paramMap.put("codeType", failTool.getAdType());
        paramMap.put("codeFailNum", 1);
        ControlMsgParam msgContent = new ControlMsgParam();
        msgContent.setParam(paramMap);
        Factoray.getInstance().getMsgObject().sendMessage("HttpApiStartUpload", "AdUploadDataSyncMsg", "", msgContent);
    }

    private void sendFailShowMany(String uiCode) {
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        controlMsgParam.setObjKey(uiCode);
        // The position name serves as both the message id and the param's objKey.
        Factoray.getInstance().getMsgObject().sendMessage("AD_FAIL_SHOW_MANY", uiCode, "", controlMsgParam);
    }

    private static String value(Map<String, String> map, String key, String def) {
        String v = map.get(key);
        // Null and empty both fall back, e.g. an orientation of "" becomes "0".
        return v == null || v.isEmpty() ? def : v;
    }

    private static int toInt(String value) {
        try {
            // Trims before parsing, so " 30 " gives 30; null, blank or "abc" give 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
