// Stand-in for the GroMore mediation SDK: user info for traffic segments (not used by the stand-in).
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    public void setChannel(String channel) {
    }

    public void setUserId(String userId) {
    }
}
