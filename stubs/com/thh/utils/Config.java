// Stand-in for the com.thh.utils device helpers' Config: the device id the app sends to the
// k-server, and the suffix of an id made from the clock.
package com.thh.utils;

public class Config {

    public static String deviceId;

    public static String idSuffix = "";
}
