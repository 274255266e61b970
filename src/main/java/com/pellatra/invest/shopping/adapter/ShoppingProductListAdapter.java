/*
 * Binds FootPrintProduct items into shopping-cart rows for a RecyclerView by supplying the row
 * layout and one SearchProductListHolder per row to the frame_ui BaseAdapter. A single
 * adapter-wide edit flag decides whether the rows show a selection toggle. Each product's select
 * field stores that row's checked state, so selection lives in the data list rather than in the
 * views.
 */
package com.pellatra.invest.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.network.bean.FootPrintProduct;

import java.util.List;

public class ShoppingProductListAdapter extends BaseAdapter<FootPrintProduct> {
    /**
     * All holders share this flag and read it on each bind, so a change shows only after the rows
     * rebind; setEdit forces that with notifyDataSetChanged.
     */
    private boolean edit;

    public ShoppingProductListAdapter(List<FootPrintProduct> data) {
        super(data);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder getHolder(View itemView, int viewType) {
        return new SearchProductListHolder(itemView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_shopping_product_list;
    }

    class SearchProductListHolder extends BaseHolder<FootPrintProduct> {
        RelativeLayout rlt_shopping_car;
        TextView tv_item_price_original;
        TextView tv_item_name;
        TextView tv_item_price;
        TextView tv_item_price_unit;
        TextView tv_item_weight_unit;
        ImageView iv_item_pic;
        TextView tv_item_desc;
        TextView tv_item_buy_count;
        TextView tv_item_discount;
        ImageView iv_item;

        public SearchProductListHolder(View itemView) {
            super(itemView);
            rlt_shopping_car = itemView.findViewById(R.id.rlt_shopping_car);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_discount = itemView.findViewById(R.id.tv_item_discount);
            tv_item_price_unit = itemView.findViewById(R.id.tv_item_price_unit);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            tv_item_price_original = itemView.findViewById(R.id.tv_item_price_original);
            tv_item_buy_count = itemView.findViewById(R.id.tv_item_buy_count);
            iv_item_pic = itemView.findViewById(R.id.iv_item_pic);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            tv_item_weight_unit = itemView.findViewById(R.id.tv_item_weight_unit);
            iv_item = itemView.findViewById(R.id.iv_item);
        }

        @Override
        public void setData(FootPrintProduct data, int position) {
            if (data == null) return;
            // When mainImg is null the image view is cleared so a recycled row shows no old picture.
            if (data.mainImg != null) {
                ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.mainImg);
            } else {
                iv_item_pic.setImageDrawable(null);
            }
            tv_item_name.setText(data.name);
            // Description and discount are hidden on every bind but keep their space, because
            // INVISIBLE views still take part in layout.
            tv_item_desc.setVisibility(View.INVISIBLE);
            tv_item_discount.setVisibility(View.INVISIBLE);
            // %s formats any value and prints "null" when price or unitName is null; a unit of
            // "kg" shows as "/kg".
            tv_item_price.setText(String.format("%s", data.price));
            tv_item_weight_unit.setText(String.format("/%s", data.unitName));

            // Outside edit mode, GONE removes the toggle from layout. Its image is still refreshed
            // from data.select, so it is already correct when edit mode turns on.
            iv_item.setVisibility(edit ? View.VISIBLE : View.GONE);
            iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
            // A new listener is set on each bind so it captures this row's current item. Toggling
            // writes straight into the item, so the state survives view recycling and is read back
            // on the next bind.
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.select = !data.select;
                    iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
                }
            });
        }

        @Override
        public void onRelease() {

        }
    }
}
