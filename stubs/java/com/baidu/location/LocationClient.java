// Stand-in for the Baidu location SDK: LocationClient, a location device. start() delivers one
// fix to the registered listeners on the main thread. The fix comes from the Java system
// property "stub.location" in the form "lat,lng,address" (read at each start); unset, it is
// DEFAULT_LOCATION.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String DEFAULT_LOCATION = "39.908823,116.397470,北京市东城区东长安街";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation fix = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation readFix() {
        String setting = System.getProperty("stub.location", DEFAULT_LOCATION);
        String[] parts = setting.split(",", 3);
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        String address = parts.length > 2 ? parts[2].trim() : "";
        if (!option.needAddress) {
            return new BDLocation(lat, lng, 10f, null, null, null);
        }
        // "广东省深圳市南山区科技南路" gives city "深圳市" and street "科技南路".
        String city = "";
        int cityEnd = address.indexOf('市');
        if (cityEnd >= 0) {
            city = address.substring(address.indexOf('省') + 1, cityEnd + 1);
        }
        String street = address;
        int district = Math.max(address.lastIndexOf('区'), address.lastIndexOf('县'));
        if (district >= 0) {
            street = address.substring(district + 1);
        } else if (cityEnd >= 0) {
            street = address.substring(cityEnd + 1);
        }
        return new BDLocation(lat, lng, 10f, address, city, street);
    }
}
