package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons of the chat and comment inputs: their pages for the picker (ImageEntry lists
 * made from EmoticonTables), and the text that shows each bracketed label ("[...]") as its
 * picture. The input views call it DraftManager too.
 */
public final class EmojiManager {

    /** Emoticons on one page of the picker. */
    private static final int PAGE_SIZE = 20;

    private static final Pattern LABEL = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static EmojiManager instance;

    /** The picker's pages, each an ArrayList of ImageEntry. */
    public ArrayList emojiLists;
    public ArrayList emojiPages;

    private EmojiManager() {
    }

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /** Splits the emoticons into the picker's pages. */
    @SuppressWarnings("unchecked")
    public void loadEmojis() {
        ArrayList pages = new ArrayList();
        ArrayList page = null;
        for (int i = 0; i < EmoticonTables.emoticonIds.length; i++) {
            if (i % PAGE_SIZE == 0) {
                page = new ArrayList();
                pages.add(page);
            }
            ImageEntry entry = new ImageEntry();
            entry.imageResId = EmoticonTables.emoticonIds[i];
            entry.imageUrl = EmoticonTables.emoticonLabels[i];
            page.add(entry);
        }
        emojiLists = pages;
        emojiPages = pages;
    }

    public void loadEmojiPages() {
        loadEmojis();
    }

    /** The label of an emoticon, shown as its picture. */
    public static SpannableString createEmojiSpan(Context context, int imageResId, String imageUrl) {
        String label = labelOf(imageResId);
        SpannableString span = new SpannableString(label);
        if (label.length() > 0) {
            span.setSpan(imageSpan(context, imageResId), 0, label.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public SpannableString getEmojiSpan(Context context, int imageResId, String imageUrl) {
        return createEmojiSpan(context, imageResId, imageUrl);
    }

    /** The text with each known label shown as its emoticon. */
    public SpannableString parseEmoji(Context context, CharSequence text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher m = LABEL.matcher(span);
        while (m.find()) {
            int id = idOf(m.group());
            if (id != 0) {
                span.setSpan(imageSpan(context, id), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public SpannableString format(Context context, CharSequence text) {
        return parseEmoji(context, text);
    }

    public SpannableString formatCount(Context context, CharSequence text) {
        return parseEmoji(context, text);
    }

    public SpannableString replaceEmojis(Context context, CharSequence text) {
        return parseEmoji(context, text);
    }

    public SpannableString formatText(Context context, CharSequence text) {
        return parseEmoji(context, text);
    }

    public SpannableString formatDraft(Context context, CharSequence draft) {
        return parseEmoji(context, draft);
    }

    /** A saved draft as plain text; no draft gives an empty text. */
    public String getDraft(Context context, String draft) {
        return draft == null ? "" : draft;
    }

    public String getDraftText(Context context, String draft) {
        return getDraft(context, draft);
    }

    private static ImageSpan imageSpan(Context context, int imageResId) {
        Drawable drawable = context.getResources().getDrawable(imageResId);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    private static String labelOf(int imageResId) {
        for (int i = 0; i < EmoticonTables.emoticonIds.length; i++) {
            if (EmoticonTables.emoticonIds[i] == imageResId) {
                return EmoticonTables.emoticonLabels[i];
            }
        }
        return "";
    }

    private static int idOf(String label) {
        for (int i = 0; i < EmoticonTables.emoticonLabels.length; i++) {
            if (EmoticonTables.emoticonLabels[i].equals(label)) {
                return EmoticonTables.emoticonIds[i];
            }
        }
        return 0;
    }
}
