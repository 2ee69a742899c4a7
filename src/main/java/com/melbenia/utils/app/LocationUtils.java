/*
 * Gives shared access to device location through one lazily created instance. The first
 * getInstance call stores the LocationManager and a Geocoder for the default locale, and later
 * Context arguments are ignored. getLocationMonitor registers a listener on the best enabled
 * provider and forwards its events to a LocationInfo callback until removeTheMonitor unregisters
 * it. getLastLocation reads the cached fix, and getSite turns that fix into an address.
 */
package com.melbenia.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.melbenia.utils.log.LogUtils;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
	
	private static LocationUtils locationUtils;
	private static LocationManager locmgr;
	private static Geocoder geocoder;
	private LocationListener locationListener;
	/**
	 * The minimum time and minimum distance between updates, passed to requestLocationUpdates.
	 */
	private int intervalTime = 5000;//(间隔时间)单位:毫秒
	private int distance = 5;//(间隔距离)单位:米
	
	public static LocationUtils getInstance(Context context) {
		if (locationUtils == null) {
			locationUtils = new LocationUtils();
			locmgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			geocoder = new Geocoder(context, Locale.getDefault());
		}
		return locationUtils;
	}
	
	/**
	 * 开启实时获取位置信息监听
	 */
	@SuppressLint("MissingPermission") 
	public boolean getLocationMonitor(final LocationInfo locationInfo) {
		// 默认的定位条件
		Criteria criteria = new Criteria();
		// Passing true limits the choice to enabled providers, so this is null when none is on.
		String provider = locmgr.getBestProvider(criteria, true); // 获取最佳的可用定位提供者
		boolean Enabled = false;//是否打开定位服务
		if (provider != null) {
			// Each call replaces the stored listener, and removeTheMonitor unregisters only the
			// one stored last.
			locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// 获取高度
					LogUtils.i("获取高度" + location.getAltitude());
					// 获取纬度
					LogUtils.i("获取纬度" + location.getLatitude());
					// 获取经度
					LogUtils.i("获取经度" + location.getLongitude());
					// 获取速度 米/每秒
					LogUtils.i("获取速度  (米/每秒)" + location.getSpeed());
					//接口回调
					locationInfo.getlocationInfo(location);
				}
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					LogUtils.i("定位提供者状态改变" + provider + "------" + status);
					locationInfo.statusChanged(status);
				}
				@Override
				public void onProviderEnabled(String provider) {
					LogUtils.i("定位提供者被启用" + provider);
					locationInfo.isEnabled(true);
				}
				@Override
				public void onProviderDisabled(String provider) {
					LogUtils.i("定位提供者被停用" + provider);
					locationInfo.isEnabled(false);
				}
			};
			locmgr.requestLocationUpdates(provider, intervalTime, distance,locationListener);
			// True means updates were requested, not that a fix has arrived.
			Enabled = true;
		} else {
			LogUtils.i("定位未开启");
		}
		return Enabled;
	}
	
	/**
	 * 获取最近一次位置信息
	 */
	public Location getLastLocation() {
		Criteria criteria = new Criteria();
		String provider = locmgr.getBestProvider(criteria, true); // 获取最佳的可用定位提供者
		// Can still be null with a provider when it has no cached fix.
		return provider == null ? null : locmgr.getLastKnownLocation(provider); // 获取最近一次已知位置
	}
	
	/**
	 * 获取详细位置信息
	 */
	public List<Address> getSite() {
		List<Address> Addresslist = null;
		// A null location, an empty address list or a Geocoder failure throws inside this block,
		// and the method then returns null.
		try {
			Location location = getLastLocation();
			// 解析地址
			Addresslist = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(), 1);
			Address address = Addresslist.get(0);
			LogUtils.i("返回纬度" + address.getLatitude());
			LogUtils.i("返回经度" + address.getLongitude());
			LogUtils.i("返回国家名称字符串" + address.getCountryName());
			LogUtils.i("返回国码" + address.getCountryCode());
			LogUtils.i("返回电话字符串" + address.getPhone());
			LogUtils.i("返回邮政编码字符串" + address.getPostalCode());
			LogUtils.i("返回地址" + address.getAddressLine(0));  
		} catch (Exception e) {
			e.printStackTrace();
			Addresslist = null;
		}
		return Addresslist;
	}
	
	/**
	 * 停止监听
	 */
	public void removeTheMonitor() {
		// Null until getLocationMonitor has registered a listener; the field is not cleared after
		// removal.
		if (locationListener != null) {
			locmgr.removeUpdates(locationListener);
		}
	}
	
	/** 接口回调 用于返回位置信息 */
	public interface LocationInfo {
		void getlocationInfo(Location location);
		void statusChanged(int statusCode);
		void isEnabled(boolean status);
	}
	




}
