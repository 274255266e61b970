/*
 * Cart screen that embeds ShoppingFragment in fragment_container. The fragment is built with the
 * integer type given to openActivity and is marked in its arguments as opened from the central
 * kitchen.
 */
package com.pellatra.invest.module.centralkitchen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.main.fragment.ShoppingFragment;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.util.ToastUtils;

public class CentralKitchenShoppingActivity extends BaseActivity {
    public static void openActivity(Context context, int Type) {
    	// Type 4 is refused with a centred toast unless the stored enAuth user flag is true; a
    	// missing flag counts as false. Every other type opens straight away.
    	if (Type == 4) {
    		if (!(boolean) SPUtils.getUserParams("enAuth", false)) {
                ToastUtils.showCenter("非企业用户不能在中央厨房下单");
                return;
            }
        }
        Intent intent = new Intent(context, CentralKitchenShoppingActivity.class);
        intent.putExtra("Type", Type);
        context.startActivity(intent);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_central_kitchen_shopping_layout;
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void initViews() {
        // The type falls back to -1 when the extra is missing and goes to the fragment's
        // constructor. The isFromCentralKit flag travels in the fragment's arguments bundle
        // instead.
        int Type = getIntent().getIntExtra("Type", -1);
        ShoppingFragment shoppingFragment = new ShoppingFragment(Type);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromCentralKit", true);
        shoppingFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, shoppingFragment)
                .commit();
    }
}
