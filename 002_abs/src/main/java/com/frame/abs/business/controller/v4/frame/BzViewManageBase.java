/*
 * Keeps a two-level table that maps a page mode and a constant key to a node name, so one kind of
 * control can have a different node name on each page. getCodes collects one key's names across
 * all modes, and isInCodeKey uses that list to tell whether a clicked node belongs to that kind.
 */
package com.frame.abs.business.controller.v4.frame;

import com.frame.abs.business.view.ViewManageBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 组件的界面管理基类：同一类控件在不同页面上有不同节点名，按“页面模式KEY + 常量KEY”登记节点名，
 * 组件按常量KEY判断消息来自哪类控件（ComponentBase.isInCodeKey）
 */
public class BzViewManageBase extends ViewManageBase {
    /** 页面模式KEY -> (常量KEY -> 节点名) */
    protected HashMap<String, HashMap<String, String>> codeMap = new LinkedHashMap<>();

    public void registerCode(String modeKey, String constKey, String uiCode) {
        HashMap<String, String> codes = codeMap.get(modeKey);
        if (codes == null) {
            codes = new HashMap<>();
            codeMap.put(modeKey, codes);
        }
        // Registering the same mode and key again replaces the earlier node name.
        codes.put(constKey, uiCode);
    }

    /**
     * 页面模式下常量KEY登记的节点名，没有时为空串
     */
    public String getCode(String modeKey, String constKey) {
        HashMap<String, String> codes = codeMap.get(modeKey);
        String code = codes == null ? null : codes.get(constKey);
        return code == null ? "" : code;
    }

    /**
     * 常量KEY在各页面模式下登记的全部节点名
     */
    public ArrayList<String> getCodes(String constKey) {
        // For example, key "BUTTON" registered as "a-btn" under mode A and "b-btn" under mode B
        // gives ["a-btn","b-btn"], and a key that was never registered gives an empty list.
        ArrayList<String> list = new ArrayList<>();
        for (HashMap<String, String> codes : codeMap.values()) {
            String code = codes.get(constKey);
            if (code != null) {
                list.add(code);
            }
        }
        return list;
    }

    public boolean isInCodeKey(String uiCode, String constKey) {
        // A null node name never matches. Each call rebuilds the list, so the cost grows with the
        // number of modes.
        return uiCode != null && getCodes(constKey).contains(uiCode);
    }
}
