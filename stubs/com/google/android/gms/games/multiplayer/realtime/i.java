// Stand-in for the Play Games room update callback.
package com.google.android.gms.games.multiplayer.realtime;

public interface i {
    /** Room created (by this player). */
    void a(int status, e room);

    /** Joined another player's room. */
    void b(int status, e room);

    /** Room fully connected. */
    void c(int status, e room);

    /** Left the room. */
    void a(int status, String roomId);
}
