/*
 * Serializable feedback request carrying only its text content.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class Feedback implements Serializable {
    public String content;

    public Feedback(String content) {
        this.content = content;
    }
}
