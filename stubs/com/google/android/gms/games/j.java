// Stand-in for the Play Games leaderboards client: the host's leaderboard screens.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class j {
    private final GoogleSignInAccount account;

    j(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> a() {
        return account == null ? d_2.signedOut()
                : Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    /** One leaderboard's screen; it shows the player's best score on it (extra "score"). */
    public Task<Intent> a(String leaderboardId) {
        if (account == null) {
            return d_2.signedOut();
        }
        d_2.St st = d_2.st();
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
        Long best = st.best(st.id(account)).get(leaderboardId);
        if (best != null) {
            intent.putExtra("score", (long) best);
        }
        return Tasks.forResult(intent);
    }
}
