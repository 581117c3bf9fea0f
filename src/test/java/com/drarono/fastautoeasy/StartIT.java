/*
 * Robolectric smoke run with native graphics. start waits for the first brand name from SERVER to
 * appear, logging instead of failing if it never does. show then prints the activity's visible
 * view tree and, when the start.screenshot system property is set, draws the decor view into a
 * bitmap and writes it to that path as PNG. dump walks the tree depth first and tags each line
 * with the id's resource name, the TextView text and adapter item counts.
 */
package com.drarono.fastautoeasy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the stand-in data server as the HTTP proxy, the manifest's launcher on the real
 * Application, followed to MainActivity; prints the view tree and optionally saves a screenshot.
 * Surefire's default run skips *IT; run with
 *   mvn -q test -Dtest=StartIT [-Dstart.screenshot=target/start.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartIT extends AppTest {

    @Test
    public void start() throws Exception {
        final MainActivity activity = startApp();
        try {
            waitFor(() -> findText(activity.getWindow().getDecorView(), SERVER.firstBrandName()) != null);
        } catch (AssertionError e) {
            System.out.println("== no brand list arrived in time");
        }
        show(activity);
    }

    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== started " + activity.getClass().getName());
        dump(root, "");
        String shot = System.getProperty("start.screenshot");
        if (shot != null) {
            // The bitmap takes the decor view's laid-out size. The NATIVE graphics mode set on the
            // class lets draw render real pixels.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (OutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + shot);
        }
    }

    private static void dump(View v, String indent) {
        // A GONE view and its whole subtree are left out; INVISIBLE views are still printed.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        String id = v.getId() == View.NO_ID ? "" : " #" + idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // RecyclerView is tested first and is not an AdapterView, so each line gets at most one
        // items= tag.
        String extra = v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                ? " items=" + ((RecyclerView) v).getAdapter().getItemCount()
                : v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
                ? " items=" + ((AdapterView<?>) v).getAdapter().getCount() : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + extra);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // An id with no resource entry makes getResourceEntryName throw
            // Resources.NotFoundException, a RuntimeException, so that id is printed in hex
            // instead.
            return Integer.toHexString(v.getId());
        }
    }
}
