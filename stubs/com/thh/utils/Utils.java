// Stand-in for the com.thh.utils device helpers' Utils: the device id, the platform name and the
// current time as text.
package com.thh.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    private Utils() {
    }

    // The helpers need no configuration here.
    public static void setInitConfig(Activity activity) {
    }

    // Sets Config.deviceId from the device's ANDROID_ID when it is still empty.
    public static String getDevicesID(Activity activity) {
        if (TextUtils.isEmpty(Config.deviceId)) {
            Config.deviceId = new DeviceIdReader(activity).readDeviceId();
        }
        return Config.deviceId;
    }

    public static String getFlatform(Context context) {
        return "android";
    }

    // UTC, so the k-server reads the same clock text wherever the device is.
    public static String getCurrentTimeFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
