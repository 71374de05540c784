package ads;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the screen's handler that the ad has loaded; message 123 makes the screen show its ad bar.
 * The context argument is not kept.
 */
public class AdLoadListener extends AdListener {
    final Handler handler;

    public AdLoadListener(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // An empty message carries no data, so the screen's handler must act on the code 123
        // alone.
        handler.sendEmptyMessage(123);
    }
}
