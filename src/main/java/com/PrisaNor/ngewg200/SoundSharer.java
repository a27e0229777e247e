/*
 * Shares a raw sound. It copies the resource named by sound into s.mp3 at the external storage
 * root, wraps that file in a FileProvider Uri with authority "<package>.provider", and opens a
 * chooser for an audio ACTION_SEND intent. Each share overwrites the same file, and if the copy
 * fails nothing is sent.
 */
package com.PrisaNor.ngewg200;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.PrisaNor.MovieRingtones.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SoundSharer {

    public static void ShareSound(Context context, String sound) {
        // An unknown name gives id 0, and openRawResource then throws Resources.NotFoundException,
        // which the IOException catch does not handle.
        try (InputStream in = context.getResources().openRawResource(context.getResources().getIdentifier(sound,
                    "raw", context.getPackageName()));
             FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "s.mp3"))) {

            byte[] buff = new byte[1024];
            int read = 0;
            // Stops once read returns -1 at the end of the stream.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            // Nothing is shared when the copy fails.
            e.printStackTrace();
            return;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Points at the same s.mp3 just written.
        File output = new File(Environment.getExternalStorageDirectory() + "/" + "s.mp3");
        // A FileProvider with this exact authority must be configured for the app, or
        // getUriForFile throws.
        Uri path = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".provider", output);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
        sharingIntent.setType("audio/*");
        // Wraps the intent in a chooser titled with share_title, so the user picks the receiving
        // app.
        context.startActivity(Intent.createChooser(sharingIntent,
                context.getResources().getString(R.string.share_title)));

    }
}
