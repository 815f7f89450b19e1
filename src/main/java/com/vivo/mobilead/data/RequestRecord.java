/*
 * Describes one request. The constructor stamps the start time and sets status 1, retry count 0
 * and duration -1. Setters then fill in duration, retries, code, count, type, an AdModel and
 * display text. toString lays out most fields between decoded labels. The static replaceParams
 * substitutes map entries into a URL through ErrorReporter.replaceParam, one entry at a time.
 */
package com.vivo.mobilead.data;

import android.text.TextUtils;

import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;
import com.vivo.mobilead.model.ad.AdModel;
import com.vivo.mobilead.manager.ErrorReporter;

public class RequestRecord {
    /**
     * 请求开始时间
     */
    private long timestamp;
    /**
     * Stays -1 from the constructor until setDuration is called.
     */
    private long duration;
    private String url;
    /**
     * Set to 1 in the constructor; there is no setter, so it keeps that value.
     */
    private int status;
    private int retryCount;
    private String message;
    private String tag;
    private int type;

    private AdModel adModel;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Starts at 0 until setCount is called.
     */
    private int count = 0;
    private int code;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private String subtitle; // 副标题
    private String title;
    private String name;
    private String iconUrl; // 图标地址
    private String label;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * url and tag are set only here, since neither has a setter.
     */
    public RequestRecord(String url,String tag){
        this.url = url;
        this.tag = tag;
        // Milliseconds since the epoch, taken when the record is constructed.
        timestamp =System.currentTimeMillis();
        status = 1;
        retryCount = 0;
        duration = -1;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        // Null and empty messages both come back as "", so this getter never returns null.
        if(TextUtils.isEmpty(message)){
            return "";
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }


    @Override
    public String toString() {
        // A closing single quote follows url, tag, name, subtitle, iconUrl, label and message, but
        // not the numeric fields. Null string fields print as null. type, title and adModel are
        // not included.
        return StringDecoder.decode(new byte[]{}, 139) + duration + StringDecoder.decode(new byte[]{}, 216) + url + '\'' +
                StringDecoder3.decode(new byte[]{}, 52) + timestamp +
                StringDecoder.decode(new byte[]{}, 9) + status +
                StringDecoder3.decode(new byte[]{}, 22) + retryCount +
                StringDecoder3.decode(new byte[]{}, 174) + tag + '\'' +
                StringDecoder.decode(new byte[]{}, 33) + name + '\'' +
                StringDecoder.decode(new byte[]{}, 147) + subtitle + '\'' +
                StringDecoder3.decode(new byte[]{}, 89) + iconUrl + '\'' +
                StringDecoder3.decode(new byte[]{}, 39) + code +
                StringDecoder.decode(new byte[]{}, 23) + count +
                StringDecoder.decode(new byte[]{}, 175) + label + '\'' +
                StringDecoder3.decode(new byte[]{}, 66) + message + '\'' +
                '}';
    }

    public static String replaceParams(String url, Map<String,String> map){
        String retUrl = url;
        // A null map returns the url unchanged.
        if(null == map){
            return retUrl;
        }
        // Each replacement works on the result of the previous one, in the map's key order. Keys
        // whose value is null or empty are skipped. For example, with a→"1" and b→"", only a's
        // replacement is applied.
        for(String key : map.keySet()){
            String value = map.get(key);
            if(!TextUtils.isEmpty(value)){
                retUrl = ErrorReporter.replaceParam(retUrl, key, value);
            }
        }
        return retUrl;
    }
}
