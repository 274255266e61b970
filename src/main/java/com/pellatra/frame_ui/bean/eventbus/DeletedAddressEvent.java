/*
 * Event object that carries only the id of a deleted address.
 */
package com.pellatra.frame_ui.bean.eventbus;

/**
 * @Description: 删除地址操作后
 */
public class DeletedAddressEvent {
    public long addressId;

    public DeletedAddressEvent(long addressId) {
        this.addressId = addressId;
    }
}
