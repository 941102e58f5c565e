/*
 * Request carrying an old version string and an int version code. The constructor records the
 * class name and a fixed message ID.
 */
package d;

public class ChanceVerOperReq extends PacketData {

    private String oldVersion;
    private int oldVerCode;

    public ChanceVerOperReq(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(2053);
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    /**
     * Returns 0 if never set, because int fields default to 0.
     */
    public int getOldVerCode() {
        return oldVerCode;
    }

    public void setOldVerCode(int oldVerCode) {
        this.oldVerCode = oldVerCode;
    }
}
