/*
 * Holds a comment's text with the member id and the news id, all as strings.
 */
package com.pellatra.invest.network.bean;

public class AddNewsCommentReq {
    public String content;
    public String memberId;
    public String newsId;
}
