// Stand-in for the Play Games achievements client, which here also takes leaderboard scores.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.games.c.k;

import java.util.ArrayList;
import java.util.Map;

public class b {
    private final GoogleSignInAccount account;

    b(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The achievements screen; it shows the player's unlocked ids (extra "unlocked"). */
    public Task<Intent> a() {
        if (account == null) {
            return d_2.signedOut();
        }
        d_2.St st = d_2.st();
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                .putStringArrayListExtra("unlocked", new ArrayList<>(st.unlocked(st.id(account)))));
    }

    /** Unlocks an achievement for the player. */
    public void a(String id) {
        if (account != null) {
            d_2.St st = d_2.st();
            st.unlocked(st.id(account)).add(id);
        }
    }

    /** Submits a score; the player's highest score is kept per leaderboard. */
    public Task<k> a(String leaderboardId, long score) {
        if (account == null) {
            return d_2.signedOut();
        }
        d_2.St st = d_2.st();
        Map<String, Long> best = st.best(st.id(account));
        best.merge(leaderboardId, score, Math::max);
        return Tasks.forResult(new k() {
        });
    }
}
