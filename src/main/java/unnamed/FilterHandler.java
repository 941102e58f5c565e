/*
 * Runs filter commands on the handler's thread. Message 0 carries a FilterType in obj, which is
 * built into a GlFilter, set on the activity and shown by refreshing its image view. Message 1
 * finishes the activity, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.ralnevio.ui.filter.GpuImageFilterActivity;

public final class FilterHandler extends Handler {

	private GpuImageFilterActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			GlFilter f = GpuImageFilterActivity.createFilter((GpuImageFilterActivity.FilterType) msg.obj);
			GpuImageFilterActivity.setFilter(this.activity, f);
			GpuImageFilterActivity.getGpuImageView(activity).refresh();
		} else if (msg.what == 1) {
			this.activity.finish();
		}
	}

	public FilterHandler(GpuImageFilterActivity activity) {
		this.activity = activity;
	}
}
