/*
 * Request holding review text for an album and three float ratings.
 */
package com.pellatra.invest.network.bean;

public class EvaluateReq {
    public String albumId;
    public String content;
    public float languageLevel;
    public float majorLevel;
    public float worthLevel;

    /**
     * Arguments are stored in order: album id, content, then language, major and worth levels; no
     * range check is applied.
     */
    public EvaluateReq(String albumId, String content, float languageLevel, float majorLevel, float worthLevel) {
        this.albumId = albumId;
        this.content = content;
        this.languageLevel = languageLevel;
        this.majorLevel = majorLevel;
        this.worthLevel = worthLevel;
    }
}
