/*
 * Holds app and device identifiers set through the setters and turns them into a JSONObject under
 * four decoded keys.
 */
package com.vivo.mobilead.data;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ReportParams {
    /**
     * imei and oaid start empty, so unset ones are written as empty strings. Unset packageName and
     * version stay null, and JSONObject.put with a null value leaves the key out.
     */
    private String imei = "";
    private String oaid = "";
    private String packageName;
    private String version;


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void  setPackageName(String packageName){
        this.packageName = packageName;
    }
    public void setVersion(String version){
        this.version = version;
    }



    /**
     * A new JSONObject is built on each call. Returns null only if building fails, after logging
     * the exception, so callers must check for null.
     */
    public JSONObject toJsonObject(){
        JSONObject jsonObject;
        try{
            jsonObject = new JSONObject();
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 255) ,packageName);
            jsonObject.put(StringDecoder3.decode(new byte[]{}, 150), version);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 203) , imei);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 249) , oaid);
            return jsonObject;
        }catch (Exception e){
            LogUtil.e(StringDecoder3.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 12) + e);
        }
        return null;
    }

}
