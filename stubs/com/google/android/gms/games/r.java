// Stand-in for the Play Games players client.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class r {
    private final GoogleSignInAccount account;

    r(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The current player. */
    public Task<l> a() {
        return account == null ? d_2.signedOut() : Tasks.forResult(new l(d_2.st().id(account), account.toString()));
    }
}
