// Stand-in for the Play Games entry point (Games): hands out the clients for an account. The games
// service (players, achievements, leaderboard scores, rooms) runs in process, kept per Application.
package com.google.android.gms.games;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class d_2 {
    private static Object owner;
    private static St state;

    private d_2() {
    }

    /** Achievements and score submission. */
    public static b a(Context context, GoogleSignInAccount account) {
        return new b(account);
    }

    public static j b(Context context, GoogleSignInAccount account) {
        return new j(account);
    }

    public static s c(Context context, GoogleSignInAccount account) {
        return new s(account);
    }

    public static r d(Context context, GoogleSignInAccount account) {
        return new r(account);
    }

    public static i e(Context context, GoogleSignInAccount account) {
        return new i();
    }

    /**
     * Records live in this process and restart empty whenever the current Application changes,
     * while the real service keeps them on its servers.
     */
    static synchronized St st() {
        if (state == null || owner != ActivityThread.currentApplication()) {
            owner = ActivityThread.currentApplication();
            state = new St();
        }
        return state;
    }

    static <T> Task<T> signedOut() {
        return Tasks.forException(new com.google.android.gms.common.api.b(4, "Sign in required"));
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The service's records. */
    static final class St {
        final Map<String, String> ids = new HashMap<>();
        final Map<String, Set<String>> unlocked = new HashMap<>();
        final Map<String, Map<String, Long>> best = new HashMap<>();
        final List<s.Room> rooms = new ArrayList<>();
        int counter;

        /** The player id of an account. */
        String id(GoogleSignInAccount account) {
            // The first account seen gets "player1", the next "player2"; real ids come from the
            // server.
            return ids.computeIfAbsent(account.toString(), n -> "player" + (ids.size() + 1));
        }

        Set<String> unlocked(String player) {
            return unlocked.computeIfAbsent(player, p -> new LinkedHashSet<>());
        }

        Map<String, Long> best(String player) {
            return best.computeIfAbsent(player, p -> new HashMap<>());
        }
    }
}
