// Stand-in for the Facebook SDK (its artifacts need com.android.support libraries that are not served).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
