/*
 * Fills the activity's content field with the tapped entry's value followed by the text body
 * separator, then places the cursor after that value.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.ui.bangbang.WriteBngActivity;

public final class BngItemClickListener2 implements AdapterView.OnItemClickListener
{
    private WriteBngActivity activity;
    
    public BngItemClickListener2(WriteBngActivity wBngActivity) { this.activity = wBngActivity; }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        WriteBngActivity.getContentEdit(this.activity).setText(WriteBngActivity.getColors(activity)[position].value + this.activity.getResources().getString(R.string.text_body_separator));
        // Length plus one puts the cursor after the first separator character, for example at 4
        // for a three-character value.
        WriteBngActivity.getContentEdit(this.activity).setSelection(WriteBngActivity.getColors(activity)[position].value.length() + 1);
    }
}
