/*
 * Fetches the device's public IP from the server, validates it and stores it in DeviceInfo.
 * startGet only sends the request through the model-free synchronizer. The caller must later pass
 * the returned content to setIpAddress, which parses it, validates it with isValidIPAddress and
 * writes it. getIpAddress reads DeviceInfo back, so it returns the earlier value until a valid
 * response has been stored.
 */
package com.belredex.xqll.business.tool.ipAddressTool;

import com.belredex.xqll.business.controller.dataSync.helper.component.general.ModelDataSyncHandle;
import com.belredex.xqll.business.model.DeviceInfo;
import com.belredex.xqll.business.model.tool.DataSynchronizer;
import com.belredex.xqll.business.model.tool.MFreeDataSynchronizer;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.SystemTool;

import org.json.JSONObject;

/**
 * ip地址：向SDK服务器（AndroidSDKController/getIpAddress）取本机的公网ip，校验后记入DeviceInfo
 */
public class IpAddressManage extends ToolsObjectBase {

    /**
     * 开始获取，结果消息发给idCard（DataSynchronizerDowload，返回数据在returnData）
     */
    public void startGet(String idCard) {
        DataSynchronizer dataSynchronizer = (DataSynchronizer) Factoray.getInstance().getTool("DataSynchronizer");
        MFreeDataSynchronizer synchronizer = (MFreeDataSynchronizer) dataSynchronizer.getDataSyncObj(DataSynchronizer.MODEL_FREE);
        // The response is not handled here. The message for idCard must be routed to setIpAddress.
        synchronizer.startSyn("AndroidSDKController", "getIpAddress", DataSynchronizer.DOWNLOAD, idCard, ModelDataSyncHandle.getParam());
    }

    /**
     * 读服务器返回的数据（{"returnData":{"ip":...}}或{"ip":...}），地址有效时记入DeviceInfo
     *
     * @return 是否取到有效地址
     */
    public boolean setIpAddress(String content) {
        String ip = "";
        try {
            JSONObject json = new JSONObject(content);
            // Accepts both a wrapped and a bare payload: it reads the returnData object if
            // present, and the top level otherwise.
            JSONObject data = json.optJSONObject("returnData");
            // optString gives "" when ip is absent, and "" then fails validation.
            ip = (data == null ? json : data).optString("ip");
        } catch (Exception e) {
            // Content that cannot be parsed leaves DeviceInfo untouched.
            return false;
        }
        if (!isValidIPAddress(ip)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel(DeviceInfo.objKey);
        deviceInfo.setIp(ip);
        return true;
    }

    public String getIpAddress() {
        DeviceInfo deviceInfo = (DeviceInfo) Factoray.getInstance().getModel(DeviceInfo.objKey);
        return deviceInfo.getIp();
    }

    /**
     * 是否为有效的IPv4地址
     */
    public static boolean isValidIPAddress(String ip) {
        if (SystemTool.isEmpty(ip)) {
            return false;
        }
        // The address is trimmed and split on literal dots. Example: "1.2.3" gives three parts and
        // is rejected.
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            try {
                int value = Integer.parseInt(part);
                // Each part must be from 0 to 255 and no longer than three characters, so "256"
                // and "0001" both fail.
                if (value < 0 || value > 255 || part.length() > 3) {
                    return false;
                }
            } catch (Exception e) {
                // A non-numeric part such as "a", or an empty part from "..", rejects the whole
                // address.
                return false;
            }
        }
        return true;
    }
}
