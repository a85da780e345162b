// Stand-in for the Play services task failure listener.
package com.google.android.gms.d;

public interface d {
    void a(Exception e);
}
