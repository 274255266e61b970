/*
 * Serializable request carrying one password string, set by its constructor.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class SetPassword implements Serializable {
    public String password;

    public SetPassword(String password) {
        this.password = password;
    }
}
