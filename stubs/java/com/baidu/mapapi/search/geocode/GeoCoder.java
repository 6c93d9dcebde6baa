// Stand-in for the Baidu map SDK: GeoCoder. No result listener is ever set by the app, so a
// reverse geocode request is accepted and answers nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        return option != null && option.location != null;
    }
}
