// Stand-in for the Play Games real-time Room.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.ArrayList;

public interface e {
    String b();

    /** The participants, in join order. */
    ArrayList<com.google.android.gms.games.multiplayer.e> i();

    /** The participant id of a player in this room, or null. */
    String a_(String playerId);

    /** The participant with this id, or null. */
    com.google.android.gms.games.multiplayer.e b_(String participantId);
}
