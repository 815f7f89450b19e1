package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import com.vivo.mobilead.antifraud.util.Reflect;
import com.vivo.mobilead.antifraud.util.StringCodec;

import app.ad.splash.util.decoder.StringDecoder;

public final class StaticFieldCollector {

    /**
     * Copies the static fields of a decoded class name whose lower-case names
     * appear in a decoded list of allowed names.
     *
     * @param withExtraValue also reads one extra decoded field and uses the longer list of names
     * @return field names mapped to their values
     */
    public static HashMap<String, String> collectFields(boolean withExtraValue) {
        HashMap<String, String> dict = new HashMap<>();
        try {
            String className = StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 185));
            Field[] fields = Reflect.getFields(className);
            String encodedNames;
            if (withExtraValue) {
                try {
                    Object o = Reflect.getFieldValue(className, StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 78)));
                    if (o != null) {
                        dict.put(StringCodec.decodeString(StringDecoder.decode(new byte[]{}, 34)), o.toString());
                    }
                } catch (Throwable ignored) {
                }
                encodedNames = StringDecoder.decode(new byte[]{}, 176);
            } else {
                encodedNames = StringDecoder.decode(new byte[]{}, 193);
            }

            String allowedNames = StringCodec.decodeString(encodedNames);
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName().toLowerCase();
                if (allowedNames.contains(name)) {
                    dict.put(name, field.get(null).toString());
                }
            }
        } catch (Exception ignored) {
        }
        return dict;
    }
}
