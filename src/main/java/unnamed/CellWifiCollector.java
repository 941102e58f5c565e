/*
 * Gathers Wi‑Fi scan results, the connected access point, cell tower data and device location, and
 * turns them into delimited strings or hand-built JSON fragments. It also compresses, block-swaps
 * and length-prefixes payloads, reads and appends files, and compares two Wi‑Fi scan sets. Most
 * members are static helpers that take platform managers or holder objects. Many of them fall back
 * to "", "{}", "[]", false or an empty list when input is null or a platform call throws. One
 * lazily created instance, reached through getInstance, bundles a state holder, a cell provider
 * and a config store whose task code is read from shared preferences at construction. On the
 * payload path, packPayload deflates, shuffles blocks and prefixes a length, while inflate undoes
 * only the compression step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.eclipse.jdt.annotation.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellWifiCollector {
    /**
     * Set once by the synchronized getInstance and then reused for the life of the process.
     */
    private static CellWifiCollector instance;
    public StateHolder stateHolder;
    public CellProvider cellProvider;
    public ConfigStore configStore;
    /**
     * hashHex subtracts 4 from this and combines the result with digestKey to build the digest
     * algorithm name, so changing either value changes the algorithm. If the name becomes
     * unusable, hashHex quietly returns its input.
     */
    private static int hashOffset = 4;
    private static final byte[] digestKey = {116, 51, 99, 11, 3, -3};

    public CellWifiCollector() {
        this.stateHolder = new StateHolder();
        // Each collaborator is initialised right after it is created, before the next one is
        // built.
        this.stateHolder.init();
        this.cellProvider = new CellProvider();
        this.cellProvider.init();
        this.configStore = new ConfigStore();
        SharedPreferences prefs = AppContext.get().getSharedPreferences("Access_Preferences", 0);
        // Preference mode 0 is private mode. The literal is only the fallback used when no task
        // code has been stored yet.
        this.configStore.detectTaskCode = prefs.getString("detectTaskCode", "200001010101011234");
    }

    public static void reportMessage(String msg) {
        dispatchMessage(msg);
    }

    public static void reportWarning(String msg) {
        dispatchMessage(msg);
    }

    /**
     * Produces "<tag> exception: <stack trace>" so the tag and the full trace travel as one
     * message.
     */
    public static void reportException(String tag, Throwable t) {
        StringBuilder sb = new StringBuilder(tag);
        sb.append(" exception: ").append(Log.getStackTraceString(t));
        dispatchMessage(sb.toString());
    }

    private static void dispatchMessage(String msg) {
        // The listener list is fetched before the null check, so Registry is queried even for a
        // null message.
        List<Object> listeners = Registry.getListeners();
        if (msg != null) {
            // listeners are walked but not notified
            for (Object listener : listeners) {
            }
        }
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static boolean isZero(int v) {
        return v == 0;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean eitherNull(CellLocation a, CellLocation b) {
        return a == null || b == null;
    }

    /**
     * Null is skipped and an IOException from close is swallowed. This lets finally blocks close
     * streams without masking the outcome of the write itself.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Never returns null. A null manager, a throwing getScanResults or a null result all yield an
     * empty immutable list.
     */
    public static List<ScanResult> getScanResultsSafe(WifiManager wm) {
        List<ScanResult> results = null;
        if (wm != null) {
            try {
                results = wm.getScanResults();
            } catch (Exception e) {
            }
        }
        if (results != null) {
            return results;
        }
        return Collections.emptyList();
    }

    @SuppressLint("NewApi")
    public static boolean isWifiEnabled(ScanContext sc) {
        boolean enabled = false;
        WifiManager wm = sc.wifiManager;
        if (wm != null && (enabled = wm.isWifiEnabled())) {
            return true;
        }
        // Reached only when Wi‑Fi is off or the manager is null. From API 18, true here means
        // scanning stays available with the radio off, so a true result does not prove the radio
        // is on.
        if (Build.VERSION.SDK_INT >= 18 && wm != null) {
            try {
                return wm.isScanAlwaysAvailable();
            } catch (Exception e) {
            }
        }
        return enabled;
    }

    public static String getMacAddress(ScanContext sc) {
        String mac = "";
        WifiManager wm = sc.wifiManager;
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            mac = wi != null ? wi.getMacAddress() : "";
        }
        // Both a missing connection info and a null address from the platform become "".
        return mac == null ? "" : mac;
    }

    /**
     * False covers three cases: a null manager, a refused scan request and a thrown exception.
     */
    public static boolean startWifiScan(WifiManager wm) {
        if (wm != null) {
            try {
                return wm.startScan();
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    public static void logInfo(String msg) {
        dispatchMessage(msg);
    }

    public static String getNetworkTypeName(Context ctx) {
        int type = getNetworkType(ctx);
        // The values are the ConnectivityManager constants: 1 is TYPE_WIFI and 0 is TYPE_MOBILE.
        // Any other type, including the -1 sentinel, falls through to "none".
        if (type != -1) {
            if (type == 1) {
                return "wifi";
            } else if (type == 0) {
                return "mobile";
            }
        }
        return "none";
    }

    /**
     * -1 is the shared sentinel for a missing manager, no active network or a failing lookup.
     */
    private static int getNetworkType(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (isNull(cm)) {
            return -1;
        }
        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null ? ni.getType() : -1;
        } catch (Exception e) {
        }
        return -1;
    }

    public static boolean isNetworkConnected(Context ctx) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
        if (isNull(cm)) {
            return false;
        }
        try {
            NetworkInfo mobile = cm.getNetworkInfo(0);
            NetworkInfo wifi = cm.getNetworkInfo(1);
            // Wi‑Fi is checked first, and mobile is consulted only when the Wi‑Fi info exists and
            // is not connected. When the Wi‑Fi NetworkInfo is null, the result stays false
            // whatever the mobile state.
            if (wifi != null && !(connected = wifi.isConnected()) && mobile != null) {
                connected = mobile.isConnected();
            }
        } catch (Exception e) {
        }
        return connected;
    }

    public static boolean isWifiConnected(Context ctx) {
        try {
            // A null manager raises an exception here, which the catch turns into false.
            NetworkInfo ni = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
            return ni != null && ni.getType() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Fetches fresh managers from the context rather than using sc.wifiManager. Every gap (no
     * context, no manager, no connection, a placeholder BSSID, RSSI out of range, or any
     * exception) collapses to "{}".
     */
    public static String buildWifiJson(ScanContext sc) {
        Context ctx = sc.context;
        if (ctx == null) {
            return "{}";
        }
        try {
            WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!isNull(wm) && !isNull(cm)) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                NetworkInfo wifiNetwork = cm.getNetworkInfo(1);
                if (!isNull(wifiInfo) && !isNull(wifiNetwork) && wifiNetwork.isConnected()) {
                    String bssid = wifiInfo.getBSSID();
                    // All-zero BSSIDs in bare, dashed and colon notation are rejected as
                    // placeholders rather than real access points.
                    if (isNull(bssid) || "000000000000".equals(bssid)
                            || "00-00-00-00-00-00".equals(bssid)
                            || "00:00:00:00:00:00".equals(bssid)) {
                        return "{}";
                    }
                    int rssi = wifiInfo.getRssi();
                    // The inclusive range -100..-20 dBm is accepted. For example, -101 or -15
                    // returns "{}" even while connected.
                    if (rssi >= -100 && rssi <= -20) {
                        // Quotes are stripped so the SSID cannot end the JSON string early, and
                        // pipes are removed as well. A null SSID throws, and the catch returns
                        // "{}".
                        String ssid = wifiInfo.getSSID().replace("\"", "").replace("|", "");
                        return "{\"mac\":\"" + bssid + "\",\"rssi\":" + rssi + ",\"ssid\":\"" + ssid + "\"}";
                    }
                    return "{}";
                }
                return "{}";
            }
            return "{}";
        } catch (Exception e) {
            return "{}";
        }
    }

    public static boolean transformCoordinates(Location loc, double[] result) {
        // Degrees are scaled to integer micro-degrees with truncation toward zero, e.g. 39.9087654
        // becomes 39908765.
        int lat = (int) (loc.getLatitude() * 1000000.0);
        int lon = (int) (loc.getLongitude() * 1000000.0);
        // key is a character-weighted sum over the hex hash of the library name
        String hash = hashHex("tencent_loc_lib");
        // Each character is weighted: A–Z gives 0–25, a–z gives 64–89, digits give 128–137, and
        // anything else gives 256. Since hashHex emits lowercase hex, normally only digits and a–f
        // occur, e.g. 'c' adds 66 and '7' adds 135. If hashHex fails it returns its input, and
        // each underscore in it then adds 256.
        int key = 0;
        for (int i = 0; i < hash.length(); ++i) {
            char c = hash.charAt(i);
            int v = 256;
            if (c >= 'A' && c <= 'Z') {
                v = c - 65;
            }
            if (c >= 'a' && c <= 'z') {
                v = (c - 97) + 64;
            }
            if (c >= '0' && c <= '9') {
                v = (c + 128) - 48;
            }
            key += v;
        }
        double[] out = new double[2];
        // Both coordinates are XORed with the same key before being handed to e.b, which fills
        // out. result must have room for at least two values.
        com.tencent.tencentmap.lbssdk.service.e.b(lat ^ key, lon ^ key, out);
        result[0] = out[0];
        result[1] = out[1];
        return true;
    }

    /**
     * Returns true when the scans look different. Null input counts as different, two empty lists
     * count as the same, and exactly one empty list counts as different.
     */
    public static boolean isDissimilarWifiSet(ArrayList<ScanResult> list1, ArrayList<ScanResult> list2) {
        boolean same = false;
        if (isNull(list1) || isNull(list2)) {
            return true;
        }
        int len1 = list1.size();
        int len2 = list2.size();
        if (len1 == 0 && len2 == 0) {
            return false;
        }
        if (len1 == 0 || len2 == 0) {
            return true;
        }
        int total = len1 + len2;
        List<ScanResult> bigger, smaller;
        int matchCount = 0;
        if (list1 == null || list2 == null) {
            matchCount = 0;
        } else if (list1.size() == 0 || list2.size() == 0) {
            matchCount = 0;
        } else {
            if (list1.size() > list2.size()) {
                bigger = list1;
                smaller = list2;
            } else {
                bigger = list2;
                smaller = list1;
            }
            // Each entry of the smaller list is counted at most once, on its first BSSID match in
            // the larger list.
            for (ScanResult s : smaller) {
                for (ScanResult l : bigger) {
                    if (l.BSSID.equals(s.BSSID)) {
                        ++matchCount;
                        break;
                    }
                }
            }
        }
        // Shifting by one doubles the count, so the test reads matches >= total/4, with an
        // absolute floor of 13 matches. Example: 10 and 6 entries give a total of 16 and need 4
        // matches, so 3 matches returns true.
        if ((matchCount << 1) >= total * 0.5d || matchCount >= 13) {
            same = true;
        }
        return !same;
    }

    /**
     * Returns the digest as hex, or the input itself if anything fails.
     */
    public static String hashHex(String input) {
        try {
            // the digest algorithm name is decoded from digestKey
            byte b1 = (byte) (hashOffset - 4);
            byte[] key = digestKey;
            byte[] name = new byte[(b1 * 2 + 3)];
            int j = 77 - (b1 * 4);
            int k = b1 * 4;
            int i = 0;
            while (true) {
                name[i] = (byte) j;
                if (i == name.length - 1) {
                    break;
                }
                i++;
                j = key[4 + k] + j;
                k++;
                j -= 12;
            }
            // The deprecated String(byte[], hibyte) constructor maps each byte to the char with
            // the same low eight bits and a zero high byte.
            String algo = new String(name, 0).intern();
            MessageDigest md = MessageDigest.getInstance(algo);
            // getBytes uses the platform default charset, so non-ASCII input may hash differently
            // across devices.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Bytes are not zero-padded: 0x0a becomes "a", not "0a", so the output length
                // varies with the digest content.
                sb.append(Integer.toHexString(b & 255)).append("");
            }
            return sb.toString();
        } catch (Exception e) {
            return input;
        }
    }

    public static double roundTo(double value, int decimals) {
        try {
            if (!Double.isNaN(value)) {
                // BigDecimal.valueOf goes through Double.toString, so 2.25 is exact and HALF_DOWN
                // turns it into 2.2 at one decimal, while 2.26 gives 2.3.
                value = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_DOWN).doubleValue();
            } else {
                // NaN maps to 0.0. Infinities make BigDecimal.valueOf throw, and the catch also
                // returns 0.0.
                value = 0.0d;
            }
            return value;
        } catch (Exception e) {
        }
        return 0.0d;
    }

    /**
     * Despite the name, the output is a delimited string, not JSON. It holds latitude and
     * longitude at six decimals, altitude, accuracy, bearing and speed at one decimal, and the fix
     * time, joined with sep in the order given to Formatter.
     */
    public static String buildLocationJson(Location loc, String sep) {
        if (loc == null) {
            return "";
        }
        Joiner j = new Joiner(sep);
        double lat = roundTo(loc.getLatitude(), 6);
        double lon = roundTo(loc.getLongitude(), 6);
        double val = roundTo(loc.getAltitude(), 1);
        double acc = roundTo(loc.getAccuracy(), 1);
        double brg = roundTo(loc.getBearing(), 1);
        double spd = roundTo(loc.getSpeed(), 1);
        Formatter f = new Formatter(Double.valueOf(lat), Double.valueOf(lon),
                new Object[]{Double.valueOf(val), Double.valueOf(acc),
                        Double.valueOf(brg), Double.valueOf(spd), Long.valueOf(loc.getTime())});
        StringBuilder sb = new StringBuilder();
        return j.appendJoined(sb, f.iterator()).toString();
    }

    public static String buildLocationInfo(LocationHolder holder) {
        if (holder == null) {
            return "{}";
        }
        // The holder must carry a non-null location, or the next line throws.
        Location loc = holder.location;
        double lat = roundTo(loc.getLatitude(), 6);
        double lon = roundTo(loc.getLongitude(), 6);
        double alt = roundTo(loc.getAltitude(), 1);
        double acc = roundTo(loc.getAccuracy(), 1);
        double brg = roundTo(loc.getBearing(), 1);
        double spd = roundTo(loc.getSpeed(), 1);
        // The time comes from holder.time, not the location's own timestamp. Example:
        // {"latitude":39.908765,"longitude":116.39738,"additional":"45.0,12.0,0.0,0.0,<time>"}.
        String additional = "\"" + alt + "," + acc + "," + brg + "," + spd + "," + holder.time + "\"";
        return "{\"latitude\":" + lat + ",\"longitude\":" + lon + ",\"additional\":" + additional + "}";
    }

    /**
     * The serving cell comes first when valid, then each valid neighbour. Neighbours are validated
     * with the serving cell's radio type, MCC and MNC, since NeighboringCellInfo is read here only
     * for LAC, CID and RSSI.
     */
    public static String buildCellJson(CellInfoHolder cellInfo, String centerSep, String sep) {
        if (cellInfo == null) {
            return "";
        }
        ArrayList<String> parts = new ArrayList<String>();
        int rat = cellInfo.radioType;
        int mcc = cellInfo.mcc;
        int mnc = cellInfo.mnc;
        if (CellFilter.isValid(rat, mcc, mnc, cellInfo.lac, cellInfo.cellId)) {
            parts.add(buildCellEntry(mcc, mnc, cellInfo.lac, cellInfo.cellId,
                    cellInfo.rss, cellInfo.stationLat, cellInfo.stationLng, centerSep));
        }
        List<NeighboringCellInfo> neighbors = cellInfo.getNeighboringCells();
        for (NeighboringCellInfo nci : neighbors) {
            int lac = nci.getLac();
            int cid = nci.getCid();
            if (CellFilter.isValid(rat, mcc, mnc, lac, cid)) {
                // Converts the neighbour's ASU reading to dBm as 2·asu − 113, e.g. ASU 15 gives
                // -83.
                int rssi = (nci.getRssi() << 1) - 113;
                parts.add(buildCellEntry(mcc, mnc, lac, cid,
                        rssi, Integer.MAX_VALUE, Integer.MAX_VALUE, centerSep));
            }
        }
        Joiner j = new Joiner(sep);
        StringBuilder sb = new StringBuilder();
        return j.appendJoined(sb, parts.iterator()).toString();
    }

    public static String buildCellJsonWithSeed(CellInfoHolder cellInfo, boolean seed) {
        if (cellInfo == null) {
            return "[]";
        }
        int mcc = cellInfo.mcc;
        int mnc = cellInfo.mnc;
        int rat = cellInfo.radioType;
        ArrayList<String> entries = new ArrayList<String>();
        List<NeighboringCellInfo> neighbors = cellInfo.getNeighboringCells();
        if (CellFilter.isValid(rat, mcc, mnc, cellInfo.lac, cellInfo.cellId)) {
            int lac = cellInfo.lac;
            int cid = cellInfo.cellId;
            int rss = cellInfo.rss;
            int stationLat = cellInfo.stationLat;
            int stationLng = cellInfo.stationLng;

            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"mcc\":").append(mcc);
            sb.append(",\"mnc\":").append(mnc);
            sb.append(",\"lac\":").append(lac);
            sb.append(",\"cellid\":").append(cid);
            sb.append(",\"rss\":").append(rss);
            // The seed flag is written only on the serving-cell entry, never on neighbours.
            sb.append(",\"seed\":").append(seed ? 1 : 0);
            // Station coordinates are added only when both are known. Dividing by 14400 in float
            // keeps about seven significant digits before formatting, e.g. 576000 gives
            // "40.000000".
            if (stationLat != Integer.MAX_VALUE && stationLng != Integer.MAX_VALUE) {
                sb.append(",\"stationLat\":").append(String.format(Locale.ENGLISH, "%.6f", stationLat / 14400.0f));
                sb.append(",\"stationLng\":").append(String.format(Locale.ENGLISH, "%.6f", stationLng / 14400.0f));
            }
            sb.append("}");
            entries.add(sb.toString());
        }
        // An exception while walking neighbours stops further neighbours from being added but
        // keeps every entry built so far, so a partial array is still returned.
        try {
            for (NeighboringCellInfo nci : neighbors) {
                int lac = nci.getLac();
                int cid = nci.getCid();
                if (CellFilter.isValid(rat, mcc, mnc, lac, cid)) {
                    int rss = (nci.getRssi() << 1) - 113;
                    StringBuilder sb = new StringBuilder();
                    sb.append("{");
                    sb.append("\"mcc\":").append(mcc);
                    sb.append(",\"mnc\":").append(mnc);
                    sb.append(",\"lac\":").append(lac);
                    sb.append(",\"cellid\":").append(cid);
                    sb.append(",\"rss\":").append(rss);
                    sb.append("}");
                    entries.add(sb.toString());
                }
            }
        } catch (Exception ignored) {
        }
        Joiner j = new Joiner(",");
        StringBuilder sb = new StringBuilder();
        return "[" + j.appendJoined(sb, entries.iterator()).toString() + "]";
    }

    public static byte[] deflate(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(bos);
        try {
            dos.write(data, 0, data.length);
            // finish writes the deflate trailer. Without it, toByteArray would return a truncated
            // stream.
            dos.finish();
            dos.flush();
            dos.close();
        } catch (Exception e) {
            // Only a failure inside the try returns null here. A null input returned null earlier.
            return null;
        }
        return bos.toByteArray();
    }

    public static void appendBytes(byte[] data, File file) {
        BufferedOutputStream bos = null;
        try {
            // Opens in append mode, so repeated calls grow the file. An IOException escapes
            // unchecked through sneakyThrow.
            bos = new BufferedOutputStream(new FileOutputStream(file, true));
            bos.write(data);
            bos.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            closeQuietly(bos);
        }
    }

    public static void appendText(String text, File file, Charset charset) {
        BufferedWriter writer = null;
        try {
            FileOutputStream fos = new FileOutputStream(file, true);
            // The caller's charset decides the encoding, and the file is appended to rather than
            // replaced.
            writer = new BufferedWriter(new OutputStreamWriter(fos, charset));
            writer.append(text);
            writer.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * Builds one seven-field entry: MCC, MNC, LAC, CID, signal, and station latitude and
     * longitude, with each unknown coordinate written as "0".
     */
    private static String buildCellEntry(int mcc, int mnc, int lac, int cid,
            int rss, int stationLat, int stationLng, String sep) {
        String latStr = "0";
        if (stationLat != Integer.MAX_VALUE) {
            latStr = String.format(Locale.ENGLISH, "%.6f", stationLat / 14400.0f);
        }
        String lngStr = "0";
        if (stationLng != Integer.MAX_VALUE) {
            lngStr = String.format(Locale.ENGLISH, "%.6f", stationLng / 14400.0f);
        }
        Joiner j = new Joiner(sep);
        Formatter f = new Formatter(Integer.valueOf(mcc), Integer.valueOf(mnc),
                new Object[]{Integer.valueOf(lac), Integer.valueOf(cid),
                        Integer.valueOf(rss), latStr, lngStr});
        StringBuilder sb = new StringBuilder();
        return j.appendJoined(sb, f.iterator()).toString();
    }

    @Nullable
    public static byte[] inflate(byte[] compressed) {
        if (compressed == null) {
            return null;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
        InflaterInputStream iis = new InflaterInputStream(bis);
        byte[] result = new byte[0];
        int total = 0;
        byte[] buf = new byte[1024];
        try {
            // read returns -1 at end of stream, which ends the loop. Each chunk reallocates and
            // copies the whole result, so copying cost grows with the square of the output size.
            for (int chunk = iis.read(buf); chunk > 0; chunk = iis.read(buf)) {
                total += chunk;
                byte[] merged = new byte[total];
                System.arraycopy(result, 0, merged, 0, result.length);
                System.arraycopy(buf, 0, merged, result.length, chunk);
                result = merged;
            }
        } catch (Exception e) {
            closeQuietly(iis);
            return null;
        }
        try {
            bis.close();
            iis.close();
        } catch (IOException e) {
            // A failing close also discards the fully read data and returns null.
            return null;
        }
        return result;
    }

    /**
     * Each result becomes "BSSID<entrySep>level", and entries are joined with listSep. A null or
     * empty list gives "".
     */
    public static String buildWifiList(List<ScanResult> results, String entrySep,String listSep) {
        if (results == null || results.size() == 0) {
            return "";
        }
        Joiner j = new Joiner(entrySep);
        ArrayList<String> parts = new ArrayList<String>();
        for (ScanResult sr : results) {
            int len = results.size();
            Formatter f = new Formatter(sr.BSSID, Integer.valueOf(sr.level), new Object[0]);
            StringBuilder sb = new StringBuilder();
            String entry = j.appendJoined(sb, f.iterator()).toString();
            parts.add(entry);
        }
        Joiner outerJ = new Joiner(listSep);
        StringBuilder sb = new StringBuilder();
        return outerJ.appendJoined(sb, parts.iterator()).toString();
    }

    /**
     * holder.scanResults must be non-null, because wrapping a null list throws before any check
     * can apply.
     */
    public static String buildWifiArray(WifiListHolder holder) {
        if (holder == null || (List<ScanResult>) Collections.unmodifiableList(holder.scanResults) == null) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder().append("[");
        if ((List<ScanResult>) Collections.unmodifiableList(holder.scanResults) != null
                && Collections.unmodifiableList(holder.scanResults).size() > 0) {
            int i = 0;
            for (ScanResult sr : Collections.unmodifiableList(holder.scanResults)) {
                int len = Collections.unmodifiableList(holder.scanResults).size();
                // The comma goes before every entry except the first, so an empty list gives "[]"
                // and one result gives [{"mac":"…","rssi":-60}].
                if (i > 0) {
                    sb.append(",");
                }
                sb.append("{\"mac\":\"").append(sr.BSSID).append("\",");
                sb.append("\"rssi\":").append(sr.level).append("}");
                i++;
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Loads the whole file into memory in 8 KiB reads. Close errors are ignored, while open and
     * read errors escape unchecked through sneakyThrow.
     */
    public static byte[] readFileBytes(File file) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        byte[] buf = new byte[8192];
        try {
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                int n;
                while ((n = bis.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return bos.toByteArray();
    }

    public static boolean isValidResponse(String json) {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            return false;
        }
        // This is a substring test on the raw text, so "latitude" anywhere, even inside a value,
        // counts as valid.
        if (json.contains("latitude")) {
            return true;
        }
        // Without that text, a reply is valid only if a non-empty "cells" or "wifis" array is
        // present.
        JSONArray cells = obj.optJSONArray("cells");
        if (cells != null && cells.length() > 0) {
            return true;
        }
        JSONArray wifis = obj.optJSONArray("wifis");
        return wifis != null && wifis.length() > 0;
    }

    /**
     * data must be non-null, because a null from deflate would throw on the length read below.
     */
    public static byte[] packPayload(byte[] data) {
        byte[] deflated = deflate(data);
        byte[] shuffled = new byte[deflated.length];
        System.arraycopy(deflated, 0, shuffled, 0, shuffled.length);
        // swap neighbouring blocks, XOR-ing each byte with the block offset
        int step = shuffled.length % 5;
        int blockLen = step + 7;
        int offset = 0;
        // A pair is swapped only if bytes remain after it, so a final pair ending exactly at the
        // array end is left as is.
        while (offset + (blockLen << 1) < shuffled.length) {
            // The key is the offset truncated to one byte, so it wraps after 255.
            byte key = Integer.valueOf(offset).byteValue();
            for (int i = 0; i < blockLen; i++) {
                int idx = offset + i;
                byte tmp = shuffled[idx];
                shuffled[idx] = (byte) (shuffled[idx + blockLen] ^ key);
                shuffled[idx + blockLen] = (byte) (tmp ^ key);
            }
            offset += blockLen << 1;
        }
        // 4-byte length header in a scrambled byte order
        byte[] packed = new byte[shuffled.length + 4];
        int len = shuffled.length;
        // The header order is bits 8–15, 24–31, 16–23, then 0–7. Example: a length of 300 (0x12C)
        // gives 01 00 00 2C.
        packed[0] = Integer.valueOf(len >> 8).byteValue();
        packed[1] = Integer.valueOf(len >> 24).byteValue();
        packed[2] = Integer.valueOf(len >> 16).byteValue();
        packed[3] = Integer.valueOf(len).byteValue();
        System.arraycopy(shuffled, 0, packed, 4, len);
        return packed;
    }

    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double h1 = Math.sqrt(
                Math.pow(Math.sin((lat1 * Math.PI / 180.0 - lat2 * Math.PI / 180.0) / 2.0), 2.0)
                + Math.cos(lat1 * Math.PI / 180.0) * Math.cos(lat2 * Math.PI / 180.0)
                * Math.pow(Math.sin((lon1 * Math.PI / 180.0 - lon2 * Math.PI / 180.0) / 2.0), 2.0));
        // Uses 6378.137 km, the WGS84 equatorial radius. Rounding kilometres to four decimals and
        // then scaling gives metres to 0.1 m, e.g. one degree of latitude gives 111319.5.
        double h2 = Math.asin(h1) * 2.0 * 6378.137 * 10000.0;
        h2 = Math.round(h2);
        return (h2 / 10000.0) * 1000.0;
    }

    public static void initialize() {
        Bootstrap.init();
    }

    public static void submitData(Context ctx, String tag, String key, String lac, List models) throws UploadException {
        // A null uploader means nothing is sent and no error is raised. upload itself may throw
        // UploadException.
        Uploader uploader = UploaderFactory.create(ctx, tag, key, lac);
        if (uploader != null) {
            uploader.upload(models);
        }
    }

    public static Locator getProvider() {
        return LocatorHolder.get();
    }

    /**
     * The first call runs the constructor and reads shared preferences, so AppContext must already
     * be available.
     */
    public static synchronized CellWifiCollector getInstance() {
        if (instance == null) {
            instance = new CellWifiCollector();
        }
        return instance;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape undeclared. The RuntimeException
        // return type exists only so callers can write "throw sneakyThrow(e)", and the method
        // never actually returns.
        throw (T) thrown;
    }
}
