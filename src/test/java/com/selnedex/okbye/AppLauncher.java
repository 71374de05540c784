package com.selnedex.okbye;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test of the suite: the host's part of opening the app as a user does.
 * Robolectric creates the Application from the manifest; this launches the launcher activity,
 * lets its looper run, saves target/screens/NAME.png and prints the texts on screen.
 * Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the manifest, so this follows whichever activity is
        // declared as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Five seconds lets posted work and timers run before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero size, so this relies on setup() having laid out the
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen.getSimpleName() + ".png");
        // The result of mkdirs is ignored, since an existing directory is fine.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getSimpleName() + " on screen (" + png + "):");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
