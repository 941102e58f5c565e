package unnamed;

import com.ralnevio.platform.mode.AtMode;
import com.ralnevio.platform.mode.AttLoveMarkOpRtMode;

import java.util.ArrayList;

/** The C_AttLoveMark requests: table upload and download, the mark check and the mark operations. */
public interface AttLoveMarkApi {

    boolean uploadTable(ArrayList attLoveMarkRows);

    ArrayList downloadTable();

    boolean checkLoveMark(int targetUID, int flag);

    AttLoveMarkOpRtMode addWithWdType(int targetUID, int wdType, AtMode op);

    AttLoveMarkOpRtMode addLoveMark(int targetUID, AtMode op);

    AttLoveMarkOpRtMode removeWithWdType(int targetUID, int wdType, AtMode op);

    AttLoveMarkOpRtMode removeLoveMark(int targetUID, AtMode op);

    AttLoveMarkOpRtMode updateWithWdType(int targetUID, int wdType, AtMode op);

    AttLoveMarkOpRtMode updateLoveMark(int targetUID, AtMode op);
}
