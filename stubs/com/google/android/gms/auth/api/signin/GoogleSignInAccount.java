// Stand-in for the Play services GoogleSignInAccount: a signed-in account, known by its name. A
// sign-in makes a new object; objects of the same account are equal.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    /** The account's name (the other stand-ins read it from here). */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GoogleSignInAccount && name.equals(((GoogleSignInAccount) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
