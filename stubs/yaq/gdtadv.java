package yaq;

/**
 * Stand-in for the com.qq.e SDK's native bridge (a native library that runs method bodies by index). The
 * library is not available: calls do nothing and give no value (null, 0), which only lets the callers run.
 */
public class gdtadv {
    public static void getVresult(int index, int isStatic, Object... args) {
    }

    public static Object getobjresult(int index, int isStatic, Object... args) {
        return null;
    }

    public static int getIresult(int index, int isStatic, Object... args) {
        return 0;
    }
}
