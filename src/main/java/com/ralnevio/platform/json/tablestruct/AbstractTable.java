/*
 * Base type for JSON-mapped table payloads. Jackson reads the "type" property of an incoming
 * object to pick which subclass to build. Each subclass adds its own typed row list beside the
 * shared tableName.
 */
package com.ralnevio.platform.json.tablestruct;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Each name is the exact "type" value that selects its class. A new table class must be registered
 * here, or Jackson cannot resolve its name.
 */
@JsonSubTypes({
		@JsonSubTypes.Type(value = AttLoveMarkTable.class, name = "AttLoveMarkTable"), 
		@JsonSubTypes.Type(value = BriefTable.class, name = "BriefTable"), 
		@JsonSubTypes.Type(value = FriendTable.class, name = "FriendTable"), 
		@JsonSubTypes.Type(value = UserInfoTable.class, name = "UserInfoTable"), 
		@JsonSubTypes.Type(value = NotPushAndNotReadTable.class, name = "NotPushAndNotReadTable") ,
		@JsonSubTypes.Type(value = BlacklistTable.class, name = "BlacklistTable"),
		@JsonSubTypes.Type(value = UserNameRemarkTable.class, name = "UserNameRemarkTable"),
		@JsonSubTypes.Type(value = MeetTable.class, name = "MeetTable"),
		@JsonSubTypes.Type(value = TmMeetTable.class, name = "TmMeetTable"),})
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
/** 数据库业务表抽象类 */
public class AbstractTable {

	private String tableName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
