/*
 * Reads the IP address from text of the form window.sohu_user_ip="..." and marks the request as
 * finished in every case.
 */
package com.frame.abs.business.tool.ipAddressTool;

/**
 * ip地址获取
 *   http://txt.go.sohu.com/ip/soip
 */
public class SohuTxtIpAddressGet extends IpAddressGetBase {

    public SohuTxtIpAddressGet(){
        this.url="http://txt.go.sohu.com/ip/soip";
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
            String subRes = content.split("window.sohu_user_ip=\"")[1];
            ipAddress = subRes.split("\"")[0];
        }catch(Exception ex){
            ex.printStackTrace();
        }

        this.address = ipAddress;
        this.isFinishRequest = true;
    }
}
