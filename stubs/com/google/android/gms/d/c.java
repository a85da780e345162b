// Stand-in for the Play services task completion listener.
package com.google.android.gms.d;

public interface c<T> {
    void onComplete(g<T> task);
}
