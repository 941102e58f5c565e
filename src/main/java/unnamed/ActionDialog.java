package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A list of actions to pick from, shown as soon as it is made (like ListChoiceDialog); callers
 * attach the item listener to listView.
 */
public class ActionDialog extends Dialog {

    public ListView listView;

    public ActionDialog(Context context, String[] items) {
        super(context, R.style.dialogFullScreen_activition);
        View view = LayoutInflater.from(context).inflate(R.layout.image_list, null, false);
        listView = (ListView) view.findViewById(R.id.list_choose);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.mm_listitem);
        for (String item : items) {
            adapter.add(item);
        }
        listView.setAdapter(adapter);
        setContentView(view);
        getWindow().setWindowAnimations(R.style.Animation_Dialog_Top);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show();
    }
}
