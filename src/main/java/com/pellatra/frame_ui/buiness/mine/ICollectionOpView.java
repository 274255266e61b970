package com.pellatra.frame_ui.buiness.mine;

/**
 * Follow/unfollow of an expert from a list row, by the expert's id.
 */
public interface ICollectionOpView {
    void onCollectionOp(int id);
}
