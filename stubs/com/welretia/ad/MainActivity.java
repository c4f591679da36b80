package com.welretia.ad;

import android.app.Activity;

/** Stand-in for the host game's main activity, which the splash hands off to. */
public class MainActivity extends Activity {
}
