/*
 * A dialog that lists the given strings in a ListView, using the mm_listitem row layout, and shows
 * itself from the constructor. Callers attach item handling through the public listView field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public final class ListChoiceDialog extends Dialog {

    public ListView listView;

    public ListChoiceDialog(Context context, String[] items) {
        super(context, R.style.dialogFullScreen_activition);
        View view = LayoutInflater.from(context).inflate(R.layout.image_list, null, false);
        listView = (ListView) view.findViewById(R.id.list_choose);
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.mm_listitem);
        // Each item goes through toString(), so a null entry throws NullPointerException; an empty
        // array gives an empty list.
        for (int i = 0; i < items.length; i++) {
            adapter.add(items[i].toString());
        }
        listView.setAdapter(adapter);
        setContentView(view);
        getWindow().setWindowAnimations(R.style.Animation_Dialog_Top);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is already visible when the constructor returns, and a tap outside it cancels
        // it.
        show();
    }

}
