/*
 * Holds an alert dialog's state: button texts and the messages they fire, title, message, icon,
 * custom views, list and adapter, and layout ids read from the theme. A click flows from
 * AlertButtonListener, which sends the chosen button's message, to ButtonHandler, which calls the
 * DialogInterface listener or dismisses the dialog. setButton fills the fields that the listener
 * reads, so it must run before clicks arrive for a button to do more than dismiss. AlertParams
 * carries the caller's settings, and StableIdAdapter gives list rows position-based ids.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class AlertController
{
  private int buttonPanelLayout;
  private int buttonPanelSideLayout;
  private int multiChoiceItemLayout;
  private int singleChoiceItemLayout;
  int alertDialogLayout;
  int listItemLayout;
  int listLayout;
  Button negativeButton;
  CharSequence negativeText;
  Message negativeMessage;
  Button neutralButton;
  CharSequence neutralText;
  Message neutralMessage;
  Button positiveButton;
  CharSequence positiveText;
  Message positiveMessage;
  CharSequence message;
  TextView messageView;
  ScrollView scrollView;
  CharSequence title;
  TextView titleView;
  View customTitleView;
  View customView;
  BaseAlertDialog dialog;
  Context context;
  Window window;
  Drawable icon;
  int iconId;
  ImageView iconView;
  boolean forceInverseBackground;
  ButtonHandler handler;
  ListView listView;
  AlertButtonListener clickListener;
  BaseAdapter adapter;
  int checkedItem;
  int selectedIndex;

  public AlertController(Context paramContext, BaseAlertDialog paramDialog, Window paramWindow)
  {
    this.forceInverseBackground = false;
    this.checkedItem = 0;
    this.selectedIndex = -1;
    this.buttonPanelLayout = 0;
    this.clickListener = new AlertButtonListener(this);
    this.context = paramContext;
    this.dialog = paramDialog;
    this.window = paramWindow;
    this.handler = new ButtonHandler(paramDialog);
    // Reads the AlertDialog style attributes under the given default-style attribute; a layout the
    // theme leaves unset falls back to id 0.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(null, AppStyleAttrs.AlertDialog, 2130772244, 0);
    this.alertDialogLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_android_layout, 0);
    this.buttonPanelSideLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_buttonPanelSideLayout, 0);
    this.listLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_listLayout, 0);
    this.multiChoiceItemLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_multiChoiceItemLayout, 0);
    this.singleChoiceItemLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_singleChoiceItemLayout, 0);
    this.listItemLayout = localTypedArray.getResourceId(AppStyleAttrs.AlertDialog_listItemLayout, 0);
    // The TypedArray goes back to the pool only after all six reads, and it must not be read after
    // this call.
    localTypedArray.recycle();
  }

  // true if the view or any of its descendants is a text editor
  static boolean canTextInput(View paramView)
  {
    if (paramView.onCheckIsTextEditor())
      return true;
    if (!(paramView instanceof ViewGroup))
      return false;
    ViewGroup localViewGroup = (ViewGroup)paramView;
    // Walks the children from the last index down to 0, recursing depth-first, and stops at the
    // first text editor found; a group with no children returns false.
    int i = localViewGroup.getChildCount();
    while (i > 0)
    {
      i--;
      if (canTextInput(localViewGroup.getChildAt(i)))
        return true;
    }
    return false;
  }

  public final void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg)
  {
    // A non-null listener wins over msg. It is replaced by a handler message whose what is the
    // button constant and whose obj is the listener, which ButtonHandler later unpacks.
    if (listener != null)
      msg = this.handler.obtainMessage(whichButton, listener);
    // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. For
    // example, setButton(-2, "Cancel", l, null) stores "Cancel" and a message with what -2 in the
    // negative fields. Any other value throws before anything is stored.
    switch (whichButton)
    {
    case -3:
      this.neutralText = text;
      this.neutralMessage = msg;
      return;
    case -2:
      this.negativeText = text;
      this.negativeMessage = msg;
      return;
    case -1:
      this.positiveText = text;
      this.positiveMessage = msg;
      return;
    default:
      throw new IllegalArgumentException("Button does not exist");
    }
  }

  public AlertController()
  {
  }

  static final class StableIdAdapter extends ArrayAdapter<CharSequence>
  {
    public StableIdAdapter(ContextThemeWrapper wrapper, int resource)
    {
      // Starts with no list; each item's text goes into the view with id android.R.id.text1 in the
      // given layout.
      super((Context)wrapper, resource, android.R.id.text1, (List<CharSequence>)null);
    }

    @Override
    public final boolean hasStableIds()
    {
      return true;
    }

    @Override
    public final long getItemId(int position)
    {
      // Each item's id is its position, so the third row has id 2.
      return position;
    }
  }

  public static final class AlertParams
  {
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public ItemClickCallback selectionListener;
    public ChoiceList.OnCheckListener checkListener;
    public ItemClickCallback itemClickListener;
    public int iconId;
    public View customTitleView;
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public DialogInterface.OnClickListener negativeButtonListener;
    private int viewSpacingStart;
    private int viewSpacingEnd;
    public boolean singleChoice;
    public int checkedItem;
    private boolean reuseViews;
    public ContextThemeWrapper context;
    public boolean cancelable;
    public LayoutInflater inflater;

    public AlertParams(ContextThemeWrapper wrapper)
    {
      // Defaults: no single-choice mode, checkedItem -1, views reused and the dialog cancelable.
      this.viewSpacingStart = 0;
      this.viewSpacingEnd = 0;
      this.singleChoice = false;
      this.checkedItem = -1;
      this.reuseViews = true;
      this.context = wrapper;
      this.cancelable = true;
      // The inflater comes from the theme wrapper, so views inflated with it pick up that theme.
      this.inflater = (LayoutInflater)wrapper.getSystemService("layout_inflater");
    }

    public AlertParams()
    {
    }
  }

  // button messages call the listener, message 1 dismisses the dialog passed as obj
  static final class ButtonHandler extends Handler
  {
    /**
     * Held weakly so a pending message does not keep the dialog alive; if the dialog has been
     * collected, listeners receive null as the dialog.
     */
    private WeakReference<DialogInterface> dialogRef;

    public ButtonHandler(BaseAlertDialog dialog)
    {
      this.dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public final void handleMessage(Message msg)
    {
      switch (msg.what)
      {
      case -3:
      case -2:
      case -1:
        ((DialogInterface.OnClickListener)msg.obj).onClick(this.dialogRef.get(), msg.what);
        return;
      case 1:
        ((DialogInterface)msg.obj).dismiss();
        break;
      default:
        break;
      }
    }
  }
}
