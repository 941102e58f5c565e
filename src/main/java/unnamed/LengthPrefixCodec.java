/*
 * Packs lists of strings into one string and back using the segment format described below. An
 * optional leading "$" marker is added by wrap and wrapSegments and stripped by unwrap and
 * parseWrapped.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/* Each segment is written as its length in four hex digits followed by the segment text. */
public final class LengthPrefixCodec {
    private static final String[] PADDING = {"", "0", "00", "000"};

    /**
     * Pads to four digits based on length: 26 is "1a", so PADDING[2] adds "00" to give "001a".
     * Values must be 0 to 0xffff, because a longer hex string makes the index negative and throws.
     */
    public static String toPaddedHex(int i) {
        String hexString = Integer.toHexString(i);
        return PADDING[4 - hexString.length()] + hexString;
    }

    /**
     * Walks header then body: "0002ab0001c" reads length 2 to get "ab", jumps to index 6, reads
     * "0001" and takes "c". Input of four characters or fewer yields an empty list, and a non-hex
     * header throws NumberFormatException.
     */
    public static ArrayList<String> parseSegments(String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (str == null || str.length() == 0) {
            return arrayList;
        }
        int i = 4;
        if (4 < str.length()) {
            String lengthHex = str.substring(0, 4);
            i = Integer.valueOf(lengthHex, 16).intValue() + 4;
            String segment = str.substring(4, i);
            arrayList.add(segment);
        }
        while (i < str.length()) {
            String lengthHex = str.substring(i, i + 4);
            int length = Integer.valueOf(lengthHex, 16).intValue();
            int start = i + 4;
            String segment = str.substring(start, length + start);
            i = start + length;
            arrayList.add(segment);
        }
        return arrayList;
    }

    /**
     * Inverse of parseSegments: ["ab", "c"] becomes "0002ab0001c".
     */
    public static String joinSegments(ArrayList<String> arrayList) {
        String str = new String();
        if (arrayList == null || arrayList.size() == 0) {
            return str;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            str = str + toPaddedHex(arrayList.get(i).length()) + arrayList.get(i);
        }
        return str;
    }

    /**
     * Input without the leading "$" yields an empty list rather than being parsed.
     */
    public static ArrayList<String> parseWrapped(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        if (str.startsWith("$")) {
            return parseSegments(str.substring(1));
        }
        return new ArrayList<>();
    }

    public static String wrapSegments(ArrayList<String> arrayList) {
        return (arrayList == null || arrayList.size() <= 0) ? new String() : "$" + joinSegments(arrayList);
    }

    /**
     * Unlike parseWrapped, this returns a string without "$" as is; an empty or null input gives
     * null.
     */
    public static String unwrap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.startsWith("$") ? str.substring(1) : str;
    }

    public static String wrap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return "$" + str;
    }
}
