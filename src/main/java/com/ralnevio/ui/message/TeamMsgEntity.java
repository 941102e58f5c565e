/*
 * Holds one team message for Jackson JSON mapping. Most getters carry short wire names c1 to c13,
 * so renaming a getter leaves the JSON format alone but changing an annotation breaks it. Unknown
 * JSON properties are ignored when reading. The constructor passes its runtime class name to
 * setClassType, and toString returns the JSON text.
 */
package com.ralnevio.ui.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;

import unnamed.JsonUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TeamMsgEntity extends BaseJsonObject{
	private String tName;
	private String date;
	private String content;
	private int    tmID;
	private int    tcID;
	private String tcName;
	/**
	 * fCID and auTime default to 0, isRead defaults to 1 and path defaults to an empty string, so
	 * unset values are never null here.
	 */
	private int    fCID = 0;
	private int    type;
	private int    auTime = 0;
	private long   msgID;
	private String uName;
	@JsonIgnore
	private String path = "";
	@JsonIgnore
	private int    sendFlag = 0;
	@JsonIgnore
	private int    isRead = 1;
	
	@JsonIgnore
	private boolean play = false; //当前语音是否正在播放

	public TeamMsgEntity(){
		this.setClassType(this.getClass().getName());
	}
	
	@Override
	public String toString() {
		// A serialization failure is swallowed and yields this empty string instead of an
		// exception.
		String result = "";
		try {
			result = JsonUtils.toJson(this);
		} catch (JsonProcessingException e) {
		}
		
		return result;
		
	}
	@JsonProperty("c1")
	public String getTName() {
		return tName;
	}

	public void setTName(String tName) {
		this.tName = tName;
	}
	
	@JsonProperty("c2")
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	@JsonProperty("c3")
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	@JsonProperty("c4")
	public int getTmID() {
		return tmID;
	}

	public void setTmID(int tmID) {
		this.tmID = tmID;
	}
	
	@JsonProperty("c5")
	public int getTcID() {
		return tcID;
	}

	public void setTcID(int tcID) {
		this.tcID = tcID;
	}
	
	@JsonProperty("c6")
	public int getfCID() {
		return fCID;
	}

	public void setfCID(int fCID) {
		this.fCID = fCID;
	}
	
	@JsonProperty("c7")
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	@JsonProperty("c8")
	public int getAuTime(){
		return auTime;
	}
	
	public void setAuTime(int auTime){
		this.auTime = auTime;
	}
	
	@JsonProperty("c9")
	public long getMsgID() {
		return msgID;
	}

	public void setMsgID(long msgID) {
		this.msgID = msgID;
	}
	
	@JsonProperty("c10")
	public int getSendFlag() {
		return sendFlag;
	}

	public void setSendFlag(int sendFlag) {
		this.sendFlag = sendFlag;
	}
	
	
	@JsonProperty("c11")
	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
	
	@JsonProperty("c12")
	public boolean isPlay() {
		return play;
	}

	public void setPlay(boolean play) {
		this.play = play;
	}
	
	@JsonProperty("c13")
	public String getuName(){
		return uName;
	}
	
	public void setuName(String uName){
		this.uName = uName;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTcName() {
		return tcName;
	}

	public void setTcName(String tcName) {
		this.tcName = tcName;
	}
	
}
