/*
 * Adds pull-to-refresh and tap-to-load to a list by sliding a header in through its top padding
 * and by swapping two footer views. onScroll keeps the first visible position current, and
 * onTouchEvent uses it so a drag is recorded only while the list sits at its top. The drag
 * distance is halved and moves the header through its states, and a release past the header height
 * calls the refresh listener. The owner must call onRefreshComplete after each refresh, and a
 * footer tap reaches the load-more listener only while the footer is idle.
 */
package cn.edu.cyrelor.ccst.control.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.edu.cyrelor.ccst.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with a pull-down refresh header and a tap-to-load footer. Header states: 0 hidden, 1
 * pulling, 2 pulled past the header height, 3 loading. Footer states: 0 idle, 1 loading, 2 the
 * state set by setHasMore(true); a completed refresh puts the footer back to 0.
 */
public class RefreshListView extends ListView implements android.view.View.OnClickListener, android.widget.AbsListView.OnScrollListener
{

    /**
     * Fields start at their idle values before initViews runs; firstVisibleItem starts at -1, so
     * no pull is recorded until onScroll first reports the top.
     */
    public RefreshListView(Context context)
    {
        super(context);
        isRecorded = false;
        startY = 0;
        firstVisibleItem = -1;
        currentY = 0;
        headerState = 0;
        isBack = false;
        footerState = 0;
        initViews(context);
    }

    /**
     * Same set-up as the one-argument constructor, used when the view is inflated from XML.
     */
    public RefreshListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        isRecorded = false;
        startY = 0;
        firstVisibleItem = -1;
        currentY = 0;
        headerState = 0;
        isBack = false;
        footerState = 0;
        initViews(context);
    }

    /**
     * Sets the arrow, spinner and tip text for the given state and stores it; padding is left to
     * callers. A value outside 0 to 3 returns early, so headerState keeps its old value.
     */
    private void changeHeaderState(int state)
    {
        switch(state)
        {
        default:
            return;

        case 1:
            progressBar.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.VISIBLE);
            tipsTextView.setText("\u4E0B\u62C9\u53EF\u4EE5\u5237\u65B0");
            arrowImageView.clearAnimation();
            // isBack is set only when onTouchEvent moves from state 2 back to 1, so the arrow
            // rotates down only then; entering 1 from 0 shows it without rotating.
            if(isBack)
            {
                isBack = false;
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(flipDownAnimation);
            }
            break;

        case 2:
            progressBar.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.VISIBLE);
            tipsTextView.setText("\u677E\u5F00\u83B7\u53D6\u66F4\u591A");
            arrowImageView.clearAnimation();
            // flipUpAnimation fills after, so the arrow stays turned until the next
            // clearAnimation.
            arrowImageView.startAnimation(flipUpAnimation);
            break;

        case 3:
            progressBar.setVisibility(View.VISIBLE);
            arrowImageView.clearAnimation();
            arrowImageView.setVisibility(View.GONE);
            tipsTextView.setText("\u8F7D\u5165\u4E2D...");
            break;

        // Visibility is not restored here; coming from state 3 the arrow stays GONE and the
        // spinner visible until state 1 sets them again.
        case 0:
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.drawable.arrow);
            break;
        }
        headerState = state;
    }

    /**
     * Builds the header and footer once; the header height must be known before any touch, since
     * every padding in onTouchEvent is computed from it.
     */
    private void initViews(Context context)
    {
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_lv_head, null);
        arrowImageView = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
        arrowImageView.setMinimumWidth(60);
        progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView)headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The header is not laid out yet, so it is measured by hand; getHeight would still be 0
        // here.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.getMeasuredWidth();
        // A top padding of minus the height hides the header fully; with a height of 80 the
        // padding is -80.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        // Added with no data and as not selectable, so taps on the header are not list item
        // clicks.
        addHeaderView(headerView, null, false);
        flipUpAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250L);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200L);
        flipDownAnimation.setFillAfter(true);
        footerView = LayoutInflater.from(context).inflate(R.layout.loadmore, null);
        loadMoreView = footerView.findViewById(R.id.load_more_view);
        loadMoreTextView = (TextView)footerView.findViewById(R.id.load_more_tv);
        loadingLayout = footerView.findViewById(R.id.loading_layout);
        loadMoreView.setOnClickListener(this);
        addFooterView(footerView);
        // The list registers itself as its own scroll listener; a later setOnScrollListener from
        // outside would replace it and stop firstVisibleItem from updating.
        setOnScrollListener(this);
    }

    /**
     * Measures a view that is not attached yet. Missing layout params default to fill width and
     * wrap content. A positive fixed height is measured exactly, and any other height is measured
     * unspecified, so the view takes its content height.
     */
    private void measureView(View view)
    {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int heightSpec = layoutParams.height;
        if(heightSpec > 0){
            heightSpec = View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
        }
        else{
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
        }
    }

    /**
     * Shows the loading layout for state 1 or the text view for 0 and 2, then stores the state; an
     * unknown value changes no view but is still stored.
     */
    private void changeFooterState(int state)
    {
        switch(state)
        {
        default:
            break;

        case 1:
            loadingLayout.setVisibility(View.VISIBLE);
            loadMoreTextView.setVisibility(View.GONE);
            break;

        case 2:
            loadingLayout.setVisibility(View.GONE);
            loadMoreTextView.setVisibility(View.VISIBLE);
            loadMoreTextView.setText("\u6CA1\u6709\u66F4\u591A\u6570\u636E\uFF01");
            break;

        case 0:
            loadingLayout.setVisibility(View.GONE);
            loadMoreTextView.setVisibility(View.VISIBLE);
            loadMoreTextView.setText("\u67E5\u770B\u66F4\u591A");
            break;
        }
        footerState = state;
    }

    /**
     * Header rows count in positions, so 0 means the header row is the first one visible, that is,
     * the list is at its very top.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    /**
     * Without a refresh listener no pull is tracked. Every event is still passed to ListView
     * afterwards, so normal scrolling and clicks keep working.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        if(refreshListener != null)
        {
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is taken once per gesture and only at the top; later downs
                    // before a release do not move it.
                    if(!isRecorded && firstVisibleItem == 0)
                    {
                        isRecorded = true;
                        startY = (int)event.getY();
                    }
                    break;

                // On release, or a cancel when a parent takes the gesture, state 1 snaps the header
                // shut. State 2 shows the whole header, enters loading and fires onRefresh once.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clearing isRecorded makes the next gesture record its own start point.
                    isRecorded = false;
                    isBack = false;
                    // While loading, a release changes nothing; the header stays open until
                    // onRefreshComplete.
                    if(headerState != 3) {
                        switch(headerState) {
                            case 1:
                                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                                changeHeaderState(0);
                                break;

                            case 2:
                                headerView.setPadding(0, 0, 0, 0);
                                changeHeaderState(3);
                                if(refreshListener != null)
                                    refreshListener.onRefresh();
                                break;
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    currentY = (int)event.getY();
                    // A drag that reaches the top partway through records its start there, so the
                    // pull is measured from that point and not from touch-down.
                    if(!isRecorded && firstVisibleItem == 0)
                    {
                        isRecorded = true;
                        startY = (int)event.getY();
                    }
                    if(isRecorded && headerState != 3) {
                        // Halving makes the header follow the finger at half speed: start 100 and
                        // current 300 give 100; with a height of 80 the padding becomes 20, and in
                        // state 1 this moves to state 2.
                        int j = (currentY - startY) / 2;
                        switch(headerState) {
                            case 0:
                                // From the hidden state only a downward drag opens the header; an
                                // upward one is left to normal scrolling.
                                if(j > 0)
                                {
                                    headerView.setPadding(0, j - headerHeight, 0, 0);
                                    changeHeaderState(1);
                                }
                                break;
                            case 1:
                                // Keeps the list pinned to its first row while the header
                                // stretches.
                                setSelection(0);
                                headerView.setPadding(0, j - headerHeight, 0, 0);
                                if(j < 0)
                                    changeHeaderState(0);
                                else if(j > headerHeight)
                                    changeHeaderState(2);
                                break;
                            case 2:
                                setSelection(0);
                                headerView.setPadding(0, j - headerHeight, 0, 0);
                                // Dropping back within the header height returns to state 1 with
                                // isBack set, so the arrow turns back down; dragging above the
                                // start point hides it again.
                                if(j >= 0 && j <= headerHeight) {
                                    isBack = true;
                                    changeHeaderState(1);
                                }
                                else if(j < 0)
                                    changeHeaderState(0);
                                break;
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only taps on the footer's load-more view count, and only while the footer is idle.
     */
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.load_more_view:
            if(loadMoreListener != null && footerState == 0)
            {
                // The state changes before the callback, so a second tap during loading is
                // ignored.
                changeFooterState(1);
                loadMoreListener.onLoadMore();
            }
            break;

        default:
            break;
        }
    }
    /**
     * Must be called after each onRefresh. Until then the header stays in state 3 and new pulls
     * are ignored. The list starts again at its first page, so the footer goes back to idle.
     */
    public final void onRefreshComplete()
    {
        // Re-hides the header with the same negative padding as initViews.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // The header shows the local time at which this refresh finished.
        lastUpdatedTextView.setText((new StringBuilder("\u6700\u8FD1\u66F4\u65B0:")).append(simpledateformat.format(date)).toString());
        changeHeaderState(0);
        changeFooterState(0);
    }

    public final void setLoadMoreListener(OnLoadMoreListener onloadmorelistener)
    {
        loadMoreListener = onloadmorelistener;
    }

    public final void setRefreshListener(OnRefreshListener onrefreshlistener)
    {
        refreshListener = onrefreshlistener;
    }

    /**
     * true puts the footer into state 2, where taps are ignored; false returns it to idle.
     */
    public final void setHasMore(boolean flag)
    {
        if(flag)
        {
            changeFooterState(2);
        } else
        {
            changeFooterState(0);
        }
    }

    /**
     * 查看更多加载
     */
    private View footerView;
    private TextView loadMoreTextView;
    private View loadMoreView;
    private View loadingLayout;
    private OnLoadMoreListener loadMoreListener;
    /**
     * 0, 1 or 2 as stored by changeFooterState; onClick acts only at 0.
     */
    private int footerState;

    /**
     * 刷新加载
     */
    private int headerHeight;
    private View headerView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;
    private TextView tipsTextView;
    private TextView lastUpdatedTextView;
    /**
     * true once the current gesture has a start point; cleared on release or cancel.
     */
    private boolean isRecorded;
    /**
     * Y of the pull's start within this view; each move measures its drag from here.
     */
    private int startY;
    /**
     * Updated by onScroll; -1 until the first report, which blocks pulls until then.
     */
    private int firstVisibleItem;
    private int currentY;
    /**
     * 0 to 3 as described on the class; stored only through changeHeaderState.
     */
    private int headerState;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Set only when a move goes from state 2 back to 1; changeHeaderState clears it after playing
     * flipDownAnimation.
     */
    private boolean isBack;
    private OnRefreshListener refreshListener;

}
