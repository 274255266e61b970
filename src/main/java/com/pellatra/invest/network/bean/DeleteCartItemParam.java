/*
 * Serializable request carrying the integer ids of cart items to delete.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;
import java.util.List;

public class DeleteCartItemParam implements Serializable {
    public List<Integer> ids;
}
