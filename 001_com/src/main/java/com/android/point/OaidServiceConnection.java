package com.android.point;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * One-shot connection: reads the ID once on connect, reports it to the callback, then unbinds.
 */
public class OaidServiceConnection implements ServiceConnection {
    public final Context context;
    public final IdCallback callback;
    public final BinderIdReader idReader;

    @FunctionalInterface
    public interface BinderIdReader {
        String readId(IBinder binder) throws RemoteException;
    }

    /**
     * A false return from bindService is only logged, so the callback is never called in that
     * case. Exceptions thrown by the bind go to onError.
     */
    public static void bindService(Context context, Intent intent, IdCallback callback, BinderIdReader idReader) {
        OaidServiceConnection conn = new OaidServiceConnection(context, callback, idReader);
        try {
            boolean success = conn.context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            Logger.log("oaid service binding:" + success);
        } catch (Exception e) {
            if (conn.callback != null) {
                conn.callback.onError(e);
            }
        }
    }

    public OaidServiceConnection(Context context, IdCallback callback, BinderIdReader idReader) {
        // The application context is used so bind and unbind run on the same context and the
        // binding outlives any Activity. A null context throws here.
        this.context = context instanceof Application ? context : context.getApplicationContext();
        this.callback = callback;
        this.idReader = idReader;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String result = idReader.readId(service);
            if (this.callback != null) {
                this.callback.onSuccess(result);
            }
        } catch (Exception e) {
            Logger.log(e);
            if (this.callback != null) {
                this.callback.onError(e);
            }
        } finally {
            // Unbinding in finally releases the service whether the read succeeded or threw, but
            // only when a callback is set.
            try {
                if (this.callback != null) {
                    this.context.unbindService(this);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    /**
     * The result has already been delivered and unbound on connect, so a later disconnect needs no
     * action.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
