/*
 * Combines two roles. As a TransformListener it passes a DraggableView's transform events through
 * only while the scale stays inside the owner's limits. As a set of static helpers it reads and
 * writes group rows through the uri16 content provider. Most helpers select one row by field0 (the
 * caller's cid, as insertGroup stores it) plus field1 (the group id). Lookups fall back to an
 * empty string, 0, false, an empty map or a bare object when no row matches.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.ui.common.ClientService;
import com.ralnevio.ui.groupchat.GroupManagerActivity;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

//包装了TransformListener，以便在返回事件回调前处理缩放比例的范围
public final class GroupDbHelper implements TransformListener {

    /**
     * Target of the filtered events; the no-arg constructor leaves it null, so only instances
     * built with an owner can serve as listeners.
     */
    private DraggableView owner;
    GroupDbHelper(DraggableView owner) {
        this.owner = owner;
    }

    public GroupDbHelper() {}

    @Override
    public final void onTransformChanged(float scale, float transX, float transY) {
        // Both bounds are inclusive: with minScale 1 and maxScale 3, a scale of 3 is passed on
        // while 3.5 is dropped, so the owner never receives an out-of-range scale from this
        // wrapper.
        if (scale <= owner.maxScale && scale >= owner.minScale)
            owner.onTransformChanged(scale, transX, transY);
    }
    @Override
    public final void onTransformEnd() {
        // The end of a transform is never filtered; endTransform is called first, then the owner's
        // own onTransformEnd.
        owner.endTransform();
        owner.onTransformEnd();
    }
    
    
    public static boolean insertGroup(Context context,int myCid,int groupId,int owerCid,String ids,String name,int flag ,int isManager)
    {
        // True is also returned when the row already exists and nothing is written; false comes
        // only from an exception in the lookup or the insert.
        boolean success = true;
        ContentValues cv = null;
        try
        {
            if (!hasGroup(context,myCid,groupId))
            {
                cv = new ContentValues();
                cv.put("field1",groupId);
                cv.put("field2",owerCid);
                cv.put("field3",ids);
                cv.put("field0",myCid);
                cv.put("field5",name);
                cv.put("field6",flag);
                // field7 and field8 start at 0, so a new group reads as unmuted in isMuted and has
                // value 0 in getMemberMap; field9 keeps isManager, which isAdmin matches only when
                // it is 1.
                cv.put("field7", 0);
                cv.put("field9", isManager);
                cv.put("field8", 0);
                context.getContentResolver().insert(DiaryCommentUris.uri16,cv);
            }

        }
        catch (Exception e)
        {
            success = false;
        }
        return success;
    }

    public static String getMemberIds(Context context,int myCid,int groupId)
    {
        // Stays empty when no row matches; otherwise it is the first row's field3, the same string
        // getGroup splits with LengthPrefixCodec.
        String ids = "";
        String where = "field0="+myCid+" and field1="+groupId;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            ids = cursor.getString(cursor.getColumnIndex("field3"));
        }
        if (cursor !=null)
        cursor.close();
        return ids;
    }
    public static int getOwnerCid(ChanceBaseActivity activity,int myCid,int groupId)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        // Returned unchanged as 0 when the group row is missing.
        int ownerCid  = 0;
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            ownerCid = cursor.getInt(cursor.getColumnIndex("field2"));
        }
        if (cursor !=null)
        cursor.close();
        return ownerCid;
    }
    public static void setMemberIds(Context context,int myCid,int groupId,String ids)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        ContentValues cv = new ContentValues();
        cv.put("field3", ids);
        // Update only: when no row matches, nothing is written and no row is created, so the group
        // must have been inserted first.
        context.getContentResolver().update(DiaryCommentUris.uri16, cv, where, null);
    }
    public static void deleteGroup(GroupManagerActivity activity,int myCid,int groupId)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        String whereConver = "field0="+myCid+" and field1="+groupId;
        String whereMsg = "field0="+myCid+" and field2="+groupId+" and field16=1";
        // Three independent deletes: the group row in uri16, rows with the same field0/field1 pair
        // in uri13, and rows in uri12 whose field2 is the group id and whose field16 is 1; if a
        // later one throws, the earlier ones stay done.
        activity.getContentResolver().delete(DiaryCommentUris.uri16,where,null);
        activity.getContentResolver().delete(DiaryCommentUris.uri13,whereConver,null);
        activity.getContentResolver().delete( DiaryCommentUris.uri12,whereMsg,null);
    }
    public static boolean hasGroup(Context context ,int myCid,int groupId)
    {
        boolean ishas = false;
        String where = "field1="+groupId+" and field0="+myCid;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri16, null, where, null, null);
        // Any number of matching rows above zero gives true.
        if (cursor != null && cursor.getCount() > 0 )
        {
            ishas = true;
        }
        if (cursor !=null)
        cursor.close();
        return ishas;
    }

    public static String getGroupName(Activity context, int myCid, int groupId)
    {

        String where = "field0="+myCid+" and field1="+groupId;
        Cursor cursor = context.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
        // Empty when no row matches.
        String name = "";
        if (cursor !=null && cursor.getCount() > 0 )
        {
            cursor.moveToFirst();
            name = cursor.getString(cursor.getColumnIndex("field5"));
        }
        if (cursor !=null)
        cursor.close();
        return name;
    }
    public static void setGroupName(Context context, int myCid, int groupId,String groupName)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        ContentValues cv = new ContentValues();
        cv.put("field5",groupName);
        // Like setMemberIds, this changes an existing row and never creates one.
        context.getContentResolver().update(DiaryCommentUris.uri16,cv,where,null);

    }
    public static GroupMode getGroup(ChanceBaseActivity activity, int myCid, int groupId)
    {
        // When no row matches, this bare instance is returned with none of its fields set.
        GroupMode group = new GroupMode();
        String where = "field0="+myCid+" and field1="+groupId;
        Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
        cursor.moveToFirst();
        if (cursor !=null && cursor.getCount() > 0 )
        {

            group.setC_Group_GroupID(cursor.getInt(cursor.getColumnIndex("field1")));
            group.setC_Group_Flag(cursor.getInt(cursor.getColumnIndex("field6")));
            group.setC_Group_Name(cursor.getString(cursor.getColumnIndex("field5")));
            group.setC_Group_OwnerCID(cursor.getInt(cursor.getColumnIndex("field2")));
            // field3 is split into id strings; each kept string must be a decimal integer, or
            // Integer.valueOf throws NumberFormatException.
            ArrayList<String> list = LengthPrefixCodec.parseSegments(cursor.getString(cursor.getColumnIndex("field3")));
            ArrayList< GroupMemberMode> members = new ArrayList<GroupMemberMode>();
            // only the first four members are kept
            for (int i=0 ; i < list.size();i++)
            {
                // With six ids stored, indexes 0 to 3 become members and 4 and 5 are skipped.
                if (i < 4)
                {
                    GroupMemberMode member = new GroupMemberMode();
                    member.setGroupID(groupId);
                    member.setMemberCID(Integer.valueOf(list.get(i)));
                    members.add(member);
                }


            }
            group.setC_Group_Members(members);
        }
        if (cursor !=null)
        cursor.close();

        return  group;
    }
    public static boolean isMuted(Activity activity,int myCid,int groupId)
    {
        boolean isMuted = false;
        String where = "field0="+myCid+" and field1="+groupId;
        Cursor cursor = null;
        try
        {
            cursor = activity.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
            if (cursor != null && cursor.getCount() > 0 )
            {
                cursor.moveToFirst();
                // Only the value 1 means muted; any other value, a missing row or an exception
                // while querying gives false.
                if (cursor.getInt(cursor.getColumnIndex("field8")) == 1)
                {
                    isMuted = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (cursor != null)
        cursor.close();
        return  isMuted;
    }
    public static void setMuted(GroupManagerActivity activity, int myCid, int groupId, int isMuted)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        ContentValues cv =  new ContentValues();
        // isMuted treats only 1 as muted, so callers pass 1 to mute and 0 to unmute.
        cv.put("field8",isMuted);
        activity.getContentResolver().update(DiaryCommentUris.uri16,cv,where,null);
    }
    public static boolean isAdmin(GroupManagerActivity activity, int myCid, int groupId)
    {
        boolean isAdmin = false;
        // The field9=1 test sits in the where clause, so any matching row answers the question
        // without reading a column.
        String where = "field0="+myCid+" and field1="+groupId+" and field9=1";

        try
        {
            Cursor cursor = activity.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);

            if (cursor != null && cursor.getCount() > 0 )
            {
              cursor.close();
              return true;
            }
            else
            {
                if (cursor != null)
                cursor.close();
                return false;
            }

        }
        catch (Exception e)
        {

        }
        // Reached only when the query throws, giving false.
        return  isAdmin;
    }

    /**
     * Maps every group row of the user from its field1 group id, as a string, to its field7 value;
     * when two rows share a group id, the later one wins, and no match gives an empty map.
     */
    public static HashMap getMemberMap(ClientService service,int uid	){
        HashMap memberMap = new HashMap();
        String where = "field0="+uid;
        Cursor cursor = service.getContentResolver().query(DiaryCommentUris.uri16,null,where,null,null);
        if (cursor != null && cursor.getCount() > 0 )
        {
            cursor.moveToFirst();
            for (int i = 0;i < cursor.getCount();i++) {
                memberMap.put(cursor.getString(cursor.getColumnIndex("field1")),
                        cursor.getInt(cursor.getColumnIndex("field7")));
                cursor.moveToNext();
            }
        }
        if (cursor != null)
            cursor.close();
        return memberMap;
    }

    public static void setMemberRole(GroupManagerActivity activity, int myCid, int groupId, int role)
    {
        String where = "field0="+myCid+" and field1="+groupId;
        ContentValues cv =  new ContentValues();
        cv.put("field7",role);
        // Writes the field7 value that getMemberMap returns for this group; update only, no
        // insert.
        activity.getContentResolver().update(DiaryCommentUris.uri16,cv,where,null);
    }
}
