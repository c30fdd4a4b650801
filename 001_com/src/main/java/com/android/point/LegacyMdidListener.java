/*
 * Result callback from the MSA library. A non-empty OAID from a supporting supplier goes to
 * DeviceIdHelper.notifyOaid. No support, a null supplier or an empty OAID each go to notifyError
 * with code 0.
 */
package com.android.point;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * MSA 的结果：有 OAID 时交出，否则按失败处理（随后改走厂商接口）。
 */
public class LegacyMdidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : null;
        if (StringUtil.isNotEmpty(oaid)) {
            DeviceIdHelper.notifyOaid(oaid);
        } else {
            DeviceIdHelper.notifyError(0, "not support");
        }
    }
}
