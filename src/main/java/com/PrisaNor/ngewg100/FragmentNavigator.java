/*
 * Swaps the fragment shown in R.id.frameLayout: each method creates a new fragment, replaces the
 * container's content with it under a fixed tag ("FAVORITE" or "A") and commits at once. No
 * back-stack entry is added, so Back does not return to the previous list.
 */
package com.PrisaNor.ngewg100;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.PrisaNor.MovieRingtones.R;

public class FragmentNavigator {
    public static void FragmentFavorite(FragmentManager fragmentManager) {
        FavoriteFragment favoriteFragment = new FavoriteFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, favoriteFragment, "FAVORITE");
        transaction.commit();
    }

    public static void FragmentA(FragmentManager fragmentManager) {
        SoundListFragment soundListFragment = new SoundListFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, soundListFragment, "A");
        transaction.commit();
    }
}
