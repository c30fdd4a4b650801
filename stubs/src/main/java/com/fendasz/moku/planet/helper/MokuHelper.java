// Stand-in for the moku task-wall SDK: its entry, which checks the options it starts with.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

/**
 * Its entry: there is no wall to open; a start without an app id fails.
 */
public class MokuHelper {
    public static void startSdk(Context context, MokuOptions options) throws MokuException {
        Object appId = options.get("appId");
        if (appId == null || appId.toString().isEmpty()) {
            throw new MokuException("appId is empty");
        }
    }
}
