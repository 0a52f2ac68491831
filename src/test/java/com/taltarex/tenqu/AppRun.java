/*
 * Walks the app from its launcher to TabActivity against a ShopServer on a free port, then prints
 * the visible texts and saves a PNG of the screen. Each pass takes the next started intent and
 * builds that activity. Any screen that is not TabActivity is left through tvSkip or Back, so the
 * app starts the next one. The finally block clears the address property and stops the server even
 * when a step fails.
 */
package com.taltarex.tenqu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uq.utils.core.http.ServerAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * Runs the app by hand (not part of the test suite): `mvn -B test -Dtest=AppRun`. Starts the stand-in shop
 * server on 127.0.0.1, opens the manifest's launcher and follows the screens it starts up to TabActivity,
 * prints the texts the screen shows and writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        ShopServer server = new ShopServer(0);
        server.start();
        // Set before the launcher is built so the app's start requests go to this server.
        System.setProperty(ServerAddress.PROPERTY, server.getBaseUrl());
        try {
            Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Cannot spin forever, because nextStarted fails after 10 seconds if no new screen is
            // started.
            while (!(screen instanceof TabActivity)) {
                Intent next = LaunchActivityTest.nextStarted();
                System.out.println("screen: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
                if (!(screen instanceof TabActivity)) {
                    // a start video or ad page: skip it as a person would
                    View skip = screen.findViewById(R.id.tvSkip);
                    if (skip != null) {
                        skip.performClick();
                    } else {
                        screen.onBackPressed();
                    }
                }
            }
            View root = screen.getWindow().getDecorView();
            print(root);
            // The size comes from the layout done by setup, and NATIVE graphics mode lets draw
            // produce real pixels in the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } finally {
            System.clearProperty(ServerAddress.PROPERTY);
            server.stop();
        }
    }

    /**
     * A depth-first walk that prints each non-empty text. A view that is not VISIBLE is skipped
     * together with all its children, so texts in hidden views are left out.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
