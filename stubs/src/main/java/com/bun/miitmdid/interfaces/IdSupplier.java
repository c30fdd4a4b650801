// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the device's identifiers as the SDK hands them over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
