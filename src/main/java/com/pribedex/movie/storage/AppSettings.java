/*
 * Global, mutable configuration shared through static fields, which any class reads or writes
 * directly with no synchronization. MovieRepositoryImpl reads the URL, header-list, key and
 * version fields to build requests. It also writes userId and userKey whenever credentials are
 * loaded or created.
 */
package com.pribedex.movie.storage;

public class AppSettings {
    public static String external_string;
    public static String e_url;
    public static String h_url;
    public static String h_agents;
    public static String e_agents;
    public static String ads_string;
    public static String video_string;
    public static String tmdb_api_key;
    public static int width;
    public static int height;
    public static float density;
    public static String url;
    public static String new_app_url;
    public static boolean is_release;
    public static boolean is_break;
    public static String message;
    public static int k_version_code;
    public static String k_version_name;
    public static String k_package_name;
    public static String override_string;
    public static int userId;
    public static String userKey;
    public static String k_url;
    public static int posterWidth;
    public static int posterHeight;
    /**
     * Only these two fields start with a value; every other field stays null, zero or false until
     * something assigns it.
     */
    public static String posterSmallSize="w92";
    public static String posterLargeSize="w300";
}
