/*
 * Shows a hint each time an edit leaves the comment text at 120 or more characters. The text is
 * not truncated.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ralnevio.ui.team.CommentTopicActivity;

public final class CommentTextWatcher implements TextWatcher
{
  private CharSequence text;
  private CommentTopicActivity activity;
  
  public CommentTextWatcher(final CommentTopicActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, 
      int count)
  {
    // The latest text is stored here because onTextChanged runs before afterTextChanged, which
    // reads it.
    text = s;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, 
      int after)
  {
  }
  
  @Override
  public void afterTextChanged(Editable s)
  {
    // Example: typing the 120th character shows the hint, and every further edit at that length or
    // more shows it again.
    if(text.length() >= 120) {
      ToastUtil.makeToast(CommentTopicActivity.getActivity(activity), 
          R.string.max_words_hint, Toast.LENGTH_SHORT).show();
    }
  }
}
