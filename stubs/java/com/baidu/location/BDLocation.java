// Stand-in for the Baidu location SDK: BDLocation, one fix (made by LocationClient).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    // The stand-in's fixes are all good ones (a GPS fix).
    private int locType = TypeGpsLocation;
    private double latitude;
    private double longitude;
    private float radius;
    private String addrStr;
    private String city;
    private String street;

    BDLocation(double latitude, double longitude, float radius, String addrStr, String city, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.city = city;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** The address text, or null when the client's option did not ask for it. */
    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
