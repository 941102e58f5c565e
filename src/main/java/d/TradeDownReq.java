/*
 * Item browsing request, message ID 0x10000003, sent as eight int fields under the compact JSON
 * keys c1 to c8, with every field zero until set. The ID is passed as an int without a short cast,
 * since 0x10000003 does not fit in 16 bits.
 */
package d;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 物品浏览请求 消息ID：0x10000003（268435459）
 *
 */
public class TradeDownReq extends PacketData{
	public TradeDownReq(){
		setClassType(getClass().getName());
		setMsgID(0x10000003);
	}
	
	
	private int dFlag;
	private int shopID; //从0开始计数，如果是用户自己填写的如果是0必须强制设置为1
	private int cmdtID; //从0开始计数
	private int cmdtcmtID;       //从0开始计数
	/**
	 * Because the field defaults to 0, a request built without setDcID asks for the newest item or
	 * the first recommendation batch, per the meanings given beside the field.
	 */
	private int dcID; //拍卖：从最高时间降序那个商品1开始计数，0表示最新一件商品，  邻居推荐：表示前一批推荐的最后一件商品ID，首次推荐为0
	private int tbID;
	private int total;
	private int purID;
	/**
	 * Jackson derives the property name dFlag from both getdFlag and setdFlag, so the c1 key
	 * applies to reading and writing alike.
	 */
	@JsonProperty("c1")
	public int getdFlag() {
		return dFlag;
	}
	public void setdFlag(int dFlag) {
		this.dFlag = dFlag;
	}
	
	@JsonProperty("c2")
	public int getShopID() {
		return shopID;
	}
	public void setShopID(int shopID) {
		this.shopID = shopID;
	}
	@JsonProperty("c3")
	public int getCmdtID() {
		return cmdtID;
	}
	public void setCmdtID(int cmdtID) {
		this.cmdtID = cmdtID;
	}
	
	@JsonProperty("c4")
	public int getCmdtcmtID() {
		return cmdtcmtID;
	}
	public void setCmdtcmtID(int cmdtcmtID) {
		this.cmdtcmtID = cmdtcmtID;
	}
	@JsonProperty("c5")
	public int getDcID() {
		return dcID;
	}
	public void setDcID(int dcID) {
		this.dcID = dcID;
	}
	@JsonProperty("c6")
	public int getTbID() {
		return tbID;
	}
	public void setTbID(int tbID) {
		this.tbID = tbID;
	}
	@JsonProperty("c7")
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	@JsonProperty("c8")
	public int getPurID() {
		return purID;
	}
	public void setPurID(int purID) {
		this.purID = purID;
	}
	
	

}
