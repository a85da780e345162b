// Stand-in for the Play Games Player.
package com.google.android.gms.games;

public class l {
    private final String id;
    private final String name;

    l(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String b() {
        return id;
    }

    public String c() {
        return name;
    }

    /** No picture here. */
    public String g() {
        return null;
    }
}
