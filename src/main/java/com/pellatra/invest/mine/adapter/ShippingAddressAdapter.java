/*
 * Shows saved shipping addresses. Each row joins province, city, region and detail into one line,
 * builds a name, title and phone line with a default marker, and styles an address-type tag. When
 * the adapter was built with canEdit, the edit icon starts AddShippingAddressActivity for that
 * address with request code 1001 from the row's Activity, so that Activity's onActivityResult gets
 * the outcome.
 */
package com.pellatra.invest.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellatra.frame_ui.base.recyclerview.BaseAdapter;
import com.pellatra.frame_ui.base.recyclerview.BaseHolder;
import com.pellatra.frame_ui.bean.mine.AddressListBean;
import com.pellatra.invest.R;
import com.pellatra.invest.mine.AddShippingAddressActivity;

import java.util.List;

public class ShippingAddressAdapter extends BaseAdapter<AddressListBean> {
    
    /**
     * Fixed at construction. When it is false, this adapter sets no click listener on the edit
     * icon.
     */
    private boolean canEdit;
    
    public ShippingAddressAdapter(List<AddressListBean> data,boolean canEdit) {
        super(data);
        this.canEdit = canEdit;
    }
    
    @Override
    public BaseHolder getHolder(View v, int viewType) {
        return new ShippingAddressHolder(v);
    }
    
    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_shipping_address;
    }
    
    class ShippingAddressHolder extends BaseHolder<AddressListBean> {
        private TextView tv_address_detail;
        private TextView tv_address_user_info;
        private ImageView iv_edit_address;
        private TextView tv_address_type;
        
        public ShippingAddressHolder(View itemView) {
            super(itemView);
            
            tv_address_detail = itemView.findViewById(R.id.tv_address_detail);
            tv_address_user_info = itemView.findViewById(R.id.tv_address_user_info);
            iv_edit_address = itemView.findViewById(R.id.iv_edit_address);
            tv_address_type = itemView.findViewById(R.id.tv_address_type);
        }
        
        @Override
        public void onRelease() {
        
        }
        
        @Override
        public void setData(final AddressListBean data, int position) {
            // The parts are joined with no separator, and Java string concatenation turns any null
            // part into the text "null".
            tv_address_detail.setText(
                    data.province + data.city + data.region + data.detailAddress);
            
            String isDefault= "";
            // defaultStatus is boxed and may be null. The null check runs first so that unboxing
            // cannot throw, and only the value 1 adds "默认地址".
            if (data.defaultStatus!=null&&data.defaultStatus==1){
                isDefault= "默认地址";
            }
            // gender "0" gets 先生, and any other value, including null, gets 女士, because
            // TextUtils.equals accepts null.
            if (TextUtils.equals("0", data.gender)) {
                tv_address_user_info.setText(
                        data.name + " 先生 " + data.phoneNumber + "  " + isDefault);
            } else {
                tv_address_user_info.setText(
                        data.name + " 女士 " + data.phoneNumber + "  " + isDefault);
            }
            //公司
            if ("1".equals(data.addressType)){
                tv_address_type.setText("公司");
                // Types "1" to "3" each set text, background and colour together; any other value
                // clears the text and background.
                tv_address_type.setBackground(tv_address_detail.getContext().getResources()
                        .getDrawable(R.drawable.bg_c3e0_radius_8));
                tv_address_type.setTextColor(tv_address_detail.getContext().getResources()
                        .getColor(R.color.color_007a));
                //学校
            }else  if ("2".equals(data.addressType)){
                tv_address_type.setText("学校");
                tv_address_type.setBackground(tv_address_detail.getContext().getResources()
                        .getDrawable(R.drawable.bg_ffdf_radius_8));
                tv_address_type.setTextColor(tv_address_detail.getContext().getResources()
                        .getColor(R.color.color_ff33));
                //家
            }  else  if ("3".equals(data.addressType)){
            tv_address_type.setText("家");
            tv_address_type.setBackground(tv_address_detail.getContext().getResources()
                    .getDrawable(R.drawable.bg_b5f6_radius_8));
            tv_address_type.setTextColor(tv_address_detail.getContext().getResources()
                    .getColor(R.color.colorAccent));
        } else {
                // Clearing both text and background matters because holders are recycled, so an
                // address of another type does not show the previous row's tag.
                tv_address_type.setText("");
                tv_address_type.setBackground(null);
            }
            // When canEdit is true, a new listener is set on each bind so it carries this row's
            // id. When it is false, nothing here sets or clears the listener.
            if (canEdit){
            iv_edit_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the row's context to be an Activity, because the address
                    // id goes back through startActivityForResult with request code 1001.
                    Activity activity = (Activity) tv_address_detail.getContext();
                    activity.startActivityForResult(
                            new Intent(activity, AddShippingAddressActivity.class)
                                    .putExtra("addressId",data.id), 1001);
                }
            });
            }
            
        }
    }
}
