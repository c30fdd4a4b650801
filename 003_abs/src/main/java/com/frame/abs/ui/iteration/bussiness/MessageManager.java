/*
 * Routes UI messages to Factoray.sendMsg on the main thread. A call from the main thread is
 * delivered at once. Calls from other threads are posted to a main-Looper Handler. The subType
 * argument is not passed on.
 */
package com.frame.abs.ui.iteration.bussiness;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.frame.base.Factoray;
import com.frame.abs.frame.base.ObjectBase;

/**
 * 消息管理：sendMessage(消息, 发送者, 子类型, 参数)交给Factoray，以receiveMsg(发送者, 消息, 参数)送达
 * 注册表绑定的业务对象。界面线程上直接送达，其他线程（网络回调、定时器）发出的消息转到界面线程送达。
 */
public class MessageManager extends ObjectBase {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void sendMessage(final String msg, final String senderId, String subType, final Object param) {
        // Comparing Loopers detects the UI thread. Posted messages arrive after the sender has
        // returned, in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Factoray.getInstance().sendMsg(senderId, msg, param);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Factoray.getInstance().sendMsg(senderId, msg, param);
            }
        });
    }
}
