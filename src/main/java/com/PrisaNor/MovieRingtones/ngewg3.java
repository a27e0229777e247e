/*
 * Binds an array of display names and raw sound ids to list rows, one row per index, for either
 * the all-sounds list or the favourites list as chosen by the tag. Each index also gets a nick,
 * which is the key handed to PreferenceHelper, SoundSharer and RingtoneSetter. The adapter owns
 * one MediaPlayer shared by all rows, so starting a sound releases the one before. Removing a
 * favourite goes through the preferences and then rebuilds the favourites fragment, so the row
 * disappears on the next layout.
 */
package com.PrisaNor.MovieRingtones;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.PrisaNor.ngewg100.FavoriteFragment;
import com.PrisaNor.ngewg100.FragmentNavigator;
import com.PrisaNor.ngewg200.PreferenceHelper;
import com.PrisaNor.ngewg200.RingtoneSetter;
import com.PrisaNor.ngewg200.SoundSharer;

/**
 * The list of both fragments, a row a sound. A tap plays it, its icon toggles the favourite (in
 * the favourites list, tag "f", removes it) and a long press offers share and set as tone.
 */
public class ngewg3 extends BaseAdapter {
    private Context mContext;
    private String[] mSoundName;
    private int[] mSound;
    private String mTagName;
    private String[] mSoundNick;
    /**
     * This is the single player for every row, kept across taps so the previous sound can be
     * released before the next one starts.
     */
    private MediaPlayer mediaPlayer;

    public ngewg3(Context context, String[] soundName, int[] sound, String tagName) {
        mContext = context;
        mSoundName = soundName;
        mSound = sound;
        mTagName = tagName;
        // A sound's nick is its raw name, e.g. "a2".
        mSoundNick = new String[sound.length];
        // In the favourites list a position does not match a raw name, so the nick comes from
        // FavoriteFragment's static array, which must hold at least sound.length entries or this
        // loop throws.
        for (int i = 0; i < sound.length; i++) {
            mSoundNick[i] = "f".equals(tagName) ? FavoriteFragment.soundNick[i] : tagName + i;
        }
    }

    /**
     * Caches a row's child views on the row itself so recycled rows skip findViewById, and the
     * holder is passed to PreferenceHelper so it can set the icon.
     */
    public static class ViewHolder {
        TextView txt_name;
        public ImageView img_fav;
    }

    @Override
    public int getCount() {
        return mSoundName.length;
    }

    @Override
    public Object getItem(int position) {
        return mSoundName[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt_name = convertView.findViewById(R.id.txt_name);
            viewHolder.img_fav = convertView.findViewById(R.id.img_fav);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_name.setText(mSoundName[position]);
        // Every row in the favourites list is a favourite, so its icon is fixed, while in the main
        // list the helper decides the icon from the stored state of that position.
        if ("f".equals(mTagName)) {
            viewHolder.img_fav.setImageResource(R.drawable.ico_fav_ok);
        } else {
            PreferenceHelper.FavSetterAdapter(mContext, mTagName, position, viewHolder, mSound);
        }

        // Listeners are rebound on every call because recycled rows move to new positions, and
        // each anonymous listener captures the final position of this binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(mContext, mSound[position]);
                mediaPlayer.start();
            }
        });

        viewHolder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("f".equals(mTagName)) {
                    PreferenceHelper.RemovePreferences(mContext, mSoundNick[position]);
                    // The stored counter is kept equal to the number of saved favourites, for
                    // example 2 becomes 1 after one removal, so it is decremented right after the
                    // entry is removed.
                    PreferenceHelper.WritePrefernces(mContext, "arraySize", PreferenceHelper.ReadArraySize(mContext, "arraySize") - 1);
                    // This cast requires the adapter's context to be an AppCompatActivity, since
                    // the list is refreshed by replacing the fragment rather than notifying the
                    // adapter.
                    FragmentNavigator.FragmentFavorite(((AppCompatActivity) mContext).getSupportFragmentManager());
                } else {
                    PreferenceHelper.FavSetterButton(mContext, mTagName, position, viewHolder, mSound);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle(mSoundName[position])
                        .setItems(R.array.options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 shares; 1, 2 and 3 are RingtoneSetter's ringtone, notification, alarm.
                                if (which == 0) {
                                    SoundSharer.ShareSound(mContext, mSoundNick[position]);
                                } else {
                                    RingtoneSetter.RingtoneManager(mSoundNick[position], position, mContext,
                                            mSoundNick, which == 2, which == 1, which == 3, which);
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press, so no ordinary click plays the sound
                // afterwards.
                return true;
            }
        });
        return convertView;
    }
}
