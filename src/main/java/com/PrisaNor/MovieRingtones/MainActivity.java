/*
 * Sets the main layout and fills its fragment container through FragmentNavigator, then maps each
 * options-menu id to a navigation call. The clear item first wipes stored preferences and only
 * then shows the favourites list, so that list is built from the emptied store.
 */
package com.PrisaNor.MovieRingtones;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.PrisaNor.ngewg100.FragmentNavigator;
import com.PrisaNor.ngewg200.PreferenceHelper;

/**
 * The launcher: opens on the all-sounds list; its menu switches lists and clears favourites.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a first start, because after a recreation the fragment manager
        // restores the previous fragment itself and adding another would stack a second one.
        if (savedInstanceState == null) {
            FragmentNavigator.FragmentA(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_favorite) {
            FragmentNavigator.FragmentFavorite(getSupportFragmentManager());
        } else if (id == R.id.menu_all) {
            FragmentNavigator.FragmentA(getSupportFragmentManager());
        } else if (id == R.id.menu_clear) {
            PreferenceHelper.ClearPreferences(this);
            FragmentNavigator.FragmentFavorite(getSupportFragmentManager());
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Handled ids return true so the framework stops dispatching the selection, while unknown
        // ids fall through to the superclass.
        return true;
    }
}
