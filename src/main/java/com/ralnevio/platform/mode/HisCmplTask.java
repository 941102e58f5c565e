/*
 * Pairs a task id with its description text. The two values round-trip through a Parcel in
 * id-then-description order, and Jackson serializes the getters under the short keys c1 and c2.
 */
package com.ralnevio.platform.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HisCmplTask implements Parcelable
{
	private int tskID; // 任务ID c1
	private String tskDesc; // 任务描画 c2
	
	@Override
	public int describeContents() 
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
	{
		dest.writeInt(this.getTskID());
		dest.writeString(this.getTskDesc());
	}
	
    public static final Creator<HisCmplTask> CREATOR = new Creator<HisCmplTask>() {

        @Override
        public HisCmplTask createFromParcel(Parcel source)
        {
            return new HisCmplTask(source);
        }

        @Override
        public HisCmplTask[] newArray(int size) {

            return new HisCmplTask[size];
        }
    };
    
    public HisCmplTask()
    {
    	
    }
    
    /**
     * Reads the int before the string, mirroring writeToParcel; reversing these would misread both
     * values.
     */
    public HisCmplTask(Parcel source)
    {
    	this.setTskID(source.readInt());
    	this.setTskDesc(source.readString());
    }

	/**
	 * JSON uses the key c1 instead of the Java property name, so renaming this method does not
	 * change the key.
	 */
	@JsonProperty(value = "c1")
	public int getTskID()
	{
		return tskID;
	}

	public void setTskID(int tskID)
	{
		this.tskID = tskID;
	}

	@JsonProperty(value = "c2")
	public String getTskDesc()
	{
		return tskDesc;
	}
	
	public void setTskDesc(String tskDesc)
	{
		this.tskDesc = tskDesc;
	}
}
