/*
 * Serializable courier entry with id, name and number, all strings.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ReturnCourierReq implements Serializable {
    public String id;
    public String name;
    public String number;
}
