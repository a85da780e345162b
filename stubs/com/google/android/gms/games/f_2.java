// Stand-in for the Play Games status codes: names a status code.
package com.google.android.gms.games;

public final class f_2 {
    private f_2() {
    }

    public static String c(int status) {
        switch (status) {
            case 0: return "STATUS_OK";
            case 4: return "SIGN_IN_REQUIRED";
            case 12501: return "SIGN_IN_CANCELLED";
            default: return "STATUS_" + status;
        }
    }
}
