// Stand-in for the Play services GoogleSignIn entry point. Keeps the last signed-in account of the
// current Application in process.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class a {
    private static Object owner;
    private static GoogleSignInAccount last;

    private a() {
    }

    public static d a(Activity activity, GoogleSignInOptions options) {
        return new d();
    }

    /** The last signed-in account, or null. */
    public static GoogleSignInAccount a(Context context) {
        return last();
    }

    /** The account chosen on the host's sign-in screen, named in AccountManager.KEY_ACCOUNT_NAME. */
    public static Task<GoogleSignInAccount> a(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null || name.isEmpty()) {
            return Tasks.forException(new b(12501, ""));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(name);
        set(account);
        return Tasks.forResult(account);
    }

    static synchronized GoogleSignInAccount last() {
        if (owner != ActivityThread.currentApplication()) {
            owner = ActivityThread.currentApplication();
            last = null;
        }
        return last;
    }

    static synchronized void set(GoogleSignInAccount account) {
        last();
        last = account;
    }
}
