/*
 * Serializable phone change request with old code, new code and new phone.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class EditPhone implements Serializable {
    public String oldCode;
    public String newCode;
    public String newPhone;
}
