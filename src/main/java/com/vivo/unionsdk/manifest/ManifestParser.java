/*
 * Reads an XML stream with a pull parser and turns selected start tags into a ManifestData object
 * holding component entries, intent filters, extras, package names, features and meta-data. parse
 * walks the events in document order. It keeps the most recently created entry and intent filter
 * as state, so later tags attach to them. Many items are stored only when a boolean attribute
 * reads false. Parse errors are logged instead of thrown, so a partly filled result can be
 * returned, and a non-null stream is closed before the method returns.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class ManifestParser {

    /**
     * Returns null only for a null stream. Otherwise it returns a ManifestData holding whatever
     * was collected before any exception, because the catch logs the error and falls through to
     * the return.
     */
    public static ManifestData parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // Created before the try so that the catch path still has an object to return.
        ManifestData manifestData = new ManifestData();
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The second argument names the character encoding used to read the stream.
            xmlPullParser.setInput(inputStream, StringDecoder3.decode(new byte[]{}, 72));
            int eventType = xmlPullParser.getEventType();
            // entry and intentFilter persist across loop iterations and are never reset on end
            // tags. A later child tag therefore attaches to the last matching tag seen earlier in
            // the document, not necessarily to its XML parent.
            ComponentEntry entry = null;
            IntentFilter intentFilter = null;
            // 1 = END_DOCUMENT, 2 = START_TAG
            while (eventType != 1) {
                // Read for every event, but compared only inside the start-tag branch.
                String name = xmlPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder.decode(new byte[]{}, 220).equals(name)) {
                        String attributeValue = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 46));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // A placeholder token in the attribute is replaced by the running
                            // app's package name before the receiver is built.
                            attributeValue = attributeValue.replace(StringDecoder.decode(new byte[]{}, 233), context.getPackageName());
                        }
                        ReceiverConfig receiverConfig = new ReceiverConfig(attributeValue);
                        // When getBoolean yields false, the receiver goes only into the plain
                        // list. In the other case it is stored as enabled and also gets a mode
                        // from a resource lookup.
                        if (!AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 57)), true)) {
                            manifestData.addReceiver(receiverConfig);
                        } else {
                            manifestData.addEnabledReceiver(receiverConfig);
                            String attributeValue2 = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 103));
                            int identifier = 0;
                            if (!TextUtils.isEmpty(attributeValue2)) {
                                // resource name is the part after the last separator
                                String resourceName = attributeValue2.substring(attributeValue2.lastIndexOf(StringDecoder.decode(new byte[]{}, 134)) + 1, attributeValue2.length());
                                if (!TextUtils.isEmpty(resourceName)) {
                                    // getIdentifier returns 0 when no resource matches, so the
                                    // mode stays 0 both on a failed lookup and when the attribute
                                    // is missing.
                                    identifier = context.getResources().getIdentifier(resourceName, StringDecoder3.decode(new byte[]{}, 131), StringDecoder3.decode(new byte[]{}, 114));
                                }
                            }
                            receiverConfig.setMode(identifier);
                        }
                        // Set in both branches, so later filter tags attach to this receiver
                        // whichever list it went into.
                        entry = receiverConfig;
                    } else if (StringDecoder3.decode(new byte[]{}, 4).equals(name)) {
                        String attributeValue3 = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 176));
                        ReceiverConfig serviceConfig = new ReceiverConfig(attributeValue3);
                        if (!AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 236)), true)) {
                            manifestData.addService(serviceConfig);
                        }
                        entry = serviceConfig;
                    } else if (StringDecoder3.decode(new byte[]{}, 15).equals(name)) {
                        ComponentEntry componentEntry = new ComponentEntry(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 70)));
                        if (!AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 25)), true)) {
                            manifestData.addComponent(componentEntry);
                        }
                        entry = componentEntry;
                    } else if (StringDecoder3.decode(new byte[]{}, 186).equals(name)) {
                        IntentFilter newFilter = new IntentFilter();
                        // The filter is stored only when the current entry is a ReceiverConfig,
                        // which includes the service case above. Otherwise it still receives the
                        // following action, category and data tags but is kept nowhere.
                        if (entry instanceof ReceiverConfig) {
                            ((ReceiverConfig) entry).addFilter(newFilter);
                        }
                        intentFilter = newFilter;
                    } else if (StringDecoder3.decode(new byte[]{}, 7).equals(name)) {
                        // If no filter tag has appeared yet, intentFilter is still null and this
                        // call throws, which ends parsing through the catch below.
                        intentFilter.addAction(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 164)));
                    } else if (StringDecoder.decode(new byte[]{}, 129).equals(name)) {
                        intentFilter.addCategory(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 233)));
                    } else if (StringDecoder3.decode(new byte[]{}, 200).equals(name)) {
                        String dataScheme = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 158));
                        if (!TextUtils.isEmpty(dataScheme)) {
                            // The scheme gets the same package-name substitution as the receiver
                            // name. The authority is added with a null port, and the path is added
                            // with 0, the literal match type of PatternMatcher.
                            intentFilter.addDataScheme(dataScheme.replace(StringDecoder.decode(new byte[]{}, 32), context.getPackageName()));
                        }
                        String dataAuthority = xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 98));
                        if (!TextUtils.isEmpty(dataAuthority)) {
                            intentFilter.addDataAuthority(dataAuthority, null);
                        }
                        String dataPath = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 40));
                        if (!TextUtils.isEmpty(dataPath)) {
                            intentFilter.addDataPath(dataPath, 0);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 21).equals(name)) {
                        ComponentEntry componentEntry = new ComponentEntry(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 75)));
                        // Activities are added without any boolean attribute check, unlike the
                        // other component kinds.
                        manifestData.addActivity(componentEntry);
                        entry = componentEntry;
                    } else if (StringDecoder.decode(new byte[]{}, 200).equals(name)) {
                        String attributeValue4 = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 25));
                        String attributeValue5 = xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 181));
                        // When the first attribute equals one fixed value, the second attribute is
                        // discarded and replaced by a fixed string.
                        if (StringDecoder.decode(new byte[]{}, 227).equals(attributeValue4)) {
                            attributeValue5 = StringDecoder3.decode(new byte[]{}, 119);
                        }
                        ExtraEntry extraEntry = new ExtraEntry(attributeValue4, attributeValue5);
                        manifestData.addExtra(extraEntry);
                        entry = extraEntry;
                    } else if (StringDecoder.decode(new byte[]{}, 228).equals(name)) {
                        // Package names, features and meta-data all follow the same rule: they are
                        // stored only when the attribute's boolean reads false.
                        if (!AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 30)), true)) {
                            manifestData.addPackageName(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 23)));
                        }
                    } else if (StringDecoder3.decode(new byte[]{}, 9).equals(name)) {
                        if (!AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 10)), true)) {
                            manifestData.addFeature(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 49)));
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 17).equals(name)
                            && !AppUtils.getBoolean(xmlPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 229)), true)) {
                        manifestData.addMetaData(xmlPullParser.getAttributeValue(null, StringDecoder3.decode(new byte[]{}, 121)));
                    }
                }
                // Advances to the next event. The loop stops once the parser reports END_DOCUMENT.
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Any exception, including a parse error or a null filter, stops the walk. Entries
            // added before that point remain in the result.
            Logger.log(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 168), e);
        } finally {
            if (inputStream != null) {
                try {
                    // A failure to close is swallowed so that it cannot replace the result being
                    // returned.
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return manifestData;
    }
}
