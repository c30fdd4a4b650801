// Stand-in for the CSJ ad SDK's manager: asks for nothing, since the stand-in needs no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public void requestPermissionIfNecessary(Context context) {
    }
}
