package com.PrisaNor.MovieRingtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.PrisaNor.ngewg100.SoundListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheAllSoundsList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SoundListFragment);
        assertEquals(activity.getString(R.string.str_Fragment_A), activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.listview);
        String[] names = activity.getResources().getStringArray(R.array.SoundNameA);
        assertEquals(ngewg4.TOTAL_SOUND_A, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_name);
            assertEquals(names[i], name.getText().toString());
        }
    }
}
