/*
 * Sets a label at once and fills an icon. The image comes either from a local file or, for web
 * addresses, from a background download that is handed back to the view's thread.
 */
package com.auto.cleaner.boost.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fills an icon and a label from an image path or URL and a name.
 */
public class FileUtils {

    /**
     * A logo starting with "http" is downloaded on a worker thread and set on the view's thread;
     * any other logo is read as a local file. A failed download leaves the icon as it was.
     */
    public static void loadImageFromPath(ImageView imageView, String logo, String name, TextView textView, Context context) {
        textView.setText(name);
        // The "http" prefix also matches "https" addresses.
        if (logo.startsWith("http")) {
            new Thread(() -> {
                try (InputStream inputStream = new URL(logo).openStream()) {
                    // decodeStream gives null for data that is not an image, and setting null
                    // clears the icon.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        } else {
            // decodeFile gives null for a missing or unreadable file, which likewise clears the
            // icon.
            imageView.setImageBitmap(BitmapFactory.decodeFile(logo));
        }
    }
}
