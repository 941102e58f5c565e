/*
 * Nearby-merchants reply, message ID 0x11000004, holding a merchant list that is null until set
 * and appears in JSON under key c1.
 */
package d;

import com.ralnevio.platform.mode.ShopNebInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/***
 * 附近商家回复:0x11000004(285212676)
 */
public class SpNBSRsp extends PacketData {
	/**
	 * 商家列表 ShopNebInfo
	 */
	private List<ShopNebInfo> list;
	public SpNBSRsp(){
		setClassType(getClass().getName());
		setMsgID(0x11000004);
	}
	@JsonProperty("c1")
	public List<ShopNebInfo> getList() {
		return list;
	}
	public void setList(List<ShopNebInfo> list) {
		this.list = list;
	}

}
