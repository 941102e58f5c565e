/*
 * Binds score entries to RecyclerView rows. Each row is inflated from one layout, filled with
 * rank, score and participant name, and given an avatar loaded by participant id. When
 * itemClickListener is set before a row is bound, the row also gets a new ItemClickListener built
 * from this adapter, the holder and the position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.platform.mode.ActivityOrItemScoreMode;
import com.ralnevio.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public final class ScoreRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  /**
   * The constructor replaces this empty list with the caller's list, which may be null;
   * getItemCount treats null as empty.
   */
  private List<ActivityOrItemScoreMode> items = new ArrayList<ActivityOrItemScoreMode>();
  /**
   * Overwritten on every bind, so it holds the most recently bound entry, not a selection.
   */
  private ActivityOrItemScoreMode currentItem;
  private RecyclerView recyclerView;
  public OnItemClickListener itemClickListener;

  public ScoreRankAdapter(Context context, List<ActivityOrItemScoreMode> items,
      RecyclerView recyclerView) {
    super();
    this.context = context;
    this.items = items;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.activity_anwser_item, parent, false);
    return new ScoreViewHolder(view);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The check passes for any non-null holder, so the cast below relies on onCreateViewHolder
    // creating ScoreViewHolder for every view type.
    if (holder instanceof RecyclerView.ViewHolder) {
      currentItem = items.get(position);

      ScoreViewHolder myHolder = (ScoreViewHolder) holder;
      // Appending an empty string turns the number into text, because TextView.setText with an int
      // looks up a string resource instead.
      myHolder.rankView.setText(currentItem.getRanking() + "");
      myHolder.scoreView.setText(currentItem.getScore() + "");
      myHolder.nameView.setText(currentItem.getPartName());
      int partCID = currentItem.getPartCID();
      CircleImageLoader.getInstance(context).bind(partCID, false, myHolder.avatarView);
      // 点击事件
      if (itemClickListener != null) {
        // The position is captured at bind time and passed to the click handler.
        myHolder.itemView.setOnClickListener(new ItemClickListener(this, myHolder, position));

      }
    }
  }


  public final class ScoreViewHolder extends RecyclerView.ViewHolder {
    public TextView rankView;
    public TextView scoreView;
    public TextView nameView;
    public CircleImageView avatarView;

    public ScoreViewHolder(View itemView) {
      super(itemView);
      rankView = (TextView) itemView.findViewById(R.id.rank_item_view_id);
      scoreView = (TextView) itemView.findViewById(R.id.rank_item_score_view_id);
      nameView = (TextView) itemView.findViewById(R.id.rank_item_users_view_id);
      avatarView = (CircleImageView) itemView.findViewById(R.id.rank_item_image_view_id);

    }
  }

  @Override
  public int getItemCount() {

    // A null list yields zero rows, so no bind is attempted.
    if (items == null)
      return 0;

    return items.size();
  }
}
