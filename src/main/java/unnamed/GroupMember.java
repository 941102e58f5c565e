package unnamed;

/**
 * One member of a group as the mention list shows it; first holds the name that it is sorted by.
 */
public final class GroupMember extends StringPair {
    public int cid;
    public String displayName;
    public String avatarUrl;
}
