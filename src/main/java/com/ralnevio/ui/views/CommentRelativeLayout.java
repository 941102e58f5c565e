package com.ralnevio.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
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

/**
 * Hosts the comment input with an emoji pager: one grid page per emoji group, with a blank page at
 * each end.
 */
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
  private ArrayList gridAdapters;
  private ArrayList emojiGroups;
  private Button sendButton;
  private int currentPage = 0;

  // Static accessors used by the helper listener classes
  public static int setCurrentPage(CommentRelativeLayout paramLayout, int paramInt) {
    paramLayout.currentPage = paramInt;
    return paramInt;
  }

  public static ArrayList getDots(CommentRelativeLayout paramLayout) {
    return paramLayout.dots;
  }

  public static ViewPager getViewPager(CommentRelativeLayout paramLayout) {
    return paramLayout.viewPager;
  }

  public static Context getLayoutContext(CommentRelativeLayout paramLayout) {
    return paramLayout.context;
  }

  public CommentRelativeLayout(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    // Takes the service from the application context, so the manager does not hold a reference to
    // the hosting context.
    this.inputMethodManager = ((InputMethodManager)paramContext.getApplicationContext().getSystemService("input_method"));
  }
  public CommentRelativeLayout(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    this.inputMethodManager = ((InputMethodManager)paramContext.getApplicationContext().getSystemService("input_method"));
  }

  public CommentRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    this.inputMethodManager = ((InputMethodManager)paramContext.getApplicationContext().getSystemService("input_method"));
  }

  public void setOnCorpusSelectedListener(OnCorpusSelectedListener paramOnCorpusSelectedListener) {
    this.corpusListener = paramOnCorpusSelectedListener;
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
	// Loads the emoji lists only when they are missing or empty, then reads the field again so the
	// freshly loaded lists are used.
	this.emojiGroups = EmojiManager.getInstance().emojiLists;
    if ((this.emojiGroups == null) || (this.emojiGroups.size() == 0))
      EmojiManager.getInstance().loadEmojis();
    this.emojiGroups = EmojiManager.getInstance().emojiLists;
    // In the layout editor preview the child lookups and pager setup are skipped.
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


      // Pager layout: index 0 and the last index are blank views; emoji grids sit at 1..n. Grid i
      // is at pager position i+1 and at gridAdapters index i.
      this.pageViews = new ArrayList();
      View localView = new View(this.context);
      localView.setBackgroundColor(0);
      this.pageViews.add(localView);
      this.gridAdapters = new ArrayList();
      for (int i = 0; i < this.emojiGroups.size(); i++)
      {
        GridView localGridView = new GridView(this.context);
        ImageListAdapter localImageListAdapter = new ImageListAdapter(this.context, (List)this.emojiGroups.get(i));
        localGridView.setAdapter(localImageListAdapter);
        this.gridAdapters.add(localImageListAdapter);
        localGridView.setOnItemClickListener(this);
        // Seven columns. Stretch mode 2 is STRETCH_COLUMN_WIDTH and gravity 17 is CENTER.
        localGridView.setNumColumns(7);
        localGridView.setBackgroundColor(0);
        localGridView.setHorizontalSpacing(1);
        localGridView.setVerticalSpacing(1);
        localGridView.setStretchMode(2);
        localGridView.setCacheColorHint(0);
        localGridView.setPadding(5, 0, 5, 0);
        localGridView.setSelector(new ColorDrawable(0));
        localGridView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        localGridView.setGravity(17);

        this.pageViews.add(localGridView);
      }

      View localView2 = new View(this.context);
      localView2.setBackgroundColor(0);
      this.pageViews.add(localView2);

      initDots();
      this.viewPager.setAdapter(new ViewPagerAdapter2(this.pageViews));
      // Opens on pager position 1, the first grid. currentPage is the grid index, one less than
      // the pager position, so it starts at 0.
      this.viewPager.setCurrentItem(1);
      this.currentPage = 0;
      this.viewPager.setOnPageChangeListener(new CommentPageChangeListener(this));
    }
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
    case R.id.etMsg://如果 表情 面板已经打开 则关闭
        if (emojiPanel.getVisibility() == View.VISIBLE)
            emojiPanel.setVisibility(View.GONE);
        break;
    case R.id.btnFace: // touch face button

        // Hides the keyboard before toggling, so the keyboard and the emoji panel are not shown
        // together.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        if (this.emojiPanel.getVisibility() == View.VISIBLE) {
            this.emojiPanel.setVisibility(View.GONE);
        } else {
        	this.emojiPanel.setVisibility(View.VISIBLE);
        }
        break;
    }

  }

  /**
   * One dot per pager view, including the two blank ones. Their dots stay hidden, and dot 1 starts
   * focused to match the pager opening on position 1. Sizes and margins are raw pixels.
   */
  private void initDots() {


    this.dots = new ArrayList();
    for (int i = 0; i < this.pageViews.size(); i++) {
      ImageView localImageView = new ImageView(this.context);
      localImageView.setBackgroundResource(R.drawable.page_indicator);
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
      localLayoutParams.leftMargin = 10;
      localLayoutParams.rightMargin = 10;
      localLayoutParams.width = 8;
      localLayoutParams.height = 8;

      this.dotsContainer.addView(localImageView, localLayoutParams);
      if ((i == 0) || (i == this.pageViews.size() - 1))
      {
        localImageView.setVisibility(View.GONE);
      }
      if (i == 1)
        localImageView.setBackgroundResource(R.drawable.page_indicator_focused);
      this.dots.add(localImageView);
    }
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // currentPage must be a grid index (pager position minus 1), or the wrong group's entry is
    // read.
    ImageEntry localImageEntry = (ImageEntry)((ImageListAdapter)this.gridAdapters.get(this.currentPage)).getItem(paramInt);
    int i;
    Object localObject;
    int j;
    if (localImageEntry.imageResId == R.drawable.emotion_del_normal)
      if ((i = this.editText.getSelectionStart()) > 0)
      {
        localObject = this.editText.getText().toString();
        // The substring is the single character just before the cursor. When it is "]", everything
        // from the last "[" before the cursor to the cursor is deleted as one emoji token.
        String str1 = ((String)localObject).substring(i - 1, i);
        if ("]".equals(str1))
        {
          j = ((String)localObject).lastIndexOf("[", i - 1);
          if (j >= 0) {
            this.editText.getText().delete(j, i);
            return;
          }
        }
        // Deletes one character. There is no return, so the insert branch below still runs if this
        // entry has a non-empty imageUrl.
        this.editText.getText().delete(i - 1, i);
      }
    if (!TextUtils.isEmpty(localImageEntry.imageUrl)) {
      localObject = this.editText.getText().toString() + localImageEntry.imageUrl;
      // The limit counts the whole current text plus the token. For example, 115 characters plus a
      // 6-character imageUrl gives 121, so a toast is posted and nothing is inserted.
      if (((String)localObject).length() > 120) {
        this.editText.post(new CommentToastRunnable(this));
        return;
      }

      EmojiManager.getInstance();
      SpannableString localSpannableString = EmojiManager.createEmojiSpan(getContext(), localImageEntry.imageResId, localImageEntry.imageUrl);
      this.editText.getText().insert(this.editText.getSelectionStart(), localSpannableString);
    }
  }
}
