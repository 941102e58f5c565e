/*
 * List adapter that renders each meet-memory record as a row showing the day, year.month, time,
 * address, notes and an optional picture. getView inflates or recycles a row, keeping its child
 * views in a ViewHolder tag, then binds one MeetMemoryMode from items. Each bind attaches new
 * click listeners that hold the adapter and the record: one opens the edit screen, one the image
 * pager and one the map. These listeners reach the host activity through the package-visible
 * activity field.
 */
package unnamed;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.platform.mode.MeetMemoryMode;
import com.ralnevio.ui.bangbang.FloatingActionButton;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class MeetMemoryAdapter extends BaseAdapter
{
	private ListView listView;

	/**
	 * Host activity; it is package-visible so the listener classes can launch screens and look up
	 * resources through it.
	 */
	ChanceBaseActivity activity;
	/**
	 * Raw list of MeetMemoryMode records; getView casts each element, so an element of another
	 * type fails with a ClassCastException when its row is bound.
	 */
	public ArrayList items;

	public MeetMemoryAdapter(ChanceBaseActivity chanceBaseActivity, ArrayList memories, ListView listV)
	{
		activity = chanceBaseActivity;
		items    = memories;
		listView = listV;
	}

	@Override
	public final int getCount()
	{
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as IDs, so an item's ID changes if the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		// Inflating only when no recycled view is offered, and keeping the lookups in the tag,
		// avoids repeating findViewById on every scroll.
		if (convertView == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(R.layout.view_item_diary_detail_meet, null);
			viewHolder  = new ViewHolder();
			viewHolder.dateView    = (TextView)convertView.findViewById(R.id.diary_day_textview);
			viewHolder.monthView   = (TextView)convertView.findViewById(R.id.diary_month_textview);
			viewHolder.timeView    = (TextView)convertView.findViewById(R.id.diary_time_text);
			viewHolder.addrView    = (TextView)convertView.findViewById(R.id.diary_addr_text);
			viewHolder.noteView    = (TextView)convertView.findViewById(R.id.diary_detail_content_text);
			viewHolder.picView     = (ImageView)convertView.findViewById(R.id.diary_pic_imageview);
			viewHolder.addButton   = (FloatingActionButton)convertView.findViewById(R.id.add_diary_button);
			viewHolder.cardView    = (CardView)convertView.findViewById(R.id.diary_pic_cv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Removing the key listener on every bind keeps the notes text from taking keyboard input.
		viewHolder.noteView.setKeyListener(null);
		MeetMemoryMode memory = (MeetMemoryMode)items.get(position);
		CardView cardV = viewHolder.cardView;
		String picURL = memory.getPicURL();
		// A flag of 0 shows the add button and the empty-memory prompt with the picture card
		// hidden. Any other flag shows the notes, plus the card when a picture URL exists.
		if (memory.getFlag() == 0)
		{
			viewHolder.addButton.setVisibility(View.VISIBLE);
			viewHolder.noteView.setText(R.string.text_mail_meet_memory_empty);
			cardV.setVisibility(View.GONE);
			FloatingActionButton fab = viewHolder.addButton;
			// The listener is replaced on every bind so that a recycled row never edits a record
			// it showed earlier.
			fab.setOnClickListener(new MeetMemoryEditListener(this, memory));
		} else
		{
			viewHolder.addButton.setVisibility(View.GONE);
			viewHolder.noteView.setText(memory.getNotes());
			// A null or empty URL hides the card, so no image load is started.
			if (TextUtils.isEmpty(picURL))
			{
				cardV.setVisibility(View.GONE);
			} else {
				cardV.setVisibility(View.VISIBLE);
				try
				{
					// the loader does not declare this checked exception, so the throw keeps the catch legal
					if (false) {
						throw (ImageLoadException) null;
					}
					// The image is sized to the view and center-cropped before it is shown.
					ChanceApplication.getEncryptor().loadChanceImage(picURL).fit().centerCrop().into(viewHolder.picView);
				} catch (ImageLoadException e) {
					e.printStackTrace();
				}
				ImageView imageView = viewHolder.picView;
				imageView.setOnClickListener(new MeetMemoryImageListener(this, memory));
			}
		}
		// The meet time is formatted once and its fields are cut from fixed offsets of the
		// pattern: year 0–4, month 5–7, hour 11–13, minute 14–16.
		Date meetDate = new Date(memory.getMeetTime());
		TextView dateV   = viewHolder.dateView;
		TextView monthV  = viewHolder.monthView;
		TextView timeV   = viewHolder.timeView;
		SimpleDateFormat fmt;
		fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dataStr   = fmt.format(meetDate);
		String yearStr   = dataStr.substring(0, 4);
		String monthStr  = dataStr.substring(5, 7);
		String hourStr   = dataStr.substring(11, 13);
		String minuteStr = dataStr.substring(14, 16);
		// Parsing drops the leading zero, and the hour stays in 24-hour form. An hour field of
		// "09" with minute "30" gives "9:30 AM", while "13" gives "13:30 PM".
		int hourInt      = Integer.valueOf(hourStr);
		String dateStr   = yearStr + "." + monthStr;
		String timeStr;
		if (hourInt < 12) {
			timeStr = hourInt + ":" + minuteStr + " AM";
		} else {
			timeStr = hourInt + ":" + minuteStr + " PM";
		}
		// Shows the day of the month followed by a localized day suffix; the month row shows the
		// year and month joined by a dot.
		dateV.setText(meetDate.getDate() + activity.getResources().getString(R.string.text_date_day));
		monthV.setText(dateStr);
		timeV.setText(timeStr);
		TextView placeV = viewHolder.addrView;
		placeV.setText(memory.getAddr());
		// Tapping the address opens the map at the record's coordinates.
		placeV.setOnClickListener(new MeetMemoryAddrListener(this, memory));
		return convertView;
	}

	/**
	 * Holds a row's child views so that rebinding a recycled row needs no lookups.
	 */
	static final class ViewHolder
	{
		TextView         dateView;
		TextView         monthView;
		TextView         timeView;
		TextView         addrView;
		TextView         noteView;
		ImageView        picView;
		FloatingActionButton  addButton;
		CardView         cardView;
	}
}
