// Stand-in for the com.thh.utils device helpers' DeviceIdReader: reads the device's ANDROID_ID.
package com.thh.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdReader {

    private final Context context;

    public DeviceIdReader(Context context) {
        this.context = context;
    }

    public String readDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
