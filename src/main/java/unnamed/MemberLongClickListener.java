package unnamed;

import android.view.View;

/**
 * Forwards a long press on a member avatar to the adapter's removeListener, passing the cell's
 * position.
 */
final class MemberLongClickListener implements View.OnLongClickListener
{
  private int position;
  private MemberGridAdapter adapter;
  
  MemberLongClickListener(final MemberGridAdapter adapter, final int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public boolean onLongClick(View v)
  {
    // removeListener must be assigned before any long press, or this call throws
    // NullPointerException.
    adapter.removeListener.onItemLongPress(position);
    // Returning false leaves the long press marked as not consumed.
    return false;
  }
}
