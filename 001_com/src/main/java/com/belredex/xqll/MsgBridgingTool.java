/*
 * Moves messages between the main process and the service process using broadcasts limited to this
 * package, then delivers them locally through Factoray's message object. isServiceProcess decides
 * whether sendMainMsg broadcasts or delivers in place. The target process must have registered its
 * receiver first, or the broadcast finds no receiver. Each broadcast carries a PendingIntent made
 * by the sender, whose creator package the receiver checks.
 */
package com.belredex.xqll;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;
import com.belredex.xqll.frame.iteration.tools.EnvironmentTool;
import com.belredex.xqll.ui.iteration.control.util.ControlMsgParam;

import java.util.HashMap;

/**
 * 进程间消息桥（工具"MsgBridgingTool"）：悬浮窗服务运行在自己的进程里，
 * 它的结果用sendMainMsg以广播送到主进程；主进程用registerMainReceiver登记的接收者
 * 把广播变回本进程的消息sendMessage(msg, idCard, "", ControlMsgParam)，
 * 参数param为HashMap：idCard、state（0成功，1失败）、data（附带的数据，可为空）。
 * 主进程里调用sendMainMsg时直接在本进程发消息。
 * 反方向（主进程到服务进程）用sendServiceMsg，服务进程用registerServiceReceiver接收
 */
public class MsgBridgingTool extends ToolsObjectBase {
    /** 发往主进程的广播 */
    public static final String ACTION_TO_MAIN = "com.belredex.xqll.MSG_BRIDGING_TO_MAIN";
    /** 发往服务进程的广播 */
    public static final String ACTION_TO_SERVICE = "com.belredex.xqll.MSG_BRIDGING_TO_SERVICE";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_ID_CARD = "idCard";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_DATA = "data";
    /** 发送方标识（由本应用创建的PendingIntent） */
    private static final String EXTRA_SENDER = "sender";

    /** 是否运行在悬浮窗服务进程（由FloatingWindowService设置） */
    protected boolean isServiceProcess = false;
    /**
     * Null until registered and reset to null by unregister; the register methods use this null
     * check to register at most once.
     */
    protected BroadcastReceiver mainReceiver;
    protected BroadcastReceiver serviceReceiver;

    public void setServiceProcess(boolean serviceProcess) {
        isServiceProcess = serviceProcess;
    }

    public boolean isServiceProcess() {
        return isServiceProcess;
    }

    /**
     * 把结果送到主进程
     *
     * @param msg    消息
     * @param idCard 消息的发送者（同步的身份标识）
     * @param state  0成功，1失败
     */
    public void sendMainMsg(String msg, String idCard, int state) {
        sendMainMsg(msg, idCard, state, "");
    }

    public void sendMainMsg(String msg, String idCard, int state, String data) {
        // Defaults to false, so until setServiceProcess(true) is called, every sendMainMsg is
        // delivered in the calling process without a broadcast.
        if (!isServiceProcess) {
            deliver(msg, idCard, state, data);
            return;
        }
        sendBroadcast(ACTION_TO_MAIN, msg, idCard, state, data);
    }

    /**
     * 主进程把消息送到悬浮窗服务进程
     */
    public void sendServiceMsg(String msg, String idCard, int state, String data) {
        // Always broadcasts; only a process that called registerServiceReceiver receives it.
        sendBroadcast(ACTION_TO_SERVICE, msg, idCard, state, data);
    }

    protected void sendBroadcast(String action, String msg, String idCard, int state, String data) {
        Context context = EnvironmentTool.getInstance().getApplicationContext();
        // With no application context yet, the message is dropped silently.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MSG, msg);
        // A null idCard or null data becomes an empty string, so the receiver reads non-null
        // extras.
        intent.putExtra(EXTRA_ID_CARD, idCard == null ? "" : idCard);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_DATA, data == null ? "" : data);
        // The PendingIntent serves only as a sender token whose creator package the receiver
        // checks. FLAG_IMMUTABLE exists only from API 23, hence the version check, and from API 31
        // a mutability flag must be given.
        intent.putExtra(EXTRA_SENDER, PendingIntent.getBroadcast(context, 0,
                new Intent().setPackage(context.getPackageName()),
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        context.sendBroadcast(intent);
    }

    /**
     * 主进程登记接收服务进程的消息（重复调用只登记一次）
     */
    public synchronized void registerMainReceiver(Context context) {
        // A second call, even with a different Context, is ignored while a receiver is held.
        if (mainReceiver == null) {
            mainReceiver = newReceiver();
            register(context, mainReceiver, ACTION_TO_MAIN);
        }
    }

    /**
     * 服务进程登记接收主进程的消息
     */
    public synchronized void registerServiceReceiver(Context context) {
        if (serviceReceiver == null) {
            serviceReceiver = newReceiver();
            register(context, serviceReceiver, ACTION_TO_SERVICE);
        }
    }

    public synchronized void unregister(Context context) {
        // One try covers both calls, so if the first throws IllegalArgumentException the second is
        // not attempted. Both fields are cleared regardless.
        try {
            if (mainReceiver != null) {
                context.unregisterReceiver(mainReceiver);
            }
            if (serviceReceiver != null) {
                context.unregisterReceiver(serviceReceiver);
            }
        } catch (IllegalArgumentException e) {
            // 已注销
        }
        // Clearing the fields lets the register methods register again later.
        mainReceiver = null;
        serviceReceiver = null;
    }

    protected BroadcastReceiver newReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent.getStringExtra(EXTRA_MSG);
                if (msg == null || msg.isEmpty()) {
                    return;
                }
                PendingIntent sender = intent.getParcelableExtra(EXTRA_SENDER);
                // Drops a broadcast whose sender token is missing or was created by a package
                // other than this app's.
                if (sender == null || !context.getPackageName().equals(sender.getCreatorPackage())) {
                    return;
                }
                // A missing state extra defaults to 1, so such a message is reported as failed.
                deliver(msg, intent.getStringExtra(EXTRA_ID_CARD), intent.getIntExtra(EXTRA_STATE, 1),
                        intent.getStringExtra(EXTRA_DATA));
            }
        };
    }

    protected void register(Context context, BroadcastReceiver receiver, String action) {
        IntentFilter filter = new IntentFilter(action);
        // From API 33, a receiver registered at runtime must declare its export status;
        // RECEIVER_NOT_EXPORTED keeps other apps from reaching it.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    protected void deliver(String msg, String idCard, int state, String data) {
        // Listeners get strings only: state 0 becomes "0", and a null idCard or data becomes "".
        HashMap<String, String> param = new HashMap<>();
        param.put("idCard", idCard == null ? "" : idCard);
        param.put("state", String.valueOf(state));
        param.put("data", data == null ? "" : data);
        ControlMsgParam controlMsgParam = new ControlMsgParam();
        // objKey takes idCard as given, possibly null, while the map and sendMessage get "" for
        // null.
        controlMsgParam.setObjKey(idCard);
        controlMsgParam.setParam(param);
        Factoray.getInstance().getMsgObject().sendMessage(msg, idCard == null ? "" : idCard, "", controlMsgParam);
    }
}
