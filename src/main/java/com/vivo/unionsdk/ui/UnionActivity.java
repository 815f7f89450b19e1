/*
 * intentFor turns each parameter into a string extra; onCreate reads the extras back into a string
 * map, builds a WebDialog page from it and then hands the back key, permission results and destroy
 * to that page.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebDialog;

import java.util.HashMap;
import java.util.Map;

/** The SDK's host activity: shows the web login / pay page (WebDialog) with the parameters it was opened with. */
public class UnionActivity extends Activity {
    private BaseActivityUi page;

    /** Opens the page with the given parameters. */
    public static Intent intentFor(Activity from, Map params) {
        Intent intent = new Intent(from, UnionActivity.class);
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                // Keys and values pass through String.valueOf, so a value of 5 arrives as "5" and
                // a null value stays a null extra.
                intent.putExtra(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // getString gives null for an extra that is not a String, so such extras from
                // other senders arrive as null values.
                params.put(key, extras.getString(key));
            }
        }
        page = new WebDialog(this, params);
        page.onCreate();
    }

    @Override
    public void onBackPressed() {
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        page.onDestroy();
        super.onDestroy();
    }
}
