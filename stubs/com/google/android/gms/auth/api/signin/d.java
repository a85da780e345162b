// Stand-in for the Play services GoogleSignInClient: sign-in screen, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.d.g;

public class d {
    d() {
    }

    /** The host's sign-in screen; it answers with the chosen account's name. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    public g<GoogleSignInAccount> b() {
        GoogleSignInAccount account = a.last();
        return account != null ? new g<>(account, null) : new g<>(null, new b(4, "Sign in required"));
    }

    public g<Void> c() {
        a.set(null);
        return new g<>(null, null);
    }
}
