/*
 * Data holder whose public fields match most of AppSettings' configuration fields, without the
 * screen, poster and user fields.
 */
package com.pribedex.movie.storage;

import android.support.annotation.Keep;

/**
 * Stops code shrinking from removing or renaming the class and its members, so the field names
 * stay as written.
 */
@Keep
public class Config {
    public int k_version_code;
    public String k_version_name;
    public String k_package_name;
    public String k_url;
    public String tmdb_api_key;
    public String external_string;
    public String video_string;
    public String override_string;
    public String ads_string;
    public String h_url;
    public String e_url;
    public String h_agents;
    public String e_agents;
    public String url;
    public String new_app_url;
    public boolean is_release;
    public boolean is_break;
    public String message;
}
