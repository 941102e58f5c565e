/*
 * List adapter over an ArrayList where each item's id is its position; replaceItems swaps the
 * contents in place and tells attached views to refresh.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayListAdapter<T> extends BaseAdapter
{
  protected Context context;
  protected ArrayList<T> items;

  public ArrayListAdapter(Context ownerContext, ArrayList<T> list)
  {
    this.context = ownerContext;
    // A null list becomes a new empty list, so items is non-null after construction.
    if (list == null)
    {
      this.items = new ArrayList<>();
      return;
    }
    // A non-null list is kept by reference, so replaceItems later changes the caller's own list as
    // well.
    this.items = list;
  }

  @Override
  public int getCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    return null;
  }

  public final void replaceItems(List<T> newItems)
  {
    // Null input leaves the items untouched and sends no change notice; an empty list clears them
    // and still notifies.
    if (newItems == null)
      return;
    this.items.clear();
    for (T item : newItems)
    {
      this.items.add(item);
    }
    notifyDataSetChanged();
  }
}
