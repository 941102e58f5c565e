/*
 * Runs a chat input bar: a message field, several toggle buttons, an emoji panel of paged emoji
 * grids and a second panel, all wired together once the layout is inflated. onFinishInflate finds
 * the child views and builds one seven-column grid per emoji page from the shared DraftManager. It
 * wraps the grids between blank placeholder pages in a ViewPager and adds one indicator dot per
 * pager page. Button clicks open one panel at a time after hiding the soft keyboard, or swap which
 * buttons and the input field are visible. Tapping an emoji inserts its span at the cursor, or for
 * the delete entry removes text before it.
 */
package com.ralnevio.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageEntry;
import unnamed.ImageListAdapter;
import unnamed.FragmentManagerCompat;
import unnamed.ChatFocusListener;
import unnamed.ChatInputWatcher;
import unnamed.ChatPageChangeListener;
import unnamed.ChatToastRunnable2;
import unnamed.DraftManager;
import unnamed.ViewPagerAdapter2;

public class ChatRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** Emoji panel */
    private View emojiPanel;
    /**
     * Toggled by the camera button; emojiPanel is toggled by the picture button, and opening
     * either closes the other.
     */
    private View secondaryPanel;

    private ViewPager emojiPager;
    /**
     * Pager pages: a blank view, one grid per emoji page, then another blank view, so this list is
     * two longer than pageAdapters.
     */
    private ArrayList<View> pageViews;
    private ArrayList<ImageListAdapter> pageAdapters;
    /**
     * One dot per entry in pageViews, so dot i matches pager position i.
     */
    public ArrayList<ImageView> indicators;
    private Context appContext;
    private LinearLayout indicatorContainer;
    private ArrayList emojiPages;
    private EditText messageInput;
    /**
     * Indexes pageAdapters, which has no placeholder entries, so pager item 1 corresponds to
     * currentPage 0; the page-change listener keeps it in step through setCurrentPage.
     */
    private int currentPage = 0;
    private Button keyboardToggleButton;
    private Button showKeyboardButton;
    private Button emojiToggleButton;
    private Button deleteButton;
    private FragmentManagerCompat.OnCorpusSelectedListener corpusListener;
    private InputMethodManager inputMethodManager;

    // Static helpers used by the listener classes.
    public static int setCurrentPage(ChatRelativeLayout layout, int page) {
        // Returns the stored page, so a caller can assign it and use it in one expression.
        layout.currentPage = page;
        return page;
    }

    public static EditText getMessageInput(ChatRelativeLayout layout) {
        return layout.messageInput;
    }

    /**
     * true shows emojiToggleButton in place of keyboardToggleButton. false hides emojiToggleButton
     * and brings keyboardToggleButton back only while showKeyboardButton is gone, so the two are
     * never shown together from here.
     */
    public static void toggleSendButton(ChatRelativeLayout layout, boolean show) {
        if (show) {
            layout.keyboardToggleButton.setVisibility(View.GONE);
            layout.emojiToggleButton.setVisibility(View.VISIBLE);
            return;
        }
        layout.emojiToggleButton.setVisibility(View.GONE);
        if (layout.showKeyboardButton.getVisibility() == View.GONE) {
            layout.keyboardToggleButton.setVisibility(View.VISIBLE);
        }
    }

    public static ArrayList getIndicators(ChatRelativeLayout layout) {
        return layout.indicators;
    }

    public static ViewPager getEmojiPager(ChatRelativeLayout layout) {
        return layout.emojiPager;
    }

    public static Context getAppContext(ChatRelativeLayout layout) {
        return layout.appContext;
    }

    public void setOnCorpusSelectedListener(FragmentManagerCompat.OnCorpusSelectedListener couListener) {
        corpusListener = couListener;
    }

    public ChatRelativeLayout(Context context) {
        super(context);
        appContext = context;
        // Fetched through the application context and used for every show and hide of the soft
        // keyboard below.
        inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public ChatRelativeLayout(Context context, AttributeSet atts) {
        super(context, atts);
        appContext = context;
        inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public ChatRelativeLayout(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        appContext = context;
        inputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emojiPages = DraftManager.getInstance().emojiPages;
        /**
         * 如果获取不到数据，则强制初始化。
         */
        if (emojiPages == null || emojiPages.size() == 0) {
            // The field is read again after this call, so a list that the load replaces is picked
            // up.
            DraftManager.getInstance().loadEmojiPages();
        }
        emojiPages = DraftManager.getInstance().emojiPages;
        // Returns after the pages are loaded but before any child view is looked up or wired.
        if (this.isInEditMode()) {
            // DO NOT EXECUTE REST OF CODE IN GRAPHICAL EDITOR
            return;
        }
        emojiPager = (ViewPager) findViewById(R.id.chat_emoji_pager);
        messageInput = (EditText) findViewById(R.id.chat_message_input);
        indicatorContainer = (LinearLayout) findViewById(R.id.chat_emoji_indicators);
        deleteButton = (Button) findViewById(R.id.btn_chat_cancel_key_panel);
        emojiToggleButton = (Button) findViewById(R.id.btn_chat_add_emoji);
        keyboardToggleButton = (Button) findViewById(R.id.btn_chart_add_actions);
        showKeyboardButton = (Button) findViewById(R.id.btn_chat_add_keyboard);
        messageInput.setOnClickListener(this);
        messageInput.setOnFocusChangeListener(new ChatFocusListener(this));
        messageInput.addTextChangedListener(new ChatInputWatcher(this));
        keyboardToggleButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        findViewById(R.id.btn_chat_add_picture).setOnClickListener(this);
        findViewById(R.id.btn_chart_add_camera).setOnClickListener(this);
        emojiPanel = findViewById(R.id.panelEmoji);
        secondaryPanel = findViewById(R.id.panelKeyboards);
        // build grid views
        pageViews = new ArrayList<>();
        // Blank first page; the real grids start at pager position 1.
        View leadingView = new View(appContext);// 用于占位
        leadingView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(leadingView);
        pageAdapters = new ArrayList<>();

        // With zero emoji pages the pager holds only the two blank views.
        for (int page = 0; page < (emojiPages.size()); page++) {
            GridView gridView = new GridView(appContext);
            // Each grid gets its own adapter, kept in pageAdapters at the same index for lookup in
            // onItemClick.
            ImageListAdapter adapter = new ImageListAdapter(appContext, (List<ImageEntry>) emojiPages.get(page));
            gridView.setAdapter(adapter);
            pageAdapters.add(adapter);

            // Every grid shares this listener, which cannot tell grids apart by parent and relies
            // on currentPage.
            gridView.setOnItemClickListener(this); // listen to clicks on emojis
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // This LayoutParams is RelativeLayout's, since the name resolves inside this
            // RelativeLayout subclass.
            gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
        View trailingView = new View(appContext);// 用于占位
        trailingView.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(trailingView);
        // Needs pageViews complete, since it makes one dot per entry.
        createIndicators();

        // set up the pager
        emojiPager.setAdapter(new ViewPagerAdapter2(pageViews));
        // Opens on the first real grid, matching currentPage 0 and the dot focused in
        // createIndicators.
        emojiPager.setCurrentItem(1);
        currentPage = 0;
        emojiPager.setOnPageChangeListener(new ChatPageChangeListener(this));
    }

    /**
     * Restores the text-entry state: the input field and keyboardToggleButton shown, deleteButton
     * and showKeyboardButton hidden, which undoes the actions-button branch of onClick.
     */
    private void resetButtons() {
        if (showKeyboardButton.getVisibility() == View.VISIBLE) {
            showKeyboardButton.setVisibility(View.GONE);
        }
        if (deleteButton.getVisibility() == View.VISIBLE) {
            deleteButton.setVisibility(View.GONE);
        }
        if (keyboardToggleButton.getVisibility() == View.GONE) {
            keyboardToggleButton.setVisibility(View.VISIBLE);
        }
        if (messageInput.getVisibility() == View.GONE) {
            messageInput.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each panel button hides the soft keyboard before its panel opens.
        switch (view.getId()) {
            case R.id.btn_chat_add_picture:
                resetButtons();

                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                // A second tap on the same button closes its panel; otherwise the other panel is
                // closed first so only one shows.
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                } else {
                    if (secondaryPanel.getVisibility() == View.VISIBLE) {
                        secondaryPanel.setVisibility(View.GONE);
                    }
                    emojiPanel.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_chart_add_camera:
                resetButtons();

                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                if (secondaryPanel.getVisibility() == View.VISIBLE) {
                    this.secondaryPanel.setVisibility(View.GONE);
                } else {
                    if (this.emojiPanel.getVisibility() == View.VISIBLE) {
                        this.emojiPanel.setVisibility(View.GONE);
                    }
                    this.secondaryPanel.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_chat_add_keyboard:
                resetButtons();

                // Only restores the buttons and forces the keyboard; any open panel stays as it
                // is.
                inputMethodManager.showSoftInput(messageInput, InputMethodManager.SHOW_FORCED);
                break;
            // Tapping the text field closes whichever panel is open.
            case R.id.chat_message_input:
                this.hidePanels();
                break;
            case R.id.btn_chart_add_actions:
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                this.hidePanels();

                // Switches the bar to the other state: input field and keyboardToggleButton
                // hidden, deleteButton and showKeyboardButton shown.
                if (keyboardToggleButton.getVisibility() == View.VISIBLE) {
                    keyboardToggleButton.setVisibility(View.GONE);
                }
                if (messageInput.getVisibility() == View.VISIBLE) {
                    messageInput.setVisibility(View.GONE);
                }
                if (deleteButton.getVisibility() == View.GONE) {
                    deleteButton.setVisibility(View.VISIBLE);
                }
                if (showKeyboardButton.getVisibility() == View.GONE) {
                    showKeyboardButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes at most one panel, emoji first, and returns whether anything was closed; onClick
     * keeps at most one panel open, so one is enough.
     */
    public final boolean hidePanels() {
        if (this.emojiPanel.getVisibility() == View.VISIBLE) {
            this.emojiPanel.setVisibility(View.GONE);
            return true;
        } else if (this.secondaryPanel.getVisibility() == View.VISIBLE) {
            this.secondaryPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void createIndicators() {
        indicators = new ArrayList<>();
        // The first and last dots belong to the blank placeholder pages and are hidden.
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView iView = new ImageView(appContext);
            iView.setBackgroundResource(R.drawable.ease_page_indicator);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            // Width, height and margins are raw pixels, not dp.
            layoutParams.width = 8;
            layoutParams.height = 8;
            indicatorContainer.addView(iView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                iView.setVisibility(View.GONE);
            }
            // Dot 1 starts focused because the pager opens at position 1.
            if (i == 1) {
                iView.setBackgroundResource(R.drawable.ease_page_indicator_focused);
            }
            indicators.add(iView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the adapter of the page in currentPage rather than the clicked grid's own adapter.
        ImageListAdapter emojiAdapter = pageAdapters.get(currentPage);
        ImageEntry emojicon = (ImageEntry) emojiAdapter.getItem(position);

        if (emojicon.imageResId == R.drawable.ease_delete_expression) {
            int selectionStart = messageInput.getSelectionStart();// 获取光标的位置
            String ss = messageInput.getText().toString();
            // "]" matches when the character just before the cursor is
            // "]". Then everything from the last "[" before the cursor to the cursor is removed:
            // "hi[smile]" becomes "hi". Otherwise one character before the cursor goes; at
            // position 0 nothing is deleted.
            if (selectionStart > 0) {
                // This substring is safe because selectionStart > 0.
                if ("]".equals(ss.substring(selectionStart - 1, selectionStart))) {
                    int startIndex = ss.lastIndexOf("[", selectionStart - 1);
                    if (startIndex >= 0) {
                        messageInput.getText().delete(startIndex, selectionStart);
                        // After a bracketed run is removed the method returns; the
                        // single-character path below falls through to the insert check.
                        return;
                    }
                }
                messageInput.getText().delete(selectionStart - 1, selectionStart);
            }
        }
        // Entries with no code text insert nothing.
        if (!TextUtils.isEmpty(emojicon.imageUrl)) {
            // Checks the length after insertion: a 995-character message plus a 7-character code
            // gives 1002, so the toast runnable is posted instead and nothing is inserted.
            if ((messageInput.getText().toString() + emojicon.imageUrl).length() > 1000) {
                messageInput.post(new ChatToastRunnable2(this));
            } else {
                // DraftManager builds the span from the image resource and the code text.
                SpannableString spannableString = DraftManager.getInstance().getEmojiSpan(getContext(), emojicon.imageResId, emojicon.imageUrl);
                // Inserted at the cursor position, not appended.
                messageInput.getText().insert(messageInput.getSelectionStart(), spannableString);
            }
        }
    }

}
