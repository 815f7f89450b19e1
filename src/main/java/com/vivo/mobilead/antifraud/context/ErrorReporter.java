/*
 * Builds a JSON crash report for the identification component. buildErrorJson fills a ReportInfo
 * with decoded labels, the OS release and device model, the app id and key from the shared option
 * when present, and identifiers from the DeviceIdManager singleton, then adds a trimmed stack
 * trace. The report is serialized, encrypted through CodecUtil and placed in an envelope next to
 * its plain JSON form. One shared instance is reached through the nested Holder.
 */
package com.vivo.mobilead.antifraud.context;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.util.CodecUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * @description 标识组件崩溃上报器
 */
public final class ErrorReporter {

    /**
     * Read once from the static VivoAntiFraud.option when the instance is built, so an option
     * assigned later is not seen; when null, the app id and key are left unset.
     */
    private VivoAntiFraud.VivoOption option = VivoAntiFraud.option;

    private ErrorReporter() {}

    /**
     * The byte argument is ignored; this only delegates to the private constructor so Holder can
     * create the instance.
     */
    public ErrorReporter(byte b) {
        this();
    }

    public static final class Holder {
        /**
         * Class initialization of Holder creates the instance lazily and thread-safely on the
         * first getInstance call.
         */
        private static final ErrorReporter instance = new ErrorReporter((byte) 0);
        private Holder() {}
        public static ErrorReporter getInstance() { return instance; }
    }

    public static ErrorReporter getInstance() { return Holder.getInstance(); }

    /**
     * Fills the same device and app fields as buildErrorJson, but takes its labels from the
     * StringDecoder table and sets no stack trace.
     */
    private ReportInfo buildBaseReport() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEventType(StringDecoder.timer(new byte[]{}, 112));
        reportInfo.setSdkName(StringDecoder.timer(new byte[]{}, 83));
        reportInfo.setSdkVersion(StringDecoder.timer(new byte[]{}, 82));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setModel(Build.MODEL);
        if (option != null) {
            reportInfo.setAppId(option.getAppId());
            reportInfo.setAppKey(option.getAppKey());
        }
        reportInfo.setPackageId(DeviceIdManager.getInstance().getPackageId());
        reportInfo.setFileId(DeviceIdManager.getInstance().getFileId());
        reportInfo.setAnyId(DeviceIdManager.getInstance().getAnyId());
        return reportInfo;
    }

    /**
     * Walks the cause chain, printing each throwable into one buffer, then caps the text at 4096
     * characters, so a 10000-character dump keeps its first 4096; null input or any exception
     * while printing yields an empty string.
     */
    private static String stackTraceOf(Throwable t) {
        if (t == null) return "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cur = t;
            do {
                cur.printStackTrace(pw);
                cur = cur.getCause();
            } while (cur != null);
            pw.close();
            String st = sw.toString();
            if (st.length() > 4096) st = st.substring(0, 4096);
            return st;
        } catch (Exception e) {
            return "";
        }
    }

    public final String buildErrorJson(Throwable throwable) {
        try {
            ReportInfo baseReport = new ReportInfo();
            baseReport.setEventType(StringDecoder3.INSTANCE(new byte[]{}, 160));
            baseReport.setSdkName(StringDecoder3.INSTANCE(new byte[]{}, 102));
            baseReport.setSdkVersion(StringDecoder3.INSTANCE(new byte[]{}, 77));
            baseReport.setOsVersion(Build.VERSION.RELEASE);
            baseReport.setModel(Build.MODEL);
            if (option != null) {
                baseReport.setAppId(option.getAppId());
                baseReport.setAppKey(option.getAppKey());
            }
            baseReport.setPackageId(DeviceIdManager.getInstance().getPackageId());
            baseReport.setFileId(DeviceIdManager.getInstance().getFileId());
            baseReport.setAnyId(DeviceIdManager.getInstance().getAnyId());
            baseReport.setStackTrace(stackTraceOf(throwable));

            // getBytes uses the platform default charset before the bytes are encrypted into a
            // string.
            byte[] serialized = CodecUtil.serialize(baseReport).toString().getBytes();
            String encrypted = CodecUtil.encrypt(serialized);
            String encryptedString = encrypted;

            // Envelope keys come from the decoder tables; the app key entry is added only when
            // option is non-null.
            JSONObject json = new JSONObject();
            json.put(StringDecoder3.INSTANCE(new byte[]{}, 169)
                    , baseReport.toJsonObject());
            json.put(StringDecoder.timer(new byte[]{}, 48), StringDecoder.timer(new byte[]{}, 40));
            if (option != null) json.put(StringDecoder3.INSTANCE(new byte[]{}, 144)
                    , option.getAppKey());
            json.put(StringDecoder3.INSTANCE(new byte[]{}, 136)
                    , 1);
            json.put(StringDecoder3.INSTANCE(new byte[]{}, 141)
                    , encryptedString);
            json.put(StringDecoder3.INSTANCE(new byte[]{}, 6)
                    , "");
            json.put(StringDecoder.timer(new byte[]{}, 205)
                    , "");
            return json.toString();
        } catch (Throwable t) {
            return t.toString();
        }
    }
}
