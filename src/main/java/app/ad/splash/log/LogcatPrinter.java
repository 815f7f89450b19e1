/*
 * Writes a line to Logcat when any of these holds: its page is registered in tags, logAll is on,
 * or Android reports the base tag or the page loggable at that priority. When the base tag is
 * loggable, the message is prefixed with the caller's class, method and line. The tag always gets
 * tagPrefix.
 */
package app.ad.splash.log;

import android.util.Log;

import app.ad.splash.util.decoder.ByteStringDecoder;
import app.ad.splash.util.decoder.KeyedStringDecoder;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

    /**
     * Used as a set: only the keys matter, and the values are empty strings. It is shared by every
     * instance.
     */
    public static HashMap<String,String> tags = new HashMap<>();

    public static void addTags(List<String> pages){
        if (pages != null && pages.size() > 0){
            for (int i = 0; i < pages.size(); i++){
                tags.put(pages.get(i), "");
            }
        }
    }

    /**
     * True by default, so every line passes until this is turned off.
     */
    public boolean logAll = true;

    public String tagPrefix = ByteStringDecoder.decode(new byte[]{}, 28);

    public String baseTag = KeyedStringDecoder.decode(new byte[]{}, 40);


    public void setLogAll(boolean logAll){
        this.logAll = logAll;
    }

    @Override
    public void log(int priority, String page, String msg, Throwable tr) {

        // Both checks run before the filter because baseLoggable also decides the caller prefix.
        boolean baseLoggable = Log.isLoggable(baseTag, priority);
        boolean tagLoggable = Log.isLoggable(page, priority);


        if (tags == null || tags.containsKey(page) || logAll || baseLoggable || tagLoggable){

            if (baseLoggable){
                // Frame 5 is the original caller of the logging facade
                StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
                String callerClazzName = caller.getClassName();
                // Keeps the part after the last occurrence of a decoded string. If that string is
                // absent, lastIndexOf gives -1 and the whole name remains.
                callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, 252)) + 1);
                String callerMethodName = caller.getMethodName();
                int callerLineNumber = caller.getLineNumber();

                StringBuilder originStringBuilder = new StringBuilder();
                originStringBuilder.append(callerClazzName).append(KeyedStringDecoder.decode(new byte[]{}, 242))
                        .append(callerMethodName).append(KeyedStringDecoder.decode(new byte[]{}, 107))
                        .append(callerLineNumber).append(ByteStringDecoder.decode(new byte[]{}, 181))
                        .append(msg);
                msg = originStringBuilder.toString();
            }

            page = tagPrefix + page;

            switch (priority){
                case Log.VERBOSE:
                    Log.v(page, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(page, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(page, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(page, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(page, msg, tr);
                    break;
                // Any other priority logs at info level and drops the throwable.
                default:Log.i(page, msg);
                    break;

            }

        }
    }
}
