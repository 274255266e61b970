/*
 * Serializable event carrying one int tab value, set by its constructor.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class MyCollectEvent implements Serializable {
    public int tab;

    public MyCollectEvent(int tab) {
        this.tab = tab;
    }
}
