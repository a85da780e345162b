package com.evteria.kbc2018crorepatiquiz;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * The screens' handler for their delayed steps. A step that falls due while the screen is paused is
 * held, and resume() runs the held steps in order. After a last pause (the screen finishing) none runs.
 */
class PausableHandler extends Handler {
    private final ArrayList<Message> held = new ArrayList<>();
    private boolean paused = false;

    void pause() {
        paused = true;
    }

    void resume() {
        paused = false;
        for (Message step : held) {
            sendMessage(step);
        }
        held.clear();
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (paused) {
            // The looper recycles msg after this call, so a copy is held.
            held.add(Message.obtain(msg));
        } else {
            super.dispatchMessage(msg);
        }
    }
}
