/*
 * Click handler for one grid cell: on click it reads the adapter's item at the stored position and
 * opens PersonDiaryActivity from the adapter's activity with two of that item's values as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ralnevio.ui.freshnews.PersonDiaryActivity;

final class DiaryClickListener implements View.OnClickListener {
	private PhotoGridAdapter holder;
	/**
	 * Read when the click happens, not when the cell is bound, so the item sent is whatever sits
	 * at this index then.
	 */
	private int position;

	DiaryClickListener(PhotoGridAdapter photoGridAdapter, int position) {
			this.holder = photoGridAdapter;
			this.position = position;
		}

	@Override
	public final void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("personCID", this.holder.items.get(position).type);// 个人CID
			intent.putExtra("diaryCID", this.holder.items.get(position).id);// 日记CID
			intent.setClass(this.holder.activity, PersonDiaryActivity.class);
			this.holder.activity.startActivity(intent);
		}
	
}
