/*
 * Tracks nearby people and shops seen over Wi-Fi Direct or Bluetooth, and reports joins, leaves
 * and meet events to the app through broadcasts. ScanThread drains local scan records and matches
 * them against the live neighbors list and the meetHistory cache. Devices it does not know are
 * batched into one server query. MeetThread consumes the server's replies from ChanceClient.queue2
 * and adds copies to both lists. recordMeet keeps a per-user meet count in a content-provider
 * table and picks which broadcasts to send. ExpiryThread sweeps both lists every 15 seconds; each
 * worker runs only while its running flag is true, so set the flag before starting it.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ralnevio.platform.mode.BaseNeighbor;
import com.ralnevio.platform.mode.NeighborInfo;
import com.ralnevio.platform.mode.ShopNebInfo;

import d.LBSReq;
import d.NBSReq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/**
 * 附近的人管理类
 * 管理邻居的发现，曾遇，失去发现
 * Intent.extra有一个flag,用来'区分'msg
 */
public class NeighborManager {
    String tag=NeighborManager.class.getSimpleName();

    public ConcurrentLinkedQueue<Object> listeners=new ConcurrentLinkedQueue<Object>();
    public Object listenersLock=new Object();

    /**
     * ScanThread waits on this queue's own monitor but copies and clears it under scanResultsLock.
     * A producer therefore has to add under scanResultsLock and then notify on the queue object,
     * or queued records sit until the next notify.
     */
    public ConcurrentLinkedQueue<Record> scanResults=new ConcurrentLinkedQueue<>();//本地扫描结果的解析结果进入这里
    public Object scanResultsLock=new Object();
    /**
     * Private snapshot used only by ScanThread: it is refilled from scanResults each round, so
     * records can be processed while the scanner keeps adding.
     */
    private ConcurrentLinkedQueue<Record> pendingScans=new ConcurrentLinkedQueue<>();

    /**
     * Holds NeighborInfo and ShopNebInfo objects, guarded by neighborsLock. Every removal in this
     * class first sends a join/leave broadcast with flag 1. recordMeet sends the flag 0 broadcast
     * just before an entry is added.
     */
    public ArrayList/*<BaseNeighbor>*/ neighbors=new ArrayList/*<BaseNeighbor>*/();//需要通知UI的集合
    public Object neighborsLock=new Object();

    private ArrayList pendingRemoval =new ArrayList(); //忽略
    /**
     * NBSReq.NBSReqInfo entries for scanned devices not found in meetHistory. The list is cleared
     * at the start of each ScanThread round and sent as one NBSReq at the end of it.
     */
    private ArrayList pendingNbsInfos=new ArrayList(); //NbsInfo
    /**
     * Copies of server-resolved neighbors, keyed by MAC plus device name for one transport and
     * stamped with an insert time. ExpiryThread drops entries more than two hours old. ScanThread
     * uses the cache to recognise a device without asking the server again.
     */
    public ArrayList/*<BaseNeighbor>*/ meetHistory=new ArrayList/*<BaseNeighbor>*/();//邻居曾遇缓存
    public Object meetHistoryLock =new Object();

    public Context context=null;
    /**
     * Intervals in milliseconds, for example 2*3600*1000 = 7,200,000 for two hours. recordMeet
     * picks one of these by meet status. ExpiryThread reuses the two-hour value as the history
     * lifetime.
     */
    private final long meetIntervalTwoHours=2*3600*1000;
    private final long meetIntervalFourHours=4*3600*1000;
    private final long meetIntervalTwelveHours=12*3600*1000;
    private final long reMeetIntervalTwelveHours=12*3600*1000;
    private final long meetIntervalOneDay=24*3600*1000;
    private final long rescanIntervalThirtyMinutes=30*60*1000;
    private final long staleIntervalThirtyMinutes=30*60*1000;

    /**
     * Shared by every recordMeet call and rebuilt for each broadcast, so all writes to these two
     * fields happen under broadcastLock.
     */
    public Intent broadcastIntent= null;
    public Bundle broadcastBundle= null;
    private final Object broadcastLock=new Object();
    private AlarmSyncThread neighborHelper = null;

    public WifiDirectFindServer scanConfig=null;

    private IdleThread idleThread=null;
    public ScanThread scanThread=null;
    public ExpiryThread expiryThread=null;
    public MeetThread meetThread=null;

    /**
     * When the meet table already holds at least 10,000 rows, recordMeet deletes the 2,000 rows
     * with the oldest field5 before inserting a new one.
     */
    private final int maxNeighborRecords =10000;
    private final int trimBatchSize=2000;

    //复制邻居信息,并按类型(1:wifidirect,2:蓝牙)换上新的设备名
    static BaseNeighbor copyWithDeviceName(BaseNeighbor info, String btDeviceName, int keyType){
        // Builds a new object of the same concrete type. For keyType 1 it copies only the Wi-Fi
        // Direct MAC and sets the Wi-Fi Direct name to the given name; keyType 2 does the same for
        // Bluetooth. Any other keyType leaves both MAC/name pairs empty. The discovery time is set
        // to now instead of copied. Any other BaseNeighbor subclass yields null.
        BaseNeighbor inserInfo = null;
        if (info instanceof NeighborInfo) {
            NeighborInfo baseInfo = (NeighborInfo) info;
            NeighborInfo nInfo = new NeighborInfo();

            nInfo.setC_Brief_CID(baseInfo.getC_Brief_CID());
            nInfo.setC_Brief_Attention_Num(baseInfo.getC_Brief_Attention_Num());
            nInfo.setC_Brief_Love_Num(baseInfo.getC_Brief_Love_Num());
            nInfo.setC_Brief_Visit_Num(baseInfo.getC_Brief_Visit_Num());
            nInfo.setC_Brief_Sex(baseInfo.getC_Brief_Sex());
            nInfo.setC_Brief_Pic_Path(baseInfo.getC_Brief_Pic_Path());
            if(keyType==1){
                nInfo.setC_Brief_WifiDirectMac(baseInfo.getC_Brief_WifiDirectMac());
                nInfo.setC_Brief_WifiDirect_Name(btDeviceName);
            }else if(keyType==2){
                nInfo.setC_Brief_BluetoothMac(baseInfo.getC_Brief_BluetoothMac());
                nInfo.setC_Brief_Bluetooth_Name(btDeviceName);
            }
            nInfo.setC_Brief_Status(baseInfo.getC_Brief_Status());
            nInfo.setC_Brief_NickName(baseInfo.getC_Brief_NickName());
            nInfo.setC_Brief_MeetOrDistance(baseInfo.getC_Brief_MeetOrDistance());
            nInfo.setC_Brief_Discovery_Time(System.currentTimeMillis());
            nInfo.setC_Brief_LoginName(baseInfo.getC_Brief_LoginName());
            nInfo.setC_Brief_Set_shareMapAddr(baseInfo.getC_Brief_Set_shareMapAddr());
            nInfo.setC_Brief_Birthday(baseInfo.getC_Brief_Birthday());
            nInfo.setTmIDs(baseInfo.getTmIDs());
            inserInfo = nInfo;

        } else if (info instanceof ShopNebInfo) {
            ShopNebInfo baseInfo = (ShopNebInfo) info;
            ShopNebInfo nInfo = new ShopNebInfo();

            nInfo.setShopID(baseInfo.getShopID());
            nInfo.setShopName(baseInfo.getShopName());
            nInfo.setShopLOGO(baseInfo.getShopLOGO());
            if(keyType==1) {
                nInfo.setuWfMac(baseInfo.getuWfMac());
                nInfo.setWfName(btDeviceName);
            }else if(keyType==2){
                nInfo.setuBtMac(baseInfo.getuBtMac());
                nInfo.setBtName(btDeviceName);
            }
            nInfo.setSlogan(baseInfo.getSlogan());
            nInfo.setMeetOrDist(baseInfo.getMeetOrDist());
            nInfo.setuLgName(baseInfo.getuLgName());
            nInfo.setShopDeco(baseInfo.getShopDeco());
            nInfo.setDiscvTime(System.currentTimeMillis());
            inserInfo = nInfo;
        }
        return inserInfo;
    }

    /**
     * Appends with no duplicate check. MeetThread calls removeFromHistory just before this, so at
     * most one entry per MAC or name survives for that transport.
     */
    static void addToHistory(NeighborManager owner, BaseNeighbor inserInfo){
        synchronized (owner.meetHistoryLock) {
            owner.meetHistory.add(inserInfo);
        }
    }

    /**
     * Only stores the context, which is used for content-resolver queries and sendBroadcast. No
     * worker thread is created or started here.
     */
    public NeighborManager(Context context){
        this.context=context;
    }

    final class IdleThread extends Thread
    {
        @Override
        public final void run() {
            super.run();
        }
    }
    /**
     * Consumer of local Wi-Fi Direct scan results: each notify on scanResults triggers one round
     * of matching, cache lookup and, if needed, one server request.
     */
    public final class ScanThread extends Thread
    {
        private NeighborManager owner=NeighborManager.this;
        /**
         * Checked only at the top of each round. Setting it false while the thread is blocked in
         * wait() takes effect only after the next notify or an interrupt.
         */
        public boolean running=false;

        private ScanThread(){
        }

        /**
         * The byte argument is ignored; this just makes the private constructor reachable from
         * outside.
         */
        public ScanThread(byte b){
            this();
        }

        @Override
        public final void run() {
            super.run();

            for(;running&&!Thread.currentThread().isInterrupted();) {
                synchronized (owner.scanResults) {
                    try {
                        // Blocks until someone notifies on scanResults. An interrupt while waiting
                        // ends the thread without processing what is queued.
                        owner.scanResults.wait();
                    } catch (InterruptedException e) {
                        new StringBuilder("exception:").append(e.getMessage());
                        return;
                    }
                }

                owner.pendingNbsInfos.clear();
                owner.pendingScans.clear();
                synchronized (owner.scanResultsLock) {
                    owner.pendingScans.addAll(owner.scanResults);
                    owner.scanResults.clear();
                }

                for (Record record : owner.pendingScans) {
                    // record.path is split on underscores. The first part is taken as the
                    // advertised device name, and a three-part path whose last part equals the
                    // trade tag is recognised but treated like any other.
                    String[] cardStrings = record.path.split("_");
                    if (cardStrings.length == 3 && cardStrings[2].equals(WifiDirectFindServer.tradeTag)) {
                        //带交易标记的名片,此处不做额外处理
                    }

                    int index = 0;
                    String realName = cardStrings[0];
                    // record.name is used as the Wi-Fi Direct MAC (transport 1). A hit on both MAC
                    // and name skips the classification and falls through to the discovery-time
                    // update below.
                    if ((index = owner.indexOfMacAndName(record.name, realName, 1)) < 0) {
                        //开始分类:设备名变化/掩码变化/新加入

                        //情况一、掩码存在,但掩码指向的设备名变化
                        synchronized (owner.neighborsLock) {
                            // The same MAC now advertises another name, so the old entry leaves.
                            // indexOfMac locks neighborsLock again, which is allowed because Java
                            // monitors are reentrant.
                            if ((index = owner.indexOfMac(record.name, 1)) >= 0) {
                                Intent intent = new Intent();
                                intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
                                intent.putExtra("msgFlagKey", 1);
                                intent.putExtra("msgContentKey", (Parcelable) owner.neighbors.get(index));
                                owner.context.sendBroadcast(intent);
                                owner.neighbors.remove(index);
                            }
                        }
                        //情况二、设备名存在,但掩码变化
                        synchronized (owner.neighborsLock) {
                            // This runs after the MAC check, so one record can evict two different
                            // entries: one sharing its MAC and one sharing its name.
                            if ((index = owner.indexOfName(realName, 1)) >= 0) {
                                Intent intent = new Intent();
                                intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
                                intent.putExtra("msgFlagKey", 1);
                                intent.putExtra("msgContentKey", (Parcelable) owner.neighbors.get(index));
                                owner.context.sendBroadcast(intent);
                                owner.neighbors.remove(index);
                            }
                        }

                        //曾遇缓存中没有时,需要装为NbsInfo向服务器查询
                        BaseNeighbor nearby=owner.findInHistory(record.name, realName);
                        // Cache miss: the device is queued for the server lookup, and any cached
                        // entry sharing its MAC or name is dropped so a stale identity is not
                        // reused. The continue skips adding anything to neighbors this round;
                        // MeetThread adds it when the reply arrives.
                        if (nearby == null) {
                            NBSReq.NBSReqInfo nbsReqInfo=new NBSReq.NBSReqInfo();
                            nbsReqInfo.setScanName(realName);
                            nbsReqInfo.setMacAddr(record.name);
                            owner.pendingNbsInfos.add(nbsReqInfo);
                            removeFromHistory(owner, record.name, realName, 1);
                            continue;
                        }

                        // nearby is the cached instance itself, not a copy. recordMeet and the
                        // setters below change the meetHistory entry too, and after the add both
                        // lists hold the same object.
                        int meetCount=recordMeet(owner, nearby, ChanceClient.getUid());
                        synchronized (owner.neighborsLock) {
                            // record.size is stored as the discovery time, which ExpiryThread
                            // compares against the current time in milliseconds.
                            if (nearby instanceof NeighborInfo) {
                                ((NeighborInfo) nearby).setC_Brief_MeetOrDistance(meetCount);
                                ((NeighborInfo) nearby).setC_Brief_Discovery_Time(record.size);
                            } else if (nearby instanceof ShopNebInfo) {
                                ((ShopNebInfo) nearby).setMeetOrDist(meetCount);
                                ((ShopNebInfo) nearby).setDiscvTime(record.size);
                            }
                            owner.neighbors.add(nearby);
                            continue;
                        }
                    }
                    //设备名和掩码都相同,只更新发现时间
                    synchronized (owner.neighborsLock) {
                        // The index is looked up again under the lock because the list may have
                        // changed since the unlocked check above. If the entry has gone since,
                        // info is null and nothing is updated.
                        index = owner.indexOfMacAndName(record.name, realName, 1);
                        BaseNeighbor info=index>=0?(BaseNeighbor) owner.neighbors.get(index):null;
                        if (info instanceof NeighborInfo) {
                            ((NeighborInfo) info).setC_Brief_Discovery_Time(record.size);
                        } else if (info instanceof ShopNebInfo) {
                            ((ShopNebInfo) info).setDiscvTime(record.size);
                        }
                    }
                }
                // One request per round covers every unknown device, marked as MAC type 1 and sent
                // with type 3. The replies are handled by MeetThread through ChanceClient.queue2.
                if(owner.pendingNbsInfos.size()>0){
                    NBSReq packet=new NBSReq();
                    packet.setMacAddrType(1);
                    packet.setNbsInfos(owner.pendingNbsInfos);
                    int ret = ChanceClient.sendPacketWithType(packet, 3);
                    // A result other than 1 only triggers the login check. The queued infos are
                    // cleared at the start of the next round and are not resent by this loop.
                    if(ret!=1)
                    {
                        ChanceClient.isLoggedIn();
                    }
                }
            }
        }

    }
    /**
     * Consumer of server-resolved neighbors: each notify on ChanceClient.queue2 drains it, and
     * every entry with an id and a MAC is merged into neighbors and meetHistory.
     */
    public final class MeetThread extends Thread
    {
        private NeighborManager owner=NeighborManager.this;
        public boolean running=false;
        /**
         * Holds the same list object as ChanceClient.queue2. The thread waits on its monitor and
         * drains it under ChanceClient.queue2Lock.
         */
        private LinkedList pendingQueue=null;
        private ArrayList batch=null;
        public MeetThread(){
            pendingQueue=ChanceClient.queue2;
            batch=new ArrayList();
        }

        @Override
        public final void run() {
            super.run();

            for(;running&&!Thread.currentThread().isInterrupted();) {
                synchronized (pendingQueue) {
                    try {
                        // Returns only after a notify on queue2; an interrupt ends the thread.
                        pendingQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                batch.clear();
                synchronized (ChanceClient.queue2Lock) {
                    batch.addAll(pendingQueue);
                    pendingQueue.clear();
                }
                for(int i=0;i<batch.size();i++) {
                    // key is the person CID or the shop ID. The Wi-Fi Direct MAC is preferred,
                    // with type 1; the Bluetooth MAC is used with type 2 only when there is no
                    // Wi-Fi Direct MAC.
                    int key=0,keyType=0;
                    String value=null;

                    BaseNeighbor info=(BaseNeighbor)batch.get(i);
                    if (info instanceof NeighborInfo) {
                        key = ((NeighborInfo) info).getC_Brief_CID();
                        if(((NeighborInfo) info).getC_Brief_WifiDirectMac()!=null) {
                            value = ((NeighborInfo) info).getC_Brief_WifiDirectMac();
                            keyType=1;
                        }else if(((NeighborInfo) info).getC_Brief_BluetoothMac()!=null){
                            value = ((NeighborInfo) info).getC_Brief_BluetoothMac();
                            keyType=2;
                        }
                    }else if (info instanceof ShopNebInfo) {
                        key = ((ShopNebInfo) info).getShopID();
                        if(((ShopNebInfo) info).getuWfMac()!=null) {
                            value = ((ShopNebInfo) info).getuWfMac();
                            keyType=1;
                        }else if(((ShopNebInfo) info).getuBtMac()!=null){
                            value = ((ShopNebInfo) info).getuBtMac();
                            keyType=2;
                        }
                    }
                    // Entries with id 0 or no MAC at all cannot be matched against scans and are
                    // skipped.
                    if(key==0||value==null) {
                        continue;
                    }

                    int meetCount=0;
                    int index = 0;
                    // The expected device name is derived from the id, so ScanThread later
                    // recognises the device only if its advertised name part equals this string.
                    // Example: key 7 gives "7".hashCode() = 55, so "55"; key 12 gives 49*31+50 =
                    // 1569, so "1569".
                    String btDeviceName=String.valueOf(String.valueOf(key).hashCode());
                    // An entry already listed under the same MAC and derived name is left as is.
                    // No meet is recorded for it, and meetCount stays 0.
                    if((index=owner.indexOfMacAndName(value,btDeviceName,keyType))<0){
                        //开始分类:设备名变化/掩码变化/新加入

                        //情况一、设备A变化了设备名给设备B用
                        synchronized (owner.neighborsLock) {
                            // The MAC is listed under a different derived name, so that entry
                            // leaves before the new identity is added.
                            if ((index = owner.indexOfMac(value,keyType)) >= 0) {
                                Intent intent = new Intent();
                                intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
                                intent.putExtra("msgFlagKey", 1);
                                intent.putExtra("msgContentKey", (Parcelable) owner.neighbors.get(index));
                                owner.context.sendBroadcast(intent);
                                owner.neighbors.remove(index);
                            }
                        }
                        //情况二、设备名存在,但掩码变化
                        synchronized (owner.neighborsLock) {
                            if ((index = owner.indexOfName(btDeviceName,keyType)) >= 0) {
                                Intent intent = new Intent();
                                intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
                                intent.putExtra("msgFlagKey", 1);
                                intent.putExtra("msgContentKey", (Parcelable) owner.neighbors.get(index));
                                owner.context.sendBroadcast(intent);
                                owner.neighbors.remove(index);
                            }
                        }

                        // A fresh copy goes into neighbors so the reply object from the queue is
                        // not shared with the live list.
                        BaseNeighbor inserInfo=copyWithDeviceName(info, btDeviceName, keyType);
                        // Called before the add, so recordMeet's empty-neighbors test does not
                        // count this device.
                        meetCount=recordMeet(owner, inserInfo, ChanceClient.getUid());
                        synchronized (owner.neighborsLock) {
                            if (inserInfo instanceof NeighborInfo)
                                ((NeighborInfo) inserInfo).setC_Brief_MeetOrDistance(meetCount);
                            else if (inserInfo instanceof ShopNebInfo)
                                ((ShopNebInfo) inserInfo).setMeetOrDist(meetCount);
                            owner.neighbors.add(inserInfo);
                        }
                    }

                    //曾遇缓存中没有时,替换旧记录并放入新的拷贝
                    if (!owner.containsInHistory(value,btDeviceName,keyType)) {
                        // Reached when history has no exact MAC-plus-name match. Partial matches
                        // are dropped first, then a separate copy is stored with the insert time
                        // that ExpiryThread ages. If the device was already listed, the copy
                        // carries meet count 0.
                        removeFromHistory(owner, value, btDeviceName, keyType);
                        BaseNeighbor historyInfo=copyWithDeviceName(info, btDeviceName, keyType);
                        if (historyInfo instanceof NeighborInfo) {
                            ((NeighborInfo) historyInfo).setC_Brief_MeetOrDistance(meetCount);
                            ((NeighborInfo) historyInfo).setInsertTime(System.currentTimeMillis());
                        } else if (historyInfo instanceof ShopNebInfo) {
                            ((ShopNebInfo) historyInfo).setMeetOrDist(meetCount);
                            ((ShopNebInfo) historyInfo).setInsertTime(System.currentTimeMillis());
                        }
                        addToHistory(owner, historyInfo);
                    }
                }
            }
        }
    }
    /**
     * Periodic sweeper: every 15 seconds it removes neighbors no longer seen, ages out meetHistory
     * and asks the client to check its connection.
     */
    public final class ExpiryThread extends Thread
    {
        private NeighborManager owner=NeighborManager.this;
        public boolean running=false;

        private ExpiryThread(){
        }

        public ExpiryThread(byte b){
            this();
        }

        @Override
        public final void run() {
            super.run();

            for(;running&&!Thread.currentThread().isInterrupted();) {
                synchronized (owner.neighborsLock) {
                    Iterator iterator = owner.neighbors.iterator();
                    boolean needclean = false;
                    BaseNeighbor info = null;
                    while (iterator.hasNext()) {
                        info = (BaseNeighbor) iterator.next();
                        needclean = false;
                        if (info instanceof NeighborInfo) {
                            // 100000 ms is 100 seconds since the last discovery time. A ScanThread
                            // sighting refreshes that time; a MeetThread copy starts with the time
                            // it was made.
                            if (System.currentTimeMillis() - ((NeighborInfo) info).getC_Brief_Discovery_Time()>100000)
                                needclean = true;
                        }else if (info instanceof ShopNebInfo) {
                            if (System.currentTimeMillis() - ((ShopNebInfo) info).getDiscvTime()>100000)
                                needclean = true;
                        }
                        if (needclean) {
                            Intent intent = new Intent();
                            intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
                            intent.putExtra("msgFlagKey", 1);
                            // The leave event carries the removed object. iterator.remove keeps
                            // the walk valid while the lock is held.
                            intent.putExtra("msgContentKey", info);
                            owner.context.sendBroadcast(intent);
                            iterator.remove();
                        }
                    }
                }

                synchronized (owner.meetHistoryLock) {
                    Iterator iterator = owner.meetHistory.iterator();
                    boolean needclean = false;
                    BaseNeighbor info = null;
                    while (iterator.hasNext()) {
                        info = (BaseNeighbor) iterator.next();
                        needclean = false;
                        if (info instanceof NeighborInfo) {
                            // History age is measured from insertTime, not from the last sighting,
                            // so a device seen continuously still drops out of the cache after
                            // 7,200,000 ms. The next scan then triggers a new server query.
                            if (System.currentTimeMillis() - ((NeighborInfo) info).getInsertTime()>meetIntervalTwoHours)
                                needclean = true;
                        }else if (info instanceof ShopNebInfo) {
                            if (System.currentTimeMillis() - ((ShopNebInfo) info).getInsertTime()>meetIntervalTwoHours)
                                needclean = true;
                        }
                        if (needclean) {
                            iterator.remove();
                        }
                    }
                }

                // Runs once per sweep, roughly every 15 seconds plus the time the sweep takes.
                ChanceClient.checkAndReconnect();

                try {
                    // An interrupt during the sleep ends the thread.
                    Thread.sleep(15000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    //更新曾遇表并发出相应广播,返回曾遇次数
    static int recordMeet(NeighborManager owner, BaseNeighbor info, int uid){
        // For a NeighborInfo it reads or creates the row in uri05 keyed by field2 = neighbor CID
        // and field1 = uid, and decides whether this sighting counts as a new meet. It sends mark
        // or first-meet broadcasts and uploads counted meets in the background. For a ShopNebInfo
        // the count is simply 0. Null returns 0 with no broadcast; any other object ends with a
        // join broadcast carrying flag 0.
        int meetCount=0;
        if (info == null)
            return 0;
        if (info instanceof NeighborInfo) {
            NeighborInfo nInfo = (NeighborInfo) info;
            // The status from queryMeetStatus selects the re-meet interval below, the broadcast
            // type, and whether the first-meet test applies.
            int status = owner.queryMeetStatus(nInfo.getC_Brief_CID(), uid);
            boolean bNeedSend=false,bNotSuccess=false;
            int count=0;
            String categoryClause="field2=? and field1=?";
            String categoryArgs[]={String.valueOf(nInfo.getC_Brief_CID()),String.valueOf(uid)};
            Cursor meetCursor= owner.context.getContentResolver().query(DiaryCommentUris.uri05,new String[]{"field3","field10"},categoryClause,categoryArgs,null);
            if (meetCursor != null && meetCursor.getCount() != 0) {
                meetCursor.moveToFirst();
                // field3 holds the accumulated meet count; field10 is passed back unchanged when
                // no new meet is counted.
                count = meetCursor.getInt(meetCursor.getColumnIndexOrThrow("field3"));
                int beforeRaw=meetCursor.getInt(meetCursor.getColumnIndexOrThrow("field10"));
                boolean bNeedEffect=false,bStaleBefore=false;
                Cursor cursor=owner.context.getContentResolver().query(DiaryCommentUris.uri05, new String[]{"field5"},"field2=? and field1=?",new String[]{String.valueOf(nInfo.getC_Brief_CID()),String.valueOf(uid)},null);
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    long time = cursor.getLong(cursor.getColumnIndex("field5"));
                    // Decided from the field5 value read before this call writes field5. It is
                    // reused below for status 0 and 4.
                    bStaleBefore = System.currentTimeMillis() - time > owner.staleIntervalThirtyMinutes;
                    long interval;
                    // Status 0 gives 24 hours, 1 gives 12, 2 gives 4, 3 gives 2, 4 gives 12, and
                    // anything else gives 24. Because updateMeetRecord rewrites field5 on every
                    // sighting, the interval measures a gap in sightings, not time since the last
                    // counted meet.
                    switch (status) {
                        case 0:
                            interval = owner.meetIntervalOneDay;
                            break;
                        case 1:
                            interval = owner.meetIntervalTwelveHours;
                            break;
                        case 2:
                            interval = owner.meetIntervalFourHours;
                            break;
                        case 3:
                            interval = owner.meetIntervalTwoHours;
                            break;
                        case 4:
                            interval = owner.reMeetIntervalTwelveHours;
                            break;
                        default:
                            interval = owner.meetIntervalOneDay;
                            break;
                    }
                    // Example: status 3 uses 7,200,000 ms. With field5 three hours old and field3
                    // = 4, this counts a meet and writes count 5 with rawCount 0. With field5 one
                    // hour old, count stays 4.
                    if (System.currentTimeMillis() - time > interval)
                        bNeedEffect = true;
                } else
                    bNeedEffect=true;
                if (cursor != null)
                    cursor.close();
                // Both branches rewrite field5 to now along with region, location, MACs and
                // status. Only a counted meet raises field3, resets field10 and causes broadcasts
                // and an upload.
                if(bNeedEffect){
                    bNeedSend=true;
                    count=count+1;
                    owner.updateMeetRecord(count, nInfo.getC_Brief_CID(), nInfo.getC_Brief_WifiDirectMac(), nInfo.getC_Brief_BluetoothMac(), 0, uid, status);
                }else{
                    owner.updateMeetRecord(count, nInfo.getC_Brief_CID(), nInfo.getC_Brief_WifiDirectMac(), nInfo.getC_Brief_BluetoothMac(), beforeRaw, uid, status);
                }
                // This query runs after updateMeetRecord has written field5, so the 30-minute test
                // also uses the field5 value read before that write.
                if(status==4||status==0){
                    // Applies only to status 0 and 4, the cases without an attention or love mark.
                    // stale is true if field5 was over 30 minutes old before the update, or if the
                    // row can no longer be found. Example: last seen 45 minutes ago gives
                    // bNotSuccess.
                    boolean stale=bStaleBefore;
                    cursor = owner.context.getContentResolver().query(DiaryCommentUris.uri05, new String[]{"field5"}, "field2=? and field1=?", new String[]{String.valueOf(nInfo.getC_Brief_CID()), String.valueOf(uid)}, null);
                    if (cursor != null && cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        long time = cursor.getLong(cursor.getColumnIndex("field5"));
                        if(System.currentTimeMillis() - time > owner.staleIntervalThirtyMinutes)
                            stale=true;
                    }else {
                        stale = true;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if(stale)
                        bNotSuccess=true;
                }
            } else {
                //新增
                bNeedSend=true;
                // First meeting with this CID for this uid: the count starts at 1 and it is always
                // treated as a meet to announce.
                count=1;
                int meetId=nInfo.getC_Brief_CID(),cid=uid;
                String wifiDirect=nInfo.getC_Brief_WifiDirectMac(),bluetooth=nInfo.getC_Brief_BluetoothMac();
                //本地曾遇表过大时删除最旧的记录
                Cursor amountCursor=owner.context.getContentResolver().query(DiaryCommentUris.uri05,new String[]{"field0"},null,null,null);
                int amount=0;
                if (amountCursor != null) {
                    amount=amountCursor.getCount();
                    amountCursor.close();
                }
                if(amount>=owner.maxNeighborRecords){
                    // The subquery names the C_Meet table directly and removes the 2,000 rows with
                    // the smallest field5, meaning those seen least recently.
                    owner.context.getContentResolver().delete(DiaryCommentUris.uri05,"field0 in (select field0 from C_Meet order by field5 asc limit 2000)",null);
                }
                String latLon=ChanceClient.getLocation().getLatitude()+","+ChanceClient.getLocation().getLongtitude();
                // Same columns as updateMeetRecord, plus the key columns field1 (uid) and field2
                // (CID), a count of 1 and a field10 of 0.
                ContentValues values = new ContentValues();
                values.put("field1",cid);//user
                values.put("field2",meetId);
                values.put("field3",1);//meetcount
                values.put("field5",System.currentTimeMillis());
                values.put("field6", ChanceClient.getRegion());
                values.put("field7",latLon);
                values.put("field8",wifiDirect);
                values.put("field9",bluetooth);
                values.put("field10",0);//rawCount
                values.put("field11",status);//status
                String segmentString=owner.context.getContentResolver().insert(DiaryCommentUris.uri05,values).getLastPathSegment();
                TextUtils.isEmpty(segmentString);
                Integer.parseInt(segmentString);
                // A first meeting with someone who has no mark, status 0 or 4, always qualifies
                // for the first-meet broadcast below.
                if(status==4||status==0)
                    bNotSuccess=true;
            }
            if(meetCursor!=null)
                meetCursor.close();
            // Writes the count into the caller's object, which callers then place in neighbors.
            nInfo.setC_Brief_MeetOrDistance(count);
            meetCount=nInfo.getC_Brief_MeetOrDistance();
            // The lock guards the shared broadcastIntent and broadcastBundle fields across
            // concurrent callers such as ScanThread and MeetThread. For a counted meet, statuses 1
            // to 3 send the mark event with a flag equal to the status; status 0 and 4 send
            // nothing here.
            synchronized (owner.broadcastLock) {
            if (bNeedSend) {
                int UID = nInfo.getC_Brief_CID();
                String NICKNAME = nInfo.getC_Brief_NickName();
                if (status == 1) {
                    owner.broadcastIntent = new Intent();
                    owner.broadcastBundle = new Bundle();
                    owner.broadcastBundle.putInt("msgFlagKey", 1);
                    owner.broadcastBundle.putString("msgNickNameKey", NICKNAME);
                    owner.broadcastBundle.putInt("msgUIDKey", UID);
                    owner.broadcastIntent.putExtras(owner.broadcastBundle);
                    owner.broadcastIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_ATTLOVEMARK_EVENT");
                    owner.context.sendBroadcast(owner.broadcastIntent);
                } else if (status == 2) {
                    owner.broadcastIntent = new Intent();
                    owner.broadcastBundle = new Bundle();
                    owner.broadcastBundle.putInt("msgFlagKey", 2);
                    owner.broadcastBundle.putString("msgNickNameKey", NICKNAME);
                    owner.broadcastBundle.putInt("msgUIDKey", UID);
                    owner.broadcastIntent.putExtras(owner.broadcastBundle);
                    owner.broadcastIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_ATTLOVEMARK_EVENT");
                    owner.context.sendBroadcast(owner.broadcastIntent);
                } else if (status == 3) {
                    owner.broadcastIntent = new Intent();
                    owner.broadcastBundle = new Bundle();
                    owner.broadcastBundle.putInt("msgFlagKey", 3);
                    owner.broadcastBundle.putString("msgNickNameKey", NICKNAME);
                    owner.broadcastBundle.putInt("msgUIDKey", UID);
                    owner.broadcastIntent.putExtras(owner.broadcastBundle);
                    owner.broadcastIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_ATTLOVEMARK_EVENT");
                    owner.context.sendBroadcast(owner.broadcastIntent);
                } else {
                    new StringBuilder("发现的邻居").append(UID).append("不是关注,暗恋标记对象");
                }
            }
            // Callers add the neighbor only after this returns, so the size check sees only
            // entries already listed. The first-meet event therefore fires only when no one else
            // is currently nearby, with a flag equal to the status (4 or 0).
            if(bNotSuccess&&owner.neighbors.size()==0){
                if (status == 4) {
                    owner.broadcastIntent = new Intent();
                    owner.broadcastBundle = new Bundle();
                    owner.broadcastBundle.putInt("msgFlagKey", 4);
                    owner.broadcastBundle.putParcelable("msgContentKey", nInfo);
                    owner.broadcastIntent.putExtras(owner.broadcastBundle);
                    owner.broadcastIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_FRISTR_EVENT");
                    owner.context.sendBroadcast(owner.broadcastIntent);
                }else if(status==0){
                    owner.broadcastIntent = new Intent();
                    owner.broadcastBundle = new Bundle();
                    owner.broadcastBundle.putInt("msgFlagKey", 0);
                    owner.broadcastBundle.putParcelable("msgContentKey", nInfo);
                    owner.broadcastIntent.putExtras(owner.broadcastBundle);
                    owner.broadcastIntent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_MEET_FRISTR_EVENT");
                    owner.context.sendBroadcast(owner.broadcastIntent);
                }
            }
            }
            // Each counted meet is uploaded on the shared executor, which is created as a cached
            // thread pool the first time it is needed.
            if(bNeedSend){
                int CID = nInfo.getC_Brief_CID();
                Context context = owner.context;
                ExecutorManager executorManager=ExecutorManager.getInstance();
                MeetInfoUploader uploader = new MeetInfoUploader(owner, context, CID, uid);
                if (executorManager.executor == null) {
                    executorManager.executor = Executors.newCachedThreadPool();
                }
                executorManager.executor.execute(uploader);
            }
        } else if (info instanceof ShopNebInfo) {
            ShopNebInfo baseInfo = (ShopNebInfo) info;
            // Shops keep no meet table here, so their count is reset to 0.
            baseInfo.setMeetOrDist(0);
            meetCount=baseInfo.getMeetOrDist();
        }

        // Sent for every non-null info, including shops and sightings that do not count as a meet.
        // Flag 0 marks a join; the removal sites in this class use flag 1.
        Intent intent = new Intent();
        intent.setAction("COM.CHANCE.PLATFORM.COMMON.ACTION_APPID_1_NEIBOR_JOIN_LEAVE_EVENT");
        intent.putExtra("msgFlagKey", 0);
        intent.putExtra("msgContentKey", info);
        owner.context.sendBroadcast(intent);
        return meetCount;
    }

    //从数据库查询曾遇表项的状态
    public final int queryMeetStatus(int CID,int uid){
        // Checks uri03 first: a row with field5 0, 1 or 2 maps to status 1, 2 or 3, and any other
        // value leaves status 0. With no row there, a count over uri01 with the same CID/uid
        // clause gives 4 when positive, else 0. Example: field5 = 2 gives status 3 and so the
        // two-hour re-meet interval.
        int status=0;
        String categoryClause="field2=? and field1=?";
        String categoryArgs[]={String.valueOf(CID),String.valueOf(uid)};
        Cursor meetCursor= context.getContentResolver().query(DiaryCommentUris.uri03,new String[]{"field5"},categoryClause,categoryArgs,null);
        if(meetCursor!=null&&meetCursor.getCount()>0){
            meetCursor.moveToFirst();
            int CIDStatus=meetCursor.getInt(meetCursor.getColumnIndexOrThrow("field5"));
            if(CIDStatus==0)
                status=1;
            else if(CIDStatus==1)
                status=2;
            else if(CIDStatus==2)
                status=3;
        }else{
            // The count(*) projection yields a single row, so getInt(0) after moveToFirst reads
            // the count.
            Cursor meetCursorOther= context.getContentResolver().query(DiaryCommentUris.uri01,new String[]{"count(*)"},categoryClause,categoryArgs,null);
            if(meetCursorOther!=null){
                meetCursorOther.moveToFirst();
                status =meetCursorOther.getInt(0)>0?4:0;
                meetCursorOther.close();
            }else{
                status=0;
            }
        }
        if(meetCursor!=null)
            meetCursor.close();
        return status;
    }
    /**
     * Updates the existing row matched by CID and uid; if no row matches, nothing is written.
     * field5 is always set to the current time, which resets the clock recordMeet compares
     * against.
     */
    private void updateMeetRecord(int count,int CID,String wifiDirect,String bluetooth,int rawCount,int uid,int status) {
        String latLon=ChanceClient.getLocation().getLatitude()+","+ChanceClient.getLocation().getLongtitude();
        ContentValues values = new ContentValues();
        values.put("field5", System.currentTimeMillis());//use field2 and field1 as query clause
        values.put("field6", ChanceClient.getRegion());
        values.put("field7",latLon);
        values.put("field3",count);//accumulate meet count
        values.put("field8",wifiDirect);
        values.put("field9", bluetooth);
        values.put("field10",rawCount);
        values.put("field11",status);
        context.getContentResolver().update(DiaryCommentUris.uri05, values, "field2=? and field1=?", new String[]{String.valueOf(CID), String.valueOf(uid)});

    }

    /**
     * Matches only Wi-Fi Direct MAC and name, both non-null and equal, and returns the first
     * cached instance itself rather than a copy, or null.
     */
    private BaseNeighbor findInHistory(String value,String btDeviceName){
        BaseNeighbor result=null;
        synchronized (meetHistoryLock) {
            for (BaseNeighbor info : (ArrayList<BaseNeighbor>) meetHistory) {
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if (baseInfo.getC_Brief_WifiDirectMac() != null && baseInfo.getC_Brief_WifiDirect_Name() != null
                            && baseInfo.getC_Brief_WifiDirectMac().equals(value) && baseInfo.getC_Brief_WifiDirect_Name().equals(btDeviceName)) {
                        result=info;break;
                    }
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if (baseInfo.getuWfMac()!= null && baseInfo.getWfName()!= null
                            && baseInfo.getuWfMac().equals(value) && baseInfo.getWfName().equals(btDeviceName)) {
                        result=info;break;
                    }
                }
            }
        }
        return result;
    }

    //从曾遇缓存中删除mac或设备名相同的记录
    static void removeFromHistory(NeighborManager owner, String MacAddress, String deviceName, int flags){
        // Unlike the exact-match lookups, this removes every entry whose MAC or whose name matches
        // on the chosen transport. flags 1 means Wi-Fi Direct and 2 means Bluetooth; any other
        // value removes nothing.
        synchronized (owner.meetHistoryLock) {
            Iterator iterator = owner.meetHistory.iterator();
            while (iterator.hasNext()) {
                BaseNeighbor baseInfo=(BaseNeighbor) iterator.next();
                if (baseInfo instanceof NeighborInfo) {
                    NeighborInfo info1 = (NeighborInfo) baseInfo;
                    if (flags == 1 && ((info1.getC_Brief_WifiDirectMac() != null && info1.getC_Brief_WifiDirectMac().equals(MacAddress)) ||
                            (info1.getC_Brief_WifiDirect_Name() != null && info1.getC_Brief_WifiDirect_Name().equals(deviceName)))
                        ) {
                        new StringBuilder("delete info from meetnebhis:").append(info1.getC_Brief_WifiDirectMac());
                        iterator.remove();
                    }else if (flags == 2 && ((info1.getC_Brief_BluetoothMac() != null && info1.getC_Brief_BluetoothMac().equals(MacAddress)) ||
                            (info1.getC_Brief_Bluetooth_Name() != null && info1.getC_Brief_Bluetooth_Name().equals(deviceName)))
                            ) {
                        new StringBuilder("delete info from meetnebhis:").append(info1.getC_Brief_BluetoothMac());
                        iterator.remove();
                    }
                } else if (baseInfo instanceof ShopNebInfo) {
                    ShopNebInfo nearbyinfo = (ShopNebInfo) baseInfo;
                    if (flags == 1 && ((nearbyinfo.getuWfMac() != null && nearbyinfo.getuWfMac().equals(MacAddress)) ||
                            (nearbyinfo.getWfName() != null && nearbyinfo.getWfName().equals(deviceName)))
                            ) {
                        new StringBuilder("delete info from meetnebhis:").append(nearbyinfo.getuWfMac());
                        iterator.remove();
                    }else if (flags == 2 && ((nearbyinfo.getuBtMac() != null && nearbyinfo.getuBtMac().equals(MacAddress)) ||
                            (nearbyinfo.getBtName() != null && nearbyinfo.getBtName().equals(deviceName)))
                            ) {
                        new StringBuilder("delete info from meetnebhis:").append(nearbyinfo.getuBtMac());
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Sends with type 1 and, on result 1, drains ChanceClient.queue1 under queue1Lock. On any
     * other result it returns an empty list, never null.
     */
    public static ArrayList queryNearbyLbs (double latitude, double longitude, int offset, int sex) {
        ArrayList/*<BaseNeighbor>*/ nearby = new ArrayList/*<BaseNeighbor>*/();

        LBSReq packet = new LBSReq();
        LBSReq.LBSReqInfo requestInfo = new LBSReq.LBSReqInfo();
        requestInfo.setSex(sex);
        requestInfo.setOffset(offset);
        requestInfo.setLatitude(latitude);
        requestInfo.setLongitude(longitude);

        packet.getList().add(requestInfo);
        // The shared queue is read right after the send returns, with no wait, so only replies
        // already queued by then are returned.
        int r = ChanceClient.sendPacketWithType(packet, 1);
        if(r == 1) {
            synchronized (ChanceClient.queue1Lock) {
                List l = ChanceClient.queue1;
                nearby.addAll(l);
                l.clear();
            }
        }
        return nearby;
    }

    /**
     * Returns the first index whose name for the transport (1 Wi-Fi Direct, 2 Bluetooth) equals
     * deviceName, or -1. The lock is reentrant, so callers that already hold neighborsLock may
     * call it.
     */
    private int indexOfName(String deviceName,int flags){
        int result=-1;
        synchronized (neighborsLock) {

            for (int i = 0,forstop=neighbors.size(); i <forstop; ++i) {
                BaseNeighbor info = (BaseNeighbor) neighbors.get(i);
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if (flags == 1 && baseInfo.getC_Brief_WifiDirect_Name() != null && baseInfo.getC_Brief_WifiDirect_Name().equals(deviceName)) {
                        result = i;
                        break;
                    }else if (flags == 2 && baseInfo.getC_Brief_Bluetooth_Name() != null && baseInfo.getC_Brief_Bluetooth_Name().equals(deviceName)) {
                        result = i;
                        break;
                    }
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if (flags == 1 && baseInfo.getWfName() != null && baseInfo.getWfName().equals(deviceName)) {
                        result = i;
                        break;
                    }else if (flags == 2 && baseInfo.getBtName() != null && baseInfo.getBtName().equals(deviceName)) {
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same scan as indexOfName but compares the MAC for the transport; entries with a null MAC
     * never match.
     */
    private int indexOfMac(String MacAddress,int flags){
        int result=-1;
        synchronized (neighborsLock) {

            for (int i = 0,forstop=neighbors.size(); i <forstop; ++i) {
                BaseNeighbor info = (BaseNeighbor) neighbors.get(i);
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if(flags==1&&baseInfo.getC_Brief_WifiDirectMac()!=null&&baseInfo.getC_Brief_WifiDirectMac().equals(MacAddress)){
                        result = i;
                        break;
                    }else if(flags==2&&baseInfo.getC_Brief_BluetoothMac()!=null&&baseInfo.getC_Brief_BluetoothMac().equals(MacAddress)){
                        result = i;
                        break;
                    }
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if(flags==1&&baseInfo.getuWfMac()!=null&&baseInfo.getuWfMac().equals(MacAddress)){
                        result = i;
                        break;
                    }else if(flags==2&&baseInfo.getuBtMac()!=null&&baseInfo.getuBtMac().equals(MacAddress)){
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Requires both the MAC and the name for the transport to be non-null and equal. A listed
     * entry with only one of them set is never found here, but indexOfMac or indexOfName can still
     * find it.
     */
    private int indexOfMacAndName(String MacAddress,String deviceName,int flags){
        int result=-1;
        synchronized (neighborsLock) {

            for (int i = 0,forstop=neighbors.size(); i <forstop; ++i) {
                BaseNeighbor info = (BaseNeighbor) neighbors.get(i);
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if(flags==1&&baseInfo.getC_Brief_WifiDirectMac()!=null&&baseInfo.getC_Brief_WifiDirect_Name()!=null&&baseInfo.getC_Brief_WifiDirectMac().equals(MacAddress)&&baseInfo.getC_Brief_WifiDirect_Name().equals(deviceName)){
                        result = i;
                        break;
                    }else if(flags==2&&baseInfo.getC_Brief_BluetoothMac()!=null&&baseInfo.getC_Brief_Bluetooth_Name()!=null&&baseInfo.getC_Brief_BluetoothMac().equals(MacAddress)&&baseInfo.getC_Brief_Bluetooth_Name().equals(deviceName)){
                        result = i;
                        break;
                    }
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if(flags==1&&baseInfo.getuWfMac()!=null&&baseInfo.getWfName()!=null&&baseInfo.getuWfMac().equals(MacAddress)&&baseInfo.getWfName().equals(deviceName)){
                        result = i;
                        break;
                    }else if(flags==2&&baseInfo.getuBtMac()!=null&&baseInfo.getBtName()!=null&&baseInfo.getuBtMac().equals(MacAddress)&&baseInfo.getBtName().equals(deviceName)){
                        result = i;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a new list so callers can iterate without holding neighborsLock; the neighbor
     * objects themselves are shared, not copied.
     */
    public final ArrayList<BaseNeighbor> getNeighbors(){
        ArrayList result=new ArrayList/*<BaseNeighbor>*/();
        synchronized (neighborsLock) {
            result.addAll(neighbors);
        }
        new StringBuilder("return neighbor info size:").append(result.size());
        return result;
    }

    /**
     * Person CIDs and shop IDs are searched together, so when a person and a shop share a number
     * the one earlier in the list is returned. Returns null when nothing matches.
     */
    public final BaseNeighbor getNeighborByCid(int id){
        synchronized (neighborsLock) {

            for (int i = 0,forstop=neighbors.size(); i <forstop; ++i) {
                BaseNeighbor info = (BaseNeighbor) neighbors.get(i);
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if(baseInfo.getC_Brief_CID()==id) {
                        return info;
                    }
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if(baseInfo.getShopID()==id) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Exact MAC-plus-name test on either transport, unlike findInHistory, which checks only Wi-Fi
     * Direct. MeetThread uses it to decide whether to refresh the cache entry.
     */
    private boolean containsInHistory(String MacAddress,String deviceName,int flags){
        synchronized (meetHistoryLock) {
            for (BaseNeighbor info : (ArrayList<BaseNeighbor>) meetHistory) {
                if (info instanceof NeighborInfo) {
                    NeighborInfo baseInfo = (NeighborInfo) info;
                    if (1 == flags && baseInfo.getC_Brief_WifiDirectMac() != null && baseInfo.getC_Brief_WifiDirect_Name() != null && baseInfo.getC_Brief_WifiDirectMac().equals(MacAddress) && baseInfo.getC_Brief_WifiDirect_Name().equals(deviceName) )
                        return true;
                    else if (2 == flags && baseInfo.getC_Brief_BluetoothMac() != null && baseInfo.getC_Brief_Bluetooth_Name() != null && baseInfo.getC_Brief_BluetoothMac().equals(MacAddress) && baseInfo.getC_Brief_Bluetooth_Name().equals(deviceName) )
                        return true;
                }else if (info instanceof ShopNebInfo) {
                    ShopNebInfo baseInfo = (ShopNebInfo) info;
                    if (1 == flags && baseInfo.getuWfMac() != null && baseInfo.getWfName() != null && baseInfo.getuWfMac().equals(MacAddress)&& baseInfo.getWfName().equals(deviceName))
                        return true;
                    else if (2 == flags && baseInfo.getuBtMac() != null && baseInfo.getBtName() != null && baseInfo.getuBtMac().equals(MacAddress)&& baseInfo.getBtName().equals(deviceName))
                        return true;
                }
            }
        }
        return false;
    }
}
