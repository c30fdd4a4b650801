/*
 * Takes the IP address from content containing "cip": "..." (with a space after the colon) and
 * marks the request finished even when nothing was found.
 */
package com.frame.abs.business.tool.ipAddressTool;

/**
 * ip地址获取
 *  soho命令：
 *       http://pv.sohu.com/cityjson?ie=utf-8
 */
public class SohuIpAddressGet extends IpAddressGetBase {

    public SohuIpAddressGet(){
        this.url="http://pv.sohu.com/cityjson?ie=utf-8";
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
            String subRes = content.split("\"cip\": \"")[1];
            ipAddress = subRes.split("\"")[0];
        }catch(Exception ex){
            ex.printStackTrace();
        }

        this.address = ipAddress;
        this.isFinishRequest = true;
    }
}
