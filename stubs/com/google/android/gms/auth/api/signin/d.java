// Stand-in for the Play services GoogleSignInClient: sign-in screen, silent sign-in and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class d {
    d() {
    }

    /** The host's sign-in screen; it answers with the chosen account's name. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    public Task<GoogleSignInAccount> b() {
        GoogleSignInAccount account = a.last();
        return account != null ? Tasks.forResult(account) : Tasks.forException(new b(4, "Sign in required"));
    }

    public Task<Void> c() {
        a.set(null);
        return Tasks.forResult(null);
    }
}
