/*
 * Reads an OAID through reflective calls on the system KeyguardManager. isSupport invokes a
 * no-argument isSupported method. fetchOaid invokes a method whose name comes from the SDK config,
 * hands a non-null result to DeviceIdHelper.notifyOaid, and reports every other outcome to the
 * callback.
 */
package com.android.point;

import android.app.KeyguardManager;
import android.content.Context;

import java.lang.reflect.Method;

public class KeyguardOaidProvider implements IdProvider {

    public final Context context;
    public final KeyguardManager keyguardManager;

    public KeyguardOaidProvider(Context context) {
        this.context = context;
        this.keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public boolean isSupport() {
        if (context == null) {
            return false;
        }

        if (keyguardManager == null) {
            return false;
        }
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself. A missing
            // method, a failed call or a null result (the unboxing cast throws) therefore all end
            // in false.
            Method getOAIDS = keyguardManager.getClass().getDeclaredMethod("isSupported");
            Object result = getOAIDS.invoke(keyguardManager);
            //noinspection ConstantConditions
            return (boolean) result;
        } catch (Throwable e) {
            Logger.info(e);
            return false;
        }

    }

    @Override
    public void fetchOaid(IdCallback callback) {

        // Every error path casts the callback to OaidResultHandler, so callers must pass that type
        // or a ClassCastException escapes.
        if (context == null) {
            ((OaidResultHandler) callback).onError(new Exception(SdkConfig2.getInstance().getConfig().getAid_error()));
            return;
        }
        //noinspection ConstantConditions
        if (keyguardManager == null) {
            ((OaidResultHandler) callback).onError(new ProviderException(SdkConfig2.getInstance().getConfig().getCoosea1()));
            return;
        }
        try {
            Method getOAIDS = keyguardManager.getClass()
                    .getDeclaredMethod(SdkConfig2.getInstance().getConfig().getCoosea2());
            Object result = getOAIDS.invoke(keyguardManager);
            // Success goes to DeviceIdHelper, not to the callback; the callback only hears about
            // failures.
            if (result != null) {
                DeviceIdHelper.notifyOaid(result.toString());
                return;
            }
            ((OaidResultHandler) callback).onError(
                    new Throwable(SdkConfig2.getInstance().getConfig().getAid_error_context()));
        } catch (Throwable e) {
            Logger.info(e);
            ((OaidResultHandler) callback).onError(e);
        }
    }
}
