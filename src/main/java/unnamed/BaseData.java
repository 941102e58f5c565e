package unnamed;

/**
 * Base of the relation list records: a name pair that PinyinComparator sorts by.
 */
public class BaseData extends StringPair {
}
