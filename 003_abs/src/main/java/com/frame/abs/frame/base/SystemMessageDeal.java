package com.frame.abs.frame.base;

/**
 * 系统消息处理：Factoray.sendMsg先把每条消息交给这里，返回true的消息不再分发给业务对象和统计。
 * 网络层（HttpManagement）对每个请求广播的DownSuc/DWON_SUC_BYTE/DownFail/DownProgress在这里收下，
 * 这些结果已经直接回调给了发起请求的监听器。
 */
public class SystemMessageDeal {

    public boolean receiveMsg(String msgUid, String msgKey, Object obj) {
        if (msgKey == null) {
            return true;
        }
        switch (msgKey) {
            case "DownSuc":
            case "DWON_SUC_BYTE":
            case "DownFail":
            case "DownProgress":
                return true;
            default:
                return false;
        }
    }
}
