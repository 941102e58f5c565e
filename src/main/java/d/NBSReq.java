/*
 * Request with message ID 2 that reports scanned devices in two forms. One is a flat list of MAC
 * strings; the other is a list of NBSReqInfo entries, each pairing an address with its scan name.
 * Both lists start null.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

//NBS请求
public class NBSReq extends PacketData {
	public NBSReq() {
		setClassType(this.getClass().getName());
		setMsgID(2);
	}

	private int macAddrType;

	/**扫描到的mac列表*/
	private List<String> macList;
	/**包含了名称和mac地址*/
	private List<NBSReqInfo> nbsInfos;

	public int getMacAddrType() {
		return macAddrType;
	}

	public void setMacAddrType(int macAddrType) {
		this.macAddrType = macAddrType;
	}

	public List<String> getMacList() {
		return macList;
	}

	public void setMacList(List<String> macList) {
		this.macList = macList;
	}
	
	
	
	public List<NBSReqInfo> getNbsInfos() {
		return nbsInfos;
	}

	public void setNbsInfos(List<NBSReqInfo> nbsInfos) {
		this.nbsInfos = nbsInfos;
	}



	/**
	 * Static, so Jackson can build it without an enclosing NBSReq instance; its two fields are
	 * written under the short keys c1 and c2.
	 */
	public static class NBSReqInfo{
		/**mac地址*/
		private String macAddr;
		/**设备名称*/
		private String scanName;
		@JsonProperty("c1")
		public String getMacAddr() {
			return macAddr;
		}
		public void setMacAddr(String macAddr) {
			this.macAddr = macAddr;
		}
		@JsonProperty("c2")
		public String getScanName() {
			return scanName;
		}
		public void setScanName(String scanName) {
			this.scanName = scanName;
		}
		
	}
	
}
