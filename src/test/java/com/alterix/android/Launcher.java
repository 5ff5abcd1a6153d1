package com.alterix.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the store server stand-in, launches HomeActivity as the
 * launcher does (-Dlaunch.uri=... for a deep link, -Dlaunch.extras=key=value,... for push extras),
 * runs until the screen has loaded, prints the texts on screen and saves target/screenshot.png.
 * The screen is a tall phone, so the whole home screen is in view.
 * Not part of the test suite.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class Launcher extends ShopRobolectricCase {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With no launch.uri property this is the empty string, so the launcher intent is kept.
        String uri = System.getProperty("launch.uri", "");
        if (!uri.isEmpty()) {
            // A deep link replaces the launcher intent entirely; the extras below go on whichever
            // intent is used.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        // Splitting "" yields one empty entry, which has no '=' and adds nothing. Each pair splits
        // at its first '=', so "a=b=c" gives key "a" and value "b=c"; a value cannot contain ','.
        for (String pair : System.getProperty("launch.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        HomeActivity activity = launch(intent);
        later(1000);
        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        print(root, screen);
        System.out.println("---- screen ----\n" + screen + "----------------");
        // The bitmap is sized from the laid-out decor view; createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void print(View view, StringBuilder screen) {
        // isShown also checks every ancestor, so a hidden subtree is skipped as a whole.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels add no empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
