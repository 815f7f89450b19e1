/*
 * Holds descriptive string fields for one plugin entry and converts them to and from a Map keyed
 * by strings from StringDecoder and StringDecoder3. fromMap copies only non-empty values through
 * the setters and leaves other fields as they were. toMap writes only non-empty fields and joins
 * the tag list into one string with joinList; fromMap rebuilds the list with splitToList. getAlias
 * and getChannel look up a parent entry in HandlerRegistry by parentCode and prefer its values.
 */
package com.vivo.sdkplugin.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class PluginInfo {
    public String code;

    public String parentCode;

    public String label;

    public String name;

    public String alias;

    public String channelName;

    public String channel;

    public String packageName;

    public String source;

    public String category;

    public String description;

    public String icon;

    /**
     * Raw list expected to hold Strings; joinList casts each element and throws ClassCastException
     * on anything else.
     */
    public ArrayList tags_list;

    /**
     * Appends a separator after every non-empty entry, so the result ends with one; a list of only
     * empty entries gives an empty string, and a null or empty list gives null.
     */
    private static String joinList(ArrayList list) {
        if (list == null || list.size() <= 0) return null;

        StringBuilder stringBuilder = new StringBuilder();

        for (String name : (ArrayList<String>) list) {
            if (TextUtils.isEmpty(name)) continue;

            stringBuilder.append(name).append(StringDecoder3.decode(new byte[]{}, 230));
        }

        return stringBuilder.toString();
    }

    private static ArrayList splitToList(String input) {
        if (TextUtils.isEmpty(input)) return null;

        ArrayList list = new ArrayList();
        // split takes a regular expression and may yield empty pieces, which are dropped; input
        // made only of separators returns an empty list rather than null.
        String[] tmpStrs = input.split(StringDecoder.decode(new byte[]{}, 102));

        if (tmpStrs != null && tmpStrs.length > 0) {
            for (String str : tmpStrs) {
                if (TextUtils.isEmpty(str)) continue;
                list.add(str);
            }
        }

        return list;
    }

    /**
     * A null or empty map changes nothing; each looked-up value must be a String or the cast
     * throws, and pluginInfo must be non-null once a non-empty value is found.
     */
    public static void fromMap( Map map, PluginInfo pluginInfo) {
        if (map == null || map.size() <= 0) return;
        String str = (String) map.get(StringDecoder3.decode(new byte[]{}, 26));
        if (!TextUtils.isEmpty(str)) pluginInfo.setCode(str);
        str = (String) map.get(StringDecoder.decode(new byte[]{}, 85));
        if (!TextUtils.isEmpty(str)) pluginInfo.setParentCode(str);
        str = (String) map.get(StringDecoder.decode(new byte[]{}, 185));
        if (!TextUtils.isEmpty(str)) pluginInfo.setName(str);
        str = (String) map.get(StringDecoder.decode(new byte[]{}, 137));
        if (!TextUtils.isEmpty(str)) pluginInfo.setAlias(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 165));
        if (!TextUtils.isEmpty(str)) pluginInfo.setLabel(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 101));
        if (!TextUtils.isEmpty(str)) pluginInfo.setChannel(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 29));
        if (!TextUtils.isEmpty(str)) pluginInfo.setSource(str);
        str = (String) map.get(StringDecoder.decode(new byte[]{}, 226));
        if (!TextUtils.isEmpty(str)) pluginInfo.setCategory(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 94));
        if (!TextUtils.isEmpty(str)) pluginInfo.setDescription(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 70));
        if (!TextUtils.isEmpty(str)) pluginInfo.setIcon(str);
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 204));
        if (!TextUtils.isEmpty(str)) pluginInfo.setTags(str);
        // The tag list is replaced only when splitting yields at least one item, so a value made
        // only of separators keeps the old list.
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 68));
        if (!TextUtils.isEmpty(str)) {
            ArrayList list = splitToList(str);
            if (list != null && list.size() > 0) pluginInfo.setTagList(list);
        }
        str = (String) map.get(StringDecoder3.decode(new byte[]{}, 192));
        if (!TextUtils.isEmpty(str)) pluginInfo.setPackageName(str);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String str) {
        code = str;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String str) {
        parentCode = str;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String str) {
        label = str;
    }

    public String getName() {
        return name;
    }

    public void setName(String str) {
        name = str;
    }

    /**
     * 存在父级时优先取父级的值，否则取自身的label
     */
    public String getAlias() {
        // Returns the parent's name when a parent is registered under parentCode and its name is
        // non-empty; in every other case the label is returned.
        if (!TextUtils.isEmpty(parentCode)) {
            PluginInfo v = HandlerRegistry.getInstance().findHandler(parentCode);
            if (v != null) {
                String str = v.getName();
                if (!TextUtils.isEmpty(str)) return str;
            }
        }
        return label;
    }

    public void setAlias(String str) {
        alias = str;
    }

    /**
     * 存在父级时取父级的channel
     */
    public String getChannel() {
        if (!TextUtils.isEmpty(parentCode)) {
            PluginInfo v = HandlerRegistry.getInstance().findHandler(parentCode);
            // Once a parent is found, its channel is returned even if null or empty; the parent's
            // own getChannel repeats this lookup, so the value comes from the topmost registered
            // ancestor.
            if (v != null) return v.getChannel();
        }

        return channelName;
    }

    public void setChannel(String str) {
        // Empty or null input is ignored, so a channel name once set cannot be cleared through
        // this setter.
        if (TextUtils.isEmpty(str)) return;
        channelName = str;
    }

    public void setSource(String str) {
        channel = str;
    }

    public void setCategory(String str) {
        source = str;
    }

    public void setDescription(String str) {
        category = str;
    }

    public void setIcon(String str) {
        description = str;
    }

    public void setTags(String str) {
        icon = str;
    }

    public void setTagList(ArrayList list) {
        tags_list = list;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String str) {
        packageName = str;
    }

    /**
     * map must be non-null and accept puts; keys for empty fields are not written, and any
     * existing entries under them are left in place.
     */
    public void toMap( Map map) {
        if (!TextUtils.isEmpty(code)) {
            String str = code;
            map.put(StringDecoder.decode(new byte[]{}, 80), str);
        }
        if (!TextUtils.isEmpty(parentCode)) {
            String str = parentCode;
            map.put(StringDecoder.decode(new byte[]{}, 84), str);
        }
        if (!TextUtils.isEmpty(name)) {
            String str = name;
            map.put(StringDecoder3.decode(new byte[]{}, 202), str);
        }
        if (!TextUtils.isEmpty(alias)) {
            String str = alias;
            map.put(StringDecoder.decode(new byte[]{}, 101), str);
        }
        if (!TextUtils.isEmpty(label)) {
            String str = label;
            map.put(StringDecoder.decode(new byte[]{}, 78), str);
        }
        if (!TextUtils.isEmpty(channelName)) {
            String str = channelName;
            map.put(StringDecoder3.decode(new byte[]{}, 30), str);
        }
        if (!TextUtils.isEmpty(channel)) {
            String str = channel;
            map.put(StringDecoder.decode(new byte[]{}, 115), str);
        }
        if (!TextUtils.isEmpty(source)) {
            String str = source;
            map.put(StringDecoder.decode(new byte[]{}, 139), str);
        }
        if (!TextUtils.isEmpty(category)) {
            String str = category;
            map.put(StringDecoder.decode(new byte[]{}, 237), str);
        }
        if (!TextUtils.isEmpty(description)) {
            String str = description;
            map.put(StringDecoder.decode(new byte[]{}, 228), str);
        }
        if (!TextUtils.isEmpty(icon)) {
            String str = icon;
            map.put(StringDecoder3.decode(new byte[]{}, 251), str);
        }
        // joinList returns null for a missing or empty list and an empty string when every tag is
        // empty, and neither is written.
        String str = joinList(tags_list);
        if (!TextUtils.isEmpty(str)) map.put(StringDecoder.decode(new byte[]{}, 206), str);
        if (!TextUtils.isEmpty(packageName)) {
            str = packageName;
            map.put(StringDecoder3.decode(new byte[]{}, 228), str);
        }
    }

}
