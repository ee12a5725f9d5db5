// Stand-in for GMS's com.google.android.gms.common.api.GoogleApiActivity, the activity that shows
// a Google Play services resolution (none here).
package com.google.android.gms.common.api;

import android.app.Activity;

public class GoogleApiActivity extends Activity {
}
