/*
 * Returns the wlan0 hardware address as colon-separated, uppercase hex, so the bytes 0A 1B 2C 3D
 * 4E 5F give "0A:1B:2C:3D:4E:5F". The Context parameter is not used. Any exception is printed and
 * leads to an empty string.
 */
package com.belredex.xqll.frame.iteration.tools;

import android.content.Context;

import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC地址：取wlan0网卡的硬件地址，取不到时返回空串
 */
public class MacUtil extends ToolsObjectBase {

    public static String getMac(Context context) {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // The name match ignores case, and the first matching interface decides the
                // result, even when its hardware address is null.
                if (!face.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] mac = face.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking with 0xff maps negative bytes into 0 to 255, so %02X prints two
                    // digits: byte -1 becomes FF.
                    builder.append(String.format("%02X", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
