/*
 * Response carrying a list of DiaryAndCommentMode entries as JSON property "c1". The list has no
 * initializer, so it is null until setDiaryAndCommentModes is called.
 */
package d;

import com.ralnevio.platform.mode.DiaryAndCommentMode;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CltDiaryDownRsp extends PacketData{
    private List<DiaryAndCommentMode> diaryAndCommentModes;

    public CltDiaryDownRsp(){
        this.setClassType(this.getClass().getName());
        this.setMsgID(16777502);
    }
    @JsonProperty("c1")
    public List<DiaryAndCommentMode> getDiaryAndCommentModes() {
        return diaryAndCommentModes;
    }

    public void setDiaryAndCommentModes(List<DiaryAndCommentMode> diaryAndCommentModes) {
        this.diaryAndCommentModes = diaryAndCommentModes;
    }
}
