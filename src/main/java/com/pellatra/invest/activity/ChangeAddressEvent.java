/*
 * Event carrying one address id; being Serializable, it fits in a Bundle.
 */
package com.pellatra.invest.activity;

import java.io.Serializable;

public class ChangeAddressEvent implements Serializable {
    public long addressId;

    public ChangeAddressEvent(long addressId) {
        this.addressId = addressId;
    }

}
