/*
 * Adds bulk insertion and lazily built map views on top of HashArrayMap's parallel hash and
 * key/value arrays. All three views share one ArrayMapCollections helper, created on first use and
 * kept in collections.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 基于数组存储的Map实现，集合视图延迟创建
 */
public class ArrayMapAdapter<K, V> extends HashArrayMap<K, V> implements Map<K, V> {
	private ArrayMapCollections collections;

	/**
	 * 往此映射中添加指定映射中的所有键值对
	 */
	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// Capacity grows once, before the puts: with 3 entries plus 5 incoming, 8 slots are
		// needed, so a 4-slot table is reallocated to 8. Incoming keys that already exist are
		// still counted here.
		int i = size + map.size();
		if (hashes.length < i) {
			int[] ahash = hashes;
			Object[] aobj = array;
			super.allocArrays(i);
			if (size > 0) {
				System.arraycopy(ahash, 0, hashes, 0, size);
				// Each entry takes two slots in array, key then value, so size << 1 objects are
				// copied: 3 entries copy 6.
				System.arraycopy(aobj, 0, array, 0, size << 1);
			}
			freeArrays(ahash, aobj, size);
		}
		for (java.util.Map.Entry<? extends K, ? extends V> entry : map.entrySet())
			put(entry.getKey(), entry.getValue());
	}

	/**
	 * 返回此映射包含的映射关系的Set视图
	 */
	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		if (collections == null)
			collections = new ArrayMapCollections(this);
		ArrayMapCollections views = collections;
		// Each view is built at most once, and later calls return the same instance.
		if (views.entrySet == null)
			views.entrySet = new CollectionViews.EntrySet(views);
		return views.entrySet;
	}

	/**
	 * 返回该映射中包含的键的Set视图
	 */
	@Override
	public Set<K> keySet() {
		if (collections == null)
			collections = new ArrayMapCollections(this);
		ArrayMapCollections views = collections;
		if (views.keySet == null)
			views.keySet = new CollectionViews.KeySet(views);
		return views.keySet;
	}

	/**
	 * 返回该映射中包含的值的Collection视图
	 */
	@Override
	public Collection<V> values() {
		if (collections == null)
			collections = new ArrayMapCollections(this);
		ArrayMapCollections views = collections;
		if (views.values == null)
			views.values = new CollectionViews.ValuesCollection(views);
		return views.values;
	}
}
