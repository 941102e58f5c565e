/*
 * Request holding four ints: an operation flag, a cid, a diary ID and a dbID. Jackson writes them
 * as "c1" through "c4" in that order, and the setters read the same names. Each is 0 until set,
 * and the constructor fixes the message ID.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CltDiaryOpReq extends PacketData{
    private int opFlag;
    private int cid;
    private int diaryId;
    private int dbID;
    public CltDiaryOpReq(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(285);
    }
    @JsonProperty("c1")
    public int getOpFlag() {
        return opFlag;
    }

    public void setOpFlag(int opFlag) {
        this.opFlag = opFlag;
    }
    @JsonProperty("c2")
    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
    @JsonProperty("c3")
    public int getDiaryId() {
        return diaryId;
    }

    public void setDiaryId(int diaryId) {
        this.diaryId = diaryId;
    }
    @JsonProperty("c4")
    public int getDbID() {
        return dbID;
    }

    public void setDbID(int dbID) {
        this.dbID = dbID;
    }
}
