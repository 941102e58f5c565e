/*
 * Continues a diary send once the picture upload finishes. On success it records the uploaded file
 * name as the thumbnail and as a one-segment picture URL, then reuses the sender thread's
 * saveDiary. On upload failure it posts message 224 carrying the local diary id. If the save step
 * throws, it posts 214 with modeOne. Both failure paths set priority 3 on the local entry for the
 * current login.
 */
package unnamed;

import android.os.Message;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.DiaryFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

public final class DiaryUploadCallback implements FileUploader.UploadCallback {
    /**
     * Gives access to saveDiary and, through outer, to the sender's request and context.
     */
    private DiarySender.DiarySendThread sender;

    DiaryUploadCallback(DiarySender.DiarySendThread sendThread) {
        this.sender = sendThread;
    }

    @Override
    public final void onResult(boolean success, String fileName) {
        if (!success) {
            Message message = new Message();
            message.what = 224;
            // A failed upload posts 224 with the local id as obj, unlike the 214 messages that
            // carry the whole diary.
            message.obj = sender.outer.request.mode.getC_Diary_ID();
            long localId = sender.outer.request.mode.getC_Diary_ID();
            SingleChatRefreshListener.updateDiaryPriority(sender.outer.context, ChanceApplication.getLoginId(), localId, 3);
            if (DiaryFragment.sharedHandler != null) {
                DiaryFragment.sharedHandler.sendMessage(message);
            }
            return;
        }
        try {
            ArrayList<String> segments = new ArrayList<String>();
            segments.add(fileName);
            String picUrl = LengthPrefixCodec.joinSegments(segments);
            // The thumbnail keeps the raw file name, while the picture URL takes the
            // length-prefixed list form that saveDiary later parses.
            sender.outer.request.mode.setC_Diary_ThumbURL(fileName);
            sender.outer.request.mode.setC_Diary_DiaryPicURL(picUrl);
            sender.saveDiary(sender.outer.request);
            return;
        } catch (Exception e) {
            e.getMessage();
            Message message = new Message();
            List diaries = new ArrayList();
            DiaryAndCommentMode diaryAndComments = new DiaryAndCommentMode();
            ArrayList<DiaryCommentMode> comments = new ArrayList<DiaryCommentMode>();
            diaries.add(sender.outer.request.mode);
            diaryAndComments.setDiary(sender.outer.request.mode);
            diaryAndComments.setDiaryCommentModes(comments);

            message.what = 214;
            message.arg1 = AppConstants.modeOne;
            message.obj = diaryAndComments;
            long localId = sender.outer.request.mode.getC_Diary_ID();
            SingleChatRefreshListener.updateDiaryPriority(sender.outer.context, ChanceApplication.getLoginId(), localId, 3);
            if (DiaryFragment.sharedHandler != null) {
                DiaryFragment.sharedHandler.sendMessage(message);
            }
        }
    }

    public DiaryUploadCallback() {
    }
}
