/*
 * Applies the results of background work to a DiaryFragment on the handler's thread, choosing an
 * action by the message's what code. The codes cover adapter refreshes, delete outcomes, footer
 * and loading states, paging flags and replacement of the list of diary keys. The identifier list
 * is changed under DiaryFragment.getLock, and the shared DiaryCache map under the cache's own
 * lock. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.ui.diary.DiaryFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

public final class DiaryHandler extends Handler {

	private DiaryFragment fragment;

	public DiaryHandler(DiaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 231:
			this.fragment.listAdapter.notifyDataSetChanged();
			break;
		case 211:
			this.fragment.listAdapter.notifyDataSetChanged();
			// The fully-loaded toast appears when the data's result flag is false; a missing flag
			// also reads as false.
			if (!msg.getData().getBoolean("result"))
				ToastUtil.makeToast(this.fragment.activity, R.string.dynamic_text_fully_loaded, 0).show();
			break;
		case 168:
			// Every entry with pageIndex 1 moves to 2, the list scrolls to the top, its priority
			// is saved as 2 and a new DiarySender is created for it; entries with other indexes
			// are left alone.
			for (int j = 0; j < DiaryFragment.getDiaryItems(this.fragment).size(); j++) {
				if (((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).pageIndex != 1)
					continue;
				this.fragment.listView.setSelection(0);
				((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).pageIndex = 2;
				this.fragment.diaryAdapter.notifyDataSetChanged();
				SingleChatRefreshListener.updateDiaryPriority(this.fragment.activity, ChanceApplication.getLoginId(),
						((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).mode.getC_Diary_ID(), 2);
				new DiarySender(this.fragment.activity, (DiaryListState) DiaryFragment.getDiaryItems(this.fragment)
						.get(j));
			}
			break;
		case 214:
			DiaryAndCommentMode modeIndex = new DiaryAndCommentMode();
			modeIndex = (DiaryAndCommentMode) msg.obj;
			long doId = modeIndex.getDiary().getC_Diary_ID();
			String picUrl;
			// arg1 picks the outcome. defaultMode caches the diary and puts it first in the list.
			// modeOne shows the cancel_do_not_exist toast and sets pageIndex 3 on matching
			// entries.
			if (msg.arg1 == AppConstants.defaultMode) {
				picUrl = modeIndex.getDiary().getC_Diary_DiaryPicURL();
				modeIndex.getDiary().getC_Diary_DiaryParID();
				DiaryItem local = new DiaryItem();
				local.cachedDiary = modeIndex;
				local.pictures = LengthPrefixCodec.parseSegments(picUrl);
				// The cache key joins the diary's CID and DiaryID with a hyphen, e.g. CID 12 and
				// DiaryID 345 give "12-345".
				String key = modeIndex.getDiary().getC_Diary_CID() + "" + "-" + modeIndex.getDiary().getC_Diary_DiaryID();
				synchronized (DiaryCache.getInstance().lock) {
					DiaryCache.cache.put(key, local);
				}
				synchronized (DiaryFragment.getLock(this.fragment)) {
					// Inserting at index 0 shows the new diary first, and the adapter then
					// receives a fresh snapshot of all keys.
					DiaryFragment.getIdentifiers(this.fragment).add(0, key);
				}
				this.fragment.listAdapter.setDiaries(ListSnapshot.Builder.of(DiaryFragment.getIdentifiers(this.fragment)));
				for (int k = 0; k < DiaryFragment.getDiaryItems(this.fragment).size(); k++) {
					if (((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(k)).mode.getC_Diary_ID() != doId)
						continue;
					// k-- after the removal keeps the loop from skipping the element that shifts
					// into slot k.
					DiaryFragment.getDiaryItems(this.fragment).remove(k--);
					this.fragment.diaryAdapter.notifyDataSetChanged();
					DiaryFragment.setListViewHeight(this.fragment.listView);
				}
			} else if (msg.arg1 == AppConstants.modeOne) {
				ToastUtil.makeToast(this.fragment.activity, R.string.cancel_do_not_exist, 0).show();
				for (int j = 0; j < DiaryFragment.getDiaryItems(this.fragment).size(); j++) {
					if (((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).mode.getC_Diary_ID() == doId) {
						((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).pageIndex = 3;
						this.fragment.diaryAdapter.notifyDataSetChanged();
					}
				}
			}
			// The adapter is reset for both arg1 outcomes and for any other arg1 value too.
			this.fragment.listView.setAdapter(this.fragment.listAdapter);
			break;
		case 216:
			this.fragment.loadingDialog.setCanceledOnTouchOutside(true);
			this.fragment.loadingDialog.show();
			break;
		case 217:
			String result = msg.obj.toString();
			// Boolean.valueOf gives true only for the text "true" in any letter case, so any other
			// string takes the failure branch.
			boolean a = Boolean.valueOf(result);
			if (a) {
				ToastUtil.makeToast(this.fragment.activity, this.fragment.getResources().getString(R.string.delete_microblog_success),
						0).show();
			} else {
				ToastUtil.makeToast(this.fragment.activity, this.fragment.getResources().getString(R.string.delete_microblog_faild),
						0).show();
			}
			this.fragment.loadingDialog.dismiss();
			break;
		case 224:
			// msg.obj must print as a whole number, or Long.valueOf throws.
			long id = Long.valueOf(msg.obj.toString());
			for (int j = 0; j < DiaryFragment.getDiaryItems(this.fragment).size(); j++) {
				if (((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).mode.getC_Diary_ID() != id)
					continue;
				((DiaryListState) DiaryFragment.getDiaryItems(this.fragment).get(j)).pageIndex = 3;
				this.fragment.diaryAdapter.notifyDataSetChanged();
			}
			// The success toast shows even when no entry matches the id.
			ToastUtil.makeToast(this.fragment.activity, R.string.delete_message_success, 0).show();
			break;

		case 250:
			DiaryFragment.enableLoad(this.fragment);
			break;

		case 251:
			DiaryFragment.enableRefresh(this.fragment);
			break;

		// Footer states: 163 offers pulling up for more, 166 shows the loading bar and the loading
		// text, and 167 shows the no-more text.
		case 163:
			this.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getFooterText(this.fragment).setText(R.string.pulltorefreshlist_pull_up_more);
			DiaryFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
			break;
		case 166:
			this.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getLoadingBar(this.fragment).setVisibility(View.VISIBLE);
			DiaryFragment.getFooterText(this.fragment).setText(R.string.pulltorefreshlist_loading);
			break;
		case 167:
			 DiaryFragment.enableShowLoading(this.fragment);
			this.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getFooterText(this.fragment).setText(R.string.pulltorefreshlist_pull_up_nomore);
			DiaryFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
			break;
		// 241 clears autoRefresh and reopens loading with more pages expected. 243 does the same
		// and also reopens refresh, but sets hasMore false and shows the no-more footer.
		case 241:
			this.fragment.autoRefresh = false;
			DiaryFragment.enableLoad(this.fragment);
			DiaryFragment.setHasMore(this.fragment, true);
			DiaryFragment.markHasNextPage(this.fragment);
			break;
		case 242:
			DiaryFragment.enableRefresh(this.fragment);
			break;
		case 243:
			DiaryFragment.enableLoad(this.fragment);
			DiaryFragment.setHasMore(this.fragment, false);
			DiaryFragment.enableRefresh(this.fragment);
			this.fragment.autoRefresh = false;
			this.fragment.footerView.setVisibility(View.VISIBLE);
			DiaryFragment.getLoadingBar(this.fragment).setVisibility(View.GONE);
			DiaryFragment.getFooterText(this.fragment).setText(R.string.pulltorefreshlist_pull_up_nomore);
			DiaryFragment.markHasNextPage(this.fragment);
			break;
		case 226:
			// A null or empty id list leaves the current keys untouched; otherwise the keys are
			// replaced and the loader restarts from the first key.
			ArrayList<String> newIDList = (ArrayList) msg.obj;
			synchronized (DiaryFragment.getLock(this.fragment)) {
				boolean isEmpty;
				if ((newIDList != null) && (!newIDList.isEmpty()))
					isEmpty = false;
				else
					isEmpty = true;
				if (!isEmpty) {
					DiaryFragment.getIdentifiers(this.fragment).clear();
					DiaryFragment.getIdentifiers(this.fragment).addAll(newIDList);
					this.fragment.listAdapter.setDiaries(ListSnapshot.Builder.of(DiaryFragment.getIdentifiers(this.fragment)));
					DiaryFragment.reloadLoader(this.fragment, (String) DiaryFragment.getIdentifiers(this.fragment).get(0));
				}
			}
			this.fragment.listAdapter.notifyDataSetChanged();
			this.fragment.autoRefresh = false;
			// With no keys at all, the footer text falls back to the loading message.
			if (DiaryFragment.getIdentifiers(this.fragment).size() == 0)
				DiaryFragment.getFooterText(this.fragment).setText(R.string.pulltorefreshlist_loading);
			break;
		}
	}
	
}
