package com.pellatra.invest.inter;

import com.pellatra.invest.network.ShopCartProductBean;

/**
 * The shopping cart screen, told what the user did to the cart row at a position.
 */
public interface IShopCartOpView {
    void onShopCartSelect(ShopCartProductBean data, int position);

    void onShopCartDel(ShopCartProductBean data, int position);

    void onShopCartAdd(ShopCartProductBean data, int position);

    void onShopCartInput(ShopCartProductBean data, int position);
}
