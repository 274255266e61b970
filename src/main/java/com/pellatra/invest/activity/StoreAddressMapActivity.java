/*
 * Shows a store's short address, full address and coordinates as plain text, all read from the
 * extras that openActivity puts on the launching intent. The toolbar's cancel icon closes the
 * screen.
 */
package com.pellatra.invest.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.invest.R;
import com.pellatra.invest.widget.AppToolbar;

/**
 * 自提门店地址: the store's address and position as handed in (no map SDK is bundled).
 */
public class StoreAddressMapActivity extends BaseActivity {

    /**
     * The four extra keys must match the ones initViews reads.
     */
    public static void openActivity(Activity activity, String address, String completeAddress, double longitude, double latitude) {
        activity.startActivity(new Intent(activity, StoreAddressMapActivity.class)
                .putExtra("address", address)
                .putExtra("completeAddress", completeAddress)
                .putExtra("longitude", longitude)
                .putExtra("latitude", latitude));
    }

    @Override
    public int onLayoutResId() {
        return R.layout.activity_store_address_map;
    }

    @Override
    public void initViews() {
        // Missing coordinate extras default to 0. Longitude comes first, so 116.4 and 39.9 show as
        // "116.4, 39.9".
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_store_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_store_complete_address)).setText(intent.getStringExtra("completeAddress"));
        ((TextView) findViewById(R.id.tv_store_lon_lat)).setText(String.format("%s, %s",
                intent.getDoubleExtra("longitude", 0), intent.getDoubleExtra("latitude", 0)));
    }

    @Override
    public void initEvents() {
        ((AppToolbar) findViewById(R.id.at_store_address)).cancelIv().setOnClickListener(this);
    }

    @Override
    public void onNoMistakeClick(View view) {
        // initEvents registers this activity only on the toolbar's cancel icon, so every click
        // routed here closes the screen.
        finish();
    }
}
