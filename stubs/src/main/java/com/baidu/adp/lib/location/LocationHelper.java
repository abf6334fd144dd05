// Stands in for the host app's location service (com.baidu.adp.lib.location): the device's location is not read here;
// it comes from the setting tb.location ("latitude,longitude"), and with none set the request fails.
package com.baidu.adp.lib.location;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class LocationHelper {
    public interface LocationCallback {
        void onLocationResult(int errorCode, String message, Address address);
    }

    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void requestLocation(boolean precise, LocationCallback callback) {
        String setting = System.getProperty("tb.location");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (setting == null || !setting.contains(",")) {
                callback.onLocationResult(1, "no location", null);
                return;
            }
            Address address = new Address(Locale.getDefault());
            address.setLatitude(Double.parseDouble(setting.split(",")[0].trim()));
            address.setLongitude(Double.parseDouble(setting.split(",")[1].trim()));
            callback.onLocationResult(0, null, address);
        });
    }
}
