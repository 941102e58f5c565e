package unnamed;

import com.ralnevio.ui.home.ChanceApplication;

/**
 * Off the UI thread: praises a diary through the service; on success records the praise, so it is
 * not sent twice, raises the diary's praise count and shows it praised.
 */
final class PraiseThread extends Thread {
    private final DiaryListAdapter2.PraiseClickListener listener;
    private final int diaryId;
    private final int type;
    private final DiaryItem item;
    private final int diaryType;

    PraiseThread(DiaryListAdapter2.PraiseClickListener listener, int diaryId, int type, DiaryItem item, int diaryType) {
        this.listener = listener;
        this.diaryId = diaryId;
        this.type = type;
        this.item = item;
        this.diaryType = diaryType;
    }

    @Override
    public void run() {
        final DiaryListAdapter2 adapter = listener.adapter;
        boolean praised = false;
        try {
            praised = ChanceApplication.getAccountInfo().praise(diaryId, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!praised) {
            return;
        }
        PhotoSelectionListener.addRecord(adapter.activity, ChanceApplication.getLoginId(), diaryId, type);
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                item.praised = true;
                item.cachedDiary.getDiary().setC_Diary_PariseNum(item.cachedDiary.getDiary().getC_Diary_PariseNum() + 1);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
