/*
 * Mutable paging state for a diary list: mode, sort type and keyword, offsets and counts, flags
 * for more data and for a load in progress, and the loaded items.
 */
package unnamed;

import com.ralnevio.platform.mode.DiaryMode;

import java.util.ArrayList;

public final class DiaryListState
{
  public DiaryMode mode;
  public int sortType;
  public String keyword;
  public int startOffset;
  public int pageIndex;
  public int pageSize;
  public int loadedCount;
  public int totalCount;
  public boolean hasMore;
  public boolean loading;
  public ArrayList items;

  public DiaryListState()
  {
    // Starts at offset 0 with nothing loaded and an empty item list; the other fields keep Java
    // defaults.
    this.startOffset = 0;
    this.loadedCount = 0;
    this.hasMore = false;
    this.loading = false;
    this.items = new ArrayList();
  }
}
