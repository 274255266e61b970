/*
 * Shows cart products as rows with a picture, name, unit price, quantity and an editable count,
 * and sends every change to the IShopCartOpView given at construction. The minus and plus buttons
 * change the bean's quantity in place, write it to the count field and then report it. Typed
 * counts are parsed by a TextWatcher that writes quantity into the bean and reports only while the
 * field has focus. Because holders are reused, each bind first removes the watcher that the last
 * bind kept in the field's tag, then adds its own.
 */
package com.pellatra.invest.main.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.invest.R;
import com.pellatra.invest.inter.IShopCartOpView;
import com.pellatra.invest.network.ShopCartProductBean;

import java.util.List;

public class ShopCartAdapter extends BaseAdapter<ShopCartProductBean> {
    /**
     * Receives every select, minus, plus and typed-count change; the adapter itself makes no
     * network call.
     */
    private IShopCartOpView mOpView;

    public ShopCartAdapter(List<ShopCartProductBean> list, IShopCartOpView mOpView) {
        super(list);
        this.mOpView = mOpView;
    }

    @Override
    public BaseHolder getHolder(View view, int i) {
        return new ShopCartHolder(view);
    }

    @Override
    public int getLayoutResId(int i) {
        return R.layout.item_shop_cart_product;
    }

    class ShopCartHolder extends BaseHolder<ShopCartProductBean> {
        CheckBox cb_item;

        ImageView iv_item_pic, iv_item;
        TextView tv_item_name;
        TextView tv_item_buy_count_level;
        TextView tv_item_single_price;
        TextView tv_item_buy_count;
        //减少
        RelativeLayout rlt_item_del;
        //增加
        RelativeLayout rlt_item_add;
        EditText et_item_num;

        public ShopCartHolder(View view) {
            super(view);
            cb_item = view.findViewById(R.id.cb_item);
            iv_item_pic = view.findViewById(R.id.iv_item_pic);
            tv_item_name = view.findViewById(R.id.tv_item_name);
            tv_item_buy_count_level = view.findViewById(R.id.tv_item_buy_count_level);
            tv_item_single_price = view.findViewById(R.id.tv_item_single_price);
            tv_item_buy_count = view.findViewById(R.id.tv_item_buy_count);

            iv_item = view.findViewById(R.id.iv_item);

            rlt_item_del = view.findViewById(R.id.rlt_item_del);
            rlt_item_add = view.findViewById(R.id.rlt_item_add);
            et_item_num = view.findViewById(R.id.et_item_num);
        }

        @Override
        public void setData(final ShopCartProductBean data, final int position) {
            // The selection icon is drawn from data.select alone. The taps below never change
            // select here; they only report the row to mOpView.
            iv_item.setBackgroundResource(data.select ? R.mipmap.icon_rb_selected : R.mipmap.icon_rb_default);
            ImageFactory.get().loadImage(iv_item_pic.getContext(), iv_item_pic, data.productPic);
            tv_item_name.setText(data.productName);
            tv_item_buy_count_level.setVisibility(View.INVISIBLE);
            // Uses %s, so the price and unit print as their string forms; a price of 12.5 with
            // unit box shows as ￥12.5/box.
            tv_item_single_price.setText(String.format("￥%s/%s", data.productPrice, data.unitName));
            tv_item_buy_count.setText(String.format("×%s", data.quantity));

            iv_item_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpView.onShopCartSelect(data, position);
                }
            });
            iv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOpView.onShopCartSelect(data, position);
                }
            });
            rlt_item_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never goes below 1 through this button: at 1 the tap does nothing
                    // and nothing is reported.
                    if (data.quantity > 1) {
                        data.quantity--;
                        // The new text also runs this row's watcher, which parses back the same
                        // number, so quantity stays as set; the watcher reports only if the field
                        // has focus.
                        et_item_num.setText(String.format("%s", data.quantity));
                        mOpView.onShopCartDel(data, position);
                    }
                }
            });
            rlt_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plus has no upper bound here.
                    data.quantity++;
                    et_item_num.setText(String.format("%s", data.quantity));

                    mOpView.onShopCartAdd(data, position);
                }
            });
            // 支持重复创建监听
            if (et_item_num.getTag() instanceof TextWatcher) {
                et_item_num.removeTextChangedListener(((TextWatcher) et_item_num.getTag()));
            }
            // A rebound row starts without focus, so its new watcher stays silent until the user
            // focuses the field.
            et_item_num.clearFocus();
            // Set once the last item's watcher is gone, so it cannot copy this count into that item.
            et_item_num.setText(String.format("%s", data.quantity));
            TextWatcher nameInputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text and text starting with 0 both become 1, so 0 and 05 give a
                    // quantity of 1.
                    String input = s.toString();
                    if (TextUtils.isEmpty(input)) {
                        input = "1";
                    }
                    if (input.startsWith("0")) {
                        input = "1";
                    }
                    try {
                        // A number too large for int, such as 99999999999, throws and sets
                        // quantity to 1, while the field keeps the typed text.
                        int count = Integer.parseInt(input);
                        data.quantity = count;
                    } catch (Exception e) {
                        data.quantity = 1;
                    }
                    Log.e("tag", data.quantity + "");
                    // Only an edit made while the field has focus reaches onShopCartInput. Focus
                    // is dropped after the report, so later changes are not reported until the
                    // field is focused again.
                    if (et_item_num.getTag() instanceof TextWatcher && et_item_num.hasFocus()) {
                        mOpView.onShopCartInput(data, position);
                        et_item_num.clearFocus();
                    }
                }
            };
            et_item_num.addTextChangedListener(nameInputWatcher);
            // The tag keeps this watcher so the next bind of this holder can remove it before
            // attaching its own.
            et_item_num.setTag(nameInputWatcher);
        }

        @Override
        public void onRelease() {

        }
    }
}
