// Stand-in for the GroMore mediation SDK: the reward that a reward video grants.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();

    boolean rewardVerify();
}
