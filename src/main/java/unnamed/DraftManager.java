package unnamed;

/**
 * The chat inputs' name for the EmojiManager (emoticon pages, labels shown as pictures, drafts).
 */
public final class DraftManager {

    private DraftManager() {
    }

    public static EmojiManager getInstance() {
        return EmojiManager.getInstance();
    }
}
