/* Stand-in for the channel ad SDK's internal preferences holder. */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
    public static SharedPreferences getPrefs() {
        return AppManager.getInstance().getContext().getSharedPreferences("mobilead_sdk", Context.MODE_PRIVATE);
    }
}
