/*
 * Request holding two ints, dbID and total, which Jackson writes as "c1" and "c2". Both are 0
 * until set.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CltDiaryDownReq extends PacketData{
    private int dbID;
    private int total;
    public CltDiaryDownReq(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(286);
    }
    @JsonProperty("c1")
    public int getDbID() {
        return dbID;
    }

    public void setDbID(int dbID) {
        this.dbID = dbID;
    }
    @JsonProperty("c2")
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
