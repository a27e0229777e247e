/*
 * Copies a raw sound resource to an mp3 file in a folder named after the app on external storage
 * and registers that file with MediaStore. It then makes the file the default ringtone,
 * notification or alarm sound, chosen by which (1, 2 or 3). RingtoneContentValues inserts the
 * MediaStore row and keeps the returned Uri in the static newUri, which the apply calls read, so
 * the insert must come first. If applying throws, the rows for that path are deleted and, if any
 * were removed, the file is registered and applied once more.
 */
package com.PrisaNor.ngewg200;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.PrisaNor.MovieRingtones.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RingtoneSetter {
    /**
     * Uri returned by the most recent insert in RingtoneContentValues; shared by every call.
     */
    public static Uri newUri;

    /**
     * name is the raw resource name; mSoundNick[position] gives both the file name and the title.
     * which picks the target: 1 ringtone, 2 notification, 3 alarm. Any other value copies and
     * registers the file but sets nothing.
     */
    public static void RingtoneManager(String name, int position, Context context, String[] mSoundNick, boolean notification, boolean ringtone, boolean alarm, int which) {

        // Creates the app-named folder on first use; mkdirs also creates any missing parents.
        File folder = new File(Environment.getExternalStorageDirectory(), "/" + context.getResources().getString(R.string.app_name) + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/";
        // For example, nick "a7" gives the file a7.mp3 inside that folder, and an earlier copy is
        // overwritten.
        File ringtoneNewFile = new File(rootPath + "/", mSoundNick[position] + ".mp3");
        String packageName = context.getPackageName();
        // The android.resource scheme addresses the raw resource by name, so the content resolver
        // can open it like a file.
        Uri uri = Uri.parse("android.resource://" + packageName + "/raw/" + name);
        ContentResolver myCr = context.getContentResolver();
        AssetFileDescriptor ringSound = null;
        try {
            ringSound = myCr.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
        }
        // Closing fis closes ringSound as well.
        try (FileInputStream fis = ringSound.createInputStream();
             FileOutputStream fos = new FileOutputStream(ringtoneNewFile)) {
            // Copies in 1024-byte chunks until read returns -1. On IOException the error text is
            // chosen by which: 2 notification, 3 alarm, anything else ringtone.
            byte[] readData = new byte[1024];
            int i = fis.read(readData);
            while (i != -1) {
                fos.write(readData, 0, i);
                i = fis.read(readData);
            }
        } catch (IOException io) {
            // A failed copy is neither registered nor applied.
            Toast.makeText(context, mSoundNick[position] + " " + context.getResources().getString(which == 2
                    ? R.string.errorotifyTone : which == 3 ? R.string.errorAlarmTone : R.string.errorRingTone), Toast.LENGTH_SHORT).show();
            return;
        }

        // Registers the finished file and sets newUri before any default sound is changed.
        RingtoneContentValues(ringtoneNewFile, mSoundNick, position, myCr, context);

        if (which == 1) {
            try {
                // Any Throwable from these calls, such as a SecurityException when settings may
                // not be written, sends control to the catch below.
                RingtoneManager.setActualDefaultRingtoneUri(context,
                        android.media.RingtoneManager.TYPE_RINGTONE, newUri);
                // Also writes the same Uri straight into the system RINGTONE setting.
                Settings.System.putString(myCr, Settings.System.RINGTONE, newUri.toString());
                Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                        getString(R.string.succesRingTone), Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(ringtoneNewFile.getAbsolutePath());
                // Deletes every MediaStore row whose DATA column equals the file path and counts
                // them.
                int a = myCr
                        .delete(uri1, MediaStore.MediaColumns.DATA + "=?",
                                new String[]{ringtoneNewFile.getAbsolutePath()});
                // The retry runs only if a row was removed; a second failure inside it is not
                // caught in this method.
                if (a > 0) {
                    RingtoneContentValues(ringtoneNewFile, mSoundNick,
                            position, myCr, context);
                    RingtoneManager.setActualDefaultRingtoneUri(context,
                            android.media.RingtoneManager.TYPE_RINGTONE, newUri);
                    Settings.System.putString(myCr, Settings.System.RINGTONE,
                            newUri.toString());
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                            getString(R.string.succesRingTone), Toast.LENGTH_SHORT).show();
                } else {
                    // No row matched the path, so only the error message is shown.
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                            getString(R.string.errorRingTone), Toast.LENGTH_SHORT).show();
                }

            }

        } else if (which == 2) {
            try {
                // Same pattern as the ringtone branch, using TYPE_NOTIFICATION and the
                // NOTIFICATION_SOUND setting.
                RingtoneManager.setActualDefaultRingtoneUri(context,
                        android.media.RingtoneManager.TYPE_NOTIFICATION, newUri);
                Settings.System.putString(myCr,
                        Settings.System.NOTIFICATION_SOUND, newUri.toString());
                Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                        getString(R.string.succesNotifyTone), Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(ringtoneNewFile.getAbsolutePath());
                int a = myCr
                        .delete(uri1, MediaStore.MediaColumns.DATA + "=?",
                                new String[]{ringtoneNewFile.getAbsolutePath()});
                if (a > 0) {
                    RingtoneContentValues(ringtoneNewFile, mSoundNick,
                            position, myCr, context);
                    RingtoneManager.setActualDefaultRingtoneUri(context,
                            android.media.RingtoneManager.TYPE_NOTIFICATION,
                            newUri);
                    Settings.System.putString(myCr,
                            Settings.System.NOTIFICATION_SOUND, newUri.toString());
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                            getString(R.string.succesNotifyTone), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources().
                            getString(R.string.errorotifyTone), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (which == 3) {
            try {
                // Same pattern again, using TYPE_ALARM and the ALARM_ALERT setting.
                RingtoneManager.setActualDefaultRingtoneUri(context,
                        android.media.RingtoneManager.TYPE_ALARM, newUri);
                Settings.System.putString(myCr, Settings.System.ALARM_ALERT, newUri.toString());
                Toast.makeText(context, mSoundNick[position] + " " + context.getResources()
                        .getString(R.string.succesAlarmTone), Toast.LENGTH_SHORT).show();
            } catch (Throwable t) {
                Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(ringtoneNewFile
                        .getAbsolutePath());
                int a = myCr
                        .delete(uri1, MediaStore.MediaColumns.DATA + "=?",
                                new String[]{ringtoneNewFile.getAbsolutePath()});
                if (a > 0) {
                    RingtoneContentValues(ringtoneNewFile, mSoundNick,
                            position, myCr, context);
                    RingtoneManager.setActualDefaultRingtoneUri(context,
                            android.media.RingtoneManager.TYPE_ALARM, newUri);
                    Settings.System.putString(myCr, Settings.System.ALARM_ALERT, newUri.toString());
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources()
                            .getString(R.string.succesAlarmTone), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, mSoundNick[position] + " " + context.getResources()
                            .getString(R.string.errorAlarmTone), Toast.LENGTH_SHORT).show();
                }
            }

        }


    }

    /**
     * Builds the MediaStore row: path, title from the nick, mp3 MIME type, file size, the app name
     * as artist, and flags marking it usable as ringtone, notification and alarm but not as music.
     * It inserts the row, stores the resulting Uri in newUri and returns the values.
     */
    public static ContentValues RingtoneContentValues(File newSoundFile, String[] mSoundNick, int position, ContentResolver myCr, Context context) {
        // Insert it into the database
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, mSoundNick[position]);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The length is read now, so the copy must be finished before this is called.
        values.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // getContentUriForPath picks the internal or external audio table that matches the file's
        // path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile
                .getAbsolutePath());
        newUri = myCr.insert(uri, values);
        return values;

    }


}
