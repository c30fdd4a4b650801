package com.android.point;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

/**
 * vivo设备id provider
 *
 */
public class VivoIdProvider implements IdProvider {
    public final Context context;

    @Override
    public boolean isSupport() {
        // Needs API 28 or higher and the configured property equal to "1". A missing property
        // gives "0", and a failed read gives "", so both report unsupported.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && DeviceIdHelper.getSystemProperty(SdkConfig2.getInstance().getConfig().getVivo1(), "0").equals("1");
    }

    public VivoIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public void fetchOaid(IdCallback callback) {
        if (context == null) {
            // 获取oaid异常
            callback.onError(new Exception(SdkConfig2.getInstance().getConfig().getAid_error()));
        } else {
            Uri uri = Uri.parse(SdkConfig2.getInstance().getConfig().getVivo2());
            // try-with-resources closes the cursor. A null cursor, an empty cursor, or a missing
            // "value" column (index -1) all throw here and reach onError.
            try(Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)){
                cursor.moveToFirst();
                String oaid = cursor.getString(cursor.getColumnIndex("value"));
                callback.onSuccess(oaid);
            } catch (Throwable e) {
                Logger.log(e);
                callback.onError(e);
            }
        }
    }
}
