/*
 * A ListView with a header that slides into view as the user drags down from the top of the list.
 * If the pull is released far enough, it calls a SwipeRefreshLayout.OnRefreshListener. The
 * constructor inflates and measures the header, then hides it with a negative top padding equal to
 * its height. onScroll records the first visible row; dispatchTouchEvent starts drags only at the
 * top and moves state through the four STATE_ constants; updateHeader redraws arrow, progress and
 * text for the state. Nothing here leaves STATE_REFRESHING, so the owner sets state to STATE_DONE
 * and calls updateHeader when loading ends.
 */
package com.ralnevio.ui.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.ui.R;

/**
 * PullLoadListView:下拉刷新控件。
 *
 */
public class PullLoadListView extends ListView implements AbsListView.OnScrollListener
{
	/**
	 * Called once per release that ends in STATE_PULL_TIP; it may be null.
	 */
	private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	
	private LinearLayout headerView;
	private TextView tipText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	
	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;
	/**
	 * Public and written directly by touch handling; it holds one of the four STATE_ constants and
	 * starts at STATE_DONE.
	 */
	public int state;
	/**
	 * Going by dispatchTouchEvent: STATE_RELEASE_TIP is a pull shorter than headerHeight,
	 * STATE_PULL_TIP is a pull that reached it (so a release refreshes), STATE_REFRESHING pins the
	 * header open, and STATE_DONE hides it.
	 */
	public static final int STATE_REFRESHING = 0x02;
	public static final int STATE_RELEASE_TIP = 0x01;
	public static final int STATE_PULL_TIP = 0x00;
	public static final int STATE_DONE = 0x03;
	
	/**
	 * Y where the current drag began; every pull distance is y - touchDownY.
	 */
	private int touchDownY;
	
	/**
	 * Measured once in the constructor. It serves as both the hidden offset and the pull distance
	 * that arms a refresh.
	 */
	private int headerHeight;
	private int headerWidth;
	
	/**
	 * True from the start of a drag at the top of the list until the next ACTION_UP or
	 * ACTION_CANCEL.
	 */
	private boolean dragging;
	private int firstVisibleItem;
	/**
	 * Set when a pull first reaches headerHeight. If the pull then drops back below it,
	 * updateHeader plays the reverse arrow animation and clears this flag.
	 */
	private boolean pendingRefresh;
	
	public PullLoadListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	        
        state = STATE_DONE;
	        
        // The preview skips inflation, so headerView and its children stay null there.
        if(!isInEditMode())
        {
	        inflater = LayoutInflater.from(context);
	        headerView = (LinearLayout)inflater.inflate(R.layout.pull_load_list_header, null);
	        arrowImage = (ImageView)headerView.findViewById(R.id.pull_load_arrow);
	        arrowImage.setMinimumWidth(50);
	        arrowImage.setMinimumHeight(50);
	        progressBar = (ProgressBar)headerView.findViewById(R.id.pull_load_progress);
	        tipText = (TextView)headerView.findViewById(R.id.pull_load_tip_text);
	        
	        // The header has no parent yet, so it is measured by hand before addHeaderView to
	        // learn its height.
	        measureView(headerView);
	        headerHeight = headerView.getMeasuredHeight();
	        headerWidth = headerView.getMeasuredWidth();
	        // A negative top padding of the full height pushes the header out of view; pulling
	        // raises it toward 0.
	        headerView.setPadding(0, -1 * headerHeight, 0, 0);
	        headerView.invalidate();
	        addHeaderView(headerView);
	        setOnScrollListener(this);
	        // Turns the arrow half a turn about its centre. fillAfter keeps the end angle, and
	        // rotateDown turns it back.
	        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        rotateUp.setInterpolator(new LinearInterpolator());
	        rotateUp.setDuration(250);
	        rotateUp.setFillAfter(true);
	        
	        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
	        rotateDown.setInterpolator(new LinearInterpolator());
	        rotateDown.setDuration(200);
	        rotateDown.setFillAfter(true);
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only the first visible index is kept; the touch code uses 0 (the header row) to mean the
		// list is at its top.
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// A drag can begin on touch-down only while the header row is the first visible
				// item.
				if(firstVisibleItem == 0 && !dragging)
				{
					touchDownY = (int)ev.getY();
					dragging = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// While refreshing, a release changes nothing. A release in STATE_RELEASE_TIP just
				// hides the header; one in STATE_PULL_TIP pins it open and fires the listener. The
				// first branch leaves STATE_DONE, so the second cannot also run.
				if(state != STATE_REFRESHING)
				{
					if(state == STATE_RELEASE_TIP)
					{
						state = STATE_DONE;
						updateHeader();
					}
					if(state == STATE_PULL_TIP)
					{
						state = STATE_REFRESHING;
						updateHeader();
						if(refreshListener != null) refreshListener.onRefresh();
					}
				}
				dragging = false;
				pendingRefresh = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture collapses the header without starting a refresh.
				if(state != STATE_REFRESHING)
				{
					state = STATE_DONE;
					updateHeader();
				}
				dragging = false;
				pendingRefresh = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int)ev.getY();
				// A drag can also begin mid-gesture, once scrolling brings the header row into
				// view; the current y then becomes the start point.
				if(!dragging && firstVisibleItem == 0)
				{
					dragging = true;
					touchDownY = y;
				}
				
				if(state != STATE_REFRESHING)
				{
					if(dragging)
					{
						// The three state checks run in order on the same event, so a state set by
						// one is seen by the next. With headerHeight 100: a pull of 40 from
						// STATE_DONE gives STATE_RELEASE_TIP, and reaching 100 gives
						// STATE_PULL_TIP with pendingRefresh set. Dropping to 60 returns to
						// STATE_RELEASE_TIP with the reverse animation, and 0 or less gives
						// STATE_DONE.
						if(state == STATE_PULL_TIP)
						{
							if(y - touchDownY < headerHeight && y - touchDownY > 0)
							{
								state = STATE_RELEASE_TIP;
								updateHeader();
							}
							else if(y - touchDownY <= 0)
							{
								state = STATE_DONE;
								updateHeader();
							}
						}
						if(state == STATE_RELEASE_TIP)
						{
							if(y - touchDownY >= headerHeight)
							{
								state = STATE_PULL_TIP;
								pendingRefresh = true;
								updateHeader();
							}
							else if(y - touchDownY <= 0)
							{
								state = STATE_DONE;
								updateHeader();
							}
						}
						if(state == STATE_DONE)
						{
							if(y - touchDownY > 0)
							{
								state = STATE_RELEASE_TIP;
								updateHeader();
							}
						}
						
						if(state == STATE_RELEASE_TIP)
						{
							// The header follows the finger: padding runs from -headerHeight at no
							// pull up to 0 at a full pull.
							headerView.setPadding(0, -1 * headerHeight + (y - touchDownY), 0, 0);
							headerView.invalidate();
						}
						
						if(state == STATE_PULL_TIP)
						{
							// Past the full height the padding turns positive; for example, a 160
							// pull with headerHeight 100 gives 60, so the header drops below its
							// natural place.
							headerView.setPadding(0, y - touchDownY - headerHeight, 0, 0);
							headerView.invalidate();
						}
					}
				}
				break;
		}
		// The event always reaches ListView as well, so normal scrolling and clicks go on during a
		// pull.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Measures a view with no parent. The width comes from its layout params against a zero size;
	 * the height is exact when the params give a positive height, otherwise unspecified so the
	 * view reports its wrap height.
	 */
	private void measureView(View child){
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// Inflating with a null root leaves no layout params, so default ones are built here.
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED with size 0, so a MATCH_PARENT or WRAP_CONTENT width
		// comes out UNSPECIFIED and the header reports its natural width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

		/**
		 * Runs after every state change and reads and clears pendingRefresh, so pendingRefresh
		 * must be set before the call, as ACTION_MOVE does.
		 */
		public final void updateHeader()
	{
		switch (state)
		{
			case STATE_PULL_TIP:
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				tipText.setText(R.string.pull_load_release_tip);
				break;
			case STATE_RELEASE_TIP:
				progressBar.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.VISIBLE);
				if(pendingRefresh)
				{
					pendingRefresh = false;
					arrowImage.clearAnimation();
					arrowImage.startAnimation(rotateDown);
					tipText.setText(R.string.pull_load_pull_tip);
				}
				else
				{
					tipText.setText(R.string.pull_load_refreshing);
				}
				break;
			case STATE_REFRESHING:
				// Zero padding shows the whole header at its natural place while loading.
				headerView.setPadding(0, 0, 0, 0);
				headerView.invalidate();
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
				tipText.setText(R.string.pull_load_refreshing);
				break;
			case STATE_DONE:
				// Hides the header again and resets the arrow image; the tip text stays as it was
				// last set.
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headerView.invalidate();

				progressBar.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				arrowImage.setImageResource(R.drawable.pull_refresh_arrow);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Replaces any earlier listener; null turns the callback off.
	 */
	public void setonRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener)
	{
		this.refreshListener = refreshListener;
	}
}
