package com.ralnevio.ui.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;

import unnamed.JsonUtils;

/**
 * One single or group chat message: sent as JSON (toString) and kept in the message store. The
 * local file path, the read state and the voice play state stay on this device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageEntity extends BaseJsonObject {
    private int chatID;
    private String chatName;
    private int fromID;
    private String toID;
    private int otherID;
    private String text;
    private String date;
    private int type;
    private String path;
    private String url;
    private int audio_timelen;
    private String mapUrl;
    private String location;
    private int groupFlag;
    private int groupFrom;
    private String uName;
    private long msgID;
    private int sendFlag;
    private int isRead;
    private boolean play;

    public MessageEntity() {
        setClassType(getClass().getName());
    }

    @Override
    public String toString() {
        try {
            return JsonUtils.toJson(this);
        } catch (JsonProcessingException e) {
            return "";
        }
    }

    public int getChatID() {
        return chatID;
    }

    public void setChatID(int chatID) {
        this.chatID = chatID;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getFromID() {
        return fromID;
    }

    public void setFromID(int fromID) {
        this.fromID = fromID;
    }

    public String getToID() {
        return toID;
    }

    public void setToID(String toID) {
        this.toID = toID;
    }

    public int getOtherID() {
        return otherID;
    }

    public void setOtherID(int otherID) {
        this.otherID = otherID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JsonIgnore
    public String getPath() {
        return path;
    }

    @JsonIgnore
    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudio_timelen() {
        return audio_timelen;
    }

    public void setAudio_timelen(int audio_timelen) {
        this.audio_timelen = audio_timelen;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public int getGroupFrom() {
        return groupFrom;
    }

    public void setGroupFrom(int groupFrom) {
        this.groupFrom = groupFrom;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }

    public int getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(int sendFlag) {
        this.sendFlag = sendFlag;
    }

    @JsonIgnore
    public int getIsRead() {
        return isRead;
    }

    @JsonIgnore
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @JsonIgnore
    public boolean getPlay() {
        return play;
    }

    @JsonIgnore
    public void setPlay(boolean play) {
        this.play = play;
    }
}
