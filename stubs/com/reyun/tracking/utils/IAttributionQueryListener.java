/* Stand-in for the com.reyun tracking SDK's attribution callback (not served by a registry). */
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String result);
}
