package d;

/** Downloads events or event items; flag picks what. */
public class DownActivityReq extends PacketData {

	public DownActivityReq() {
		setMsgID(4104);
		setClassType(this.getClass().getName());
	}

	private int flag;

	private int aID;

	private int itID;

	private double lati;

	private double lngi;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getaID() {
		return aID;
	}

	public void setaID(int aID) {
		this.aID = aID;
	}

	public int getItID() {
		return itID;
	}

	public void setItID(int itID) {
		this.itID = itID;
	}

	public double getLati() {
		return lati;
	}

	public void setLati(double lati) {
		this.lati = lati;
	}

	public double getLngi() {
		return lngi;
	}

	public void setLngi(double lngi) {
		this.lngi = lngi;
	}
}
