/*
 * Checked exception that the vendor providers pass to IdCallback.onError.
 */
package com.android.point;

/**
 * 厂商接口不可用或调用失败。
 */
public class ProviderException extends Exception {
    public ProviderException(String message) {
        super(message);
    }
}
