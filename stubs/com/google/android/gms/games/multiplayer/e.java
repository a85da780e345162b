// Stand-in for the Play Games multiplayer Participant.
package com.google.android.gms.games.multiplayer;

public interface e {
    /** The participant id (not the player id). */
    String i();

    /** The player's display name. */
    String f();

    String getHiResImageUrl();
}
