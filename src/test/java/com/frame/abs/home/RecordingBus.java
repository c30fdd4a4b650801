/*
 * Test message bus that replaces the abs message manager. install writes it by reflection into
 * Factoray's private m_pMessageManager. With no receivers, it also goes into FactoryUI's bussiness
 * map under MsgManager, so page controls send their clicks through it. sendMessage first records
 * each message's name and sender under the bus's lock. With receivers, it then hands the message
 * to them on the main looper; otherwise it routes it through the inherited MessageManager. has()
 * searches the records, so it sees only what was sent after install.
 */
package com.frame.abs.home;

import android.os.Handler;
import android.os.Looper;

import com.frame.abs.business.controller.v4.frame.ComponentBase;
import com.frame.abs.frame.base.Factoray;
import com.frame.abs.ui.base.FactoryUI;
import com.frame.abs.ui.iteration.UIKeyDefine;
import com.frame.abs.ui.iteration.bussiness.MessageManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in the abs message manager for a test: records every message sent; given receivers, hands it to
 * them only (a component on its own), else routes it as the app's message manager does.
 */
class RecordingBus extends MessageManager {
    /**
     * Each entry holds the message name and the sender id only; subType and param are not kept. It
     * is read and written under the bus's lock because senders may be on other threads.
     */
    final List<String[]> sent = new ArrayList<>();
    private final List<ComponentBase> receivers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    static RecordingBus install(ComponentBase... receivers) throws Exception {
        RecordingBus bus = new RecordingBus();
        for (ComponentBase r : receivers) {
            bus.receivers.add(r);
        }
        // Reflection on private field names fails with NoSuchFieldException if the field is
        // renamed, and this test fails with it.
        Field f = Factoray.class.getDeclaredField("m_pMessageManager");
        f.setAccessible(true);
        f.set(Factoray.getInstance(), bus);
        // Only the whole-app mode takes over the UI factory's manager. Components tested alone
        // receive nothing from page controls.
        if (receivers.length == 0) {
            // the pages' controls send their clicks through the UI factory's message manager
            Field ui = FactoryUI.class.getDeclaredField("bussiness");
            ui.setAccessible(true);
            ((java.util.Map<String, Object>) ui.get(FactoryUI.getInstance())).put(UIKeyDefine.MsgManager, bus);
        }
        return bus;
    }

    /**
     * Posts deliveries made on other threads back to the main looper, so receivers always run on
     * the main thread as they would in the app.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void sendMessage(final String msg, final String senderId, String subType, final Object param) {
        synchronized (this) {
            sent.add(new String[]{msg, senderId});
        }
        if (receivers.isEmpty()) {
            super.sendMessage(msg, senderId, subType, param);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(senderId, msg, param);
        } else {
            main.post(() -> deliver(senderId, msg, param));
        }
    }

    void deliver(String id, String msg, Object param) {
        for (ComponentBase r : new ArrayList<>(receivers)) {
            r.receiveMsg(id, msg, param);
        }
    }

    /**
     * A null senderId matches any sender. For example, has("X", null) is true if any component
     * sent X.
     */
    synchronized boolean has(String msg, String senderId) {
        for (String[] m : sent) {
            if (m[0].equals(msg) && (senderId == null || m[1].equals(senderId))) {
                return true;
            }
        }
        return false;
    }
}
