package unnamed;

import android.content.Context;

/**
 * Turns Chinese characters into pinyin with the readings of the ChineseDictionary (character to
 * its readings, the first one used), for sorting names by letter.
 */
public final class PinyinHelper {

    private static PinyinHelper instance = null;

    private final ChineseDictionary dictionary;

    private PinyinHelper(Context context) {
        dictionary = ChineseDictionary.getInstance(context);
    }

    public static synchronized PinyinHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PinyinHelper(context);
        }
        return instance;
    }

    /**
     * The pinyin of each character joined by the separator; a character without a reading is
     * kept as it is. WITHOUT_TONE drops the tone numbers.
     */
    public String toPinyin(String text, String separator, ToneStyle style) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            String reading = dictionary.dictionary == null ? null : dictionary.dictionary.getProperty(ch);
            if (reading == null || reading.length() == 0) {
                reading = ch;
            } else {
                reading = reading.split(",")[0];
                if (style == ToneStyle.WITHOUT_TONE) {
                    reading = reading.replaceAll("[0-9]", "");
                }
            }
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(reading);
        }
        return sb.toString();
    }

    /** True for the Latin letters a to z, either case. */
    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
