/*
 * Builds a mixed cart screen from ShoppingCarBean entries, where each bean's type picks both the
 * holder class and the row layout. getItemViewType hands the type to getHolder and getLayoutResId,
 * which map the same numbers, so each listed type gets its matching pair. Unknown types fall to
 * separate defaults. Several holders bind no data and only show their layout. The others wire one
 * click to a method on the IShoppingCarView given at construction, or fill a nested two-column
 * grid of products.
 */
package com.pellatra.invest.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.product.ShoppingCarBean;
import com.pellatra.frame_ui.buiness.shoppingcar.IShoppingCarView;
import com.pellatra.invest.R;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter<ShoppingCarBean> {
    /**
     * May be null; each click handler checks it, so with a null view those clicks do nothing.
     */
    private IShoppingCarView mShoppingCarView;

    public ShoppingCarAdapter(List<ShoppingCarBean> beanList, IShoppingCarView mShoppingCarView) {
        super(beanList);
        this.mShoppingCarView = mShoppingCarView;
    }

    /**
     * The bean's type field is the view type, so the same number must appear in both switches
     * below.
     */
    @Override
    public int getItemViewType(int position) {
        return this.getData().get(position).type;
    }

    @Override
    public BaseHolder getHolder(View view, int i) {
        // An unknown type, such as 7, gets ShoppingCarProductOneHolder here but the
        // item_product_home_hot layout from getLayoutResId, not item_shopping_car_product_one.
        switch (i) {
            case 100:
                return new ShoppingCarLineHolder(view);
            case 11:
                return new ShoppingCarProductOneHolder(view);
            case 12:
                return new ShoppingCarProductDisabledHolder(view);
            case 13:
                return new ShoppingCarProductTwoHolder(view);
            case 99:
                return new ShoppingCarLineFiveHolder(view);
            case 1:
                return new ShoppingCarTypeOneHolder(view);
            case 2:
                return new ShoppingCarTypeTwoHolder(view);
            case 3:
                return new ShoppingCarTypeThreeHolder(view);
            case 4:
                return new ShoppingCarTypeFourHolder(view);
            case 5:
                return new ShoppingCarTypeFiveHolder(view);
            default:
                return new ShoppingCarProductOneHolder(view);
        }
    }

    @Override
    public int getLayoutResId(int i) {
        // Each case returns the layout for the same type number that getHolder uses; the default
        // returns a layout from the home hot-product list.
        switch (i) {
            case 100:
                return R.layout.item_shopping_car_line;
            case 11:
                return R.layout.item_shopping_car_product_one;
            case 12:
                return R.layout.item_shopping_car_product_disabled;
            case 13:
                return R.layout.item_shopping_car_product_two;
            case 99:
                return R.layout.item_shopping_car_line_five;
            case 1:
                return R.layout.item_shopping_car_type_one;
            case 2:
                return R.layout.item_shopping_car_type_two;
            case 3:
                return R.layout.item_shopping_car_type_three;
            case 4:
                return R.layout.item_shopping_car_type_four;
            case 5:
                return R.layout.item_shopping_car_type_five;
            default:
                return R.layout.item_product_home_hot;
        }
    }

    /**
     * Separator row that binds nothing, so its look comes wholly from item_shopping_car_line.
     */
    class ShoppingCarLineHolder extends BaseHolder<ShoppingCarBean> {

        public ShoppingCarLineHolder(View view) {
            super(view);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {

        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Used for type 11 and for every unknown type; setData leaves the layout as inflated.
     */
    class ShoppingCarProductOneHolder extends BaseHolder<ShoppingCarBean> {

        public ShoppingCarProductOneHolder(View view) {
            super(view);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {

        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 12 row whose only bound action is the find button, forwarded to onFindSimilarProduct.
     */
    class ShoppingCarProductDisabledHolder extends BaseHolder<ShoppingCarBean> {
        TextView tv_item_find;

        public ShoppingCarProductDisabledHolder(View view) {
            super(view);
            tv_item_find = view.findViewById(R.id.tv_item_find);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {
            // The listener is set again on every bind and captures no row data, so a reused holder
            // behaves the same for any bean.
            tv_item_find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShoppingCarView != null) {
                        mShoppingCarView.onFindSimilarProduct();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 13 row holding a nested RecyclerView of the bean's products.
     */
    class ShoppingCarProductTwoHolder extends BaseHolder<ShoppingCarBean> {
        RecyclerView rlv_item_product;

        public ShoppingCarProductTwoHolder(View view) {
            super(view);
            rlv_item_product = view.findViewById(R.id.rlv_item_product);
            // The two-column grid manager is set once when the holder is made; only the adapter
            // changes per bind.
            rlv_item_product.setLayoutManager(new GridLayoutManager(rlv_item_product.getContext(), 2));
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {
            // A fresh ProductHomeHotAdapter is built on every bind from data.products, so the
            // nested list shows the bound bean's products.
            ProductHomeHotAdapter mProductHomeAdapter = new ProductHomeHotAdapter(data.products);
            rlv_item_product.setAdapter(mProductHomeAdapter);
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 99 row with no bound data.
     */
    class ShoppingCarLineFiveHolder extends BaseHolder<ShoppingCarBean> {

        public ShoppingCarLineFiveHolder(View view) {
            super(view);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {

        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 1 row whose ticket button calls getTicket on the view.
     */
    class ShoppingCarTypeOneHolder extends BaseHolder<ShoppingCarBean> {
        TextView tv_item_get_ticket;

        public ShoppingCarTypeOneHolder(View view) {
            super(view);
            tv_item_get_ticket = view.findViewById(R.id.tv_item_get_ticket);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {
            // Set on every bind; the handler carries no row data.
            tv_item_get_ticket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShoppingCarView != null) {
                        mShoppingCarView.getTicket();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 2 row where a tap anywhere on rlt_item_type_two calls addOnItemForDiscount.
     */
    class ShoppingCarTypeTwoHolder extends BaseHolder<ShoppingCarBean> {
        RelativeLayout rlt_item_type_two;

        public ShoppingCarTypeTwoHolder(View view) {
            super(view);
            rlt_item_type_two = view.findViewById(R.id.rlt_item_type_two);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {
            rlt_item_type_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShoppingCarView != null) {
                        mShoppingCarView.addOnItemForDiscount();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 3 row whose clear button calls clearDisabledGoods.
     */
    class ShoppingCarTypeThreeHolder extends BaseHolder<ShoppingCarBean> {
        TextView tv_item_clear_goods;
        TextView tv_disabled_counts;
        CheckBox cb_item;

        public ShoppingCarTypeThreeHolder(View view) {
            super(view);
            tv_item_clear_goods = view.findViewById(R.id.tv_item_clear_goods);
            tv_disabled_counts = view.findViewById(R.id.tv_disabled_counts);
            cb_item = view.findViewById(R.id.cb_item);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {
            tv_item_clear_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShoppingCarView != null) {
                        mShoppingCarView.clearDisabledGoods();
                    }
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 4 row that binds nothing and relies on its layout alone.
     */
    class ShoppingCarTypeFourHolder extends BaseHolder<ShoppingCarBean> {

        public ShoppingCarTypeFourHolder(View view) {
            super(view);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {

        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Type 5 row that, like type 4, shows only its layout.
     */
    class ShoppingCarTypeFiveHolder extends BaseHolder<ShoppingCarBean> {

        public ShoppingCarTypeFiveHolder(View view) {
            super(view);
        }

        @Override
        public void setData(ShoppingCarBean data, int i) {

        }

        @Override
        public void onRelease() {

        }
    }
}
