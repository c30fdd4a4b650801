/*
 * Signs the user in to Umeng analytics through MobclickAgent, skipping null or empty ids so no
 * blank profile is signed in.
 */
package com.frame.abs.frame.iteration.tools.umeng;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：登录成功后记下账号，之后的统计按该用户计
 */
public class UMengTool {
    public static void login(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        MobclickAgent.onProfileSignIn(userId);
    }
}
