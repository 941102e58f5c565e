package d;

/** Asks for the users near a position. */
public class LBSReq extends PacketData {

	public LBSReq() {
		setMsgID(1);
		setClassType(this.getClass().getName());
	}

	private java.util.List<LBSReqInfo> list = new java.util.ArrayList<LBSReqInfo>();

	public java.util.List<LBSReqInfo> getList() {
		return list;
	}

	public void setList(java.util.List<LBSReqInfo> list) {
		this.list = list;
	}

	/** One position to search around, with the wanted sex and the paging offset. */
	public static class LBSReqInfo {

		private int sex;

		private int offset;

		private double latitude;

		private double longitude;

		public int getSex() {
			return sex;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public int getOffset() {
			return offset;
		}

		public void setOffset(int offset) {
			this.offset = offset;
		}

		public double getLatitude() {
			return latitude;
		}

		public void setLatitude(double latitude) {
			this.latitude = latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		public void setLongitude(double longitude) {
			this.longitude = longitude;
		}
	}
}
