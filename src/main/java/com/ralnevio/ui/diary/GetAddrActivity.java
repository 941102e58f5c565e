/*
 * Shows the list of places a diary entry can be tagged with. onCreate wires the header and list
 * views, then starts AddrLoadTask, which shows a progress dialog, builds the place list off the UI
 * thread from the account's common address, and hands the result to PoiAdapter for display.
 * onDestroy cancels that task and closes its dialog if it is still up. ViewHolder caches the two
 * text views of a row and also carries unrelated static helpers for content queries, map
 * launching, label text, image sizing and theme backgrounds.
 */
package com.ralnevio.ui.diary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.R;
import com.ralnevio.platform.mode.ChancePoi;
import com.ralnevio.platform.mode.ComplAddr;
import com.ralnevio.ui.common.TencentMapActivity;
import com.ralnevio.ui.filter.GpuImageFilterActivity;
import com.ralnevio.ui.home.ChanceApplication;
import com.ralnevio.ui.home.ChanceBaseActivity;
import com.ralnevio.ui.mapquestmap.MapquestMapActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddressBackClickListener;
import unnamed.AddressItemClickListener;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.DiaryCommentUris;
import unnamed.LoadingDialogs;
import unnamed.TeamMeetData;

/**
 * 日记里，填写地理位置时显示地址列表
 */
public class GetAddrActivity extends ChanceBaseActivity {

	private ImageView backButton;
	private ImageView iconView;
	private TextView titleView;
	private ListView listView;
	private AddrLoadTask addrTask;

	/**
	 * Same object as this; handed to the task so it can build the adapter and dialog with this
	 * activity as context.
	 */
	private GetAddrActivity activity;

	public static ListView getListView(GetAddrActivity activity) {
		return activity.listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		activity = this;
		backButton = (ImageView) findViewById(R.id.chance_back);
		iconView = (ImageView) findViewById(R.id.chance_icon);
		titleView = (TextView) findViewById(R.id.chance_title);
		listView = (ListView) findViewById(R.id.info_list);

		iconView.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.relate_locations);
		// Row clicks and the back button are handled by separate listener classes that receive
		// this activity.
		listView.setOnItemClickListener(new AddressItemClickListener(this));

		backButton.setOnClickListener(new AddressBackClickListener(this));

		// The task must exist before onDestroy runs, because onDestroy reads its dialog without a
		// null check.
		addrTask = new AddrLoadTask(activity);
		CommonUtils.executeTask(addrTask);
	}

	/**
	 * 加载地址列表并显示进度框
	 */
	final class AddrLoadTask extends AsyncTask {

		private GetAddrActivity activity = null;
		private Dialog progressDialog = null;

		public AddrLoadTask(GetAddrActivity activity) {
			this.activity = activity;
			// The dialog is built in the constructor, on the calling thread, so it is ready before
			// onPreExecute shows it.
			progressDialog = LoadingDialogs.DialogFactory.createDialog(
					activity,
					activity.getResources().getString(R.string.operating_wait));
		}

		protected final void onPreExecute() {
			super.onPreExecute();
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.show();
			}
		}

		protected final Object doInBackground(Object[] params) {
			// Runs off the UI thread; loadPois never returns null, so onPostExecute can always
			// build an adapter, possibly an empty one.
			return loadPois();
		}

		protected final void onPostExecute(Object result) {
			List<ChancePoi> pois = (List<ChancePoi>) result;

			super.onPostExecute(pois);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			PoiAdapter adapter = new PoiAdapter(activity, pois);
			// listView is the enclosing activity's field, reachable because this task is a
			// non-static inner class.
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CommonUtils.cancelTask(addrTask);
		// Dismissing here keeps the dialog window from outliving the activity if loading had not
		// finished yet.
		if (addrTask.progressDialog != null && addrTask.progressDialog.isShowing()) {
			addrTask.progressDialog.dismiss();
		}
	}

	public final class PoiAdapter extends BaseAdapter {

		/**
		 * Rows are read straight from this list; getCount and getView follow whatever it holds at
		 * the time.
		 */
		public List<ChancePoi> pois = null;
		private LayoutInflater inflater = null;

		public PoiAdapter(Context context, List<ChancePoi> pois) {
			this.context = context;
			this.pois = pois;
			inflater = LayoutInflater.from(context);
		}

		public final int getCount() {
			return pois.size();
		}

		public final Object getItem(int position) {
			return pois.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;
		private Context context;

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row only when the list has no recycled view; a recycled row already
			// carries its ViewHolder as its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.poi_list_item, null);
				holder.addressView = (TextView) convertView
						.findViewById(R.id.address);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String name = pois.get(position).getName();
			if (!TextUtils.isEmpty(pois.get(position).getCity())) {
				// City is prepended with no separator, so city "A" and name "B" display as "AB".
				name = pois.get(position).getCity() + name;
			}
			holder.addressView.setText(pois.get(position).getAddress());
			// A row whose name and city are both empty hides the name line and shows only the
			// address.
			if (TextUtils.isEmpty(name)) {
				holder.nameView.setVisibility(View.GONE);
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(name);
			}

			return convertView;
		}

	}

	public static class ViewHolder {
		TextView addressView;
		TextView nameView;

		/**
		 * 根据 id 查询名称，查不到时返回 id 本身
		 */
		public static String queryPoiName(ChanceBaseActivity activity, int id) {
			Cursor cursor;
			String name = "";
			// The id is concatenated into the selection string, so the query matches rows whose
			// field1 equals that number.
			String selection = "field1=" + id;
			if (activity != null) {
				cursor = activity.getContentResolver().query(
						DiaryCommentUris.uri10, null, selection, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					name = cursor
							.getString(cursor.getColumnIndex("field10"));
				} else {
					// When no row matches, the id itself is returned, e.g. id 42 yields "42"; a
					// null activity yields an empty string.
					name = String.valueOf(id);
				}
				if (cursor != null) {
					cursor.close();
				}
			}

			return name;
		}

		/**
		 * 打开地图
		 */
		public static void openMap(ChanceBaseActivity activity,
				String longiAndlati) {

			if (TextUtils.isEmpty(longiAndlati)) {
				CustomToast.makeToast(activity, R.string.not_address_info, Toast.LENGTH_SHORT);
				return;
			}

			// 地图类型，经度，维度
			String[] locs = longiAndlati.split(",");
			int type = Integer.valueOf(locs[0]);

			String longitudeStr = locs[1];
			String latitudeStr = locs[2];

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("longitude", longitudeStr);
			bundle.putString("latitude", latitudeStr);

			// Type 1 opens the Mapquest screen; every other type opens the Tencent map screen.
			if (type == 1) {
				intent.setClass(activity, MapquestMapActivity.class);
			} else {
				intent.setClass(activity, TencentMapActivity.class);
			}
			intent.putExtras(bundle);
			// Brings an already running map activity to the front instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			activity.startActivity(intent);
		}

		/**
		 * 获取状态栏高度
		 */
		public static int getStatusBarHeight(GpuImageFilterActivity activity) {
			Class<?> c = null;
			Object obj = null;
			Field field = null;
			int x = 0, statusBarHeight = 0;
			try {
				// Reads the status bar height resource id by reflection; any failure is printed
				// and the method returns 0.
				c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources()
						.getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return statusBarHeight;
		}

		/**
		 * 日历事件类型格式化显示
		 */
		public static void formatLabels(FragmentActivity context,
				ArrayList tmLables) {
			if (tmLables != null) {
				for (int i = 0; i < tmLables.size(); i++) {

					// Each element must be a TeamMeetData; items are updated in place, so the
					// caller's list holds the new descriptions.
					TeamMeetData data = (TeamMeetData) tmLables.get(i);
					switch (data.flag1) {
					case 1:
						data.description = context.getResources().getString(
								R.string.time)
								+ data.subtitle;
						break;
					// Flags 1 and 2 produce the same text; the default case ignores the subtitle
					// entirely.
					case 2:
						data.description = context.getResources().getString(
								R.string.time)
								+ data.subtitle;
						break;
					case 3:
						data.description = context.getResources().getString(
								R.string.cutting_time)
								+ data.subtitle;
						break;
					case 4:
						data.description = context.getResources().getString(
								R.string.holding_meeting_time)
								+ data.subtitle
								+ context.getResources().getString(
										R.string.meeting_tips);
						break;

					case 5:
						data.description = context.getResources().getString(
								R.string.holding_timely_time)
								+ data.subtitle
								+ context.getResources().getString(
										R.string.tips);
						break;
					case 6:
						data.description = context.getResources().getString(
								R.string.holding_temporary_time)
								+ data.subtitle
								+ context.getResources().getString(
										R.string.tips);
						break;
					case 7:
						data.description = context.getResources().getString(
								R.string.repeat_summary)
								+ data.subtitle;
						break;
					default:
						data.description = context.getResources().getString(
								R.string.relate_anything);
						break;
					}

				}
			}

		}

		public static ViewGroup.LayoutParams computeImageSize(Context context, int w,
				int h) {
			// 负责调整图像的显示尺寸
			final float MAX_WIDTH = 150;
			final float MIN_WIDTH = 100;

			// The bounds are dp values turned into pixels, rounded by adding 0.5; at density 2
			// they become 300 and 200, while w and h are already pixels.
			int MAX_W = (int) (MAX_WIDTH * context.getResources()
					.getDisplayMetrics().density + 0.5f);
			int MIN_W = (int) (MIN_WIDTH * context.getResources()
					.getDisplayMetrics().density + 0.5f);

			int old_w = w;
			int old_h = h;

			int ww = Math.max(old_w, MIN_W);
			ww = Math.min(ww, MAX_W);

			// With density 2 and a 400x100 input, ww is 300, base 4, hh 75 clamped up to 200,
			// ret_w 800; the check below then gives 300x75.
			float base = (1.0f * old_w) / (1.0f * old_h);
			// Height follows the clamped width at the original aspect ratio, then is clamped
			// itself; for 100x400, ww is 200, hh 800 clamped to 300, ret_w 75, so a narrow result
			// can fall below the minimum.
			int hh = (int) (ww / base);
			hh = Math.max(hh, MIN_W);
			hh = Math.min(hh, MAX_W);

			int ret_w = (int) (hh * base);
			int ret_h = hh;

			// 图片过大则对图片进行缩小
			if (ret_w > MAX_W) {
				ret_w = MAX_W;
				ret_h = (int) (ret_w / base);
			}

			return new ViewGroup.LayoutParams(ret_w, ret_h);
		}

		public static ViewGroup.LayoutParams computeDrawableSize(
				ChanceBaseActivity activity, Drawable draw) {
			// Intrinsic size is scaled by density first, so the sizing logic receives pixel
			// values.
			int ww = (int) (draw.getIntrinsicWidth()
					* activity.getResources().getDisplayMetrics().density + 0.5f);
			int hh = (int) (draw.getIntrinsicHeight()
					* activity.getResources().getDisplayMetrics().density + 0.5f);

			return computeImageSize(activity, ww, hh);

		}

		/**
		 * 计算最大公约数
		 */
		public static int gcd(int a, int b) {
			int r;
			// Euclid's algorithm by remainders: for 12 and 8 the remainder 4 gives the pair 8 and
			// 4, then 8 % 4 is 0, so 4 is returned.
			for (; a % b != 0; a = b, b = r) {
				r = a % b;
			}
			return b;
		}

		/**
		 * 根据主题,设置activity背景
		 */
		public static void setWindowBackground(Window w) {
			switch (ChanceApplication.getThemeId()) {
			case 1:
				w.setBackgroundDrawableResource(R.drawable.bg1);
				break;
			case 2:
				w.setBackgroundDrawableResource(R.drawable.bg2);
				break;
			case 3:
				w.setBackgroundDrawableResource(R.drawable.bg3);
				break;
			case 4:
				w.setBackgroundDrawableResource(R.drawable.bg4);
				break;
			case 5:
				w.setBackgroundDrawableResource(R.drawable.bg5);
				break;
			// Theme 1000 uses a drawable supplied by the application instead of a packaged
			// resource; unknown ids fall back to the default background.
			case 1000:
				w.setBackgroundDrawable(ChanceApplication.getBackgroundDrawable());
				break;
			default:
				w.setBackgroundDrawableResource(R.drawable.bg);
				break;
			}
		}
	}

	private static ArrayList loadPois() {
		ArrayList pois = new ArrayList();
		// Any exception, such as missing account info, is swallowed, leaving the list empty or
		// partially filled.
		try {
			// 如果用户资料不空,则显示为常用地点
			ComplAddr complAddr = ChanceApplication.getAccountInfo().getComplAddr();
			if (null != complAddr) {

				// 常用地址
				ChancePoi chancePoi = new ChancePoi();
				chancePoi.setAddress(complAddr.getCaddr());
				pois.add(chancePoi);

				// 常用地理位置信息
				for (int index = 0; index < complAddr.getChancePois().size(); index++) {
					pois.add(complAddr.getChancePois().get(index));
				}
			}
		} catch (Exception e) {
		}

		return pois;
	}

}
