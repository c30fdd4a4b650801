/*
 * Reads the OAID from the Meizu identity ContentProvider. Support means the authority resolves to
 * a provider. fetchOaid queries it once, on the calling thread, and reports either the value
 * column or the exception.
 */
package com.android.point;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 魅族：系统 ContentProvider content://com.meizu.flyme.openidsdk/ 的 "value" 列。
 */
public class MeizuOaidSupplier implements IdProvider {
    public final Context context;

    public MeizuOaidSupplier(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupport() {
        try {
            // Any exception from the lookup counts as no support.
            return context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        // The selection arguments carry "oaid". A null or empty cursor throws inside the try and
        // so reaches onError; try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null)) {
            cursor.moveToFirst();
            callback.onSuccess(cursor.getString(cursor.getColumnIndex("value")));
        } catch (Throwable e) {
            callback.onError(e);
        }
    }
}
