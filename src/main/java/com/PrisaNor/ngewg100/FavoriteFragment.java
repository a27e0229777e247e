/*
 * Builds the favorites list from the default shared preferences. It reads the stored favorite
 * count, then scans every sound index for a key "a"+i. It packs the matches, in index order, into
 * parallel arrays of resource id, display name and key, which feed an ngewg3 adapter tagged "f".
 * The arrays are sized from the "arraySize" counter that PreferenceHelper.FavSetterButton keeps.
 */
package com.PrisaNor.ngewg100;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.PrisaNor.MovieRingtones.R;
import com.PrisaNor.MovieRingtones.ngewg3;
import com.PrisaNor.MovieRingtones.ngewg4;
import com.PrisaNor.ngewg200.PreferenceHelper;
import com.PrisaNor.ngewg200.ResourceHelper;

public class FavoriteFragment extends Fragment {
    /**
     * Parallel arrays: slot k of soundName, soundNick and sound all describe the k-th favorite
     * found.
     */
    private String[] soundName;
    /**
     * Holds the preference key of each favorite, for example "a7".
     */
    public static String[] soundNick;
    /**
     * Index of the last filled slot; starting at -1 makes the first pre-increment write slot 0.
     */
    private int lastIndex = -1;
    private int[] sound;
    static ListView listView;
    public static ngewg3 adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmenta, container, false);
        listView = view.findViewById(R.id.listview);
        // Defaults to 0, so with no favorites stored every array is empty.
        int arraySize = PreferenceHelper.ReadArraySize(getActivity(), "arraySize");
        soundName = new String[arraySize];
        soundNick = new String[arraySize];
        sound = new int[arraySize];

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.str_Fragment_F));

        // Example: favorites stored under "a2" and "a5" give slot 0 = index 2 and slot 1 = index
        // 5, with soundNick {"a2", "a5"}.
        for (int i = 0; i < ngewg4.TOTAL_SOUND_A; i++) {
            if (PreferenceHelper.ReadIntPreferences(getActivity(), SoundListFragment.TAG_NAME_A + String.valueOf(i)) != -1) {
                lastIndex++;
                // The stored value is the raw resource id that FavSetterButton saved; -1 means the
                // key is absent.
                sound[lastIndex] = PreferenceHelper.ReadIntPreferences(getActivity(), SoundListFragment.TAG_NAME_A + String.valueOf(i));
                // The name is looked up at the original index i in the full name array, not at the
                // packed slot.
                soundName[lastIndex] = ResourceHelper.ArrayResourceA(getActivity(), soundName)[i];
                soundNick[lastIndex] = SoundListFragment.TAG_NAME_A + i;
            }
        }

        adapter = new ngewg3(getActivity(), soundName, sound, "f");
        listView.setAdapter(adapter);

        return view;
    }

}
