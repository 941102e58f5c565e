/*
 * Holds one cache record: synchronized accessors guard the cached text and its entries map, while
 * the name, source, enabled flag and save time are package-private fields that callers set and
 * read directly.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public final class CacheData implements Serializable {
	String name;// 绑定的数据ID
	String source;// 数据来源
	private String content = null;// 缓存的内容。
	private HashMap entries = null;
	boolean enabled = true;
	long savedTime;// 缓存日期

	public CacheData() {
	}

	public final synchronized String getContent() {
		return content;
	}

	public final synchronized void setContent(String content) {
		this.content = content;
	}

	public final synchronized void setEntries(HashMap entries) {
		this.entries = entries;
	}

	public final synchronized HashMap getEntries() {
		return entries;
	}
}
