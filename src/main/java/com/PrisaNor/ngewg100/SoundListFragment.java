/*
 * Shows the full sound list. It resolves the raw resource ids named "a0" through
 * "a(TOTAL_SOUND_A-1)", pairs them by index with the display names from the SoundNameA array, and
 * hands both to an ngewg3 adapter tagged "a".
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
import com.PrisaNor.ngewg200.ResourceHelper;

public class SoundListFragment extends Fragment {
    ListView listView;

    /**
     * Prefix shared by the raw resource names and by the favorite preference keys that
     * FavoriteFragment reads.
     */
    public static String TAG_NAME_A = "a";
    /**
     * One slot per sound; slot i must line up with entry i of the name array.
     */
    int[] sound = new int[ngewg4.TOTAL_SOUND_A];

    String[] soundName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmenta, container, false);
        listView = view.findViewById(R.id.listview);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getResources().getString(R.string.str_Fragment_A));


        for (int i = 0; i < ngewg4.TOTAL_SOUND_A; i++) {
            String name = TAG_NAME_A + String.valueOf(i);
            // getIdentifier returns 0 when no raw resource with that name, for example "a3",
            // exists in the package.
            sound[i] = getResources().getIdentifier(name, "raw", getActivity().getPackageName());
        }

        // The name array and the id array are matched by position, so both must list the sounds in
        // the same order.
        ngewg3 adapter = new ngewg3(getActivity(), ResourceHelper.ArrayResourceA(getActivity(), soundName), sound, TAG_NAME_A);
        listView.setAdapter(adapter);

        return view;
    }

}
