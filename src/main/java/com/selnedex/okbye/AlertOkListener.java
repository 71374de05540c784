/*
 * Dismisses the dialog whichever button was pressed; the which value is not checked.
 */
package com.selnedex.okbye;

import android.content.DialogInterface;

class AlertOkListener
        implements DialogInterface.OnClickListener {
    AlertOkListener(StartScreen startScreen) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
