// Stand-in for the Play services task success listener.
package com.google.android.gms.d;

public interface e<T> {
    void a(T result);
}
