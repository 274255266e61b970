package com.pellatra.frame_ui.bean.product;

/**
 * Counts of a product's comments, per tag of the comment screen (see TagBean).
 */
public class ProductCommentCount {
    public int allCount;
    public int goodCount;
    public int mediumCount;
    public int badCount;
}
