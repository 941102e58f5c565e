/*
 * Static calls for photo walls and their subscribers, each one round trip through ChanceClient.
 * Each method builds a request packet and sends it with sendPacketWithType(pk, 1). Only on a
 * return of 1 does it read the reply from shared ChanceClient state under its lock: wall lists
 * from queue7, subscriber lists and owner info from queue6, and remove or hide outcomes from
 * flagO. Each read empties or resets that state so the next call cannot see stale results. Any
 * other return gives an empty list, false or null.
 */
package unnamed;

import com.ralnevio.platform.mode.PhotoWallSubscriberMode;

import d.PhotoWallDownReq;
import d.PhotoWallOperReq;
import d.PhotoWallOwnerInfoDownReq;

import java.util.ArrayList;
import java.util.List;

public final class PhotoWallApi
{
  public static ArrayList fetchPhotoWalls(int total, int sortType)
  {
    ArrayList photoWalls = new ArrayList();
    PhotoWallDownReq pk = new PhotoWallDownReq();
    pk.setTotal(total);
    pk.setSortType(sortType);
    pk.setFlag(1);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue7Lock) {
        List dest = ChanceClient.queue7;
        for (int i = 0; i < dest.size(); i++) {
          photoWalls.add(dest.get(i));
        }
        dest.clear();
      }
    return photoWalls;
  }

  /**
   * Same as fetchPhotoWalls but for ChanceClient.getUid(), paged by offset and by the oldest diary
   * CID and ID already held.
   */
  public static ArrayList fetchSelfPhotoWalls(int offset, int total, int oldestDiaryCid, int oldestDiaryId)
  {
    ArrayList photoWalls = new ArrayList();
    PhotoWallDownReq pk = new PhotoWallDownReq();
    pk.setTargetUID(ChanceClient.getUid());
    pk.setOffset(offset);
    pk.setTotal(total);
    pk.setFlag(2);
    pk.setOldestDiaryCID(oldestDiaryCid);
    pk.setOldestDiaryID(oldestDiaryId);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue7Lock) {
        List dest = ChanceClient.queue7;
        for (int i = 0; i < dest.size(); i++) {
          photoWalls.add(dest.get(i));
        }
        dest.clear();
      }
    return photoWalls;
  }

  /**
   * Like fetchSelfPhotoWalls but for any target uid, sent with flag 3.
   */
  public static ArrayList fetchPhotoWallsForUser(int targetUID, int offset, int total, int oldestDiaryCid, int oldestDiaryId)
  {
    ArrayList photoWalls = new ArrayList();
    PhotoWallDownReq pk = new PhotoWallDownReq();
    pk.setTargetUID(targetUID);
    pk.setOffset(offset);
    pk.setTotal(total);
    pk.setFlag(3);
    pk.setOldestDiaryCID(oldestDiaryCid);
    pk.setOldestDiaryID(oldestDiaryId);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue7Lock) {
        List dest = ChanceClient.queue7;
        for (int i = 0; i < dest.size(); i++) {
          photoWalls.add(dest.get(i));
        }
        dest.clear();
      }
    return photoWalls;
  }

  public static boolean removePhotoWalls(ArrayList cidList)
  {
    PhotoWallOperReq pk = new PhotoWallOperReq(3586);
    pk.setCidList(cidList);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1) {
      synchronized (ChanceClient.flagOLock) {
        // flagO is read and reset to false together under its lock, so a leftover true never
        // answers a later remove or hide.
        boolean flag = ChanceClient.flagO;
        ChanceClient.flagO = false;
        return flag;
      }
    }
    return false;
  }

  public static boolean hidePhotoWalls(ArrayList cidList)
  {
    PhotoWallOperReq pk = new PhotoWallOperReq(3587);
    pk.setCidList(cidList);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1) {
      synchronized (ChanceClient.flagOLock) {
        boolean flag = ChanceClient.flagO;
        ChanceClient.flagO = false;
        return flag;
      }
    }
    return false;
  }

  /**
   * Followers and following differ only in the operation code passed to the packet; both drain
   * queue6.
   */
  public static ArrayList fetchFollowers(int uid)
  {
    ArrayList subscribers = new ArrayList();
    PhotoWallOperReq pk = new PhotoWallOperReq(3588);
    pk.setTargetUID(uid);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue6Lock) {
        List dest = ChanceClient.queue6;
        for (int i = 0; i < dest.size(); i++) {
          subscribers.add(dest.get(i));
        }
        dest.clear();
      }
    return subscribers;
  }

  public static ArrayList fetchFollowing(int uid)
  {
    ArrayList subscribers = new ArrayList();
    PhotoWallOperReq pk = new PhotoWallOperReq(3589);
    pk.setTargetUID(uid);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue6Lock) {
        List dest = ChanceClient.queue6;
        for (int i = 0; i < dest.size(); i++) {
          subscribers.add(dest.get(i));
        }
        dest.clear();
      }
    return subscribers;
  }

  public static PhotoWallSubscriberMode fetchOwnerInfo(int uid)
  {
    PhotoWallSubscriberMode info = null;
    PhotoWallOwnerInfoDownReq pk = new PhotoWallOwnerInfoDownReq();
    pk.setTargetUID(uid);
    int ret = ChanceClient.sendPacketWithType(pk, 1);
    if (ret == 1)
      synchronized (ChanceClient.queue6Lock) {
        List dest = ChanceClient.queue6;
        // Only the first queued entry is returned; the clear discards any others.
        if (dest.size() > 0) {
          info = (PhotoWallSubscriberMode)dest.get(0);
        }
        dest.clear();
      }
    return info;
  }
}
