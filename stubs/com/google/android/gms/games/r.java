// Stand-in for the Play Games players client.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.d.g;

public class r {
    private final GoogleSignInAccount account;

    r(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The current player. */
    public g<l> a() {
        return account == null ? d_2.signedOut() : new g<>(new l(d_2.st().id(account), account.toString()), null);
    }
}
