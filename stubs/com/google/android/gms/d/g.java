// Stand-in for the Play services Task: the finished result or failure of a service call.
// The in-process services answer at once, so a task is finished when made and a listener added
// to it runs at once.
package com.google.android.gms.d;

import android.app.Activity;

public class g<T> {
    private final T result;
    private final Exception error;

    /** A finished task: successful with result when error is null, else failed with error. */
    public g(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    public boolean b() {
        return error == null;
    }

    public T d() {
        if (error != null) {
            throw new IllegalStateException("Task failed", error);
        }
        return result;
    }

    public Exception e() {
        return error;
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(error)) {
            throw type.cast(error);
        }
        return d();
    }

    public g<T> a(Activity activity, c<T> listener) {
        return a(listener);
    }

    public g<T> a(c<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public g<T> a(e<T> listener) {
        if (error == null) {
            listener.a(result);
        }
        return this;
    }

    public g<T> a(d listener) {
        if (error != null) {
            listener.a(error);
        }
        return this;
    }
}
