package utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.selnedex.okbye.JA;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Downloads the promoted apps' logos (imageBaseUrl + name) into the cache dir, one file per name,
 * and lists the saved files in JA's interstitialImagePaths. A logo that fails is skipped.
 */
public class AppLogoLoader extends AsyncTask<Void, Void, ArrayList<String>> {
    final Activity activity;
    final ArrayList<String> logoNames;

    public AppLogoLoader(Activity activity, ArrayList<String> logoNames) {
        this.activity = activity;
        this.logoNames = logoNames;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < logoNames.size(); i++) {
            // Files are named by index, so each run overwrites logo0, logo1 and so on; a failed
            // index keeps any older file but does not list it.
            File file = new File(activity.getCacheDir(), "logo" + i);
            try (InputStream in = new URL(JA.getInstance().imageBaseUrl + logoNames.get(i)).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Added only after the copy returned, so each listed path belongs to a copy that
                // finished.
                paths.add(file.getAbsolutePath());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return paths;
    }

    // The shared list is changed here, on the main thread, not in the background.
    @Override
    protected void onPostExecute(ArrayList<String> paths) {
        // Appends without clearing, so a second run adds its paths again.
        JA.getInstance().interstitialImagePaths.addAll(paths);
    }
}
