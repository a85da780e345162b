// Stand-in for the Play Games multiplayer Invitation.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface a_2 extends Parcelable {
    /** The invitation id. */
    String c();
}
