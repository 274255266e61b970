/*
 * Callbacks for actions on a product order, each identified by its order id; paying also passes
 * the chosen payment type.
 */
package com.pellatra.frame_ui.buiness.mine;

import com.pellatra.frame_ui.base.IView;

public interface IProductOrderOpView extends IView {
    void onPayOrder(long orderId, String payType);

    void onCancelOrder(long orderId);

    void onDelOrder(long orderId);

    void onCommentOrder(long orderId);

    void onReturnOrder(long orderId);

    void onConfirmReceive(long orderId);

    void onCopyOrder(long orderId);
}
