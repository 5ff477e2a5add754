/*
 * Static helpers for a network check, Gson list parsing with the element class chosen at run time,
 * reading saved categories from preferences, and digit normalization. getArrayList builds on
 * getList, and the other helpers stand alone.
 */
package com.renvito.mim.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvito.mim.model.Category;

import java.util.ArrayList;

public class CommonUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which gives false rather than an
        // exception.
        return info != null && info.isConnected();
    }

    public static <T> ArrayList<T> getList(String json, Class<T> clazz) {
        // getParameterized builds ArrayList<clazz> at run time; with a raw ArrayList, Gson would
        // leave the elements as its default maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    // The categories saved as JSON under that key in the "me" preferences, null when none
    public static ArrayList<Category> getArrayList(String key, Context context) {
        String json = context.getSharedPreferences("me", Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : getList(json, Category.class);
    }

    // Turns every Unicode decimal digit (Arabic-Indic ones, say) into 0-9
    public static String replaceNonstandardDigits(String s) {
        StringBuilder builder = new StringBuilder();
        for (char c : s.toCharArray()) {
            // Character.digit gives the digit's numeric value and forDigit turns that value back
            // into the ASCII character; any character that is not a digit is copied unchanged.
            builder.append(Character.isDigit(c) ? Character.forDigit(Character.digit(c, 10), 10) : c);
        }
        return builder.toString();
    }
}
