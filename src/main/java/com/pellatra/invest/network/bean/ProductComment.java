/*
 * Serializable product review: its text, the reviewer's icon and nickname, pictures in one string,
 * the time, a star count and a level name.
 */
package com.pellatra.invest.network.bean;

import java.io.Serializable;

public class ProductComment implements Serializable {


    public String content;
    public String memberIcon;
    public String memberNickName;
    public String pics;
    public String createTime;
    public int star;
    public String levelName;
}
