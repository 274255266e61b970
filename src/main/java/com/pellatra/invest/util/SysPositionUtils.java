/*
 * Deprecated singleton that reads the device location through LocationManager, reverse-geocodes it
 * with Geocoder, and stores the results as SPUtils user params "location_lon_lat", "location_city"
 * and "location_detail". getLocation chooses GPS over network and checks permissions. It then
 * takes the most accurate last-known fix across all enabled providers and hands it to getAddress,
 * which sends the address list or null to the AddressPositionCallBack. locationListener sends
 * changed locations down the same getAddress path. removeUpdates detaches the listener from the
 * locationManager that getLocation sets, so calling it before getLocation does nothing.
 */
package com.pellatra.invest.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pellatra.invest.network.SPUtils;

import java.util.List;
import java.util.Locale;

@Deprecated
public class SysPositionUtils {


    private static SysPositionUtils sysPositionUtils = null;
    private Context appContext;
    private LocationManager locationManager;//位置管理器
    private String locationProvider = null;//位置提供器

    private AddressPositionCallBack addressPositionCallBack;

    private SysPositionUtils(Activity activity) {
        // Only the application context is kept, so the singleton holds no reference to the
        // Activity after construction.
        appContext = activity.getApplicationContext();


    }

    //获取位置信息的单例
    public static SysPositionUtils getInstance(Activity activity) {
        if (sysPositionUtils == null) {
            synchronized (SysPositionUtils.class) {
                if (sysPositionUtils == null) {
                    // Only the application context of the first call is kept. Later
                    // getInstance calls ignore their argument.
                    sysPositionUtils = new SysPositionUtils(activity);
                }
            }
        }
        return sysPositionUtils;
    }

    //获取位置服务
    public void getLocation(Activity activity) {

        //1.获取位置管理器
        locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);


        //2.获取位置提供器，GPS或是NetWork
        List<String> providers = locationManager.getProviders(true);
        // GPS wins when both providers are enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            Log.v("TAG", "定位方式GPS");

        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            Log.v("TAG", "定位方式Network");

        } else {

            // With no enabled provider only a toast is shown. Execution continues to the
            // permission check and lookup.
            Toast.makeText(appContext, "没有可用的位置提供器", Toast.LENGTH_SHORT).show();
        }

        // Either fine or coarse permission is enough. With neither, the method returns without
        // calling the callback.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }


        //获取Location
        Location location = getLastKnownLocation(locationManager);
        if (location != null) {
            Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            // Stored as "longitude,latitude". For example, longitude 116.4 and latitude 39.9 are
            // saved as "116.4,39.9".
            SPUtils.setUserParam("location_lon_lat", String.format("%s,%s",location.getLongitude(),location.getLatitude()));
            getAddress(location);
        } else {
            // A missing fix still reaches the callback as null through getAddress.
            getAddress(null);
        }

    }


    //获取地理位置
    public List<Address> getAddress(Location location) {
        // Returns null when the location is null or when geocoding throws before assigning a
        // result.
        List<Address> addresses = null;

        try {
            if (location != null) {

                //获取address集合
                Geocoder geocoder = new Geocoder(appContext, Locale.getDefault());
                // Requests at most one result, and only the first address is read below.
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                // City and detail are saved only when a callback is registered. Without one,
                // nothing but the log runs.
                if (addressPositionCallBack != null) {
                    addressPositionCallBack.getAddress(addresses);
                    if (addresses != null && !addresses.isEmpty()) {
                        if (!TextUtils.isEmpty(addresses.get(0).getLocality())) {
                            SPUtils.setUserParam("location_city", addresses.get(0).getLocality());
                        }
                        if (!TextUtils.isEmpty(addresses.get(0).getFeatureName())) {
                            SPUtils.setUserParam("location_detail", addresses.get(0).getFeatureName());
                        }
                    }
                }
                Log.v("TAG", "获取地址信息：" + addresses.toString());
            }
            else {
                if (addressPositionCallBack != null) {
                    addressPositionCallBack.getAddress(null);
                }
            }

        } catch (Exception e) {
            // Any exception in the try block sends null to the callback, even one raised after the
            // callback already received addresses.
            if (addressPositionCallBack != null) {
                addressPositionCallBack.getAddress(null);
            }
            e.printStackTrace();
        }

        return addresses;
    }


    /*
     * @desp 获取坐标信息，取所有可用提供器中精度最高的上次位置
     * @param [locationManager]
     * @return android.location.Location
     */
    private Location getLastKnownLocation(LocationManager locationManager) {

        // Repeats the permission check so this method returns null on its own when neither
        // permission is granted.
        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return null;
        }
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null) {
                bestLocation = location;
            } else {
                // A lower getAccuracy value is a smaller error radius. A 20 m fix replaces a 50 m
                // one, and ties keep the earlier provider.
                if (location.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = location;
                }
            }
        }
        return bestLocation;
    }


    /**
     * getLocation does not register this listener with requestLocationUpdates. It only does
     * anything once a caller registers it on the location manager.
     */
    public LocationListener locationListener = new LocationListener() {
        /**
         * 位置信息变化时触发
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // Geocodes before saving the coordinates, the reverse of the order used in
                // getLocation.
                getAddress(location);
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                SPUtils.setUserParam("location_lon_lat", String.format("%s,%s", location.getLongitude(), location.getLatitude()));

            }

        }

        /**
         * 状态改变时触发
         */
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        /**
         * provider 被enable时触发（如GPS打开）
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        /**
         * provider 被disable时触发（如GPS关闭）
         */
        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public void removeUpdates() {
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public interface AddressPositionCallBack {
        /**
         * Receives the geocoder's list, or null when there is no location or an exception occurs.
         */
        void getAddress(List<Address> addresses);
    }

    public void setAddressPositionCallBack(AddressPositionCallBack addressPositionCallBack) {
        this.addressPositionCallBack = addressPositionCallBack;
    }

}
