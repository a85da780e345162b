// Stand-in for the Play services ApiException: a failure carrying a status code.
package com.google.android.gms.common.api;

public class b extends Exception {
    private final int status;

    public b(int status, String message) {
        super(message);
        this.status = status;
    }

    public int a() {
        return status;
    }
}
