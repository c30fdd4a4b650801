// Stand-in for the Baidu ad SDK (internals): which ad place ids it fills.
package com.baidu.mobads.sdk.api;

/**
 * (stand-in internals) which ad place ids it fills: a positive number; others get no fill.
 */
final class StandInFill {
    static final int NO_FILL = 3040;
    static final String NO_FILL_MSG = "no fill";

    private StandInFill() {
    }

    static boolean fills(String adPlaceId) {
        try {
            return Long.parseLong(adPlaceId) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
