// Stand-in for the Play Games games client: popups and the activation hint.
package com.google.android.gms.games;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class i {
    i() {
    }

    /** Where popups would show; there are none here. */
    public void a(View view) {
    }

    /** The activation hint: null, since nothing launches the app with an invitation here. */
    public Task<Bundle> a() {
        return Tasks.forResult(null);
    }
}
