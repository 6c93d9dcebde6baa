// Stand-in for the Baidu map SDK: MyLocationConfiguration, how the own-location layer is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;

    /**
     * The marker is ignored here, unlike the SDK, which draws it for the own location.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
    }
}
