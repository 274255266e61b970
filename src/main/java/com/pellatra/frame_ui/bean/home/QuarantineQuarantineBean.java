/*
 * Serializable with only string fields, so an entry can be put whole into an Intent or Bundle
 * extra.
 */
package com.pellatra.frame_ui.bean.home;

import java.io.Serializable;

/**
 * One quarantine service entry.
 */
public class QuarantineQuarantineBean implements Serializable {
    public String id;
    public String name;
    public String pic;
    public String content;
}
