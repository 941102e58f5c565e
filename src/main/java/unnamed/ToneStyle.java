/*
 * Fixed set of three tone-style constants compared by identity; the private constructor stops any
 * more being made.
 */
package unnamed;

public final class ToneStyle {

    public static final ToneStyle WITH_TONE_NUMBER = new ToneStyle("WITH_TONE_NUMBER");
    public static final ToneStyle WITHOUT_TONE = new ToneStyle("WITHOUT_TONE");
    public static final ToneStyle WITH_TONE_MARK = new ToneStyle("WITH_TONE_MARK");

    private String label;

    private ToneStyle(String str) {
        label = str;
    }
}
