/*
 * Encodes and decodes URL parts as UTF-8 form data, where spaces become "+", and returns the input
 * unchanged on failure. Also splits a URL's query into decoded name–value pairs.
 */
package com.frame.abs.frame.iteration.tools;

import com.frame.abs.frame.base.ToolsObjectBase;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网址工具：参数编码与解析
 */
public class UrlTool extends ToolsObjectBase {

    public String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** 取网址问号后的参数 */
    public Map<String, String> getParams(String url) {
        Map<String, String> map = new LinkedHashMap<>();
        int q = url.indexOf('?');
        if (q < 0) {
            return map;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            int i = pair.indexOf('=');
            // For "p?a=1&b=x%20y&=z&d" the result is {a=1, b=x y}. "=z" has an empty name and "d"
            // has no "=", so both are skipped. A repeated name keeps its last value.
            if (i > 0) {
                map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        return map;
    }
}
