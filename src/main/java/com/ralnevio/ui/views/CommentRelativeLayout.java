/*
 * Builds a comment input bar with a swipeable emoji panel. After inflation, each emoji group from
 * the EmojiManager singleton becomes a seven-column GridView page, with a blank page before and
 * after the grids. A dot strip gets one dot per page, with the two end dots hidden. currentPage
 * picks which grid's adapter answers an emoji tap, and the tap either inserts an emoji span at the
 * cursor or deletes backwards.
 */
package com.ralnevio.ui.views;

import android.content.Context;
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

import com.ralnevio.R;

import unnamed.CommentFocusListener;
import unnamed.CommentPageChangeListener;
import unnamed.CommentToastRunnable;
import unnamed.EmojiManager;
import unnamed.FragmentManagerCompat.OnCorpusSelectedListener;
import unnamed.ImageEntry;
import unnamed.ImageListAdapter;
import unnamed.ViewPagerAdapter2;

public class CommentRelativeLayout extends RelativeLayout
  implements AdapterView.OnItemClickListener, View.OnClickListener
{
  private Context context;
  public View emojiPanel;
  public EditText editText;
  public InputMethodManager inputMethodManager;
  private LinearLayout dotsContainer;
  private ViewPager viewPager;
  private OnCorpusSelectedListener corpusListener;
  public ArrayList<ImageView> dots;
  private ArrayList<View> pageViews;
  /**
   * One ImageListAdapter per emoji group, in group order; unlike pageViews it has no entries for
   * the blank pages.
   */
  private ArrayList gridAdapters;
  private ArrayList emojiGroups;
  private Button sendButton;
  /**
   * Index into gridAdapters, so it is one less than the pager position: pager item 1 is grid 0.
   */
  private int currentPage = 0;

  // Static accessors used by the helper listener classes
  public static int setCurrentPage(CommentRelativeLayout layout, int page) {
    layout.currentPage = page;
    return page;
  }

  public static ArrayList getDots(CommentRelativeLayout layout) {
    return layout.dots;
  }

  public static ViewPager getViewPager(CommentRelativeLayout layout) {
    return layout.viewPager;
  }

  public static Context getLayoutContext(CommentRelativeLayout layout) {
    return layout.context;
  }

  public CommentRelativeLayout(Context ctx)
  {
    super(ctx);
    this.context = ctx;
    this.inputMethodManager = ((InputMethodManager)ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
  }
  public CommentRelativeLayout(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
    this.context = ctx;
    this.inputMethodManager = ((InputMethodManager)ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  public CommentRelativeLayout(Context ctx, AttributeSet attrs, int defStyle) {
    super(ctx, attrs, defStyle);
    this.context = ctx;
    this.inputMethodManager = ((InputMethodManager)ctx.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
  }

  public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
    this.corpusListener = listener;
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
	this.emojiGroups = EmojiManager.getInstance().emojiLists;
    // Loads the emoji lists only when the singleton has none yet, then reads the field again
    // because the first read may have been null or empty.
    if ((this.emojiGroups == null) || (this.emojiGroups.size() == 0))
      EmojiManager.getInstance().loadEmojis();
    this.emojiGroups = EmojiManager.getInstance().emojiLists;
    // In the layout editor the child lookups and pages are skipped.
    if (!isInEditMode())
    {
      this.viewPager = ((ViewPager)findViewById(R.id.vpContains));
      this.editText = ((EditText)findViewById(R.id.etMsg));
      this.dotsContainer = ((LinearLayout)findViewById(R.id.iv_image));
      this.sendButton = ((Button)findViewById(R.id.btn_send));

      this.emojiPanel = findViewById(R.id.bq_tab_content);
      this.editText.setOnClickListener(this);
      this.editText.setOnFocusChangeListener(new CommentFocusListener(this));

      findViewById(R.id.btnFace).setOnClickListener(this);


      this.pageViews = new ArrayList();
      // A blank page comes first, so the grid pages start at pager position 1.
      View leadingBlank = new View(this.context);
      leadingBlank.setBackgroundColor(0);
      this.pageViews.add(leadingBlank);
      this.gridAdapters = new ArrayList();
      for (int i = 0; i < this.emojiGroups.size(); i++)
      {
        GridView grid = new GridView(this.context);
        ImageListAdapter gridAdapter = new ImageListAdapter(this.context, (List)this.emojiGroups.get(i));
        grid.setAdapter(gridAdapter);
        this.gridAdapters.add(gridAdapter);
        grid.setOnItemClickListener(this);
        // Seven columns, stretched to the width and centered.
        grid.setNumColumns(7);
        grid.setBackgroundColor(0);
        grid.setHorizontalSpacing(1);
        grid.setVerticalSpacing(1);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setCacheColorHint(0);
        grid.setPadding(5, 0, 5, 0);
        grid.setSelector(new ColorDrawable(0));
        grid.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grid.setGravity(Gravity.CENTER);

        this.pageViews.add(grid);
      }

      // A matching blank page goes at the end; with n groups the pager has n + 2 pages, e.g. 3
      // groups give 5.
      View trailingBlank = new View(this.context);
      trailingBlank.setBackgroundColor(0);
      this.pageViews.add(trailingBlank);

      // Must run after pageViews is complete, since it makes one dot per page.
      initDots();
      this.viewPager.setAdapter(new ViewPagerAdapter2(this.pageViews));
      // Opens on the first grid rather than the leading blank, while currentPage 0 names the same
      // grid in gridAdapters.
      this.viewPager.setCurrentItem(1);
      this.currentPage = 0;
      this.viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
    }
  }

  public void onClick(View view) {
    // Tapping the message field only closes an open emoji panel; the face button hides the soft
    // keyboard first and then toggles the panel.
    switch (view.getId()) {
    case R.id.etMsg://如果 表情 面板已经打开 则关闭
        if (emojiPanel.getVisibility() == View.VISIBLE)
            emojiPanel.setVisibility(View.GONE);
        break;
    case R.id.btnFace: // touch face button

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (this.emojiPanel.getVisibility() == View.VISIBLE) {
            this.emojiPanel.setVisibility(View.GONE);
        } else {
        	this.emojiPanel.setVisibility(View.VISIBLE);
        }
        break;
    }

  }

  private void initDots() {


    this.dots = new ArrayList();
    // Dots line up one-to-one with pager positions, blanks included, so dot i matches page i.
    for (int i = 0; i < this.pageViews.size(); i++) {
      ImageView dot = new ImageView(this.context);
      dot.setBackgroundResource(R.drawable.page_indicator);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      params.leftMargin = 10;
      params.rightMargin = 10;
      params.width = 8;
      params.height = 8;

      this.dotsContainer.addView(dot, params);
      // The dots for the two blank pages are hidden; dot 1, the first grid's, starts focused to
      // match setCurrentItem(1).
      if ((i == 0) || (i == this.pageViews.size() - 1))
      {
        dot.setVisibility(View.GONE);
      }
      if (i == 1)
        dot.setBackgroundResource(R.drawable.page_indicator_focused);
      this.dots.add(dot);
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The tapped item comes from the adapter of the grid chosen by currentPage, and position is
    // relative to that grid.
    ImageEntry entry = (ImageEntry)((ImageListAdapter)this.gridAdapters.get(this.currentPage)).getItem(position);
    int cursor;
    String text;
    int tokenStart;
    // The delete key removes one character before the cursor, or a whole bracketed token; at
    // cursor 0 nothing is removed.
    if (entry.imageResId == R.drawable.emotion_del_normal)
      if ((cursor = this.editText.getSelectionStart()) > 0)
      {
        text = this.editText.getText().toString();
        // The substring is the single character just before the cursor. When it is "]", everything
        // from the last "[" before the cursor to the cursor is deleted as one emoji token.
        String previous = text.substring(cursor - 1, cursor);
        if ("]".equals(previous))
        {
          // For text "ab[x]" with the cursor at 5, the character before it is "]", lastIndexOf
          // finds "[" at 2, and delete(2, 5) leaves "ab".
          tokenStart = text.lastIndexOf("[", cursor - 1);
          if (tokenStart >= 0) {
            this.editText.getText().delete(tokenStart, cursor);
            return;
          }
        }
        // Reached for any other character, or for a "]" with no "[" before it.
        this.editText.getText().delete(cursor - 1, cursor);
      }
    if (!TextUtils.isEmpty(entry.imageUrl)) {
      text = this.editText.getText().toString() + entry.imageUrl;
      // The limit counts the whole current text plus the new code: 115 characters plus a
      // 5-character code gives 120 and is allowed, while 116 would give 121 and only the toast is
      // posted.
      if (text.length() > 120) {
        this.editText.post(new CommentToastRunnable(this));
        return;
      }

      EmojiManager.getInstance();
      SpannableString span = EmojiManager.createEmojiSpan(getContext(), entry.imageResId, entry.imageUrl);
      // The span goes in at the cursor; selected text is not replaced.
      this.editText.getText().insert(this.editText.getSelectionStart(), span);
    }
  }
}
