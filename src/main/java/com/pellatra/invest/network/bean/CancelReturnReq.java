/*
 * Serializable request carrying a single return order serial string.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class CancelReturnReq implements Serializable {
    public String orderReturnSn;
}
