/*
 * Keeps one process-wide disk cache of HTTP response bodies on top of DiskLruCache, keyed by a
 * digest of the request URL. getInstance builds the single instance, which opens the cache
 * directory once; cacheResponse writes an entry, and contains and getSnapshot read it back. Each
 * entry holds two values: the body bytes and the body length as text, which getSnapshot parses
 * into the Snapshot it returns. A failed write closes, drops and reopens the cache, so the
 * diskCache field can change between calls. The nested Snapshot type also carries static helpers
 * that read list rows from a local SQLite database and push updates through a content resolver.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnevio.platform.mode.FreshNewsMode;
import com.ralnevio.ui.home.ChanceApplication;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

public class DiskCache {
   private final String TAG = DiskCache.class.getSimpleName();
   /**
    * Byte table read only by hashKey, which combines two of its entries with fixed offsets to
    * build the name passed to MessageDigest.getInstance.
    */
   private static final byte[] keyBytes = {(byte) 70,(byte) 41,(byte) 79,(byte) 81,(byte) -3,(byte) 3};
   /**
    * Created lazily by getInstance and stays null until the first call.
    */
   private static DiskCache instance = null;
   private Context context = null;

   /**
    * Null until open succeeds, and set back to null when cacheResponse tears the cache down after
    * an I/O error; every public method checks it before use.
    */
   public DiskLruCache diskCache = null;
   private final int appVersion = 1;
   private final int metadataIndex = 0;
   private final int bodyIndex = 1;
   private final int valueCount = 2;
   /**
    * Chunk size used when copying the response body into the cache entry.
    */
   private final int bufferSize = 8192;

   private DiskCache(Context context) {
      this.context = context;
      this.initDiskCache();
   }

   /**
    * The context from the first call is kept for the life of the instance; later calls return the
    * same object and ignore their argument.
    */
   public static DiskCache getInstance(Context context) {
      if (instance == null)
         instance = new DiskCache(context);

      return instance;
   }

   private void initDiskCache() {
      // Reopens only when there is no cache or its journal writer is gone, which marks a closed
      // cache; otherwise the call does nothing.
      if(this.diskCache == null
            || this.diskCache.journalWriter == null) {
         // The directory is a "swift" folder under the external cache dir when that is usable,
         // else under the internal cache dir.
         File directory = getDiskCacheDir(this.context, "swift");
         if(!directory.exists()) {
            directory.mkdirs();
         }

         // Caps the cache at 262144000 bytes (250 MiB) when more than that is free, otherwise uses
         // two thirds of free space; for example 120000000 free bytes gives 240000000 / 3 =
         // 80000000. Shifting left before dividing doubles first, so integer division loses less.
         long availableDiskSize = getAvailableSize(directory) > 262144000L?262144000L:(getAvailableSize(directory) << 1) / 3L;

         // If open throws, diskCache keeps its previous value, which after a teardown is null, so
         // later calls skip the cache until another initDiskCache succeeds.
         try {
            this.diskCache = DiskLruCache.open(directory, availableDiskSize);
         } catch (IOException e) {
            new StringBuilder().append("initDiskCache - ").append(e);
         } catch (IllegalArgumentException e) {
            new StringBuilder().append("initDiskCache - ").append(e);
         }

      }
   }

   /**
    * Matches a bucket name anywhere in the string, so a query string or path segment containing
    * one also counts.
    */
   private static boolean isBucketUrl(String key) {
      return key.contains("chanceImgBucket") || key.contains("avatarImgBucket") || key.contains("chatImgBucket")
            || key.contains("chatAVBucket") || key.contains("chanceAVBucket") || key.contains("tradeImgBucket")
            || key.contains("tradeLCBucket") || key.contains("tradeAVBucket") || key.contains("crashFileBucket");
   }

   public static String toCacheKey(String key) {
      int startIndex = -1;
      if(isBucketUrl(key)) {
         if(key.contains("chanceImgBucket")) {
            startIndex = key.indexOf("chanceImgBucket");
         } else if(key.contains("avatarImgBucket")) {
            startIndex = key.indexOf("avatarImgBucket");
         } else if(key.contains("chatImgBucket")) {
            startIndex = key.indexOf("chatImgBucket");
         } else if(key.contains("chatAVBucket")) {
            startIndex = key.indexOf("chatAVBucket");
         } else if(key.contains("chanceAVBucket")) {
            startIndex = key.indexOf("chanceAVBucket");
         } else if(key.contains("tradeImgBucket")) {
            startIndex = key.indexOf("tradeImgBucket");
         } else if(key.contains("tradeLCBucket")) {
            startIndex = key.indexOf("tradeLCBucket");
         } else if(key.contains("tradeAVBucket")) {
            startIndex = key.indexOf("tradeAVBucket");
         } else if(key.contains("crashFileBucket")) {

            startIndex = key.indexOf("crashFileBucket");
         }

         // startIndex is set by this point because isBucketUrl returned true, so one branch above
         // matched.
         key = key.substring(startIndex);
      }

      return hashKey(key);
   }

   /**
    * Copies the whole response body into value 0 of the entry for its URL key and the OkHttp
    * content length, as decimal text, into value 1. OkHttp reports -1 when the length is unknown,
    * and that is stored as is. Does nothing when the cache is not open.
    */
   public final void cacheResponse(Response response) {
      if(this.diskCache != null) {
         String cacheKey = toCacheKey(response.request().urlString());
         DiskLruCache.Editor editor = null;
         InputStream input = null;
         OutputStream output = null;

         try {
            // A null editor skips the write entirely and leaves the response body unread.
            if((editor = this.diskCache.edit(cacheKey)) != null) {
               output = editor.newOutputStream(0);
               input = response.body().byteStream();
               byte[] bytes = new byte[this.bufferSize];

               int count;
               // Reads to end of stream, so the body is consumed here and the caller cannot read
               // it again afterwards.
               while((count = input.read(bytes)) != -1) {
                  output.write(bytes, 0, count);
               }

               String contentLength = String.valueOf(response.body().contentLength());
               OutputStreamWriter outputStreamWriter1 = null;

               try {
                  outputStreamWriter1 = new OutputStreamWriter(editor.newOutputStream(1), DiskLruCache.UTF_8);
                  outputStreamWriter1.write(contentLength);
               } finally {
                  DiskLruCache.closeQuietly(outputStreamWriter1);
               }

               // When editor.hasErrors is set the edit is completed with false and the entry is
               // removed; otherwise it is completed with true.
               if(editor.hasErrors) {
                  editor.cache.completeEdit(editor, false);
                  editor.cache.remove(editor.entry.key);
               } else {
                  editor.cache.completeEdit(editor, true);
               }

               if(this.diskCache != null) {
                  try {
                     // Flushes after each stored response, so the journal records the new entry
                     // before the method returns.
                     this.diskCache.flush();
                  } catch (IOException e) {
                     new StringBuilder().append("flush - ").append(e);
                  } catch (IllegalStateException e) {
                     new StringBuilder().append("flush - ").append(e);
                  } catch (IllegalArgumentException e) {
                     new StringBuilder().append("flush - ").append(e);
                  }
               }

               output.close();
               input.close();
            }
         } catch (IOException e) {
            // An I/O error aborts the edit, closes and discards the whole cache, then reopens it
            // from disk; completeEdit with false runs first so the half-written entry is not
            // published.
            new StringBuilder().append("addBitmapToCache - ").append(e);
            if(editor != null) {
               try {
                  editor.cache.completeEdit(editor, false);
               } catch (IOException e1) {
                  new StringBuilder().append("abortQuietly - ").append(e1);
               }catch (IllegalStateException e1) {
                  new StringBuilder().append("abortQuietly - ").append(e1);
               }
            }

            if(this.diskCache != null) {
               try {
                  if(this.diskCache.journalWriter != null) {
                     this.diskCache.close();
                  }
               } catch (IOException e1) {
                  new StringBuilder().append("close - ").append(e1);
               }catch (IllegalStateException e1) {
                  new StringBuilder().append("close - ").append(e1);
               } catch (IllegalArgumentException e1) {
                  new StringBuilder().append("close - ").append(e1);
               } finally {
                  // Cleared even when close throws, so initDiskCache below sees null and reopens.
                  this.diskCache = null;
               }
            }

            this.initDiskCache();
         } catch (IllegalStateException e) {
            new StringBuilder().append("addBitmapToCache - ").append(e);
         } catch (IllegalArgumentException e) {
            new StringBuilder().append("addBitmapToCache - ").append(e);
         } finally {
            // Streams are closed here on every path; on success they were already closed once
            // above.
            try {
               if(output != null) {
                  output.close();
               }

               if(input != null) {
                  input.close();
               }
            } catch (IOException e) {
               new StringBuilder().append("addBitmapToCache - ").append(e);
            }

         }
      }

   }

   /**
    * Returns false when the cache is missing or closed as well as on a miss, so false does not
    * prove the entry is absent on disk.
    */
   public final boolean contains(String url) {
      boolean result = false;
      String cacheKey = toCacheKey(url);
      if(this.diskCache != null && this.diskCache.journalWriter != null) {
         try {
            result = this.diskCache.contains(cacheKey);
         } catch (IllegalStateException e) {
            new StringBuilder().append("contains - ").append(e);
         } catch (IllegalArgumentException e) {
            new StringBuilder().append("contains - ").append(e);
         }
      }

      return result;
   }

   /**
    * Returns null on a miss, when the cache is not open, or on any caught error; on success the
    * caller owns the returned Snapshot's stream and must close it. A malformed length line makes
    * Long.parseLong throw NumberFormatException, which the IllegalArgumentException branch
    * catches, closing the stream and yielding null.
    */
   public final Snapshot getSnapshot(String url) {
      String cacheKey = toCacheKey(url);
      Snapshot snapshot = null;
      if(this.diskCache != null) {
         InputStream value = null;

         try {
            DiskLruCache.Snapshot snapshot1 = this.diskCache.get(cacheKey);
            if(snapshot1 != null) {
               // Index 0 holds the body and index 1 the length text, in the order cacheResponse
               // writes them.
               value = snapshot1.ins[0];
               long length = Long.parseLong(DiskLruCache.readLengthLine(snapshot1.ins[1]));
               if(value != null) {
                  snapshot = new Snapshot(this, value, length);
               }
            }
         } catch (IOException e) {
            new StringBuilder().append("getFromCache - ").append(e);
            if(value != null) {
               try {
                  value.close();
               } catch (IOException e1) {
                  new StringBuilder().append("getFromCache - ").append(e1);
               }
            }
         } catch (IllegalStateException e) {
            new StringBuilder().append("getFromCache - ").append(e);
            if(value != null) {
               try {
                  value.close();
               } catch (IOException e1) {
                  new StringBuilder().append("getFromCache - ").append(e1);
               }
            }
         } catch (IllegalArgumentException e) {
            new StringBuilder().append("getFromCache - ").append(e);
            if(value != null) {
               try {
                  value.close();
               } catch (IOException e1) {
                  new StringBuilder().append("getFromCache - ").append(e1);
               }
            }
         }
      }

      return snapshot;
   }

   /**
    * Uses the external cache dir when storage qualifies and the platform returns a directory; an
    * empty or missing path falls back to the internal cache dir.
    */
   private static File getDiskCacheDir(Context context, String uniqueName) {
      boolean usingExternalStorage = false;
      String cachePath;
      // The ternary binds looser than ||, so below API 9 only the mounted state counts, while from
      // API 9 non-removable storage also qualifies.
      if((Build.VERSION.SDK_INT < 9?"mounted".equals(Environment.getExternalStorageState()):"mounted".equals(Environment.getExternalStorageState())
            || !Environment.isExternalStorageRemovable()) && getExternalCacheDir(context) != null) {
         usingExternalStorage = true;
      }

      if(usingExternalStorage) {
         cachePath = getExternalCacheDir(context).getPath();
      } else {
         cachePath = null;
      }

      if(TextUtils.isEmpty(cachePath)) {
         cachePath = context.getCacheDir().getPath();
      }

      return new File(cachePath + File.separator + uniqueName);
   }

   /**
    * Hashes the key with a MessageDigest whose algorithm name is assembled into vs at run time and
    * returns the digest as lowercase hex. If that algorithm is unavailable it falls back to the
    * decimal String.hashCode, which can collide. key.getBytes uses the platform default charset.
    */
   private static String hashKey(String key) {
      String cacheKey;
      try {
         MessageDigest e;
         byte[] bytes = keyBytes;
         int start = 4;
         byte b = 77;
         int end = -1;
         byte[] vs = new byte[3];
         // Writes three bytes: the first is 77 and each next one is the previous minus
         // keyBytes[start] minus 12, reading keyBytes at indices 4 and 5; byte arithmetic wraps
         // modulo 256.
         do {
            vs[++end] = b;
            if(end == 2) {
               break;
            }

            b = (byte)(b - bytes[start++]);
            b -= 12;
         } while(true);

         // The deprecated String(byte[], int) constructor turns each byte into a char with a zero
         // high byte.
         e = MessageDigest.getInstance((new String(vs, 0)).intern());
         e.update(key.getBytes());
         cacheKey = bytesToHex(e.digest());
      } catch (NoSuchAlgorithmException ex) {
         cacheKey = String.valueOf(key.hashCode());
      }

      return cacheKey;
   }

   /**
    * Masks each byte with 255 so negatives map into 0 to 255, and pads single hex digits; for
    * example 10 gives "0a" and -1 gives "ff", so the output is always twice as long as the input.
    */
   private static String bytesToHex(byte[] bytes) {
      StringBuilder sb = new StringBuilder();

      for(int i = 0; i < bytes.length; ++i) {
         String hex = Integer.toHexString(255 & bytes[i]);
         if(hex.length() == 1) {
            sb.append('0');
         }

         sb.append(hex);
      }

      return sb.toString();
   }

   /**
    * Before API 8 builds the Android/data/<package>/cache path on external storage by hand; that
    * directory may not exist yet.
    */
   @TargetApi(8)
   private static File getExternalCacheDir(Context context) {
      if(Build.VERSION.SDK_INT >= 8) {
         return context.getExternalCacheDir();
      } else {
         String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
         return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
      }
   }

   /**
    * Below API 9 multiplies block size by available blocks as longs so large volumes do not
    * overflow int.
    */
   @TargetApi(9)
   private static long getAvailableSize(File dir) {
      if(Build.VERSION.SDK_INT >= 9) {
         return dir.getUsableSpace();
      } else {
         StatFs stats = new StatFs(dir.getPath());
         return (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
      }
   }

   /**
    * Pairs an open body stream with the stored length; the static helpers below read local
    * database rows and do not touch the stream.
    */
   public static final class Snapshot {

      private DiskCache owner;

      protected InputStream inputStream;

      protected long length;

      /**
       * Leaves the owner and stream null and the length zero.
       */
      public Snapshot() {
      }

      public Snapshot(DiskCache owner, InputStream in, long length) {
         this.owner = owner;
         this.inputStream = in;
         this.length = length;
      }

      /**
       * Dispatches on listState: 0 loads C_Friend rows as TeamMeetData, 1 C_Meet rows as
       * ShopRecord, 2 C_AttLoveMark rows with field5 = 0 as ShopRecord, and 3 rows with field5 of
       * 1 or 2 as TeamMeetData; any other value returns an empty list. The raw ArrayList lets one
       * call return either element type.
       */
      public static ArrayList loadByType(Context context, int listState) {
         ArrayList result = new ArrayList();
         SQLiteDatabase db;
         Cursor cursor;
         switch(listState) {
            case 0:
               return loadFriendList(context);
            case 1:
               db = (new SocialDatabaseHelper(context, "chance_data")).getReadableDatabase();
               // select * over a two-table join, so the getInt and getString indexes below are
               // positions across both tables' columns; adding or reordering columns in either
               // table shifts every index.
               cursor = db.rawQuery("select * from C_Meet ,C_Brief where C_Meet.field1 = " + ChanceApplication.getLoginId()
                     + " and C_Meet.field2 = C_Brief.field1 and C_Meet.field11 = 0 order by  field5 desc ;", null);
               // getCount > 0 guards moveToFirst, so the do-while never reads from an empty
               // cursor.
               if (cursor != null && cursor.getCount() > 0) {
                  int i = cursor.getCount();
                  cursor.moveToFirst();
                  do {
                     ShopRecord shopRecord = new ShopRecord();
                     shopRecord.index = cursor.getInt(24);
                     shopRecord.count = cursor.getInt(3);
                     shopRecord.title = cursor.getString(33);
                     shopRecord.total = cursor.getInt(27);
                     shopRecord.first2 = cursor.getInt(25);
                     shopRecord.second2 = cursor.getInt(26);
                     shopRecord.label = cursor.getString(32);
                     shopRecord.size = cursor.getInt(28);
                     shopRecord.flags = AppConstants.fromGalleryMode;
                     // code and first copy title so they match the display name.
                     shopRecord.code = shopRecord.title;
                     shopRecord.first = shopRecord.code;
                     result.add(shopRecord);
                  } while (cursor.moveToNext());
               }
               if (cursor != null) {
                  cursor.close();
               }
               // Each loader opens its own database handle and closes it before returning.
               db.close();
               return result;
            case 2:
               return loadMarkedItems(context);
            case 3:
               return loadFansList(context);
            default:
               return result;
         }
      }

      private static ArrayList<ShopRecord> loadMarkedItems(Context context) {
         ArrayList<ShopRecord> result = new ArrayList<>();
         SQLiteDatabase db = (new SocialDatabaseHelper(context, "chance_data")).getReadableDatabase();
         int loginID = ChanceApplication.getLoginId();
         String query = "select * from C_AttLoveMark ,C_Brief where C_AttLoveMark.field5=0 and C_AttLoveMark.field1="
               + loginID + " and C_AttLoveMark.field2 = C_Brief.field1;";
         Cursor cursor = db.rawQuery(query, null);
         if (cursor != null && cursor.getCount() > 0) {
            int i = cursor.getCount();
            // Both maps are keyed by the user id stored in index and are loaded once per query,
            // not per row.
            HashMap birthMap = PhotoLoadCallback.queryIdMap(context, loginID);
            HashMap remarks = UserNameRemarkStore.getUserNameRemarks(context, loginID);
            cursor.moveToFirst();
            do {
               ShopRecord shopRecord = new ShopRecord();
               shopRecord.index = cursor.getInt(20);
               shopRecord.title = cursor.getString(29);
               shopRecord.total = cursor.getInt(23);
               shopRecord.first2 = cursor.getInt(21);
               shopRecord.second2 = cursor.getInt(22);
               shopRecord.label = cursor.getString(28);
               shopRecord.size = cursor.getInt(24);
               shopRecord.flags = AppConstants.fromAlbumMode;
               // count keeps its default when the id has no entry in birthMap.
               if (birthMap.containsKey(shopRecord.index))
                  shopRecord.count = (Integer)birthMap.get(shopRecord.index);

               // A non-null remark replaces the stored title; code and first are copied after
               // this, so they carry the remark too.
               if (remarks.containsKey(shopRecord.index)) {
                  String remark = (String)remarks.get(shopRecord.index);
                  if (remark != null)
                     shopRecord.title = remark;
               }

               shopRecord.code = shopRecord.title;
               shopRecord.first = shopRecord.code;
               result.add(shopRecord);
            } while(cursor.moveToNext());

            birthMap.clear();
            remarks.clear();
         }

         if (cursor != null)
            cursor.close();

         db.close();
         return result;
      }

      private static ArrayList<TeamMeetData> loadFriendList(Context context) {
         SQLiteDatabase db;
         ArrayList<TeamMeetData> result;
         String query;
         int userID;
         result = new ArrayList<TeamMeetData>();
         db = (new SocialDatabaseHelper(context, "chance_data")).getReadableDatabase();
         userID = ChanceApplication.getLoginId();
         query = "select * from C_Friend ,C_Brief where C_Friend.field1=" + userID
               + " and C_Friend.field2 = C_Brief.field1;";
         Cursor localCursor = db.rawQuery(query, null);
         int i;
         if (localCursor != null && localCursor.getCount() > 0) {
            i = localCursor.getCount();
            HashMap remarks = UserNameRemarkStore.getUserNameRemarks(context, userID);
            localCursor.moveToFirst();
            do {
               TeamMeetData meetData = new TeamMeetData();
               meetData.kind = localCursor.getInt(18);
               meetData.extra1 = localCursor.getString(23);
               meetData.title = localCursor.getString(27);
               meetData.description = localCursor.getString(32);
               meetData.createdAt = localCursor.getLong(31);
               meetData.flag1 = localCursor.getInt(30);
               // extra2 gets the current time in milliseconds at load, not a stored value.
               meetData.extra2 = String.valueOf(System.currentTimeMillis());
               meetData.flag6 = localCursor.getInt(22);
               meetData.flag4 = localCursor.getInt(21);
               meetData.flag3 = localCursor.getInt(20);
               meetData.flag2 = localCursor.getInt(19);
               meetData.flag5 = AppConstants.cropMode;

               if (remarks.containsKey(meetData.kind)) {
                  String remark = (String)remarks.get(meetData.kind);
                  if (remark != null)
                     meetData.title = remark;
               }

               meetData.extra3 = meetData.title;
               meetData.first = meetData.extra3;
               result.add(meetData);
            } while(localCursor.moveToNext());

            remarks.clear();
         }

         if (localCursor != null)
            localCursor.close();

         db.close();
         return result;
      }


      private static ArrayList<TeamMeetData> loadFansList(Context context) {
         ArrayList<TeamMeetData> result = new ArrayList<>();
         SQLiteDatabase db = (new SocialDatabaseHelper(context, "chance_data")).getReadableDatabase();
         int loginID = ChanceApplication.getLoginId();
         // Besides the field5 filter, only rows whose field2 is above 100500 are kept.
         String query = "select * from C_AttLoveMark ,C_Brief where (C_AttLoveMark.field5=1 OR C_AttLoveMark.field5=2) and C_AttLoveMark.field1="
               + loginID + " and C_AttLoveMark.field2 > 100500 and C_AttLoveMark.field2 = C_Brief.field1;";
         Cursor cursor = db.rawQuery(query, null);
         int pos;
         if (cursor != null && cursor.getCount() > 0) {
            pos = cursor.getCount();
            HashMap remarks = UserNameRemarkStore.getUserNameRemarks(context, loginID);
            cursor.moveToFirst();
            do {
               TeamMeetData meetData = new TeamMeetData();
               meetData.kind = cursor.getInt(20);
               meetData.extra1 = cursor.getString(25);
               meetData.title = cursor.getString(29);
               meetData.description = cursor.getString(34);
               meetData.createdAt = cursor.getLong(33);
               meetData.flag1 = cursor.getInt(32);
               meetData.extra2 = String.valueOf(System.currentTimeMillis());
               meetData.flag6 = cursor.getInt(24);
               meetData.flag4 = cursor.getInt(23);
               meetData.flag3 = cursor.getInt(22);
               meetData.flag2 = cursor.getInt(21);
               if (remarks.containsKey(meetData.kind)) {
                  String remark = (String)remarks.get(meetData.kind);
                  if (remark != null)
                     meetData.title = remark;
               }

               meetData.extra3 = meetData.title;
               meetData.first = meetData.extra3;
               // pos is reused to hold column 5 of the row: rows with 1 are appended and rows with
               // 2 are inserted at the front, so all the 2 rows come first in reverse query order;
               // any other value is dropped.
               pos = cursor.getInt(5);
               if(pos == 1) {
                  meetData.flag5 = AppConstants.viewMode;
                  result.add(meetData);
               } else if(pos == 2) {
                  meetData.flag5 = AppConstants.fromCameraMode;
                  result.add(0, meetData);
               }
            } while (cursor.moveToNext());

            remarks.clear();
         }

         if (cursor != null)
            cursor.close();

         db.close();
         return result;
      }

      /**
       * For each item, updates rows whose field1 equals its self UID through the content resolver
       * at DiaryCommentUris.uri10, setting nickname, time and type. Every item must be a
       * FreshNewsMode or the cast throws ClassCastException. Updates are issued one call per item,
       * not batched.
       */
      public static void updateFreshNews(FragmentActivity activity, ArrayList list) {
         ContentResolver resolver = activity.getContentResolver();

         for(int i = 0; i < list.size(); ++i) {
            ContentValues values = new ContentValues();
            // String concatenation turns a null nickname into the text "null".
            values.put("field15", "" + ((FreshNewsMode) list.get(i)).getTargetPersonNickName());
            values.put("field14", Long.valueOf(((FreshNewsMode) list.get(i)).getTime()));
            values.put("field13", Integer.valueOf(((FreshNewsMode) list.get(i)).getType()));
            String where = "field1" + "=" + ((FreshNewsMode) list.get(i)).getSelfUID();
            resolver.update(DiaryCommentUris.uri10, values, where, null);
         }

      }
   }
}
