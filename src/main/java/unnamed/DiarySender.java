/*
 * Saves a newly composed diary in the background and reports the outcome to the diary screen.
 * Constructing a DiarySender starts DiarySendThread at once. For type-0 diaries outside modeTwo,
 * the thread first uploads the picture file named by state.keyword and resumes in
 * DiaryUploadCallback, which calls back into saveDiary. All other diaries go straight to
 * saveDiary. saveDiary stores the diary through the account service and posts message 214 to
 * DiaryFragment.sharedHandler. On success it swaps the local cache entry for the saved one and can
 * share through WechatShareHelper and QzoneShare.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.DiaryFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public final class DiarySender {
    Context context;
    static String TAG = "DiaryNewSend";
    DiaryListState request;
    /**
     * The field is static and reassigned by every constructor call, so each thread uses whichever
     * account object ChanceApplication returned most recently.
     */
    private static CciService diaryCache = null;
    /**
     * The path is captured once at construction and later passed as the picture path to both share
     * helpers.
     */
    private String picPath;

    public DiarySender(FragmentActivity activity, DiaryListState state) {
        this.context = activity;
        this.request = state;
        this.picPath = state.keyword;
        diaryCache = ChanceApplication.getAccountInfo();
        // The thread starts inside the constructor, so any change made to state after construction
        // races with it.
        new DiarySendThread().start();
    }

    /**
     * Runs the send off the caller's thread. The diary type and pageSize decide whether a picture
     * upload comes before saving.
     */
    final class DiarySendThread extends Thread {
        // outer instance, read by DiaryUploadCallback
        final DiarySender outer = DiarySender.this;

        @Override
        public final void run() {
            String TAG = DiarySender.TAG;
            if (DiarySender.this.request.mode.getC_Diary_DiaryType() == 0) {
                // In modeTwo the picture URL already set on the diary is kept, wrapped as a single
                // length-prefixed segment instead of uploaded again.
                if (DiarySender.this.request.pageSize != AppConstants.modeTwo) {
                    // A random UUID names the upload. Saving does not continue here but in
                    // DiaryUploadCallback.onResult.
                    String path = UUID.randomUUID().toString();
                    File file = new File(DiarySender.this.request.keyword);
                    new FileUploader().upload(file, path, 161, new DiaryUploadCallback(this));
                } else {
                    ArrayList<String> c_diary_diarypicurl = new ArrayList<String>();
                    c_diary_diarypicurl.add(DiarySender.this.request.mode.getC_Diary_DiaryPicURL());
                    String url = LengthPrefixCodec.joinSegments(c_diary_diarypicurl);
                    DiarySender.this.request.mode.setC_Diary_DiaryPicURL(url);
                    saveDiary(DiarySender.this.request);
                }
            } else {
                saveDiary(DiarySender.this.request);
            }

            DiarySender.this.request.mode.getC_Diary_DiaryType();
        }

        /**
         * Both the direct path and DiaryUploadCallback end here. The comment list sent with the
         * diary starts empty.
         */
        final void saveDiary(DiaryListState state) {
            String TAG = DiarySender.TAG;

            DiaryAndCommentMode diaryAndComments = new DiaryAndCommentMode();
            ArrayList<DiaryCommentMode> array = new ArrayList<DiaryCommentMode>();
            diaryAndComments.setDiary(state.mode);
            diaryAndComments.setDiaryCommentModes(array);
            try {
                int diaryId = diaryCache.saveDiary(state.mode, state.sortType, state.items, state.totalCount);
                // A negative id means the save failed. It is retried once, and only the second
                // result decides the outcome.
                if (diaryId < 0) {
                    diaryId = diaryCache.saveDiary(state.mode, state.sortType, state.items, state.totalCount);
                }
                Message message = new Message();
                message.what = 214;
                // arg1 carries the outcome to the receiver: defaultMode for a saved diary, modeOne
                // for a failed one.
                if (diaryId >= 0) {
                    message.arg1 = AppConstants.defaultMode;
                } else {
                    message.arg1 = AppConstants.modeOne;
                }
                diaryAndComments.getDiary().setC_Diary_Download_Time(System.currentTimeMillis());
                diaryAndComments.getDiary().setC_Diary_DiaryID(diaryId);
                state.mode.setC_Diary_DiaryID(diaryId);
                state.mode.setC_Diary_Download_Time(System.currentTimeMillis());
                message.obj = diaryAndComments;
                // With no diary screen registered, the message is dropped but the rest of the save
                // still runs.
                if (DiaryFragment.sharedHandler != null) {
                    DiaryFragment.sharedHandler.sendMessage(message);
                }
                sleep(500L);
                // oldId is the local C_Diary_ID, distinct from the DiaryID just returned. It keys
                // the cache entry to delete or reprioritise.
                long oldId = Long.valueOf(state.mode.getC_Diary_ID()).longValue();
                TAG = DiarySender.TAG;
                if (diaryId >= 0) {
                    DiaryItem item = new DiaryItem();
                    item.cachedDiary = diaryAndComments;
                    // Picture URLs and partner ids are stored as length-prefixed segment lists and
                    // split back into lists here.
                    item.pictures = LengthPrefixCodec.parseSegments(diaryAndComments.getDiary().getC_Diary_DiaryPicURL());
                    item.parIds = LengthPrefixCodec.parseSegments(diaryAndComments.getDiary().getC_Diary_DiaryParID());
                    // Stores the saved diary under the current login, then deletes the local entry
                    // kept under the old id.
                    DiaryStore.saveDiary(DiarySender.this.context, ChanceApplication.getLoginId(), item);
                    SingleChatRefreshListener.deleteDiary(DiarySender.this.context, ChanceApplication.getLoginId(), oldId);


                    String content = state.mode.getC_Diary_Content();
                    // Here hasMore and loading act as share switches. loading shares through
                    // WechatShareHelper and hasMore shares to Qzone, and both can run for one diary.
                    if (state.hasMore || state.loading) {
                        // The share link combines the diary's CID with the newly assigned DiaryID,
                        // so sharing only happens after a successful save.
                        String shareUrl = CommonUtils.buildShareUrl(state.mode.getC_Diary_CID(), state.mode.getC_Diary_DiaryID());
                        if (state.loading) {
                            try {
                                switch (state.mode.getC_Diary_DiaryType()) {
                                    case 0: {
                                        String type = getDiaryType(DiarySender.this.context, state);
                                        // Content is trimmed before the check, so whitespace-only
                                        // content is left out of the share text.
                                        if (content != null && !content.trim().equals("")) {
                                            type += DiarySender.this.context.getResources().getString(R.string.text_body_separator) + content;
                                        }
                                        // Type 0 shares a webpage with picture and link. Types 1
                                        // and 2 share plain text only.
                                        WechatShareHelper.shareWebpage(DiarySender.this.context, DiarySender.this.picPath, shareUrl, type);
                                        break;
                                    }
                                    case 1:
                                    case 2: {
                                        String type = getDiaryType(DiarySender.this.context, state);
                                        if (content != null && !content.trim().equals("")) {
                                            type += DiarySender.this.context.getResources().getString(R.string.text_body_separator) + content;
                                        }
                                        WechatShareHelper.shareText(DiarySender.this.context, type);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                // sharing is best-effort, the diary is already saved
                            }
                        }
                        if (state.hasMore) {
                            try {
                                switch (state.mode.getC_Diary_DiaryType()) {
                                    case 0: {
                                        String type = getDiaryType(DiarySender.this.context, state);
                                        // Unlike the WechatShareHelper path, type 0 here joins
                                        // with ":" and does not trim, so whitespace-only content
                                        // is still appended.
                                        type = content != null && !content.equals("") ? type + ":" + content : type;
                                        new QzoneShare(((Activity) DiarySender.this.context), null)
                                                .shareToQzone(((Activity) DiarySender.this.context), type, shareUrl, DiarySender.this.picPath);
                                        break;
                                    }
                                    case 1:
                                    case 2: {
                                        String type = getDiaryType(DiarySender.this.context, state);
                                        if (content != null && !content.equals("")) {
                                            type = type + DiarySender.this.context.getResources().getString(R.string.text_body_separator);
                                            type += content;
                                        }
                                        // Types 1 and 2 link to AppConstants.siteUrl rather than
                                        // to the diary's own shareUrl.
                                        new QzoneShare(((Activity) DiarySender.this.context), null)
                                                .shareToQzone(((Activity) DiarySender.this.context), type, AppConstants.siteUrl, DiarySender.this.picPath);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            } catch (Exception e) {
                                // sharing is best-effort, the diary is already saved
                            }
                        }
                    }
                    // In modeTwo a further report passes startOffset and loadedCount. For types 0
                    // and 3 the content argument becomes the first picture segment instead of the
                    // diary text.
                    if (state.pageSize == AppConstants.modeTwo) {
                        int what = state.startOffset;
                        int arg1 = state.loadedCount;
                        int type1 = state.mode.getC_Diary_DiaryType();
                        if ((type1 == 0) || (type1 == 3)) {
                            content = state.mode.getC_Diary_DiaryPicURL();
                            content = LengthPrefixCodec.parseSegments(content).get(0);
                        }
                        try {
                            // Any exception here is swallowed. Both branches return, so the
                            // priority update below never follows a successful save.
                            ChanceApplication.getAccountInfo().isValidWithNameInt(what, arg1, content, type1);
                            TAG = DiarySender.TAG;
                            return;
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    return;
                }
                // Reached only when both save attempts returned a negative id. The local entry
                // keeps oldId and gets priority 3.
                SingleChatRefreshListener.updateDiaryPriority(DiarySender.this.context, ChanceApplication.getLoginId(), oldId, 3);
            } catch (Exception e) {
                Message message = new Message();
                message.what = 214;
                message.arg1 = AppConstants.modeOne;
                message.obj = diaryAndComments;
                long oldId = Long.valueOf(state.mode.getC_Diary_ID()).longValue();
                SingleChatRefreshListener.updateDiaryPriority(DiarySender.this.context, ChanceApplication.getLoginId(), oldId, 3);
                if (DiaryFragment.sharedHandler != null) {
                    DiaryFragment.sharedHandler.sendMessage(message);
                }
            }
        }

        // share text prefix for the diary type, naming the partner when there is one
        private String getDiaryType(Context context, DiaryListState state) {
            // Types other than 0, 1 and 2 return the empty string.
            String type = "";
            String partner = state.mode.getC_Diary_DiaryParID();
            switch (state.mode.getC_Diary_DiaryType()) {
                case 0:
                    // A null partner field, or a first segment equal to 99999, selects the
                    // single-author wording.
                    if ((partner == null) || (LengthPrefixCodec.parseSegments(partner).get(0).equals("99999"))) {
                        type = context.getResources().getString(R.string.diary_about_wrote);
                    } else {
                        String name = NeighborInfoDao.getNickName(context, ChanceApplication.getLoginId());
                        // This skips as many characters as " with " plus the user's own nickname
                        // has. For a nickname Ann that is 9, so "Ann with Bob" yields "Bob".
                        String partName = state.mode.getC_Diary_Self_NickName()
                                .substring((" with " + name).length());
                        type += context.getResources().getString(R.string.diary_about_with) +
                                partName +
                                context.getResources().getString(R.string.diary_about_with_diary_suffix);
                    }
                    break;
                case 1:
                case 2:
                    if ((partner == null) || (LengthPrefixCodec.parseSegments(partner).get(0).equals("99999"))) {
                        type = context.getResources().getString(R.string.diary_about_photo);
                    } else {
                        String name = NeighborInfoDao.getNickName(context, ChanceApplication.getLoginId());
                        String partName = state.mode.getC_Diary_Self_NickName()
                                .substring((" with " + name).length());
                        type += context.getResources().getString(R.string.diary_about_with) +
                                partName +
                                context.getResources().getString(R.string.diary_about_with_photo_suffix);
                    }
                    break;
                default:
                    break;
            }
            return type;
        }
    }
}
