// Stand-in for the moku task-wall SDK: its entry, which checks the options it starts with and opens its wall.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.content.Intent;
import com.fendasz.moku.planet.ui.MokuPlanetActivity;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

/**
 * Its entry: a start without an app id fails, else it opens its wall (MokuPlanetActivity).
 */
public class MokuHelper {
    public static void startSdk(Context context, MokuOptions options) throws MokuException {
        Object appId = options.get("appId");
        if (appId == null || appId.toString().isEmpty()) {
            throw new MokuException("appId is empty");
        }
        context.startActivity(new Intent(context, MokuPlanetActivity.class).putExtra("title", "蘑菇星球")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
