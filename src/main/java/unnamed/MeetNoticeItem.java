/*
 * Plain record for one meet notice row; every field is public and mutable.
 */
package unnamed;

public final class MeetNoticeItem
{
    public long recordId;
    public int type;
    public String timeText;
    public String title;
    public String content;
    /**
     * Used as the field4 value when TeamMeetDeleteItemListener deletes a row.
     */
    public int state;
    public String address;
}
