// Stand-in for the Play Games room status callback. This service reports c (connected to room);
// the other events (peers, disconnection) do not occur here.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface g {
    void a(String participantId);

    void b(String participantId);

    /** Connected to the room. */
    void c(e room);

    /** Disconnected from the room. */
    void d(e room);

    void a(e room);

    void b(e room);

    void a(e room, List<String> participantIds);

    void b(e room, List<String> participantIds);

    void c(e room, List<String> participantIds);

    void d(e room, List<String> participantIds);

    void e(e room, List<String> participantIds);

    void f(e room, List<String> participantIds);
}
