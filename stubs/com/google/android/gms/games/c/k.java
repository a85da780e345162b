// Stand-in for the Play Games score submission data.
package com.google.android.gms.games.c;

public interface k {
}
