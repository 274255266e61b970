/*
 * Holds a level's name, id and two money amounts as public fields.
 */
package com.pellatra.invest.activity;

public class LevelBean {

    public String name;
    public double memberCsmMoney;
    public double csmMoney;
    public int levelId;
}
