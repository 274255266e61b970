/*
 * Serializable selectable cause, holding its text and a select flag, both set by the constructor.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ReturnCause implements Serializable {
    public String content;
    public boolean select;

    public ReturnCause(String content, boolean select) {
        this.content = content;
        this.select = select;
    }
}
