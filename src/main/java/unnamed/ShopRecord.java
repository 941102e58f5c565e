/*
 * Plain data holder that extends BaseData, with public string and integer fields and no logic.
 */
package unnamed;

public final class ShopRecord extends BaseData {

	public String code;

	public String title;

	public String label;

	public int index;

	public int count;

	public int total;

	public int size;

	public int flags;

	public int first2;

	public int second2;

}
