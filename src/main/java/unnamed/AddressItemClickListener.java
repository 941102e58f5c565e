/*
 * When a row in GetAddrActivity's list is tapped, builds an address string from that row's POI and
 * returns it to the calling activity as the "addr" extra with RESULT_OK, then finishes the
 * activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.diary.GetAddrActivity;

public final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	public AddressItemClickListener(final GetAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(     final AdapterView<?> parent, final View v,
										final int  position, final long id) {
		final GetAddrActivity $activity = activity;
		// position is used directly as the index into adapter.pois, so each list row must map one
		// to one to that list.
		final GetAddrActivity.PoiAdapter adapter = (GetAddrActivity.PoiAdapter) GetAddrActivity.getListView($activity).getAdapter();
		java.lang.String addr = "";

		// The POI name is preferred; when it is null or empty the POI's address is used instead.
		if (!android.text.TextUtils.isEmpty(adapter.pois.get( position).getName())) {
			addr = adapter.pois.get( position).getName();
		} else {
			addr = adapter.pois.get( position).getAddress();
		}
		if (!android.text.TextUtils.isEmpty(adapter.pois.get( position).getCity())) {
			// The city is prepended with no separator, e.g. city "Paris" and name "Louvre" give
			// "ParisLouvre".
			addr = adapter.pois.get( position).getCity() + addr;
		}

		final android.os.Bundle bundle = new android.os.Bundle();
		bundle.putString("addr", addr);
		final android.content.Intent intent = new android.content.Intent();
		intent.putExtras(bundle);
		$activity.setResult(android.app.Activity.RESULT_OK, intent);
		$activity.finish();
	}

	private GetAddrActivity activity;
}
