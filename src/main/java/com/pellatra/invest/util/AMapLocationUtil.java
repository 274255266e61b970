/*
 * Wraps one AMap location client behind a lazily created singleton and turns each successful fix
 * into a callback, three saved user preferences and an EventBus LocationBean post. init stores the
 * callback and rebuilds the client, so startLocation and stopLocation do nothing until init has
 * run once. stopAndDestroyLocation releases the client and nulls it, after which those two again
 * do nothing. The client, its listener and the callback are instance fields shared by every caller
 * of get(), so a second init replaces the first caller's callback.
 */
package com.pellatra.invest.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pellatra.frame_ui.AppManager;
import com.pellatra.invest.network.SPUtils;
import com.pellatra.invest.network.bean.LocationBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 高德定位
 */
public class AMapLocationUtil {

    private AMapLocationClient mLocationClient;
    private LocationListener myLocationListener;
    private OnLocationListenerCallback listenerCallback;

    private AMapLocationUtil() {
    }

    /**
     * The holder class is loaded on the first call to get(), and the JVM's class initialisation
     * makes that single construction thread-safe without explicit locking.
     */
    private static class Singleton {
        private static AMapLocationUtil sInstance = new AMapLocationUtil();
    }

    public static AMapLocationUtil get() {
        return Singleton.sInstance;
    }

    public void init(Context context, OnLocationListenerCallback callback) {
        this.listenerCallback = callback;
        initLocate(context);
    }

    private void initLocate(Context context) {
        // Tearing down any earlier client first means repeated init calls don't leave an older
        // client delivering fixes to the shared listener and callback.
        stopAndDestroyLocation();
        try {
            mLocationClient = new AMapLocationClient(context);
            //声明AMapLocationClientOption对象
            AMapLocationClientOption option = new AMapLocationClientOption();
            //声明定位回调监听器
            myLocationListener = new LocationListener();
            mLocationClient.setLocationListener(myLocationListener);
            //设置定位模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔
            option.setInterval(2 * 60 * 1000);
            //设置定位仅定一次
            option.setOnceLocationLatest(true);
            // The options are applied before startLocation, so the first request already uses high
            // accuracy and the 120000 ms (2 × 60 × 1000) interval; setOnceLocationLatest asks for
            // a single latest fix.
            mLocationClient.setLocationOption(option);
            mLocationClient.startLocation();
        } catch (Exception e) {
            // Failures are printed and reported through getLocationError. If the constructor
            // threw, no client is stored; if a later step threw, the new client is.
            e.printStackTrace();
            if (listenerCallback != null) {
                listenerCallback.getLocationError();
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 停止定位并销毁
     */
    public void stopAndDestroyLocation() {
        // The listener is unregistered before onDestroy. Nulling the field makes the null checks
        // in the other methods treat the client as gone until initLocate builds a new one.
        if (null != mLocationClient) {
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * It reads listenerCallback and mLocationClient when each result arrives, so it reports to
     * whichever callback init stored last.
     */
    private class LocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored; a non-zero error code is logged and reported through
            // getLocationError.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    listenerCallback.getLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity(), aMapLocation.getAddress());
                    // Coordinates are stored longitude first: longitude 116.4 and latitude 39.9
                    // give "116.4,39.9". The callback and LocationBean receive latitude first.
                    // String.format saves a null city or address as the text "null".
                    SPUtils.setUserParam(AppManager.get().getApplication(), "location_lon_lat", String.format("%s,%s", aMapLocation.getLongitude(), aMapLocation.getLatitude()));
                    SPUtils.setUserParam(AppManager.get().getApplication(), "location_city", String.format("%s", aMapLocation.getCity()));
                    SPUtils.setUserParam(AppManager.get().getApplication(), "location_detail", String.format("%s", aMapLocation.getAddress()));
                    // Stopping after the first good fix halts further results until startLocation
                    // is called again; the client is kept for that.
                    mLocationClient.stopLocation();
                    //通知首页更新经纬度
                    EventBus.getDefault().post(new LocationBean(aMapLocation.getCity(), aMapLocation.getAddress(), aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    listenerCallback.getLocationError();
                }
            }
        }
    }

    public interface OnLocationListenerCallback {
        void getLocation(double latitude, double longitude, String city, String detail);

        void getLocationError();
    }
}
