/*
 * Confirms an order by switching between two fragments, home delivery and self pick-up, inside one
 * frame. initData copies the order, cart and type extras from the intent. Each fragment is built
 * on its first selection with those values in its arguments bundle and is then kept and only shown
 * or hidden. setSelectFrame opens one transaction, hides both fragments, shows or adds the chosen
 * one and commits. The two tab texts carry the selected state and an underline drawable set by
 * setTvStyle, and activity results are passed on to the fragments.
 */
package com.pellatra.invest.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pellatra.frame_ui.base.BaseActivity;
import com.pellatra.frame_ui.bean.eventbus.MainTabSwitchEvent;
import com.pellatra.frame_ui.bean.product.PlaceOrderBean;
import com.pellatra.frame_ui.utils.ScreenHelper;
import com.pellatra.invest.R;
import com.pellatra.invest.main.MainActivity;
import com.pellatra.invest.network.bean.CartOrderGenerateConfirm;
import com.pellatra.invest.product.fragment.HomeDeliveryFragment;
import com.pellatra.invest.product.fragment.PickUpSelfFragment;
import com.pellatra.invest.widget.AppToolbar;

import org.greenrobot.eventbus.EventBus;

public class ProductConfirmOrderActivity extends BaseActivity {

    private AppToolbar at_confirm_order;
    private TextView tv_home_delivery, tv_pick_up_self;
    private FrameLayout fl_confirm_order;

    private String productId;
    private PlaceOrderBean mPlaceOrderBean;
    /**
     * False unless the intent says otherwise; passed on to whichever fragment is built.
     */
    private boolean isFromShopCart = false;
    private CartOrderGenerateConfirm shopCart;
    /**
     * Comes from the extra with default 1 only when the intent has extras; with no extras it stays
     * 0.
     */
    private int type;
    private FragmentManager mFragmentManager;
    /**
     * Holds the transaction that setSelectFrame is building; the two handlers add to it, so they
     * only work while setSelectFrame is running.
     */
    private FragmentTransaction mFragmentTransaction;
    private HomeDeliveryFragment mHomeDeliveryFragment;
    private PickUpSelfFragment mPickUpSelfFragment;

    @Override
    public int onLayoutResId() {
        return R.layout.activity_product_confirm_order;
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras every order field keeps its default, so the fragments get null beans and
        // the type stays 0.
        if (getIntent().getExtras() != null) {
            productId = getIntent().getExtras().getString("productId");
            mPlaceOrderBean = (PlaceOrderBean) getIntent().getSerializableExtra("placeOrder");
            isFromShopCart = getIntent().getBooleanExtra("isFromShopCart", false);
            shopCart = (CartOrderGenerateConfirm) getIntent().getSerializableExtra("shopCart");
            type = getIntent().getIntExtra("type", 1);
        }
    }

    @Override
    public void initViews() {
        at_confirm_order = (AppToolbar) findViewById(R.id.at_confirm_order);
        tv_home_delivery = (TextView) findViewById(R.id.tv_home_delivery);
        tv_pick_up_self = (TextView) findViewById(R.id.tv_pick_up_self);
        fl_confirm_order = (FrameLayout) findViewById(R.id.fl_confirm_order);

        tv_home_delivery.setSelected(true);

        at_confirm_order.moreIcon().setBackgroundResource(R.mipmap.icon_shopping_car);

        //fragment
        mFragmentManager = getSupportFragmentManager();
        //设置fragment显示
        setSelectFrame(0);
        // Makes the tab selection and its underline match the home delivery fragment that was just
        // shown; this needs mFragmentManager to be set first.
        tv_home_delivery.setSelected(true);
        setTvStyle(tv_home_delivery,true);
        setTvStyle(tv_pick_up_self,false);
    }

    @Override
    public void initEvents() {
        at_confirm_order.cancelIv().setOnClickListener(this::onNoMistakeClick);
        at_confirm_order.moreIcon().setOnClickListener(this::onNoMistakeClick);
        tv_home_delivery.setOnClickListener(this::onNoMistakeClick);
        tv_pick_up_self.setOnClickListener(this::onNoMistakeClick);

    }

    /**
     * Index 0 selects home delivery and 1 selects pick-up; any other value hides both and commits,
     * which leaves the frame empty.
     */
    public void setSelectFrame(int i) {
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Hiding both first means only the chosen fragment is visible once the commit runs.
        hideFragments(mFragmentTransaction);

        switch (i) {
            case 0:// fragment1
                homeDeliveryHandler();
                break;
            case 1:
                //fragment2
                pickUpSelfHandler();
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after the activity state has been
        // saved, at the cost of losing this change if that state is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    //HomeDelivery
    private void homeDeliveryHandler() {
        // The first selection creates the fragment and gives it the intent data as arguments;
        // later selections reuse it.
        if (null == mHomeDeliveryFragment) {
            mHomeDeliveryFragment = new HomeDeliveryFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("placeOrder", mPlaceOrderBean);
            bundle.putBoolean("isFromShopCart", isFromShopCart);
            bundle.putSerializable("shopCart", shopCart);
            bundle.putInt("type", type);
            mHomeDeliveryFragment.setArguments(bundle);
            if (mHomeDeliveryFragment.isAdded()) {
                mFragmentTransaction.show(mHomeDeliveryFragment);
            } else {
                // Added into the frame under the tag "HomeDeliveryFragment".
                mFragmentTransaction.add(R.id.fl_confirm_order, mHomeDeliveryFragment, "HomeDeliveryFragment");
            }
        } else {
            // Showing the kept instance again keeps its view state between tab switches.
            mFragmentTransaction.show(mHomeDeliveryFragment);
        }
    }

    //PickUpSelf
    private void pickUpSelfHandler() {
        if (mPickUpSelfFragment == null) {
            mPickUpSelfFragment = new PickUpSelfFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("placeOrder", mPlaceOrderBean);
            bundle.putBoolean("isFromShopCart", isFromShopCart);
            bundle.putSerializable("shopCart", shopCart);
            bundle.putInt("type", type);
            mPickUpSelfFragment.setArguments(bundle);
            if (mPickUpSelfFragment.isAdded()) {
                mFragmentTransaction.show(mPickUpSelfFragment);
            } else {
                // Added into the same frame under the tag "PickUpSelfFragment", so both can exist
                // there with only one visible.
                mFragmentTransaction.add(R.id.fl_confirm_order, mPickUpSelfFragment, "PickUpSelfFragment");
            }
        } else {
            mFragmentTransaction.show(mPickUpSelfFragment);
        }
    }

    /**
     * The null checks skip a fragment that has not been created yet.
     */
    private void hideFragments(FragmentTransaction mFragmentTransaction) {
        if (null != mHomeDeliveryFragment) {
            mFragmentTransaction.hide(mHomeDeliveryFragment);
        }
        if (null != mPickUpSelfFragment) {
            mFragmentTransaction.hide(mPickUpSelfFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the support manager holds gets the result, including the hidden one, so
        // each fragment must check requestCode itself.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_delivery:
                // Tapping the tab that is already selected returns early, so no new transaction is
                // started.
                if (tv_home_delivery.isSelected())
                    return;
                setSelectFrame(0);
                tv_home_delivery.setSelected(true);
                tv_pick_up_self.setSelected(false);
                setTvStyle(tv_home_delivery, true);
                setTvStyle(tv_pick_up_self, false);
                break;
            case R.id.tv_pick_up_self:
                if (tv_pick_up_self.isSelected())
                    return;
                setSelectFrame(1);
                tv_pick_up_self.setSelected(true);
                tv_home_delivery.setSelected(false);
                setTvStyle(tv_pick_up_self, true);
                setTvStyle(tv_home_delivery, false);
                break;
            case R.id.rlt_back_toolbar:
                finish();
                break;
            // The toolbar's more icon opens MainActivity and then posts MainTabSwitchEvent(2) on
            // the default EventBus.
            case R.id.iv_more_action_toolbar:
                startActivity(new Intent(this, MainActivity.class));
                EventBus.getDefault().post(new MainTabSwitchEvent(2));
                break;
        }
    }

    public void setTvStyle(TextView textView, boolean status) {
        // When selected the tab gets the accent drawable under its text; when not, null removes
        // it. The padding is 10 dp converted to pixels either way.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, status ? getResources().getDrawable(R.drawable.bg_accent_radius_1_width_24) : null);
        textView.setCompoundDrawablePadding(ScreenHelper.dp2px(this, 10));
    }

}
