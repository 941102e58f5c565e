/*
 * Keeps an ordered list of mentioned people followed by free text, and maps character positions
 * onto that list. Each mention is counted as its name plus one character, the "@" written before
 * it, so getLength, indexAt and serialize all share one layout. For example, mentions "ann" and
 * "bo" with text "hi" serialize to "@ann@bo hi".
 */
package unnamed;

import com.ralnevio.platform.mode.AtMode;

import java.util.Iterator;
import java.util.LinkedList;

public final class AtMentionList {
    public LinkedList<AtMode> atModes = new LinkedList<>();
    public String text = "";

    /**
     * Sums name length plus one for each mention, e.g. "ann" and "bo" give 4 + 3 = 7.
     */
    public final int getLength() {
        int length = 0;
        Iterator<AtMode> it = this.atModes.iterator();
        while (it.hasNext()) {
            length += it.next().getAtName().length() + 1;
        }
        return length;
    }

    /**
     * A mention whose CID is already in the list is ignored. Any exception, such as a position out
     * of range, is swallowed and leaves the list unchanged.
     */
    public final void addAt(int position, AtMode atMode) {
        try {
            int i = 0;
            while (i < this.atModes.size()) {
                if (this.atModes.get(i).getAtCID() == atMode.getAtCID()) {
                    return;
                }
                i++;
            }
            this.atModes.add(position, atMode);
        } catch (Exception e) {
        }
    }

    /**
     * With "ann" and "bo", positions 0–3 give 0, 4–6 give 1, 7 gives 2 (the slot after the last
     * mention) and anything else gives -1.
     */
    public final int indexAt(int position) {
        int lead = 0;
        int count = this.atModes.size();
        for (int i = 0; i < count; i++) {
            if (position >= lead && position < this.atModes.get(i).getAtName().length() + lead + 1) {
                return i;
            }
            lead += this.atModes.get(i).getAtName().length() + 1;
        }
        if (lead == position) {
            return count;
        }
        return -1;
    }

    public final String serialize() {
        String list = "";
        Iterator<AtMode> it = this.atModes.iterator();
        while (it.hasNext()) {
            list = list + "@" + it.next().getAtName();
        }
        return list + " " + this.text;
    }
}
