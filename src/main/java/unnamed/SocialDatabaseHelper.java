/*
 * Creates and maintains a local SQLite schema of about forty tables for a social and chat app,
 * each with generically named columns field0 upward. SQLiteOpenHelper calls onCreate when the
 * database file has no schema version yet, and onUpgrade when the stored version is below the one
 * passed to the constructor. onUpgrade does no column migration: it reads every user table name
 * from sqlite_master, drops each one, then calls onCreate to build the current schema from
 * scratch. After creating the tables, onCreate asks SQLite for its library version and turns on
 * foreign-key enforcement when that version is new enough and the connection is writable.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own; all database access and connection caching come from
 * SQLiteOpenHelper, and the class is final so the create, upgrade and close behaviour here cannot
 * be changed by subclassing.
 */
public final class SocialDatabaseHelper extends SQLiteOpenHelper {

  public SocialDatabaseHelper(Context context, String databaseName) {
     // Schema version 4 is stored in the database file, so raising it makes SQLiteOpenHelper call
     // onUpgrade on existing installs, which drops all data. The null factory gives default
     // cursors.
     super(context, databaseName, null, 4);
  }

    /**
     * Runs inside SQLiteOpenHelper's create step, and also directly from onUpgrade after every
     * table is dropped; because each statement uses IF NOT EXISTS, a second call on an existing
     * schema leaves tables and rows untouched.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Here field0 is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is an alias of rowid:
        // callers may insert their own ids, and a row inserted without one gets the current
        // maximum plus one, so ids of deleted rows can be reused.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_UserInfo(field0 INTEGER PRIMARY KEY,field1 Varchar(20),field2 INTEGER,field3 BIGINT,field4 char(3),field5 Varchar(10),field6 Varchar(10),field7 Varchar(10),field8 Varchar(50),field9 Varchar(100),field10 Varchar(50),field11 Varchar(50),field12 Varchar(10),field13 Varchar(255),field14 Varchar(20),field15 Varchar(50),field16 Varchar(50),field17 INTEGER,field18 Varchar(255),field19 INTEGER,field20 INTEGER,field21 INTEGER,field22 INTEGER,field23 INTEGER,field25 INTEGER,field26 INTEGER,field27 INTEGER,field28 INTEGER,field29 Varchar(500),field30 NUMERIC,field31 NUMERIC,field32 NUMERIC,field33 NUMERIC,field34 NUMERIC,field35 NUMERIC,field36 NUMERIC,field37 NUMERIC,field38 NUMERIC,field39 NUMERIC,field40 NUMERIC,field41 NUMERIC);");
        // AUTOINCREMENT makes SQLite keep this table's highest id in sqlite_sequence, so ids are
        // never reused even after deletes; the same holds for every AUTOINCREMENT table below.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Friend(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 BIGINT,field4 Varchar(50),field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Blacklist(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 BIGINT,field4 NUMERIC,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_AttLoveMark(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 BIGINT,field4 Varchar(50),field5 INTEGER,field6 INTEGER,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Visit(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 BIGINT,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Meet(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 BIGINT,field5 BIGINT,field6 Varchar(255),field7 Varchar(50),field8 Varchar(17),field9 Varchar(17),field10 INTEGER,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC);");
        // Columns are declared out of numeric order, which matters only for SELECT * and
        // positional inserts. field6 is NOT NULL, so an insert that omits it fails with a
        // constraint error.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_User(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field2 Varchar(17),field6 INTEGER NOT NULL,field1 Varchar(17),field3 Varchar(20),field4 Varchar(20),field5 Varchar(20),field7 Varchar(255),field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC);");
        // The key column here is field1, not field0, so code that looks rows up by id must use
        // field1 for this table and for others declared the same way below.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Diary(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER,field0 INTEGER,field3 INTEGER,field4 INTEGER,field5 VarChar(20),field6 VarChar(255),field7 BIGINT,field8 VarChar(20),field9 INTEGER,field10 INTEGER,field11 INTEGER,field12 INTEGER,field13 Varchar(255),field14 Varchar(255),field15 Varchar(255),field16 Varchar(255),field17 INTEGER,field18 INTEGER,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC,field29 NUMERIC,field30 NUMERIC,field31 NUMERIC,field32 NUMERIC,field33 NUMERIC,field34 NUMERIC,field35 NUMERIC,field36 NUMERIC,field37 NUMERIC,field38 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_DiaryComment(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER,field0 INTEGER,field3 INTEGER,field4 INTEGER,field5 INTEGER,field6 Varchar(255),field7 INTEGER,field8 BIGINT,field9 Varchar(255),field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_DiaryPraise(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER,field1 INTEGER,field3 INTEGER,field4 INTEGER,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_ChatMessage(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER,field0 INTEGER,field3 text,field4 VarChar(30),field5 INTEGER,field6 INTEGER,field7 INTEGER,field15 INTEGER,field8 INTEGER,field9 VarChar(20),field10 VarChar(50),field11 INTEGER,field12 INTEGER,field13 Varchar(255),field14 Varchar(50),field16 INTEGER,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC);");
        // For C_ChatPerson the auto-increment key is field5, while field0 is an ordinary integer
        // column.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_ChatPerson(field5 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 text,field0 INTEGER,field3 varchar(30),field4 INTEGER,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Brief(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 INTEGER,field5 INTEGER,field6 Varchar(255),field7 Varchar(20),field8 Varchar(20),field9 Varchar(255),field10 Varchar(20),field11 INTEGER,field12 BIGINT,field13 INTEGER,field14 BIGINT,field15 Varchar(20),field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC);");
        // field2 is NOT NULL, and field7 is declared as bare char, which SQLite treats by type
        // affinity as TEXT, not as a one-character limit; Varchar lengths are likewise not
        // enforced.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_History_AddFri(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER NOT NULL,field0 INTEGER,field3 text,field4 text,field5 INTEGER,field6 text,field7 char,field8 Varchar(255),field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_History_MeetAtten_MeetLove(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER NOT NULL,field0 INTEGER,field3 text,field4 text,field5 INTEGER,field6 text,field7 text,field10 text,field8 INTEGER,field9 char,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC);");
        // field1 is a rowid alias without AUTOINCREMENT, so keys can be supplied by the caller.
        // The missing trailing semicolon is harmless because execSQL runs one statement.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Lbs_History(field1 INTEGER PRIMARY KEY ,field3 INTEGER,field0 INTEGER,field4 INTEGER,field5 INTEGER,field6 INTEGER,field7 INTEGER,field2 text,field8 INTEGER,field9 text,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC)");

        database.execSQL("CREATE TABLE IF NOT EXISTS C_CID_AvaterURL(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 Varchar(255),field3 BIGINT,field4 NUMERIC,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_NotPushAndNotRead (field1 INTEGER PRIMARY KEY AUTOINCREMENT, field0 INTEGER,field2 INTEGER,field3 INTEGER,field4 INTEGER,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC)");
        // Keyword case such as Create is irrelevant in SQLite. The key here is field4, with field0
        // a plain column.
        database.execSQL("Create TABLE IF NOT EXISTS C_GroupChat(field4 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER, field2 INTEGER,field0 INTEGER,field3 text,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_DiaryReplyOrAtNotice(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(255),field4 INTEGER,field5 Varchar(255),field6 INTEGER,field7 BIGINT,field8 BIGINT,field9 INTEGER,field10 INTEGER,field11 Varchar(255),field12 INTEGER,field13 INTEGER,field14 Varchar(255),field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC);");
        database.execSQL("Create TABLE IF NOT EXISTS C_User_NameRemark(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER, field2 INTEGER,field3 Varchar(255),field4 NUMERIC,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC);");
        // Like C_UserInfo, this table keys on a plain INTEGER PRIMARY KEY, so writers can choose
        // field0 themselves, for example to keep one row per known key.
        database.execSQL("Create TABLE IF NOT EXISTS C_Sqlite_Attribute(field0 INTEGER PRIMARY KEY,field1 INTEGER, field2 NUMERIC,field3 NUMERIC,field4 NUMERIC,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC);");
        database.execSQL("Create TABLE IF NOT EXISTS C_Meet_Memory(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 BIGINT,field5 Varchar(50),field6 Varchar(255),field7 Varchar(255),feild8 INTEGER,field9 INTEGER,field10 Varchar(500),field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Notice(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 Varchar(255),field5 BIGINT,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC);");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Send_Diary(field1 INTEGER PRIMARY KEY AUTOINCREMENT,field2 INTEGER,field0 INTEGER,field3 INTEGER,field4 INTEGER,field5 VarChar(20),field6 VarChar(255),field7 BIGINT,field8 VarChar(20),field9 INTEGER,field10 INTEGER,field11 INTEGER,field12 INTEGER,field13 Varchar(255),field14 Varchar(255),field15 Varchar(255),field16 Varchar(255),field17 INTEGER,field18 INTEGER,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC,field29 NUMERIC,field30 NUMERIC,field31 NUMERIC,field32 NUMERIC,field33 NUMERIC,field34 NUMERIC,field35 NUMERIC,field36 NUMERIC,field37 NUMERIC,field38 NUMERIC);");
        // In this table the NUMERIC columns come before six Varchar(255) columns. The spaces
        // before commas have no effect on the schema.
        database.execSQL("CREATE TABLE IF NOT EXISTS C_Group_Member(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 NUMERIC ,field4 NUMERIC ,field5 NUMERIC ,field6 NUMERIC ,field7 NUMERIC ,field8 NUMERIC ,field9 NUMERIC ,field10 NUMERIC ,field11 NUMERIC ,field12 NUMERIC ,field13 NUMERIC ,field14 Varchar(255) ,field15 Varchar(255) ,field16 Varchar(255) ,field17 Varchar(255) ,field18 Varchar(255) ,field19 Varchar(255) );");
        database.execSQL("CREATE TABLE IF NOT EXISTS C_MeetMemory_DownHistory(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 NUMERIC,field4 NUMERIC,field5 NUMERIC,field6 NUMERIC,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC);");
        
        //////////////////////////////////////////////////////////////////////////
        ////////    通讯录，聊天消息、频道列表、频道基本信息、 ///////////////
        //////////////////////////////////////////////////////////////////////////
        //聊天消息表
        database.execSQL("CREATE TABLE IF NOT EXISTS C_TmChatMsg(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 TEXT,field5 BIGINT,field6 INTEGER,field7 INTEGER,field8 Varchar(50),field9 INTEGER,field10 INTEGER,field11 INTEGER,field12 BIGINT,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC,field29 NUMERIC,field30 NUMERIC,field31 NUMERIC,field32 NUMERIC);");
        //用户基本信息表
        database.execSQL("CREATE TABLE IF NOT EXISTS C_TmInfo(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(255),field4 Varchar(255),field5 Varchar(255),field6 Varchar(255),field7 BIGINT,field8 INTEGER,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC);");
        //权限信息表
        database.execSQL("CREATE TABLE IF NOT EXISTS C_TmAuth(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(50),field4 INTEGER,field5 Varchar(50),field6 INTEGER,field7 Varchar(50),field8 INTEGER,field9 INTEGER,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC,field28 NUMERIC,field29 NUMERIC);");
        //频道列表信息表
        database.execSQL("CREATE TABLE IF NOT EXISTS C_TmChatList(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(50),field4 INTEGER,field5 Varchar(50),field6 BIGINT,field7 Varchar(255),field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC,field25 NUMERIC,field26 NUMERIC,field27 NUMERIC);");
        
        /////////////////////////////////////////////////////////
        ////////   背景图发送和背景图通知消息存储     ///////////////
        /////////////////////////////////////////////////////////
        database.execSQL("Create TABLE IF NOT EXISTS C_Bng_SendMsg(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(255),field4 BIGINT,field5 BIGINT,field6 Varchar(255),field7 INTEGER,field8 INTEGER,field9 Varchar(255),field10 INTEGER,field11 INTEGER,field12 Varchar(50),field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC);");
        // C_BngNoticeMsg and C_Bng_SendMsg above hold the two sides of background-image traffic,
        // sent requests and received notices, in separate tables with their own auto-increment
        // keys.
        database.execSQL("Create TABLE IF NOT EXISTS C_BngNoticeMsg(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(50),field4 Varchar(255),field5 Varchar(255),field6 BIGINT,field7 INTEGER,field8 INTEGER,field9 Varchar(255),field10 Varchar(255),field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC);");
       
        //////////////////////////////////////////////////////////////////
        ////////   频道留言、警员操作过的报备内容存储   //////////////////////
        //////////////////////////////////////////////////////////////////
        database.execSQL("Create TABLE IF NOT EXISTS C_TmCnlCmtNotice(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 Varchar(50),field4 Varchar(255),field5 BIGINT,field6 BIGINT,field7 INTEGER,field8 INTEGER,field9 INTEGER,field10 Varchar(50),field11 Varchar(255),field12 Varchar(255),field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC,field19 NUMERIC,field20 NUMERIC,field21 NUMERIC,field22 NUMERIC,field23 NUMERIC,field24 NUMERIC);");
        // Keyed by auto-increment field0 like most tables here. field1 and field4 are integers,
        // field2, field3 and field5 are text, and field6 is BIGINT.
        database.execSQL("Create TABLE IF NOT EXISTS C_TmMeetNoticeInfo(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 Varchar(255),field3 Varchar(255),field4 INTEGER,field5 Varchar(50),field6 BIGINT,field7 NUMERIC,field8 NUMERIC,field9 NUMERIC,field10 NUMERIC,field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC,field17 NUMERIC,field18 NUMERIC);");
        
        /////////////////////////////////////////////////////////////
        ////////   设置    /////
        /////////////////////////////////////////////////////////////
        //添加频道信息存储表
        database.execSQL("Create TABLE IF NOT EXISTS C_TmCnlInfo(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 Varchar(50),field5 INTEGER,field6 Varchar(50),field7 BIGINT,field8 Varchar(255),field9 INTEGER,field10 Varchar(255),field11 INTEGER,field12 INTEGER,field13 INTEGER,field14 INTEGER,field15 INTEGER,field16 Varchar(255),field17 INTEGER,field18 Varchar(50),field19 INTEGER,field20 Varchar(255),field21 Varchar(255),field22 Varchar(255),field23 Varchar(255),field24 Varchar(255),field25 Varchar(255),field26 NUMERIC,field27 NUMERIC,field28 NUMERIC,field29 NUMERIC,field30 NUMERIC,field31 NUMERIC);");
        //添加用户的设置信息存储
        database.execSQL("Create TABLE IF NOT EXISTS C_TmSetInfo(field0 INTEGER PRIMARY KEY AUTOINCREMENT,field1 INTEGER,field2 INTEGER,field3 INTEGER,field4 INTEGER,field5 Varchar(255),field6 Varchar(255),field7 Varchar(255),field8 Varchar(255),field9 Varchar(255),field10 Varchar(255),field11 NUMERIC,field12 NUMERIC,field13 NUMERIC,field14 NUMERIC,field15 NUMERIC,field16 NUMERIC);");
        
        //外键支持
        String sqliteVersion = null;
        // sqlite_version() returns the version of the SQLite library linked into the process as a
        // dotted string, in one row and one column.
        Cursor sqliteCursor = database.rawQuery("select sqlite_version() as sqlite_version", null);
        // The loop keeps the value from the last row read. With the single row this query returns,
        // that is the version itself; with no rows, sqliteVersion would remain null.
        while (sqliteCursor.moveToNext())
        {
        	// Column 0 is the only column, aliased sqlite_version in the query.
        	sqliteVersion = sqliteCursor.getString(0);
        }
        sqliteCursor.close();
        
        //只有版本号不低于3.6.19并且数据库不是以只读的方式打开才打开外键模式
        if (isVersionAtLeast(sqliteVersion, "3.6.19"))
        {
        	if (!database.isReadOnly())
        	{
        		database.execSQL("PRAGMA foreign_keys=ON;");
        	}
        }
    }

    /**
     * Rebuilds by replacing rather than migrating: whatever the old and new version numbers are,
     * every user table and all its rows are dropped, then the current schema is created empty.
     */
    @Override
    public final void onUpgrade(
    		SQLiteDatabase database, 
    		int oldVersion, 
    		int newVersion) 
    {
    	// Table names are gathered into a list first, and the drops happen only after the
    	// sqlite_master cursor is closed, so the catalog is never changed while it is being
    	// iterated.
    	List<String> table = new ArrayList<String>();
    	Cursor c = database.rawQuery(
    			"SELECT * FROM sqlite_master WHERE type='table';", 
    			null);
    	
    	// On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast is
    	// at once true and the loop body never runs.
    	c.moveToFirst();
    	while (!c.isAfterLast()) 
    	{
    		// sqlite_master has the columns type, name, tbl_name, rootpage and sql, so index 1 is
    		// the table name.
    		String name = c.getString(1);
    		// android_metadata is the table Android creates to record the database locale, and
    		// SQLite refuses to drop its internal sqlite_sequence table, so both are skipped.
    		// Dropping either would break the helper or throw.
    		if (!name.equals("android_metadata") 
    				&& !name.equals("sqlite_sequence")) 
    		{
    			table.add(name);
    		}
    		c.moveToNext();
    	}
    	c.close();
    	
    	Iterator<String> iter = table.iterator();
    	while(iter.hasNext())
    	{
    		// The name is appended unquoted. This works for the plain identifiers created in
    		// onCreate, such as DROP TABLE IF EXISTS C_Friend.
    		String sql = "DROP TABLE IF EXISTS " + iter.next();
    		database.execSQL(sql);
    	}

    	// Recreates every table in its current form. Dropping an AUTOINCREMENT table also removes
    	// its sqlite_sequence entry, so ids in the new tables start again from 1.
    	onCreate(database);
    }

    private static boolean isVersionAtLeast(String version, String minimum) {
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parsing as integers, not comparing text, makes "3.10" count as newer than "3.9",
            // which a string comparison would get wrong.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        // Every part was equal, as with "3.6.19" against "3.6.19", so the minimum is met.
        return true;
    }

    @Override
    public final void close()
    {
        // Delegates to SQLiteOpenHelper.close, which closes the database connection the helper
        // opened, if one is open; later getReadableDatabase or getWritableDatabase calls open a
        // new one.
        super.close();
    }

}
