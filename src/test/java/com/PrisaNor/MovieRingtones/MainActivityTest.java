/*
 * Robolectric tests drive MainActivity the way a user would, through real adapter rows, menu
 * clicks and the long-press options dialog. Each test gets a fresh activity from start(), and the
 * helpers build new rows on every call so assertions see the current stored state. The results are
 * checked through PreferenceHelper and default shared preferences, files under external storage,
 * Settings.System values, toasts and the started intents. Two tests place a directory where a file
 * is expected, to force the copy step to fail.
 */
package com.PrisaNor.MovieRingtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.PrisaNor.ngewg100.FavoriteFragment;
import com.PrisaNor.ngewg100.SoundListFragment;
import com.PrisaNor.ngewg200.PreferenceHelper;
import com.PrisaNor.ngewg200.RingtoneSetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private String[] names;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        names = activity.getResources().getStringArray(R.array.SoundNameA);
    }

    private ListView list() {
        // Idling the main looper runs pending fragment transactions, so the list view found
        // afterwards belongs to the fragment just shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.listview);
    }

    private View row(int position) {
        ListView list = list();
        // A null convertView forces a fresh inflation each time, so a row reflects the stored
        // favourites rather than a view cached earlier.
        return list.getAdapter().getView(position, null, list);
    }

    private ImageView fav(int position) {
        return row(position).findViewById(R.id.img_fav);
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.txt_name)).getText().toString();
    }

    private int icon(ImageView fav) {
        // The shadow records which drawable resource the icon was set from, which is how the
        // filled and empty heart are told apart.
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        // The menu click only schedules a fragment change, and list() idles the looper so the new
        // fragment is in place before the next step.
        list();
    }

    private void options(int position, int which) {
        row(position).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog item is chosen by position, so which equal to 0 shares and 1 to 3 set a tone,
        // matching the adapter's switch.
        dialog.getListView().performItemClick(null, which, which);
    }

    private byte[] raw(int id) throws Exception {
        return activity.getResources().openRawResource(id).readAllBytes();
    }

    private void assertAllSounds() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SoundListFragment);
        assertEquals(activity.getString(R.string.str_Fragment_A), activity.getSupportActionBar().getTitle());
        assertEquals(ngewg4.TOTAL_SOUND_A, list().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], name(i));
        }
    }

    @Test
    public void startsOnTheAllSoundsList() {
        assertAllSounds();
    }

    @Test
    public void tapOnARowPlaysItsSoundInBothLists() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source is given a 300 ms duration so ShadowMediaPlayer can create players, and the
        // listener collects them in creation order, so index 0 is the first tap.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        row(2).performClick();
        assertEquals(R.raw.a2, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // After a3 is made a favourite, the favourites list holds a single row, so its row 0 must
        // play a3.
        fav(3).performClick();
        menu(R.id.menu_favorite);
        row(0).performClick();
        assertEquals(R.raw.a3, players.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void iconTogglesTheFavouriteWithItsCounter() {
        ImageView fav = fav(1);
        fav.performClick();
        assertEquals(R.drawable.ico_fav_ok, icon(fav));
        // The store maps the nick to the raw id while the sound is a favourite, and reads back as
        // -1 once it is removed.
        assertEquals(R.raw.a1, PreferenceHelper.ReadIntPreferences(activity, "a1"));
        assertEquals(1, PreferenceHelper.ReadArraySize(activity, "arraySize"));
        // A freshly built row 1 also shows the filled icon, which proves the icon comes from the
        // preferences and not from the clicked view.
        assertEquals(R.drawable.ico_fav_ok, icon(fav(1)));
        assertEquals(R.drawable.ico_fav, icon(fav(0)));

        fav.performClick();
        assertEquals(R.drawable.ico_fav, icon(fav));
        assertEquals(-1, PreferenceHelper.ReadIntPreferences(activity, "a1"));
        assertEquals(0, PreferenceHelper.ReadArraySize(activity, "arraySize"));
    }

    @Test
    public void favouritesListShowsTheSavedSoundsInMainListOrder() {
        menu(R.id.menu_favorite);
        assertEquals(0, list().getCount());

        menu(R.id.menu_all);
        // The sounds are added as 3 then 1, yet the favourites list shows 1 then 3, following the
        // main list's order.
        fav(3).performClick();
        fav(1).performClick();
        menu(R.id.menu_favorite);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FavoriteFragment);
        assertEquals(activity.getString(R.string.str_Fragment_F), activity.getSupportActionBar().getTitle());
        assertEquals(2, list().getCount());
        assertEquals(names[1], name(0));
        assertEquals(names[3], name(1));
        assertEquals(R.drawable.ico_fav_ok, icon(fav(1)));
    }

    @Test
    public void iconInTheFavouritesListRemovesTheFavourite() {
        fav(0).performClick();
        fav(2).performClick();
        menu(R.id.menu_favorite);
        // Row 0 here is a0, so removing it leaves a2 as the only row and drops the counter from 2
        // to 1.
        fav(0).performClick();
        assertEquals(1, list().getCount());
        assertEquals(names[2], name(0));
        assertEquals(-1, PreferenceHelper.ReadIntPreferences(activity, "a0"));
        assertEquals(1, PreferenceHelper.ReadArraySize(activity, "arraySize"));
    }

    @Test
    public void menuGoesBackToAllSounds() {
        menu(R.id.menu_favorite);
        menu(R.id.menu_all);
        assertAllSounds();
    }

    @Test
    public void optionsSetTheSoundAsRingtoneNotificationAndAlarm() throws Exception {
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.succesRingTone, R.string.succesNotifyTone, R.string.succesAlarmTone};
        // Each type uses a different row, so ringtone gets a0, notification a1 and alarm a2. The
        // copied file must equal the raw bytes, which relies on the ids a0 to a3 being
        // consecutive.
        for (int which = 1; which <= 3; which++) {
            options(which - 1, which);
            File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/a" + (which - 1) + ".mp3");
            assertArrayEquals(raw(R.raw.a0 + which - 1), Files.readAllBytes(file.toPath()));
            assertEquals(RingtoneSetter.newUri.toString(), Settings.System.getString(activity.getContentResolver(), settings[which - 1]));
            assertEquals("a" + (which - 1) + " " + activity.getString(toasts[which - 1]), ShadowToast.getTextOfLatestToast());
        }

        String alarm = RingtoneSetter.newUri.toString();
        // A directory at the target path makes the copy of a3 fail, so the error toast shows and
        // the alarm setting keeps the uri saved just above.
        new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/a3.mp3").mkdirs();
        options(3, 3);
        assertEquals("a3 " + activity.getString(R.string.errorAlarmTone), ShadowToast.getTextOfLatestToast());
        assertEquals(alarm, Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void optionsShareTheSound() throws Exception {
        options(1, 0);
        // Sharing copies the sound to s.mp3 at the storage root and starts a chooser wrapping
        // ACTION_SEND with a content uri from the app's provider authority.
        assertArrayEquals(raw(R.raw.a1), Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "s.mp3").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.PrisaNor.MovieRingtones.provider", stream.getAuthority());

        File shared = new File(Environment.getExternalStorageDirectory(), "s.mp3");
        // Replacing s.mp3 with a directory makes the copy fail, and then no chooser is started.
        assertTrue(shared.delete() && shared.mkdir());
        options(2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void menuClearsTheFavourites() {
        fav(0).performClick();
        fav(3).performClick();
        menu(R.id.menu_clear);
        // Clearing empties the whole default preferences file, counter included, and the
        // favourites list shown afterwards has no rows.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getAll().isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FavoriteFragment);
        assertEquals(0, list().getCount());
    }
}
