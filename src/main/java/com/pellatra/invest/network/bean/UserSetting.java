/*
 * Serializable holder for a single integer user setting, notice.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class UserSetting implements Serializable {

    public int notice;

}
