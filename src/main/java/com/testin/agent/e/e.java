/*
 * Keeps the device's last known latitude and longitude in a lazily created singleton. The
 * constructor seeds the values from the first last-known location it finds among the enabled
 * providers. When both location permissions check out, it also creates a listener and posts a task
 * to a new "location" HandlerThread, to run 3 seconds later. a() and b() only read the stored
 * values, which stay 0.0 until a(Location) records a fix.
 */
package com.testin.agent.e;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

/**
 * 获取设备经纬度
 */
public class e {
	private static e a;
	
	private double latitude;
	private double longitude;
	private Location b = null;
	
	LocationManager c;
	LocationListener f;
	
	
	public static e a(Context context) {
		if (a == null)
			a = new e(context);
		return a;
	}
	
	private e(Context cxt){
		
		c = (LocationManager) cxt.getSystemService(Context.LOCATION_SERVICE);
		if(b == null)
			b = c();
		if(b != null)
			a(b);
		
		try {	
	 		if(i.a(cxt, "android.permission.ACCESS_COARSE_LOCATION") && i.a(cxt, "android.permission.ACCESS_FINE_LOCATION")){  
		 		f = new f(this);
		 	    HandlerThread locationHandlerThread = new HandlerThread("location");
				locationHandlerThread.start();
	 		    Handler getLocationHandler = new Handler(locationHandlerThread.getLooper());
	 		    getLocationHandler.postDelayed(new g(this), 3000);
	 		}else{
	 			h.a("LOCATION PERMISSION is missing!!!");
	 		}	
		} catch (Exception ex) {
			com.testin.agent.a.d.a(ex);
		}
	}
	
	void a(Location location){
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();	
	}
	
	/**
	 * 获取Location
	 * @return 依次尝试已启用的定位提供者获取最后已知位置，否则返回null
	 */
	private Location c(){
		Location bestLocation = null;
		try {
		List<String> providers = c.getProviders(true);
		// Walks the enabled providers from last to first and keeps the first non-null fix. With no
		// fix, or on a SecurityException, the result is null.
		for (int index = providers.size() - 1; index >= 0; index--) {
			bestLocation = c
					.getLastKnownLocation(providers.get(index));
			if (bestLocation != null)
				break;
		}

		} catch (SecurityException ex) {
			h.a("Permission denied for fetching last known GPS location (ACCESS_FINE_LOCATION)");
		}
		return bestLocation;
	}
	
	/**
	 * Names the best enabled provider for fine accuracy at low power, allowing cost and not
	 * requiring altitude or bearing. Returns null when no provider matches.
	 */
	final String d(){
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = c.getBestProvider(criteria, true);
		return provider;
	}

	public double a() {
		return latitude;
	}

	public double b() {
		return longitude;
	}
	
}
