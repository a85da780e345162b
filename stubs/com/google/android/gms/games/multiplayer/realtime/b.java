// Stand-in for the Play Games real-time message.
package com.google.android.gms.games.multiplayer.realtime;

public interface b {
    /** The sender's participant id. */
    String a();

    byte[] b();
}
