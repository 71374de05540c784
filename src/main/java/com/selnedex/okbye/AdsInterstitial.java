/*
 * Full-screen activity that shows an image supplied by the shared JA instance and keeps the screen
 * on while it is visible. It closes on the close button or the back key. JA's interstitial state
 * is advanced before its image is loaded into the view.
 */
package com.selnedex.okbye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdsInterstitial extends Activity implements View.OnClickListener {
    JA helper = JA.getInstance();
    ImageView image;
    Button closeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_interstitial);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        helper.nextInterstitial();
        image = (ImageView) findViewById(R.id.img);
        closeButton = (Button) findViewById(R.id.close);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        // The close button is a square sized at 60/720 of the design width, for example 60 * 1080
        // / 720 = 90 px. Integer math truncates any remainder.
        params.height = params.width = (60 * helper.designWidth) / 720;
        helper.loadInterstitialImage(image, this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        }
    }
}
