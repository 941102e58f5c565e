/*
 * Serializable image entry holding a file path and a selection flag. Equality and hashCode use
 * only the path, so the same file matches in sets and lookups whatever its checked state.
 */
package unnamed;

import java.io.Serializable;

/**
 *  * 一个图片实体类
 *  
 */
public final class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 图片的路径 */
	public String path;

	/** 该图像是否选中 */
	public boolean checked = false;
	
	public ImageItem(String path) {
		this.path = path;
	}
	
	public ImageItem() {
	}

	/** 设置图像为选中或未选中 */
	public void setChecked(boolean c) {
		System.out.println("checked " + c + " for " + path);
		this.checked = c;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ImageItem))
			return false;
		ImageItem other = (ImageItem) obj;
		// Two items whose paths are both null count as equal.
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}
	
	
}
