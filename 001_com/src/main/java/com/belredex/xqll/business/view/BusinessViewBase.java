/*
 * Resolves a view's logical keys to UI control names through two maps, one per mode and one
 * mode-free, with the current mode chosen by setUseModeKey. Subclasses register codes in their
 * constructors and call getControlCode for each control lookup.
 */
package com.belredex.xqll.business.view;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.util.HashMap;

/**
 * 视图管理基类：把视图里用的逻辑KEY对应到界面控件名（页面描述里的code_name）。
 * 同一视图用于几个页面时按模式登记（registerCode），setUseModeKey选当前模式；
 * 列表模板的控件不分模式（registerModeCode）
 */
public class BusinessViewBase extends ToolsObjectBase {
    /**
     * Maps a mode key to its own map of logical key to control name; registering the same key
     * twice keeps the last name.
     */
    protected final HashMap<String, HashMap<String, String>> modeCodes = new HashMap<>();
    protected final HashMap<String, String> templateCodes = new HashMap<>();
    protected String useModeKey = "";

    public void registerCode(String modeKey, String key, String uiCode) {
        HashMap<String, String> codes = modeCodes.get(modeKey);
        if (codes == null) {
            codes = new HashMap<>();
            modeCodes.put(modeKey, codes);
        }
        codes.put(key, uiCode);
    }

    public void registerModeCode(String key, String uiCode) {
        templateCodes.put(key, uiCode);
    }

    public void setUseModeKey(String modeKey) {
        // A null mode becomes "", which finds only codes registered under "".
        this.useModeKey = modeKey == null ? "" : modeKey;
    }

    /**
     * 逻辑KEY对应的控件名：先查当前模式，再查模板；都没有登记时返回KEY本身
     */
    public String getControlCode(String key) {
        HashMap<String, String> codes = modeCodes.get(useModeKey);
        if (codes != null && codes.containsKey(key)) {
            // A mode entry wins over a mode-free entry for the same key.
            return codes.get(key);
        }
        if (templateCodes.containsKey(key)) {
            return templateCodes.get(key);
        }
        // Unregistered keys pass through, so a raw control name given as the key resolves to
        // itself.
        return key;
    }
}
