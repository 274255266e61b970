package com.pellatra.frame_ui.buiness.shoppingcar;

import com.pellatra.invest.network.ShopCartProductBean;

/**
 * The shopping cart screen's side of its adapter: row actions and the cart-wide buttons.
 */
public interface IShoppingCarView {
    void onFindSimilarProduct();

    void getTicket();

    void addOnItemForDiscount();

    void clearDisabledGoods();

    void onShopCartAdd(ShopCartProductBean bean, int position);

    void onShopCartDel(ShopCartProductBean bean, int position);

    void onShopCartInput(ShopCartProductBean bean, int position);

    void onShopCartSelect(ShopCartProductBean bean, int position);
}
