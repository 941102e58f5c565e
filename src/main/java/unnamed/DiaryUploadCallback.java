package unnamed;

import android.os.Message;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.ralnevio.platform.mode.DiaryCommentMode;
import com.ralnevio.ui.diary.DiaryFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes a send after the picture upload, on whichever thread calls onResult.
 */
public final class DiaryUploadCallback implements FileUploader.UploadCallback {
    private DiarySender.DiarySendThread sender;

    DiaryUploadCallback(DiarySender.DiarySendThread paramDiarySender) {
        this.sender = paramDiarySender;
    }

    @Override
    public final void onResult(boolean paramBoolean, String paramString) {
        // On upload failure it sends what 224 with the local diary id as obj and marks the diary
        // with priority 3.
        if (!paramBoolean) {
            Message message = new Message();
            message.what = 224;
            message.obj = sender.outer.request.mode.getC_Diary_ID();
            long l = sender.outer.request.mode.getC_Diary_ID();
            SingleChatRefreshListener.updateDiaryPriority(sender.outer.context, ChanceApplication.getLoginId(), l, 3);
            if (DiaryFragment.sharedHandler != null) {
                DiaryFragment.sharedHandler.sendMessage(message);
            }
            return;
        }
        // The uploaded URL is stored as the thumbnail and as a one-segment picture list, then
        // saved through the thread's saveDiary.
        try {
            ArrayList<String> paramImages = new ArrayList<String>();
            paramImages.add(paramString);
            String picUrl = LengthPrefixCodec.joinSegments(paramImages);
            sender.outer.request.mode.setC_Diary_ThumbURL(paramString);
            sender.outer.request.mode.setC_Diary_DiaryPicURL(picUrl);
            sender.saveDiary(sender.outer.request);
            return;
        } catch (Exception e) {
            e.getMessage();
            Message localMessage = new Message();
            List array = new ArrayList();
            DiaryAndCommentMode localDiaryAndCommentMode = new DiaryAndCommentMode();
            ArrayList<DiaryCommentMode> voices = new ArrayList<DiaryCommentMode>();
            array.add(sender.outer.request.mode);
            localDiaryAndCommentMode.setDiary(sender.outer.request.mode);
            localDiaryAndCommentMode.setDiaryCommentModes(voices);

            localMessage.what = 214;
            localMessage.arg1 = AppConstants.modeOne;
            localMessage.obj = localDiaryAndCommentMode;
            long l = sender.outer.request.mode.getC_Diary_ID();
            SingleChatRefreshListener.updateDiaryPriority(sender.outer.context, ChanceApplication.getLoginId(), l, 3);
            if (DiaryFragment.sharedHandler != null) {
                DiaryFragment.sharedHandler.sendMessage(localMessage);
            }
        }
    }

    /**
     * Leaves sender null, so onResult must never be called on such an instance.
     */
    public DiaryUploadCallback() {
    }
}
