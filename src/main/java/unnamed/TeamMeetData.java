/*
 * Plain record for a team-meet entry that extends StringPair. Its public fields default to 0 or
 * empty strings; only the seven-argument constructor fills them, so members stays null after the
 * no-argument one.
 */
package unnamed;

import java.util.ArrayList;

public final class TeamMeetData extends StringPair
{
  public TeamMeetData() {
  }
  /**
   * Maps flags to groupId and tips to memberCount, while head, content and last become title,
   * subtitle and description.
   */
  public TeamMeetData(int kinds, int flags, int tips, String head,
      String content, String last, ArrayList<ItemInfo> users) {
    kind = kinds;
    flag1 = 0;
    groupId = flags;
    memberCount = tips;
    title = head;
    subtitle = content;
    description = last;
    members = users;
  }
  public int kind;
  public int flag1;
  public int flag2;
  public int flag3;
  public int flag4;
  public int flag5;
  public int flag6;
  public int flag7;
  public String title = "";
  public long createdAt;
  public String extra1 = "";
  public String extra2 = "";
  public String extra3 = "";
  public String description = "";
  public String subtitle = "";
  int groupId;
  int memberCount;
  ArrayList<ItemInfo> members;
}
