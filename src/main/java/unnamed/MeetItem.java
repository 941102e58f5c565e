package unnamed;

/**
 * Plain holder for one meet list entry; its fields are read and written directly.
 */
public final class MeetItem {
public int kind;
public int userId;
public int age;
public String nickname;
String areaName;
public int unreadCount;

}
