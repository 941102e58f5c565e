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

  /**
   * A null list becomes a new empty one, so items is non-null after construction.
   */
  public ArrayListAdapter(Context paramContext, ArrayList<T> paramArrayList)
  {
    this.context = paramContext;
    if (paramArrayList == null)
    {
      this.items = new ArrayList<>();
      return;
    }
    this.items = paramArrayList;
  }

  @Override
  public int getCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
  }

  @Override
  public Object getItem(int paramInt)
  {
    // Throws IndexOutOfBoundsException for a position outside the list.
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Returns null; subclasses must override to supply rows.
    return null;
  }

  /**
   * Null leaves items unchanged; passing the adapter's own list empties it, since it is cleared
   * before the copy.
   */
  public final void replaceItems(List<T> paramList)
  {
    if (paramList == null)
      return;
    this.items.clear();
    for (T localObject : paramList)
    {
      this.items.add(localObject);
    }
    notifyDataSetChanged();
  }
}
