/*
 * Stores the user id and key in SharedPreferences under fixed keys. The preferences field is set
 * by UserPrefsInjector and must be set before any method runs.
 */
package com.pribedex.movie.storage.local;

import android.content.SharedPreferences;

public class UserPrefs {

    SharedPreferences preferences;

    public void setUserId(int userId) {
        preferences.edit().putInt("k_user_id",userId).apply();
    }

    public int getUserId(){
        // 0 means nothing is saved, which MovieRepositoryImpl treats as no account.
        return preferences.getInt("k_user_id",0);
    }

    public void setUserKey(String userKey){
        preferences.edit().putString("k_user_key",userKey).apply();
    }

    public String getUserKey(){
        return preferences.getString("k_user_key",null);
    }
}
