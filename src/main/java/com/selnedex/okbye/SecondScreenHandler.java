/*
 * Makes SecondScreen's ad bar visible when a message with what 123 arrives; other messages change
 * nothing. Returning false lets the Handler's own handleMessage run as well.
 */
package com.selnedex.okbye;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SecondScreenHandler
        implements Handler.Callback {
    final SecondScreen screen;
    SecondScreenHandler(SecondScreen screen) {
        this.screen = screen;
    }

    public boolean handleMessage(Message message) {
        if (message.what == 123)
            screen.adBar.setVisibility(View.VISIBLE);
        return false;
    }
}
