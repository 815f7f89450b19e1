/*
 * Stand-in for the com.umeng game analytics SDK's UMGameAgent (not served by a registry): only the members that
 * the analytics plugin calls. It sends nothing; each payment is written to the log under the tag "UMGameAgent".
 */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    public static void pay(double money, double coin, int source) {
        Log.i("UMGameAgent", "pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i("UMGameAgent", "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }
}
