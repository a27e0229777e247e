package com.PrisaNor.ngewg200;

import android.content.Context;

import com.PrisaNor.MovieRingtones.R;

public class ResourceHelper {

    public static String[] ArrayResourceA(Context context, String[] soundName) {
        // Reassigns only the local parameter, so the caller's array is untouched. Use the return
        // value.
        soundName = context.getResources().getStringArray(R.array.SoundNameA);
        return soundName;
    }
}
