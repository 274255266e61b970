/*
 * Serializable pair of a status string and its count.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class OrderCount implements Serializable {

    public int number;
    public String status;
}
