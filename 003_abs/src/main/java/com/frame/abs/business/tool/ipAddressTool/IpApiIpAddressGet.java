/*
 * Extracts the IP address from JSON content by taking the text between "query":" and the next
 * quote, then marks the request finished.
 */
package com.frame.abs.business.tool.ipAddressTool;

/**
 * ip地址获取:ip-api接口
 */
public class IpApiIpAddressGet extends IpAddressGetBase {

    public IpApiIpAddressGet(){
        this.url = "http://ip-api.com/json/?lang=zh-CN";
    }

    /**
     *重载回调
     */
    @Override
    void callback() {
    }

    @Override
    void getIp(String content) {
        // 得到ip地址
        String ipAddress = "";
        try{
            String subRes = content.split("\"query\":\"")[1];
            ipAddress = subRes.split("\"")[0];
        }catch(Exception ex){
            ex.printStackTrace();
        }

        this.address = ipAddress;
        this.isFinishRequest = true;
    }
}
