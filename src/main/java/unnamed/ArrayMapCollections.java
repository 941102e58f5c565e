/*
 * Adapts the array-backed map to the collection hooks of MapCollections, so its generic views read
 * and write the map's size, flat key/value array and lookup methods directly. Every hook works on
 * the one map given to the constructor, so a change made through a view shows in the map, and the
 * reverse holds too.
 */
package unnamed;

final class ArrayMapCollections extends MapCollections
{

    ArrayMapCollections(ArrayMapAdapter arraymap1)
    {
        map = arraymap1;
    }

    @Override
    protected final int colGetSize()
    {
        return map.size;
    }

    @Override
    protected final Object colGetEntry(int i, int j)
    {
        // Pairs are interleaved in one array, so pair i starts at slot 2i and j adds the offset.
        // For example, i=3 and j=1 reads slot 7, the value of the fourth pair.
        return map.array[(i << 1) + j];
    }

    @Override
    protected final int colIndexOfKey(Object obj)
    {
        // A null key has no hashCode, so it goes through the map's separate null search.
        if (obj == null)
        {
            return map.indexOfNull();
        }
        return map.indexOf(obj, obj.hashCode());
    }

    @Override
    protected final int colIndexOfValue(Object obj)
    {
        return map.indexOfValue(obj);
    }

    @Override
    protected final ArrayMapAdapter colGetMap()
    {
        return map;
    }

    @Override
    protected final void colPut(Object obj, Object obj1)
    {
        map.put(obj, obj1);
    }

    @Override
    protected final Object colSetValue(int i, Object obj)
    {
        // values sit at the odd slots of the key/value array
        int index = (i << 1) + 1;
        Object old = map.array[index];
        map.array[index] = obj;
        return old;
    }

    @Override
    protected final void colRemoveAt(int i)
    {
        map.removeAt(i);
    }

    @Override
    protected final void colClear()
    {
        map.clear();
    }

    private ArrayMapAdapter map;
}
