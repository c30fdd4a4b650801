/*
 * Obtains the device's public IP address by trying three getters one at a time in a fixed order,
 * and passes the result on to the RegionalManage tool. startGet starts the getter at the current
 * index and opens a polling timer. Once that getter reports it has finished, finishTime closes the
 * timer and either accepts the address or advances to the next getter. The shared index field
 * links these calls, and it is reset to 0 after an address is handed on.
 */
package com.frame.abs.business.tool.ipAddressTool;

import com.frame.abs.business.model.localFileModel.SoftInfo;
import com.frame.abs.business.tool.regionalManageTool.RegionalGetManage;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ToolsObjectBase;
import com.frame.abs.frame.iteration.FrameKeyDefine;
import com.frame.abs.frame.iteration.tools.TimerTool;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 地址管理
 * 依次通过各获取工具取得ip地址，并校验ip地址的有效性
 */
public class IpAddressManage extends ToolsObjectBase {
    // 地址参数
    private String ipAddress = "";
    // 地址获取对象
    private final ArrayList<IpAddressGetBase> ipAddressGetObj = new ArrayList<IpAddressGetBase>();
    private final SoftInfo softInfoObj;
    /**
     * Position of the getter being tried; it runs from 0 up to one past the last getter.
     */
    private Integer index = 0;

    public IpAddressManage(){
        softInfoObj = (SoftInfo)Factoray.getInstance().getTool("SoftInfo");
        register();
    }

    /**
     * 注册ip地址获取工具，一共三种工具
     */
    public void register(){
        // sohu获取
        SohuIpAddressGet sohuIpAddressGet = new SohuIpAddressGet();
        // The registration order here sets the order in which the getters are tried.
        ipAddressGetObj.add(sohuIpAddressGet);
        // ip-api获取
        IpApiIpAddressGet ipApiIpAddressGet = new IpApiIpAddressGet();
        ipAddressGetObj.add(ipApiIpAddressGet);
        // sohu文本接口获取
        SohuTxtIpAddressGet sohuTxtIpAddressGet = new SohuTxtIpAddressGet();
        ipAddressGetObj.add(sohuTxtIpAddressGet);
    }

    public void startGet(){
        IpAddressGetBase address = this.ipAddressGetObj.get(index);
        this.startGetIpAddress(address);
        this.LoopGetIpAddress(address);
    }

    /**
     * 设置定时器定时处理
     */
    private void LoopGetIpAddress(final IpAddressGetBase address){
        TimerTool timerTool = (TimerTool) Factoray.getInstance().getTool(FrameKeyDefine.TimerTool+"_获取ip地址");
        // 1. 设置定时方式
        timerTool.setDelyTime(100); // 设置延时
        timerTool.setRunCount(0);   // 运行次数
        // Each tick only checks whether the current getter has finished; the request itself was
        // already started by startGet.
        timerTool.setCallBack(new TimerTool.TimerCallback() {
            @Override
            public void onTimer(String pTimerName, int pInner) {
                if(address.isFinishRequest()) {
                    finishTime(address);
                }
            }
        });
        // 2. 开启定时器
        timerTool.openTimer();
    }

    /**
     * 请求完成后的处理：地址有效或工具已用完则结束，否则换下一个工具
     */
    private void finishTime(IpAddressGetBase address){
        // Example: if the first getter yields an empty address, index becomes 1, which is not past
        // the last slot 2, so the next getter runs. If the third getter also fails, index becomes
        // 3 and its address is passed on even though it is invalid.
        index ++;
        // Looked up under the same key as in LoopGetIpAddress.
        TimerTool timerTool = (TimerTool) Factoray.getInstance().getTool(FrameKeyDefine.TimerTool+"_获取ip地址");
        // 1. 关闭计数器
        timerTool.closeTimer();

        // 2. 判断计数器结束时候的地址是否有效，如果有效则赋值，如果无效则重新获取
        if(isValidIPAddress(address.getAddress()) ||
                index > (this.ipAddressGetObj.size() - 1)
                ){
            // 1. 写入soft信息
            writeSoftInfo(address.getAddress());
            // 2. 重置索引
            index = 0;
            // 3. 调用工具传递数据
            RegionalGetManage regionalGetManage = (RegionalGetManage)Factoray.getInstance().getTool("RegionalManage");
            regionalGetManage.setIpAddress(address.getAddress());
            // 4. 开始数据请求
            regionalGetManage.startGet();
        }else{
            // Starts the getter at the advanced index, along with a new polling timer.
            this.startGet();
        }
    }

    private void startGetIpAddress(IpAddressGetBase address){
        // 开始数据请求
        address.startGetIpAddress();
    }

    /**
     * 保存获取到的地址
     */
    private void writeSoftInfo(String address){
        this.ipAddress = address;
    }

    // ------------------方法实现-----------------------------------------------------------------------------------
    /**
     *  判断ip地址有效性
     * @param ipAddress
     * @return
     */
    public boolean isValidIPAddress(String ipAddress) {
        if(ipAddress == null || ipAddress.isEmpty()){
            return false;
        }else{
            // 定义ip地址校验正则
            final String PATTERN = "^([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])" +
                    "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}$";

    // 利用正则匹配给定的ip地址是否合法
            return Pattern.matches(PATTERN, ipAddress);
        }


    }
    // ----------------------get方法定义----------------------------------------------------------------------
    public String getIpAddress() {
        return ipAddress;
    }
    // ----------------------set方法定义----------------------------------------------------------------------
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
