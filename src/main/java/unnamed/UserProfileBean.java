/*
 * Data holder extending StringPair with public, mutable profile, paging and timestamp fields; it
 * has no logic, so callers set and read the fields directly.
 */
package unnamed;

public final class UserProfileBean extends StringPair
{

    public String remark;
    public String token;
    public long expireTime;
    public int statusCode;
    public int pageIndex;
    public int pageCount;
    public int sortOrder;
    public long createTime;
    public long updateTime;
    public int roleType;
    public String occupationName;
    public String nickName;
    public int levelValue;
    public String hobbyText;
    public String avatarUrl;
    public String signature;
    public int heightValue;
    public String cityName;
    public int marriageCode;
    public int educationCode;
    public int genderCode;
    public int ageValue;
    public int weightValue;
    public String photoPath;
}
