/*
 * Reply that carries a list of FreshNewsMode items. The list starts as an empty ArrayList, so a
 * reply with no items serializes as an empty array, not null.
 */
package d;

import com.ralnevio.platform.mode.FreshNewsMode;

import java.util.ArrayList;
import java.util.List;

//下载好友动态返回
public class FreshNewsDownloadRsp extends PacketData {

	public FreshNewsDownloadRsp() {
		setClassType(this.getClass().getName());
		setMsgID(16777985);
	}

	private List<FreshNewsMode> freshNewsList = new ArrayList<FreshNewsMode>();

	public List<FreshNewsMode> getFreshNewsList() {
		return freshNewsList;
	}

	public void setFreshNewsList(List<FreshNewsMode> freshNewsList) {
		this.freshNewsList = freshNewsList;
	};

	
}
