/*
 * Holds one neighbour's profile, discovery and relation data, and moves it between Android
 * components as a Parcelable that extends BaseNeighbor. Serialization is strictly positional.
 * writeToParcel lets the base class write its fields first, then appends this class's fields in a
 * fixed order. Both Parcel constructors call the matching base constructor before reading the same
 * fields back in that same order, and the CREATOR always rebuilds through the one-argument
 * constructor. Fields marked @JsonIgnore are skipped by Jackson, while the rest take part in JSON
 * mapping, including the phone number, login name, NBS status and tmIDs.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * @System 邻居信息
 *
 *
 */

public class NeighborInfo extends BaseNeighbor implements Parcelable {

	/**
	 * Neighbour uid; getId returns this value, so it doubles as the object's id through the
	 * overridden base-class method.
	 */
	private int C_Brief_CID;													//邻居uid
	private int C_Brief_Attention_Num;											//关注数
	private int C_Brief_Love_Num;												//被喜欢的数据
	private int C_Brief_Visit_Num;												//访问数
	private int C_Brief_Sex;													//性别
	private String C_Brief_Pic_Path;											//头像
	private String C_Brief_BluetoothMac;										//蓝牙mac地址
	private String C_Brief_WifiDirectMac;										//wifidirectMac地址
	private String C_Brief_Status;												//校友状态
	private String C_Brief_NickName;											//邻居昵称
	private int C_Brief_MeetOrDistance;											//大于1表示在同一个地方，否则为两者之间的距离
	@JsonIgnore
	private long C_Brief_Discovery_Time;										//发现邻居的时间
	
	private String   phNum; // 手机号码
	
	@JsonIgnore
	private int C_Brief_Freshnews_Type;											//索取更新内容分类
	@JsonIgnore
	private long C_Brief_Freshnews_Time;										//索取更新邻居发布的消息的时间
	@JsonIgnore
	private String  C_Brief_Freshnews_TargetNickName;							//索取更新的目标邻居昵称
	
	/**
	 * Local-only relation value: excluded from JSON but still parcelled, between the fresh-news
	 * target nickname and the WifiDirect name.
	 */
	@JsonIgnore
	private int C_Brief_RelationType;											//浮游人和聊天的人的关系	0 表示既不是邻居，也不是聊天好友，1表示为邻居，2表示为聊天好友，3表示两者都是
	@JsonIgnore
	private int C_Brief_LbsOffset;												//lbs偏差公里数
	@JsonIgnore
	private String C_Brief_WifiDirect_Name;										// wifi名称
	@JsonIgnore
	private String C_Brief_Bluetooth_Name;										// 蓝牙名称
	/**
	 * Declared among the middle fields but written and read near the end, after tmIDs; parcel
	 * order follows writeToParcel and the constructors, not declaration order.
	 */
	@JsonIgnore
	private long   insertTime;													// 插入时间
	@JsonIgnore
	private long C_Brief_Birthday;												// 生日
	@JsonIgnore
	private int C_Brief_Set_shareMapAddr;										// 设置是都分享地址
	private int C_Brief_NBSStatus;												// 邻居服务器上在线或者下线状态(在本地是有各种状态)
	@JsonIgnore
	private int C_Brief_Bluetooth_Rssi;											// 设备信号强度
	private String C_Brief_LoginName;											// 登陆用户名
	/**
	 * String ids written with Parcel.writeList and read back with readArrayList, so a null list
	 * round-trips as null and a non-null one comes back as an ArrayList.
	 */
	private List<String> tmIDs;

	/**
	 * Parcel factory; it always goes through the one-argument constructor, so parcels are read
	 * back with super(in), never with the isAllInfo variant.
	 */
	public static final Parcelable.Creator<NeighborInfo> CREATOR = new Creator<NeighborInfo>() {
		@Override
		public NeighborInfo createFromParcel(Parcel source) {
			return new NeighborInfo(source);
		}
		@Override
		public NeighborInfo[] newArray(int size) {
			return new NeighborInfo[size];
		}
	};
	
	public NeighborInfo() {}
	
	/**
	 * Reads in exactly the order writeToParcel writes: the base fields via super(in) first, then
	 * the 27 fields below. Adding, removing or reordering a field on one side without the other
	 * shifts every later read, yielding wrong values or reading past the data.
	 */
	public NeighborInfo(Parcel in) {
		super(in);
		this.setC_Brief_CID(in.readInt());
		this.setC_Brief_Attention_Num(in.readInt());
		this.setC_Brief_Love_Num(in.readInt());
		this.setC_Brief_Visit_Num(in.readInt());
		this.setC_Brief_Sex(in.readInt());
		this.setC_Brief_Pic_Path(in.readString());
		this.setC_Brief_BluetoothMac(in.readString());
		this.setC_Brief_WifiDirectMac(in.readString());
		this.setC_Brief_Status(in.readString());
		this.setC_Brief_NickName(in.readString());
		this.setC_Brief_MeetOrDistance(in.readInt());
		// Each long must be read with readLong, matching the width it was written with; reading it
		// as an int would misalign every field after it.
		this.setC_Brief_Discovery_Time(in.readLong());
		this.setC_Brief_Freshnews_Type(in.readInt());
		this.setC_Brief_Freshnews_Time(in.readLong());
		this.setC_Brief_Freshnews_TargetNickName(in.readString());
		this.setC_Brief_RelationType(in.readInt());
		this.setC_Brief_WifiDirect_Name(in.readString());
		this.setC_Brief_Bluetooth_Name(in.readString());
		this.setC_Brief_NBSStatus(in.readInt());
		this.setC_Brief_LbsOffset(in.readInt());
		this.setC_Brief_Bluetooth_Rssi(in.readInt());
		this.setC_Brief_LoginName(in.readString());
		this.setC_Brief_Set_shareMapAddr(in.readInt());
		this.setC_Brief_Birthday(in.readLong());
		// List.class.getClassLoader() is the boot loader, which suffices for String elements; the
		// raw ArrayList is assigned to List<String> without any element type check.
		this.setTmIDs(in.readArrayList(List.class.getClassLoader()));
		this.setInsertTime(in.readLong());
		this.setPhNum(in.readString());
	}
	
	/**
	 * Reads the same field sequence as the one-argument constructor; isAllInfo is only passed to
	 * the base constructor, so any difference in what is read lies in BaseNeighbor.
	 */
	public NeighborInfo(Parcel in, boolean isAllInfo) {
		super(in,isAllInfo);
		this.setC_Brief_CID(in.readInt());
		this.setC_Brief_Attention_Num(in.readInt());
		this.setC_Brief_Love_Num(in.readInt());
		this.setC_Brief_Visit_Num(in.readInt());
		this.setC_Brief_Sex(in.readInt());
		this.setC_Brief_Pic_Path(in.readString());
		this.setC_Brief_BluetoothMac(in.readString());
		this.setC_Brief_WifiDirectMac(in.readString());
		this.setC_Brief_Status(in.readString());
		this.setC_Brief_NickName(in.readString());
		this.setC_Brief_MeetOrDistance(in.readInt());
		this.setC_Brief_Discovery_Time(in.readLong());
		this.setC_Brief_Freshnews_Type(in.readInt());
		this.setC_Brief_Freshnews_Time(in.readLong());
		this.setC_Brief_Freshnews_TargetNickName(in.readString());
		this.setC_Brief_RelationType(in.readInt());
		this.setC_Brief_WifiDirect_Name(in.readString());
		this.setC_Brief_Bluetooth_Name(in.readString());
		this.setC_Brief_NBSStatus(in.readInt());
		this.setC_Brief_LbsOffset(in.readInt());
		this.setC_Brief_Bluetooth_Rssi(in.readInt());
		this.setC_Brief_LoginName(in.readString());
		this.setC_Brief_Set_shareMapAddr(in.readInt());
		this.setC_Brief_Birthday(in.readLong());
		this.setTmIDs(in.readArrayList(List.class.getClassLoader()));
		this.setInsertTime(in.readLong());
		this.setPhNum(in.readString());
	}

	/**
	 * Returns 0 because no field holds a file descriptor, so no special-contents flag is reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base class must write first, because both constructors read the base part before
		// this class's fields.
		super.writeToParcel(dest, flags);
		dest.writeInt(this.getC_Brief_CID());
		dest.writeInt(this.getC_Brief_Attention_Num());
		dest.writeInt(this.getC_Brief_Love_Num());
		dest.writeInt(this.getC_Brief_Visit_Num());
		dest.writeInt(this.getC_Brief_Sex());
		dest.writeString(this.getC_Brief_Pic_Path());
		dest.writeString(this.getC_Brief_BluetoothMac());
		dest.writeString(this.getC_Brief_WifiDirectMac());
		dest.writeString(this.getC_Brief_Status());
		dest.writeString(this.getC_Brief_NickName());
		dest.writeInt(this.getC_Brief_MeetOrDistance());
		dest.writeLong(this.getC_Brief_Discovery_Time());
		dest.writeInt(this.getC_Brief_Freshnews_Type());
		dest.writeLong(this.getC_Brief_Freshnews_Time());
		dest.writeString(this.getC_Brief_Freshnews_TargetNickName());
		dest.writeInt(this.getC_Brief_RelationType());
		dest.writeString(this.getC_Brief_WifiDirect_Name());
		dest.writeString(this.getC_Brief_Bluetooth_Name());
		dest.writeInt(this.getC_Brief_NBSStatus());
		dest.writeInt(this.getC_Brief_LbsOffset());
		dest.writeInt(this.getC_Brief_Bluetooth_Rssi());
		dest.writeString(this.getC_Brief_LoginName());
		dest.writeInt(this.getC_Brief_Set_shareMapAddr());
		dest.writeLong(this.getC_Brief_Birthday());
		// writeList stores the size (or -1 for null) followed by each element, mirrored by
		// readArrayList in the constructors.
		dest.writeList(this.getTmIDs());
		dest.writeLong(this.getInsertTime());
		dest.writeString(this.getPhNum());
	}

	/**
	 * Identity is the CID alone, so two instances with the same CID report the same id regardless
	 * of their other fields.
	 */
	@Override
	public int getId() {
		return this.getC_Brief_CID();
	}

	public int getC_Brief_CID() {
		return C_Brief_CID;
	}

	public void setC_Brief_CID(int c_Brief_CID) {
		this.C_Brief_CID = c_Brief_CID;
	}

	public int getC_Brief_Attention_Num() {
		return C_Brief_Attention_Num;
	}

	public void setC_Brief_Attention_Num(int c_Brief_Attention_Num) {
		this.C_Brief_Attention_Num = c_Brief_Attention_Num;
	}

	public int getC_Brief_Love_Num() {
		return C_Brief_Love_Num;
	}

	public void setC_Brief_Love_Num(int c_Brief_Love_Num) {
		this.C_Brief_Love_Num = c_Brief_Love_Num;
	}

	public int getC_Brief_Visit_Num() {
		return C_Brief_Visit_Num;
	}

	public void setC_Brief_Visit_Num(int c_Brief_Visit_Num) {
		this.C_Brief_Visit_Num = c_Brief_Visit_Num;
	}

	public int getC_Brief_Sex() {
		return C_Brief_Sex;
	}

	public void setC_Brief_Sex(int c_Brief_Sex) {
		this.C_Brief_Sex = c_Brief_Sex;
	}

	public String getC_Brief_Pic_Path() {
		return C_Brief_Pic_Path;
	}

	public void setC_Brief_Pic_Path(String c_Brief_Pic_Path) {
		this.C_Brief_Pic_Path = c_Brief_Pic_Path;
	}

	public String getC_Brief_BluetoothMac() {
		return C_Brief_BluetoothMac;
	}

	public void setC_Brief_BluetoothMac(String c_Brief_BluetoothMac) {
		this.C_Brief_BluetoothMac = c_Brief_BluetoothMac;
	}

	public String getC_Brief_WifiDirectMac() {
		return C_Brief_WifiDirectMac;
	}

	public void setC_Brief_WifiDirectMac(String c_Brief_WifiDirectMac) {
		this.C_Brief_WifiDirectMac = c_Brief_WifiDirectMac;
	}

	public String getC_Brief_Status() {
		return C_Brief_Status;
	}

	public void setC_Brief_Status(String c_Brief_Status) {
		this.C_Brief_Status = c_Brief_Status;
	}

	public String getC_Brief_NickName() {
		return C_Brief_NickName;
	}

	public void setC_Brief_NickName(String c_Brief_NickName) {
		this.C_Brief_NickName = c_Brief_NickName;
	}

	public int getC_Brief_MeetOrDistance() {
		return C_Brief_MeetOrDistance;
	}

	public void setC_Brief_MeetOrDistance(int c_Brief_MeetOrDistance) {
		this.C_Brief_MeetOrDistance = c_Brief_MeetOrDistance;
	}


	public long getC_Brief_Discovery_Time() {
		return C_Brief_Discovery_Time;
	}


	public void setC_Brief_Discovery_Time(long c_Brief_Discovery_Time) {
		this.C_Brief_Discovery_Time = c_Brief_Discovery_Time;
	}


	public int getC_Brief_Freshnews_Type() {
		return C_Brief_Freshnews_Type;
	}


	public void setC_Brief_Freshnews_Type(int c_Brief_Freshnews_Type) {
		this.C_Brief_Freshnews_Type = c_Brief_Freshnews_Type;
	}


	public long getC_Brief_Freshnews_Time() {
		return C_Brief_Freshnews_Time;
	}


	public void setC_Brief_Freshnews_Time(long c_Brief_Freshnews_Time) {
		this.C_Brief_Freshnews_Time = c_Brief_Freshnews_Time;
	}


	public String getC_Brief_Freshnews_TargetNickName() {
		return C_Brief_Freshnews_TargetNickName;
	}


	public void setC_Brief_Freshnews_TargetNickName(String c_Brief_Freshnews_TargetNickName) {
		this.C_Brief_Freshnews_TargetNickName = c_Brief_Freshnews_TargetNickName;
	}


	public int getC_Brief_RelationType() {
		return C_Brief_RelationType;
	}


	public void setC_Brief_RelationType(int c_Brief_RelationType) {
		this.C_Brief_RelationType = c_Brief_RelationType;
	}


	public String getC_Brief_WifiDirect_Name() {
		return C_Brief_WifiDirect_Name;
	}


	public void setC_Brief_WifiDirect_Name(String c_Brief_WifiDirect_Name) {
		this.C_Brief_WifiDirect_Name = c_Brief_WifiDirect_Name;
	}

	public String getC_Brief_Bluetooth_Name() {
		return C_Brief_Bluetooth_Name;
	}


	public void setC_Brief_Bluetooth_Name(String c_Brief_Bluetooth_Name) {
		this.C_Brief_Bluetooth_Name = c_Brief_Bluetooth_Name;
	}


	public int getC_Brief_NBSStatus() {
		return C_Brief_NBSStatus;
	}


	public void setC_Brief_NBSStatus(int c_Brief_NBSStatus) {
		this.C_Brief_NBSStatus = c_Brief_NBSStatus;
	}


	public int getC_Brief_LbsOffset() {
		return C_Brief_LbsOffset;
	}


	public void setC_Brief_LbsOffset(int c_Brief_LbsOffset) {
		this.C_Brief_LbsOffset = c_Brief_LbsOffset;
	}


	public int getC_Brief_Bluetooth_Rssi() {
		return C_Brief_Bluetooth_Rssi;
	}


	public void setC_Brief_Bluetooth_Rssi(int c_Brief_Bluetooth_Rssi) {
		this.C_Brief_Bluetooth_Rssi = c_Brief_Bluetooth_Rssi;
	}


	public String getC_Brief_LoginName() {
		return C_Brief_LoginName;
	}


	public void setC_Brief_LoginName(String c_Brief_LoginName) {
		this.C_Brief_LoginName = c_Brief_LoginName;
	}


	public int getC_Brief_Set_shareMapAddr() {
		return C_Brief_Set_shareMapAddr;
	}


	public void setC_Brief_Set_shareMapAddr(int c_Brief_Set_shareMapAddr) {
		this.C_Brief_Set_shareMapAddr = c_Brief_Set_shareMapAddr;
	}


	public long getC_Brief_Birthday() {
		return C_Brief_Birthday;
	}


	public void setC_Brief_Birthday(long c_Brief_Birthday) {
		this.C_Brief_Birthday = c_Brief_Birthday;
	}
	
	/**
	 * The getter and setter hand out and store the same list reference, so a caller's later
	 * changes to that list are visible in this object.
	 */
	public List<String> getTmIDs() {
		return tmIDs;
	}

	public void setTmIDs(List<String> tmIDs) {
		this.tmIDs = tmIDs;
	}

	public long getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(long insertTime) {
		this.insertTime = insertTime;
	}

	public String getPhNum() {
		return phNum;
	}

	public void setPhNum(String phNum) {
		this.phNum = phNum;
	}
}
