/*
 * Reads the OAID by calling the getOAID method on the Nubia identity ContentProvider, on the
 * calling thread. Every failure is turned into an exception and passed to onError.
 */
package com.android.point;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 努比亚：系统 ContentProvider content://cn.nubia.identity/identity 的 getOAID 调用。
 */
public class NubiaOaidSupplier implements IdProvider {
    public final Context context;

    public NubiaOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        // Claims support whenever a context exists; a missing provider shows up later as an error
        // from fetchOaid.
        return context != null;
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        // An unstable client is used, so that a crash in the provider's process does not kill this
        // one; try-with-resources closes the client.
        try (ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri)) {
            if (client == null) {
                throw new ProviderException("nubia identity not found");
            }
            Bundle bundle = client.call("getOAID", null, null);
            // Code 0 means success. A missing code reads as -1 and fails, and the provider's
            // message becomes the exception text.
            if (bundle == null || bundle.getInt("code", -1) != 0) {
                throw new ProviderException(bundle == null ? "no result" : bundle.getString("message"));
            }
            callback.onSuccess(bundle.getString("id"));
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
