/*
 * Returns the SoundNameA string array of display names, loaded from resources on every call.
 */
package com.PrisaNor.ngewg200;

import android.content.Context;

import com.PrisaNor.MovieRingtones.R;

public class ResourceHelper {

    public static String[] ArrayResourceA(Context context, String[] soundName) {
        return context.getResources().getStringArray(R.array.SoundNameA);
    }
}
