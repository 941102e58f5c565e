/*
 * Process-wide store of neighbors keyed by int id in a static SparseArray, with a lazily made
 * single instance that carries a lock object.
 */
package unnamed;

import android.util.SparseArray;

import com.ralnevio.platform.mode.BaseNeighbor;

public final class NeighborCache {

	public static SparseArray<BaseNeighbor> neighborMap;

	private static NeighborCache instance =null;

	public Object lock = new Object();
	static {
		neighborMap = new SparseArray<BaseNeighbor>();
	}

	public static NeighborCache getInstance() {
		if (instance == null) {
			instance = new NeighborCache();
		}
		return instance;
	}

	public static BaseNeighbor getNeighbor(Integer id){
		// Gives null for an unknown id; a null id throws when it is unboxed.
		return neighborMap.get(id)!=null?neighborMap.get(id):null;
	}

}
