/*
 * Groups string status values: overall success and fail codes, captcha request steps, captcha and
 * phone-login states, and sync status for related data.
 */
package com.frame.abs.business;

public class StateCode {

    public static final String SUCCESS = "10000";

    public static final String FAIL = "10001";

    public static final String getPhoneCaptcha = "1";

    public static final String reGetPhoneCaptcha = "2";

    public static final String sendPhoneCaptcha = "3";

    public static final String captchaStateSendSuccess = "success";

    public static final String captchaStateSendFail = "fail";

    public static final String captchaStateIsCan = "true";

    public static final String captchaStateIsNotCan = "false";

    public static final String phoneLoginRequestSuccess = "success";

    public static final String phoneLoginRequestFail = "fail";

    /**
     * "1" here equals getPhoneCaptcha, and "success" and "fail" appear twice, so a bare value does
     * not show which group it came from.
     */
    public static final String SYNC_RELATED_DATA_STATUS_SUCCESS = "1";

    public static final String SYNC_RELATED_DATA_STATUS_FAIL = "0";

    public static final String SYNC_RELATED_DATA_STATUS_RUNNING = "2";

}
