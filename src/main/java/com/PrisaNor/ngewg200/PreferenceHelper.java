/*
 * Keeps favorites in the default SharedPreferences: one int key per favorite (tag plus position,
 * mapped to the raw resource id) and an "arraySize" counter of how many exist. ReadIntPreferences
 * returns -1 for a missing key, and every favorite check relies on that. FavSetterButton toggles a
 * favorite and adjusts the counter, while FavSetterAdapter only reads the state to pick the row
 * icon. Every write uses commit, so it is stored before the method returns.
 */
package com.PrisaNor.ngewg200;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.PrisaNor.MovieRingtones.R;
import com.PrisaNor.MovieRingtones.ngewg3;

public class PreferenceHelper {

    public static void WritePrefernces(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int ReadIntPreferences(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 is the "not a favorite" sentinel, so a stored value of -1 reads the same as a missing
        // key.
        return prefs.getInt(key, -1);
    }

    public static int ReadArraySize(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 so the counter starts empty before any favorite is saved.
        return prefs.getInt(key,0);
    }

    public static void RemovePreferences(Context context,String key){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void ClearPreferences(Context context){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Toggles one favorite. Example: tag "a", position 4: if "a4" exists it is removed, arraySize
     * drops from 3 to 2 and the plain icon shows; otherwise sound[4] is stored and arraySize rises
     * by one.
     */
    public static void FavSetterButton(Context context, String tagName, int position,
                                       ngewg3.ViewHolder viewHolder, int[] sound) {
        if (PreferenceHelper.ReadIntPreferences(context, tagName + String.valueOf(position)) != -1) {
            PreferenceHelper.RemovePreferences(context, tagName + String.valueOf(position));
            // Reads the counter and writes it back, so the key and the counter change together in
            // each branch.
            PreferenceHelper.WritePrefernces(context, "arraySize", PreferenceHelper.ReadArraySize(context, "arraySize") - 1);
            viewHolder.img_fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_fav));
        }
        else {

            viewHolder.img_fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_fav_ok));
            // This saved resource id is what FavoriteFragment later reads back as the sound to
            // play.
            PreferenceHelper.WritePrefernces(context, tagName + String.valueOf(position), sound[position]);
            PreferenceHelper.WritePrefernces(context, "arraySize", PreferenceHelper.ReadArraySize(context, "arraySize") + 1);
        }
    }

    /**
     * Changes no preferences; it only sets the icon to match whether the key exists.
     */
    public static void FavSetterAdapter(Context context, String mTagName, int position, ngewg3.ViewHolder viewHolder, int[] mSound) {
        if(PreferenceHelper.ReadIntPreferences(context, mTagName + String.valueOf(position)) != -1){
            viewHolder.img_fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_fav_ok));
        }
        else{
            viewHolder.img_fav.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_fav));
        }
    }

}
