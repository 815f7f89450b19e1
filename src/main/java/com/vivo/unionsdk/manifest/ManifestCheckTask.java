/*
 * Checks at runtime that the installed app matches a description read from an asset and parsed by
 * ManifestParser, and collects each mismatch as one text line in a shared error list.
 * doInBackground hands off to runCheck on a worker thread. runCheck reads the asset, builds
 * ManifestData, loads a PackageSnapshot of the installed package, and then runs the component,
 * meta-data, asset-config and resource checks in a fixed order; each check only appends to errors.
 * onPostExecute then calls reportResult on the UI thread, which logs the joined list and throws if
 * the list is not empty.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.PackageSnapshot;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

/**
 * Raw AsyncTask, so the framework overrides take Object and cast to Void; the params are unused
 * and the result is always null.
 */
public class ManifestCheckTask extends AsyncTask {
    private Context context;
    /**
     * Written by runCheck on the worker thread and read by reportResult on the UI thread;
     * AsyncTask runs onPostExecute after doInBackground returns, so all writes come before the
     * read. Each entry is a message text followed by the offending name.
     */
    private ArrayList errors = new ArrayList();

    public ManifestCheckTask(Context context) {
        super();
        // Keeps the application context rather than the one passed in, so a running task does not
        // hold an Activity; assets, resources and the package name are all read from it.
        this.context = context.getApplicationContext();
    }

    /**
     * Compares each expected extra from ManifestData with the string of the same name in the
     * snapshot's meta-data bundle and adds one error per extra that fails.
     */
    private void checkBundleValues(ManifestData manifestData, PackageSnapshot snapshot) {
        ExtraEntry entry;
        ArrayList extras = manifestData.getExtras();
        Bundle metaData = snapshot.getMetaData();
        // An empty extras list skips every check, even when the package has no meta-data at all.
        if(!extras.isEmpty()) {
            Iterator iterator = extras.iterator();
            // With no meta-data bundle, every expected extra is reported as absent.
            if(metaData == null) {
                while(iterator.hasNext()) {
                    entry = (ExtraEntry) iterator.next();
                    this.errors.add(StringDecoder.timer(new byte[]{}, 154) + entry.getName());
                }
            }
            else {
                while(iterator.hasNext()) {
                    entry = (ExtraEntry) iterator.next();
                    String name = entry.getName();
                    String expected = entry.getValue();
                    String actual = metaData.getString(name);
                    // A missing or empty actual value is reported first. An empty expected value
                    // then accepts any non-empty actual value. Example: expected "1" and actual
                    // "2" reach the last branch; expected "" and actual "x" pass.
                    if(TextUtils.isEmpty(actual)) {
                        this.errors.add(StringDecoder.timer(new byte[]{}, 200) + name);
                    }
                    else if(TextUtils.isEmpty(expected) || (expected.equals(actual))) {
                        continue;
                    }
                    else {
                        this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 128) + name);
                    }
                }
            }
        }
    }

    /**
     * Adds an error for each receiver from getReceivers whose name maps to a non-null value in the
     * snapshot's receiver map; names with no entry pass.
     */
    private void checkPresentEntries(ManifestData manifestData, PackageSnapshot snapshot) {
        StringBuilder message;
        Map receiverMap = snapshot.getReceiverMap();
        Iterator iterator = manifestData.getReceivers().iterator();
        while(iterator.hasNext()) {
            String name = ((ReceiverConfig) iterator.next()).getName();
            if(receiverMap.get(name) != null) {
                ArrayList errorList = this.errors;
                message = new StringBuilder().append(StringDecoder3.INSTANCE(new byte[]{}, 24));
                message.append(name);
                errorList.add(message.toString());
            }
        }
    }

    /**
     * Same test as checkPresentEntries, applied to getServices against the snapshot's service map:
     * names that are present are reported.
     */
    private void checkPresentNames(ManifestData manifestData, PackageSnapshot snapshot) {
        StringBuilder message;
        Map serviceMap = snapshot.getServiceMap();
        Iterator iterator = manifestData.getServices().iterator();
        while(iterator.hasNext()) {
            String name = ((ComponentEntry) iterator.next()).getName();
            if(serviceMap.get(name) != null) {
                ArrayList errorList = this.errors;
                message = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 10));
                message.append(name);
                errorList.add(message.toString());
            }
        }
    }

    /**
     * Looks up each activity name in the snapshot's provider map and reports the names that have
     * no entry, the reverse of the two tests above.
     */
    private void checkMissingNames(ManifestData manifestData, PackageSnapshot snapshot) {
        StringBuilder message;
        Map providerMap = snapshot.getProviderMap();
        Iterator iterator = manifestData.getActivities().iterator();
        while(iterator.hasNext()) {
            String name = ((ComponentEntry) iterator.next()).getName();
            if(providerMap.get(name) == null) {
                ArrayList errorList = this.errors;
                message = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 197));
                message.append(name);
                errorList.add(message.toString());
            }
        }
    }

    private void loadAssetConfig() {
        // Skipped entirely unless MiitHelper.isOutward() is true, so otherwise this step adds no
        // error.
        if(!MiitHelper.isOutward()) {
            return;
        }

        InputStream stream = null;
        try {
            stream = this.context.getAssets().open(StringDecoder.timer(new byte[]{}, 31));
            if(stream == null) {
                this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 27));
                return;
            }

            // Reads with the platform default charset and joins the lines without their line
            // breaks; the result is parsed as a single JSON object.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }

                builder.append(line);
            }

            // Walks three levels, and the value at each level is a string that holds another JSON
            // object. Only a non-empty innermost value that differs from the compared text returns
            // early. An empty or absent value at any level falls through to the error below.
            String outer = JsonUtils.getJsonString(new JSONObject(builder.toString()), StringDecoder3.INSTANCE(new byte[]{}, 50));
            if(!TextUtils.isEmpty(outer)) {
                String inner = JsonUtils.getJsonString(new JSONObject(outer), StringDecoder3.INSTANCE(new byte[]{}, 223));
                if(!TextUtils.isEmpty(inner)) {
                    String value = JsonUtils.getJsonString(new JSONObject(inner), StringDecoder3.INSTANCE(new byte[]{}, 222));
                    if(!TextUtils.isEmpty(value) && !value.equals(StringDecoder3.INSTANCE(new byte[]{}, 35))) {
                        return;
                    }
                }
            }

            this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 24));
        }
        catch(IOException e) {
            Logger.error(StringDecoder.timer(new byte[]{}, 173), StringDecoder.timer(new byte[]{}, 186), e);
            if(stream == null) {
                this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 55));
            }
        }
        catch(JSONException e) {
            Logger.error(StringDecoder.timer(new byte[]{}, 187), StringDecoder.timer(new byte[]{}, 26), e);
        }
        finally {
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(IOException ignored) {
                }
            }
        }
    }

    /**
     * getIdentifier returns 0 when the app's package has no resource of that name and type, so a
     * listed name is reported when it does exist. The three loops apply the same test, each with
     * its own resource type text.
     */
    private void checkResourceIds(ManifestData manifestData) {
        ArrayList resourceNames = manifestData.getResourceNames();
        ArrayList drawableNames = manifestData.getDrawableNames();
        ArrayList rawNames = manifestData.getRawNames();
        Iterator iterator = resourceNames.iterator();
        while(iterator.hasNext()) {
            String name = (String) iterator.next();
            if(this.context.getResources().getIdentifier(name, StringDecoder.timer(new byte[]{}, 133), this.context.getPackageName()) > 0) {
                ArrayList errorList = this.errors;
                StringBuilder message = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 119));
                message.append(name);
                errorList.add(message.toString());
            }
        }

        iterator = drawableNames.iterator();
        while(iterator.hasNext()) {
            String name = (String) iterator.next();
            if(this.context.getResources().getIdentifier(name, StringDecoder.timer(new byte[]{}, 19), this.context.getPackageName()) > 0) {
                ArrayList errorList = this.errors;
                StringBuilder message = new StringBuilder().append(StringDecoder3.INSTANCE(new byte[]{}, 217));
                message.append(name);
                errorList.add(message.toString());
            }
        }

        iterator = rawNames.iterator();
        while(iterator.hasNext()) {
            String name = (String) iterator.next();
            if(this.context.getResources().getIdentifier(name, StringDecoder.timer(new byte[]{}, 67), this.context.getPackageName()) > 0) {
                ArrayList errorList = this.errors;
                StringBuilder message = new StringBuilder().append(StringDecoder3.INSTANCE(new byte[]{}, 94));
                message.append(name);
                errorList.add(message.toString());
            }
        }
    }

    /**
     * Checks the receivers that ManifestData expects to be registered dynamically against the
     * snapshot's dynamic receiver map, then reports statically listed receivers that appear in
     * that map.
     */
    private void compareComponents(ManifestData manifestData, PackageSnapshot snapshot) {
        ArrayList dynamicReceivers = manifestData.getDynamicReceivers();
        ArrayList staticReceivers = manifestData.getStaticReceivers();
        Map dynamicReceiverMap = snapshot.getDynamicReceiverMap();
        Iterator iterator = dynamicReceivers.iterator();
        while(iterator.hasNext()) {
            ReceiverConfig expected = (ReceiverConfig) iterator.next();
            String name = expected.getName();
            ReceiverConfig registered = (ReceiverConfig) dynamicReceiverMap.get(name);
            if(registered == null) {
                this.errors.add(StringDecoder.timer(new byte[]{}, 108) + name);
                continue;
            }

            // Filters are compared only when the registration modes agree. A mode mismatch is
            // reported without checking filters, so each receiver adds at most one error in this
            // loop plus any from compareFilterLists.
            if(expected.getMode() == registered.getMode()) {
                this.compareFilterLists(expected.getFilters(), registered.getFilters(), name);
                continue;
            }

            this.errors.add(StringDecoder.timer(new byte[]{}, 244) + name);
        }

        Iterator staticIterator = staticReceivers.iterator();
        while(staticIterator.hasNext()) {
            String name = ((ReceiverConfig) staticIterator.next()).getName();
            if(dynamicReceiverMap.get(name) != null) {
                ArrayList errorList = this.errors;
                StringBuilder message = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 223));
                message.append(name);
                errorList.add(message.toString());
            }
        }
    }

    // Reports the component when either filter list has a filter without a match in the other.
    private void compareFilterLists(ArrayList expectedFilters, ArrayList actualFilters, String name) {
        // Every expected filter is tried against every actual filter, so one actual filter can
        // satisfy several expected ones and the reverse. allMatched is set only from whether
        // anything is left unmatched.
        int allMatched = 1;
        ArrayList unmatchedActual = new ArrayList();
        ArrayList unmatchedExpected = new ArrayList();
        int expectedCount = expectedFilters.size();
        int actualCount = actualFilters.size();
        // With no expected filters, any actual filter is reported, and two empty lists pass. With
        // expected filters but no actual ones, all expected filters stay unmatched. Example:
        // expected [A, B] and actual [C], where only A matches C; unmatchedActual empties, B stays
        // in unmatchedExpected, and an error is added.
        if(expectedCount == 0) {
            unmatchedActual.addAll(actualFilters);
        }
        else {
            unmatchedExpected.addAll(expectedFilters);
            if(actualCount != 0) {
                unmatchedActual.addAll(actualFilters);
                int i;
                for(i = 0; i < expectedCount; ++i) {
                    Object expectedFilter = expectedFilters.get(i);
                    int matched = 0;
                    int j;
                    for(j = 0; j < actualCount; ++j) {
                        Object actualFilter = actualFilters.get(j);
                        if(this.filtersMatch(((IntentFilter)expectedFilter), ((IntentFilter)actualFilter))) {
                            matched = 1;
                            unmatchedActual.remove(actualFilter);
                        }
                    }

                    if(matched != 0) {
                        unmatchedExpected.remove(expectedFilter);
                    }
                }
            }
        }

        if(unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            allMatched = 0;
        }

        if(allMatched == 0) {
            this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 15) + name);
        }
    }

    /**
     * Two filters match only when actions, categories, schemes, hosts and paths all agree under
     * filterPartMatches; && stops at the first part that differs.
     */
    private boolean filtersMatch(IntentFilter first, IntentFilter second) {
        if((this.filterPartMatches(first, second, 0)) && (this.filterPartMatches(first, second, 1)) && (this.filterPartMatches(first, second, 2)) && (this.filterPartMatches(first, second, 3)) && (this.filterPartMatches(first, second, 4))) {
            return true;
        }

        return false;
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean filterPartMatches(IntentFilter first, IntentFilter second, int part) {
        int secondCount = 0;
        int firstCount = 0;
        // A part outside 0 to 4 leaves both counts at 0, so the loop is skipped and the result is
        // true.
        if(part == 0) {
            firstCount = first.countActions();
            secondCount = second.countActions();
        }
        else if(part == 1) {
            firstCount = first.countCategories();
            secondCount = second.countCategories();
        }
        else if(part == 2) {
            firstCount = first.countDataSchemes();
            secondCount = second.countDataSchemes();
        }
        else if(part == 3) {
            firstCount = first.countDataAuthorities();
            secondCount = second.countDataAuthorities();
        }
        else if(part == 4) {
            firstCount = first.countDataPaths();
            secondCount = second.countDataPaths();
        }

        // Equal counts are required first, then each value of first must occur somewhere in
        // second. With distinct values this means the same set in any order. With duplicates,
        // first [x, x] also passes against second [x, y].
        if(firstCount != secondCount) {
            return false;
        }

        int i;
        for(i = 0; i < firstCount; ++i) {
            int found = 0;
            int j;
            for(j = 0; j < secondCount; ++j) {
                String firstValue = null;
                String secondValue = null;
                if(part == 0) {
                    firstValue = first.getAction(i);
                    secondValue = second.getAction(j);
                }
                else if(part == 1) {
                    firstValue = first.getCategory(i);
                    secondValue = second.getCategory(j);
                }
                else if(part == 2) {
                    firstValue = first.getDataScheme(i);
                    secondValue = second.getDataScheme(j);
                }
                else if(part == 3) {
                    // Authorities are compared by host only and paths by path string only, so
                    // ports and path match types play no part.
                    firstValue = first.getDataAuthority(i).getHost();
                    secondValue = second.getDataAuthority(j).getHost();
                }
                else if(part == 4) {
                    firstValue = first.getDataPath(i).getPath();
                    secondValue = second.getDataPath(j).getPath();
                }

                if(firstValue.equals(secondValue)) {
                    found = 1;
                }
            }

            if(found == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads 4096-byte chunks until read returns -1 and returns everything read. It does not close
     * input; the caller closes it.
     */
    private static byte[] readStreamBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while(true) {
            int read = input.read(buffer);
            if(read == -1) {
                break;
            }

            output.write(buffer, 0, read);
        }

        return output.toByteArray();
    }

    @Override
    public Object doInBackground(Object[] params) {
        return this.runCheck(((Void[])params));
    }

    @Override
    public void onPostExecute(Object result) {
        this.reportResult(((Void)result));
    }

    public Void runCheck(Void... params) {
        InputStream stream = null;
        try {
            try {
                // A missing asset is logged and turned into one error, and every later check is
                // skipped.
                stream = this.context.getAssets().open(StringDecoder3.INSTANCE(new byte[]{}, 68));
            }
            catch(IOException e) {
                Logger.error(StringDecoder3.INSTANCE(new byte[]{}, 58), StringDecoder3.INSTANCE(new byte[]{}, 151), ((Throwable)e));
                stream = null;
            }

            if(stream == null) {
                this.errors.add(StringDecoder.timer(new byte[]{}, 79));
                return null;
            }

            byte[] bytes;
            try {
                // The whole asset is buffered first, so ManifestParser works on an in-memory copy.
                bytes = ManifestCheckTask.readStreamBytes(stream);
            }
            catch(IOException e) {
                Logger.error(StringDecoder3.INSTANCE(new byte[]{}, 109), StringDecoder.timer(new byte[]{}, 60), ((Throwable)e));
                bytes = null;
            }

            // This path is only logged and adds no error, so reportResult then sees an empty list
            // unless earlier steps added entries.
            if(bytes == null) {
                Logger.error(StringDecoder.timer(new byte[]{}, 21), StringDecoder.timer(new byte[]{}, 253));
                return null;
            }

            ManifestData manifestData = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
            if(manifestData == null) {
                this.errors.add(StringDecoder.timer(new byte[]{}, 86));
                return null;
            }

            PackageSnapshot snapshot = PackageLoader.parsePackage(this.context);
            // Each failure ends the run early with one error, so the later checks never get a null
            // ManifestData or PackageSnapshot.
            if(snapshot == null) {
                this.errors.add(StringDecoder3.INSTANCE(new byte[]{}, 6));
                return null;
            }

            // The checks run in this fixed order and each only appends, so the report lists their
            // messages in this order.
            this.compareComponents(manifestData, snapshot);
            this.checkPresentNames(manifestData, snapshot);
            this.checkPresentEntries(manifestData, snapshot);
            this.checkMissingNames(manifestData, snapshot);
            this.checkBundleValues(manifestData, snapshot);
            this.loadAssetConfig();
            this.checkResourceIds(manifestData);
        }
        finally {
            // Runs on every early return as well. Closing does not affect parsing, because the
            // parser reads from the byte copy.
            if(stream != null) {
                try {
                    stream.close();
                }
                catch(IOException ignored) {
                }
            }
        }

        return null;
    }

    /**
     * Turns the collected errors into one log line on the UI thread and fails the task when any
     * error exists.
     */
    public void reportResult(Void result) {
        super.onPostExecute(((Object)result));
        StringBuilder report = new StringBuilder();
        Iterator iterator = this.errors.iterator();
        while(iterator.hasNext()) {
            // Each message is followed by the same separator text, including the last one.
            report.append((String) iterator.next() + StringDecoder.timer(new byte[]{}, 200));
        }

        // With no errors, a fixed text replaces the empty report, so the log line always has
        // content.
        if(TextUtils.isEmpty(report.toString())) {
            report.append(StringDecoder3.INSTANCE(new byte[]{}, 200));
        }

        StringBuilder logMessage = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 226));
        logMessage.append(report.toString());
        logMessage.append(StringDecoder.timer(new byte[]{}, 142));
        String message = logMessage.toString();
        Logger.info(StringDecoder.timer(new byte[]{}, 21), message);
        // Any error makes this throw from onPostExecute on the UI thread, and nothing in this
        // class catches it. The log line above is written first in both cases.
        if(!this.errors.isEmpty()) {
            StringBuilder failure = new StringBuilder().append(StringDecoder.timer(new byte[]{}, 103));
            failure.append(report.toString());
            failure.append(StringDecoder3.INSTANCE(new byte[]{}, 61));
            throw new IllegalArgumentException(failure.toString());
        }
    }
}
