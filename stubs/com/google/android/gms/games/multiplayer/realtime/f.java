// Stand-in for the Play Games RoomConfig: the callbacks and auto-match criteria of a room request.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class f {
    // Read by the real-time client stand-in (com.google.android.gms.games.s).
    public final i update;
    public final com.google.android.gms.games.multiplayer.realtime.a messages;
    public final g status;
    public final Bundle criteria;

    private f(a builder) {
        update = builder.update;
        messages = builder.messages;
        status = builder.status;
        criteria = builder.criteria;
    }

    /** Auto-match criteria: wants at least min and at most max opponents. */
    public static Bundle a(int min, int max, long exclusiveMask) {
        Bundle bundle = new Bundle();
        bundle.putInt("min_automatch_players", min);
        bundle.putInt("max_automatch_players", max);
        bundle.putLong("exclusive_bit_mask", exclusiveMask);
        return bundle;
    }

    public static a a(i update) {
        return new a(update);
    }

    public static final class a {
        private final i update;
        private com.google.android.gms.games.multiplayer.realtime.a messages;
        private g status;
        private Bundle criteria;

        private a(i update) {
            this.update = update;
        }

        public a a(com.google.android.gms.games.multiplayer.realtime.a listener) {
            messages = listener;
            return this;
        }

        public a a(g listener) {
            status = listener;
            return this;
        }

        public a a(Bundle autoMatch) {
            criteria = autoMatch;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
