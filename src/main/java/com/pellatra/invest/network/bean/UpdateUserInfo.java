/*
 * Serializable profile update request with gender, icon and nickname strings.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class UpdateUserInfo implements Serializable {
    public String gender;
    public String icon;
    public String nickname;

}
