/*
 * Keeps a network-corrected clock. scheduleCheck asks each host in turn over SNTP on the
 * background executor. On the first answer it stores the corrected wall time together with the
 * elapsed-realtime tick that time belongs to. getDate then moves that pair forward by the ticks
 * passed since, and gives the device clock until a sync lands.
 */
package app.ad.splash.base.util;

import app.ad.splash.log.Logger;
import android.os.SystemClock;

import java.util.Date;

public class NetTimeUtils {

    public static NetTimeUtils instance;

    /**
     * Tag
     */
    public static String TAG = "DNTimeUtils";

    /**
     * 上一次同步时的 elapsedRealtime
     */
    public long bootTime;
    /**
     * 上一次同步得到的校准时间
     */
    public long nextTime;

    /**
     * Empty by default, so scheduleCheck tries no host until hosts is assigned.
     */
    public String[] hosts = {};
    public boolean done = false;

    public static NetTimeUtils getInstance() {
        if (instance == null) {
            instance = new NetTimeUtils();
        }
        return instance;
    }

    public long uptime() {
        return SystemClock.elapsedRealtime();
    }

    public void scheduleCheck() {
        app.ad.splash.base.ad.TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                for (String host : hosts) {
                    if (sntpClient.requestTime(host,30000)) {
                        // The server's time now, in seconds: its time at the answer plus the ticks
                        // passed since then.
                        long offsetTime = (sntpClient.getElapsedOffset() + SystemClock.elapsedRealtime() - sntpClient.getStartTime()) / 1000;
                        Logger.log(TAG, app.ad.splash.util.decoder.StringPool.pendingPage(new byte[]{}, 118) + offsetTime);
                        bootTime = SystemClock.elapsedRealtime();
                        nextTime = System.currentTimeMillis() + sntpClient.getCacheDuration();
                        done = true;
                        break;
                    }

                }


            }
        });
    }

    public Date getDate() {
        long upTime = uptime();
        // No sync yet: elapsedRealtime and uptime() nearly cancel, which leaves the device's
        // current wall time.
        if (bootTime == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + upTime);
        } else {
            // For example, bootTime 1000, nextTime T and uptime 6000 give T plus 5000 ms.
            return new Date(upTime - bootTime + nextTime);
        }
    }

}
