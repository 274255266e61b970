/*
 * Host screen for the cart page. openActivity checks the request, then starts this activity. Its
 * initViews places a CarV2Fragment into the container with the back button turned on.
 */
package com.pellatra.invest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.util.ToastUtils;

public class CarV2Activity extends BaseActivity {

    public static void openActivity(Context context, int type) {
        // Type 4 requires the stored enAuth flag to be true; otherwise a centred toast appears and
        // nothing starts. Other types pass straight through and are sent as the "Type" extra.
        if (type == 4 && !(boolean) SPUtils.getUserParams("enAuth", false)) {
            ToastUtils.showCenter("非企业用户不能在中央厨房下单");
            return;
        }
        Intent intent = new Intent(context, CarV2Activity.class);
        intent.putExtra("Type", type);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        CarV2Fragment mineFragment = new CarV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", true);
        mineFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mineFragment)
                .commit();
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
}
