// Stand-in for the Play services GoogleSignInOptions: what a sign-in asks for (nothing to vary here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    /** Builder starting from existing options. */
    public static class a {
        private final GoogleSignInOptions options;

        public a(GoogleSignInOptions options) {
            this.options = options;
        }

        public GoogleSignInOptions c() {
            return options;
        }
    }
}
