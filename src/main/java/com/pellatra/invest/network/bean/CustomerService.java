/*
 * Serializable customer service entry: an id, a status, start and end time strings, and a phone.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class CustomerService implements Serializable {

    public int id;
    public String status;
    public String startTime;
    public String endTime;
    public String phone;
}
