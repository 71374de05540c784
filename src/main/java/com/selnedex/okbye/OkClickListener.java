package com.selnedex.okbye;

import android.content.DialogInterface;

class OkClickListener
        implements DialogInterface.OnClickListener {
    OkClickListener(SecondScreen secondScreen) {
    }

    /**
     * Only closes the no-internet alert. The screen argument is not kept.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing is all this button does; the screen is not finished.
        dialog.dismiss();
    }
}
