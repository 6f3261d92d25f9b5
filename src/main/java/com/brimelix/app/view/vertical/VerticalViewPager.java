/*
 * Stacks adapter-supplied pages top to bottom and moves between them by scrolling the pager's own
 * content vertically. populate keeps one ItemInfo per created page in mItems, creating or
 * destroying pages around the current one, and calculatePageOffsets gives each a top offset in
 * page heights that onLayout turns into pixels, while decor children stay fixed. A drag starts
 * past the touch slop and follows the finger; on release a target page is chosen and reached
 * through the Scroller, stepped by computeScroll. completeScroll ends a settle and rebuilds the
 * pages, held off until then by mPopulatePending.
 */
package com.brimelix.app.view.vertical;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager whose pages are stacked top to bottom and changed by dragging or flinging vertically.
 * Pages come from a VerticalPagerAdapter. A child's touch listener may hand the drag to the pager
 * (or keep it) with setmIsBeingDragged.
 */
public class VerticalViewPager extends ViewGroup {

    static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_gravity };

    /**
     * The state reported to OnPageChangeListener.onPageScrollStateChanged and kept in
     * mScrollState.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * The window populate keeps: this many pages on each side of the current one.
     */
    private static final int DEFAULT_OFFSCREEN_PAGES = 1;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Scaled by density in initViewPager: at density 2 a fling needs more than 50 px of travel and
     * more than 800 px/s.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int DEFAULT_GUTTER_SIZE = 16; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips
    /**
     * Within this distance of a settle's end, a touch finishes the settle instead of catching the
     * page.
     */
    private static final int CLOSE_ENOUGH = 2; // dips
    private static final int INVALID_POINTER = -1;

    private static final int DRAW_ORDER_DEFAULT = 0;
    private static final int DRAW_ORDER_FORWARD = 1;
    private static final int DRAW_ORDER_REVERSE = 2;

    // VerticalPagerAdapter.getItemPosition answers: unchanged, or gone from the data set.
    private static final int POSITION_UNCHANGED = -1;
    private static final int POSITION_NONE = -2;

    /**
     * COMPARATOR re-sorts mItems in dataSetChanged; DRAWING_COMPARATOR orders the children for
     * custom drawing.
     */
    private static final Comparator COMPARATOR = new ItemPositionComparator();
    private static final Comparator DRAWING_COMPARATOR = new ChildViewComparator();
    private static final Interpolator INTERPOLATOR = new ScrollInterpolator();

    /**
     * One ItemInfo per page the adapter has created; populate inserts pages so that positions rise
     * along the list, and the lookups and offset code rely on that order.
     */
    private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private final ItemInfo mTempItem = new ItemInfo();

    VerticalPagerAdapter adapter;
    int currentItem;
    /**
     * -1 means no restored state is waiting for an adapter.
     */
    private int mRestoredCurItem = -1;
    private Parcelable mRestoredAdapterState = null;
    private ClassLoader mRestoredClassLoader = null;
    private Scroller mScroller;
    private PagerDataObserver mObserver;

    // Offsets of the first and last pages, in page heights; drags and flings stay within them.
    private float mFirstOffset = -Float.MAX_VALUE;
    private float mLastOffset = Float.MAX_VALUE;

    /**
     * Width spec for the pages, set in onMeasure after decor width is taken off.
     */
    private int mChildWidthMeasureSpec;
    /**
     * True while populate runs inside onMeasure; addView and removeView then take their in-layout
     * paths.
     */
    private boolean mInLayout;
    /**
     * Set when a drag is released and cleared by completeScroll or a new touch; while set,
     * populate only updates currentItem.
     */
    private boolean mPopulatePending;
    private int mOffscreenPageLimit = DEFAULT_OFFSCREEN_PAGES;

    /**
     * True while the pager owns the gesture; setmIsBeingDragged can set it from outside.
     */
    private boolean mIsBeingDragged;
    /**
     * True once this gesture belongs to a child or moves sideways; cleared at the next down or
     * when the gesture ends.
     */
    private boolean mIsUnableToDrag;
    private int mDefaultGutterSize;
    /**
     * Edge band, set in onMeasure, in which drags go to the pager even over scrollable children.
     */
    private int mGutterSize;
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Id of the pointer whose motion drives the drag.
     */
    private int mActivePointerId = INVALID_POINTER;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mFlingDistance;
    private int mCloseEnough;

    /**
     * Starts true and is set again on attach and in setAdapter; the next onLayout jumps to
     * currentItem and clears it.
     */
    private boolean mFirstLayout = true;
    /**
     * Counted in onLayout; onPageScrolled repositions decor only when there is any.
     */
    private int mDecorChildCount;

    private OnPageChangeListener mOnPageChangeListener;
    private AdapterChangeListener mAdapterChangeListener;
    private PageTransformer mPageTransformer;
    private int mDrawingOrder;
    /**
     * Children sorted for drawing, rebuilt by sortChildDrawingOrder; null until a custom drawing
     * order is set.
     */
    private ArrayList<View> mDrawingOrderedChildren;

    private final Runnable mEndScrollRunnable = new EndScrollRunnable(this);

    private int mScrollState = SCROLL_STATE_IDLE;

    public VerticalViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        final Context context = getContext();
        // Settles are shaped by INTERPOLATOR.
        mScroller = new Scroller(context, INTERPOLATOR);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;

        // Slop, speeds and distances are converted from dp to pixels once here.
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        mCloseEnough = (int) (CLOSE_ENOUGH * density);
        mDefaultGutterSize = (int) (DEFAULT_GUTTER_SIZE * density);

        // Accessibility goes through PagerAccessibilityDelegate, and an automatic importance
        // becomes yes so the pager is always exposed.
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
        if (ViewCompat.getImportantForAccessibility(this) == ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending end-of-scroll runnable posted by completeScroll is dropped, so it does not run
        // on a detached pager.
        removeCallbacks(mEndScrollRunnable);
        super.onDetachedFromWindow();
    }

    void setScrollState(int newState) {
        // Repeated states are ignored, so listeners and layer changes see only real transitions.
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mPageTransformer != null) {
            // Pages that are transformed while moving are drawn from hardware layers.
            enableLayers(newState != SCROLL_STATE_IDLE);
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    public void setAdapter(VerticalPagerAdapter newAdapter) {
        // The old adapter destroys every page it created inside one startUpdate/finishUpdate pair,
        // before the pager forgets them and scrolls back to the top.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(mObserver);
            adapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                final ItemInfo ii = mItems.get(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            mItems.clear();
            removeNonDecorViews();
            currentItem = 0;
            scrollTo(0, 0);
        }

        final VerticalPagerAdapter oldAdapter = adapter;
        adapter = newAdapter;

        if (adapter != null) {
            if (mObserver == null) {
                mObserver = new PagerDataObserver(this);
            }
            adapter.registerDataSetObserver(mObserver);
            mPopulatePending = false;
            // If the pager was already laid out, pages are built now; otherwise the next layout
            // builds them and jumps to currentItem, since mFirstLayout is set true either way.
            final boolean wasFirstLayout = mFirstLayout;
            mFirstLayout = true;
            // State kept by onRestoreInstanceState while no adapter was set is applied once, then
            // cleared.
            if (mRestoredCurItem >= 0) {
                adapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
                setCurrentItemInternal(mRestoredCurItem, false, true);
                mRestoredCurItem = -1;
                mRestoredAdapterState = null;
                mRestoredClassLoader = null;
            } else if (!wasFirstLayout) {
                populate();
            } else {
                requestLayout();
            }
        }

        // The change listener hears only of a change to a different adapter object.
        if (mAdapterChangeListener != null && oldAdapter != newAdapter) {
            mAdapterChangeListener.onAdapterChanged(oldAdapter, newAdapter);
        }
    }

    private void removeNonDecorViews() {
        // i is stepped back after each removal because the next child moves into index i.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
            if (!lp.isDecor) {
                removeViewAt(i);
                i--;
            }
        }
    }

    public VerticalPagerAdapter getAdapter() {
        return adapter;
    }

    void setOnAdapterChangeListener(AdapterChangeListener listener) {
        mAdapterChangeListener = listener;
    }

    /**
     * Every conversion between offsets in page heights and pixels uses this height; a measured
     * height of 900 with 50 px padding top and bottom gives 800.
     */
    private int getClientHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Scrolls smoothly to the page once the pager has been laid out, and jumps before that.
     */
    public void setCurrentItem(int item) {
        mPopulatePending = false;
        // Before the first layout there is nothing shown to animate from, so the move is a jump.
        setCurrentItemInternal(item, !mFirstLayout, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mPopulatePending = false;
        setCurrentItemInternal(item, smoothScroll, false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always) {
        setCurrentItemInternal(item, smoothScroll, always, 0);
    }

    /**
     * always: move even when item is already the current page. velocity (pixels per second) sets
     * the length of a smooth scroll; 0 takes it from the distance.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // No adapter or no pages: nothing is selected and currentItem stays as it is.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Asking again for the current page does nothing unless always is set or no pages exist
        // yet.
        if (!always && currentItem == item && mItems.size() != 0) {
            return;
        }

        // Out-of-range requests are clamped: -1 becomes 0 and, with 5 pages, 7 becomes 4.
        if (item < 0) {
            item = 0;
        } else if (item >= adapter.getCount()) {
            item = adapter.getCount() - 1;
        }
        final int pageLimit = mOffscreenPageLimit;
        // Example: from page 0 with a limit of 1, a jump to page 3 marks every created page
        // scrolling, so populate does not destroy them during the scroll; completeScroll clears
        // the marks.
        if (item > (currentItem + pageLimit) || item < (currentItem - pageLimit)) {
            // Pages on the way are kept until the scroll ends.
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).scrolling = true;
            }
        }
        final boolean dispatchSelected = currentItem != item;

        if (mFirstLayout) {
            // The first layout scrolls to the page.
            currentItem = item;
            // The selection is reported now, because the scroll done by onLayout passes
            // dispatchSelected false.
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            requestLayout();
        } else {
            // populate runs first so that the target page has an ItemInfo and offset for
            // scrollToItem to read.
            populate(item);
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        // An unknown page scrolls to 0. Otherwise the offset is clamped to the first and last page
        // offsets and scaled: offset 2.0 with a client height of 800 gives destY 1600.
        final ItemInfo curInfo = infoForPosition(item);
        int destY = 0;
        if (curInfo != null) {
            final int height = getClientHeight();
            destY = (int) (height * Math.max(mFirstOffset, Math.min(curInfo.offset, mLastOffset)));
        }
        // For a smooth scroll the selection is reported as the animation starts; for a jump it is
        // reported first, and completeScroll stops any running settle so it cannot override the
        // jump.
        if (smoothScroll) {
            smoothScrollTo(0, destY, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            completeScroll(false);
            scrollTo(0, destY);
            // pageScrolled tells the decor views, the listener and the transformer about the new
            // position right away.
            pageScrolled(destY);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * The transformer is called for every page whenever the pager scrolls. With
     * reverseDrawingOrder the first page is drawn last.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Pages are rebuilt only when a transformer is added or removed, not when one replaces
        // another.
        final boolean hasTransformer = transformer != null;
        final boolean needsPopulate = hasTransformer != (mPageTransformer != null);
        mPageTransformer = transformer;
        // A custom drawing order is used only with a transformer; getChildDrawingOrder then reads
        // mDrawingOrderedChildren.
        setChildrenDrawingOrderEnabled(hasTransformer);
        if (hasTransformer) {
            mDrawingOrder = reverseDrawingOrder ? DRAW_ORDER_REVERSE : DRAW_ORDER_FORWARD;
        } else {
            mDrawingOrder = DRAW_ORDER_DEFAULT;
        }
        if (needsPopulate) {
            populate();
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Reverse order reads the sorted list from its end; the childIndex stored by populate maps
        // each entry back to its getChildAt index.
        final int index = mDrawingOrder == DRAW_ORDER_REVERSE ? childCount - 1 - i : i;
        return ((VerticalLayoutParams) mDrawingOrderedChildren.get(index).getLayoutParams()).childIndex;
    }

    // Duration grows with the distance, but less than linearly.
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f;
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    void smoothScrollTo(int x, int y, int velocity) {
        // Without children there is nothing to scroll.
        if (getChildCount() == 0) {
            return;
        }
        final int sx = getScrollX();
        final int sy = getScrollY();
        final int dx = x - sx;
        final int dy = y - sy;
        // Already at the target: finish at once, rebuild the pages and report idle instead of
        // starting a zero-length scroll.
        if (dx == 0 && dy == 0) {
            completeScroll(false);
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }

        setScrollState(SCROLL_STATE_SETTLING);

        final int height = getClientHeight();
        final int halfHeight = height / 2;
        // The distance used for timing is half the height plus a sine-shaped share of the other
        // half. Example: client height 1000 and dy 1000 give ratio 1, sin(0.5 * 0.3 * pi / 2) ≈
        // 0.233, so distance ≈ 617.
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dy) / height);
        final float distance = halfHeight + halfHeight * distanceInfluenceForSnapDuration(distanceRatio);

        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // With that distance, a release at 8000 px/s gives 4 * round(1000 * 617 / 8000) = 308
            // ms, and one at 2000 px/s gives 1232 ms, cut to 600 below.
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            // Without a velocity the time is 100 ms plus 100 ms per page moved: dy 400 with pages
            // 800 px tall gives 150 ms.
            final float pageHeight = height * adapter.getPageHeight(currentItem);
            final float pageDelta = (float) Math.abs(dy) / pageHeight;
            duration = (int) ((pageDelta + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);

        // The Scroller only computes positions; computeScroll, triggered by this invalidate,
        // applies them frame by frame.
        mScroller.startScroll(sx, sy, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * An index outside the list appends; otherwise the page is inserted at index, which callers
     * choose to keep mItems in position order. The adapter's height and width factors are stored
     * with it.
     */
    ItemInfo addNewItem(int position, int index) {
        final ItemInfo ii = new ItemInfo();
        ii.position = position;
        ii.object = adapter.instantiateItem(this, position);
        ii.heightFactor = adapter.getPageHeight(position);
        ii.widthFactor = adapter.getPageWidth(position);
        if (index < 0 || index >= mItems.size()) {
            mItems.add(ii);
        } else {
            mItems.add(index, ii);
        }
        return ii;
    }

    /**
     * Called by PagerDataObserver when the adapter's data changes: pages the adapter reports
     * moved or gone are moved or destroyed, then the pager is rebuilt.
     */
    void dataSetChanged() {
        final int adapterCount = adapter.getCount();
        // Pages must be rebuilt if fewer exist than the window of 2 * limit + 1 allows and the
        // adapter has more: with limit 1, one created page and 5 in the adapter, needPopulate
        // starts true.
        boolean needPopulate = mItems.size() < mOffscreenPageLimit * 2 + 1 && mItems.size() < adapterCount;
        int newCurrItem = currentItem;

        boolean isUpdating = false;
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            final int newPos = adapter.getItemPosition(ii.object);

            if (newPos == POSITION_UNCHANGED) {
                continue;
            }

            // The ItemInfo is dropped first, then the adapter destroys its page; i steps back
            // because the next item moves into index i. startUpdate is called once, before the
            // first removal.
            if (newPos == POSITION_NONE) {
                mItems.remove(i);
                i--;

                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }

                adapter.destroyItem(this, ii.position, ii.object);
                needPopulate = true;

                // Example: removing current page 4 while the adapter now reports 4 pages selects
                // page 3; removing page 2 of 5 keeps position 2, now the page that followed.
                if (currentItem == ii.position) {
                    // The current page is gone: keep the nearest valid one.
                    newCurrItem = Math.max(0, Math.min(currentItem, adapterCount - 1));
                }
                continue;
            }

            // A moved page keeps its object and takes the new position; if it was the current
            // page, the current position follows it.
            if (ii.position != newPos) {
                if (ii.position == currentItem) {
                    newCurrItem = newPos;
                }
                ii.position = newPos;
                needPopulate = true;
            }
        }

        if (isUpdating) {
            adapter.finishUpdate(this);
        }

        // Sorting restores the position order that populate and the offset code rely on, since
        // reported positions may have crossed.
        Collections.sort(mItems, COMPARATOR);

        if (needPopulate) {
            // Page heights are asked of the adapter again.
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (!lp.isDecor) {
                    lp.weight = 0.f;
                }
            }

            // always forces a fresh populate and jump even when the current position is unchanged,
            // so offsets and scroll match the new data.
            setCurrentItemInternal(newCurrItem, false, true);
            requestLayout();
        }
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Makes newCurrentItem the current page, creates the pages within the offscreen limit around
     * it and destroys the rest.
     */
    void populate(int newCurrentItem) {
        // oldCurInfo keeps the previous current page so calculatePageOffsets can place the new one
        // relative to it.
        ItemInfo oldCurInfo = null;
        int focusDirection = View.FOCUS_FORWARD;
        if (currentItem != newCurrentItem) {
            // A move to a higher position sends focus down into the new page, a lower one up; with
            // no change focus moves forward.
            focusDirection = currentItem < newCurrentItem ? View.FOCUS_DOWN : View.FOCUS_UP;
            oldCurInfo = infoForPosition(currentItem);
            currentItem = newCurrentItem;
        }

        if (adapter == null) {
            // The drawing-order list is refreshed even though no pages change, keeping it in step
            // with the children getChildDrawingOrder reads.
            sortChildDrawingOrder();
            return;
        }

        // While a fling settles, pages are not rebuilt; that happens when it ends.
        if (mPopulatePending) {
            sortChildDrawingOrder();
            return;
        }

        // Pages are built only once the pager is attached to a window.
        if (getWindowToken() == null) {
            return;
        }

        // All adapter changes of one pass happen between startUpdate and finishUpdate.
        adapter.startUpdate(this);

        final int pageLimit = mOffscreenPageLimit;
        // Example: with limit 1, current page 5 and 10 pages, pages 4 to 6 form the window;
        // current page 0 gives 0 to 1.
        final int startPos = Math.max(0, currentItem - pageLimit);
        final int count = adapter.getCount();
        final int endPos = Math.min(count - 1, currentItem + pageLimit);

        // Locate the current page or where it belongs.
        int curIndex;
        ItemInfo curItem = null;
        // mItems is in position order, so the scan stops at the first page at or past currentItem;
        // curIndex is then the current page's index or where it must be inserted.
        for (curIndex = 0; curIndex < mItems.size(); curIndex++) {
            final ItemInfo ii = mItems.get(curIndex);
            if (ii.position >= currentItem) {
                if (ii.position == currentItem) {
                    curItem = ii;
                }
                break;
            }
        }

        // An empty adapter leaves curItem null, and no pages are built.
        if (curItem == null && count > 0) {
            curItem = addNewItem(currentItem, curIndex);
        }

        if (curItem != null) {
            // Pages above the current one.
            float extraHeightTop = 0.f;
            int itemIndex = curIndex - 1;
            ItemInfo ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
            final int clientHeight = getClientHeight();
            // Pages above are kept or created until they add up to this many page heights; it is 0
            // before measuring. Example: current factor 1 and no padding need 1.0, so page
            // current-1 is kept and page current-2 is destroyed if outside the window; with all
            // factors 0.5 it is 1.5, so three pages above are built even with limit 1.
            final float topHeightNeeded = clientHeight <= 0 ? 0
                    : 2.f - curItem.heightFactor + (float) getPaddingTop() / (float) clientHeight;
            for (int pos = currentItem - 1; pos >= 0; pos--) {
                // Only pages outside the window and beyond the needed height are removed; ii ==
                // null means no created page lies further up, so the loop stops.
                if (extraHeightTop >= topHeightNeeded && pos < startPos) {
                    if (ii == null) {
                        break;
                    }
                    // Pages marked scrolling by a long jump survive until completeScroll clears
                    // the mark.
                    if (pos == ii.position && !ii.scrolling) {
                        mItems.remove(itemIndex);
                        adapter.destroyItem(this, pos, ii.object);
                        itemIndex--;
                        // Removing a page before the current one moves the current page down one
                        // index.
                        curIndex--;
                        ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                    }
                } else if (ii != null && pos == ii.position) {
                    extraHeightTop += ii.heightFactor;
                    itemIndex--;
                    ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                } else {
                    // A missing page is inserted right after ii's index, which pushes the current
                    // page one index up; ii stays the next candidate further up.
                    ii = addNewItem(pos, itemIndex + 1);
                    extraHeightTop += ii.heightFactor;
                    curIndex++;
                    ii = itemIndex >= 0 ? mItems.get(itemIndex) : null;
                }
            }

            // Pages below the current one.
            float extraHeightBottom = curItem.heightFactor;
            itemIndex = curIndex + 1;
            // When the current page alone is two or more page heights tall, no pages below are
            // visited.
            if (extraHeightBottom < 2.f) {
                ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                // Two page heights from the current page's top are covered, plus the bottom
                // padding: with factor 1, page current+1 is kept and page current+2 is destroyed
                // if outside the window.
                final float bottomHeightNeeded = clientHeight <= 0 ? 0
                        : (float) getPaddingBottom() / (float) clientHeight + 2.f;
                for (int pos = currentItem + 1; pos < count; pos++) {
                    if (extraHeightBottom >= bottomHeightNeeded && pos > endPos) {
                        if (ii == null) {
                            break;
                        }
                        if (pos == ii.position && !ii.scrolling) {
                            mItems.remove(itemIndex);
                            adapter.destroyItem(this, pos, ii.object);
                            // After a removal the next page slides into itemIndex, so the index
                            // stays.
                            ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                        }
                    } else if (ii != null && pos == ii.position) {
                        extraHeightBottom += ii.heightFactor;
                        itemIndex++;
                        ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                    } else {
                        // A new page goes in at itemIndex, so the index moves past it to the
                        // following created page.
                        ii = addNewItem(pos, itemIndex);
                        itemIndex++;
                        extraHeightBottom += ii.heightFactor;
                        ii = itemIndex < mItems.size() ? mItems.get(itemIndex) : null;
                    }
                }
            }

            calculatePageOffsets(curItem, curIndex, oldCurInfo);
        }

        // The adapter is told the current page's object, or null when there is none.
        adapter.setPrimaryItem(this, currentItem, curItem != null ? curItem.object : null);
        adapter.finishUpdate(this);

        // Page heights and drawing order of the children.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
            // childIndex is the child's getChildAt index, read back by getChildDrawingOrder after
            // sorting.
            lp.childIndex = i;
            if (!lp.isDecor && lp.weight == 0.f) {
                // 0 means the height has not been asked of the adapter yet.
                final ItemInfo ii = infoForChild(child);
                if (ii != null) {
                    // onMeasure makes the page this fraction of the client height; the page's
                    // position is stored with it.
                    lp.weight = ii.heightFactor;
                    lp.position = ii.position;
                }
            }
        }
        sortChildDrawingOrder();

        if (hasFocus()) {
            // Focus moves to the current page when it sits on another one.
            final View currentFocused = findFocus();
            ItemInfo ii = currentFocused != null ? infoForAnyChild(currentFocused) : null;
            if (ii == null || ii.position != currentItem) {
                for (int i = 0; i < getChildCount(); i++) {
                    final View child = getChildAt(i);
                    ii = infoForChild(child);
                    if (ii != null && ii.position == currentItem) {
                        // The first page child that takes focus ends the search.
                        if (child.requestFocus(focusDirection)) {
                            break;
                        }
                    }
                }
            }
        }
    }

    private void sortChildDrawingOrder() {
        if (mDrawingOrder != DRAW_ORDER_DEFAULT) {
            if (mDrawingOrderedChildren == null) {
                mDrawingOrderedChildren = new ArrayList<View>();
            } else {
                mDrawingOrderedChildren.clear();
            }
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                mDrawingOrderedChildren.add(getChildAt(i));
            }
            Collections.sort(mDrawingOrderedChildren, DRAWING_COMPARATOR);
        }
    }

    /**
     * Offsets are in page heights from the top of page 0.
     */
    private void calculatePageOffsets(ItemInfo curItem, int curIndex, ItemInfo oldCurInfo) {
        final int count = adapter.getCount();
        // Without a previous current page (first build, or no change of page), the current page
        // keeps the offset it has and only the others are placed from it.
        if (oldCurInfo != null) {
            final int oldCurPosition = oldCurInfo.position;
            // Base the new current page's offset on the old one.
            if (oldCurPosition < curItem.position) {
                int itemIndex = 0;
                ItemInfo ii;
                // Walking forward from the old page, each position adds its height, from its
                // ItemInfo or, for a page without one, from the adapter. Example: old page 1 at
                // offset 1.0 with factor 1, page 2 uncreated with height 0.5, and new page 3 gets
                // 2.5.
                float offset = oldCurInfo.offset + oldCurInfo.heightFactor;
                for (int pos = oldCurPosition + 1; pos <= curItem.position && itemIndex < mItems.size(); pos++) {
                    ii = mItems.get(itemIndex);
                    while (pos > ii.position && itemIndex < mItems.size() - 1) {
                        itemIndex++;
                        ii = mItems.get(itemIndex);
                    }
                    while (pos < ii.position) {
                        // Pages with no ItemInfo still take their height.
                        offset += adapter.getPageHeight(pos);
                        pos++;
                    }
                    ii.offset = offset;
                    offset += ii.heightFactor;
                }
            } else if (oldCurPosition > curItem.position) {
                int itemIndex = mItems.size() - 1;
                ItemInfo ii;
                // Walking backward, each page's height is taken off before it is placed, so page
                // 1, just above an old page 2 at offset 2.0 with factor 1, lands at 1.0.
                float offset = oldCurInfo.offset;
                for (int pos = oldCurPosition - 1; pos >= curItem.position && itemIndex >= 0; pos--) {
                    ii = mItems.get(itemIndex);
                    while (pos < ii.position && itemIndex > 0) {
                        itemIndex--;
                        ii = mItems.get(itemIndex);
                    }
                    while (pos > ii.position) {
                        offset -= adapter.getPageHeight(pos);
                        pos--;
                    }
                    offset -= ii.heightFactor;
                    ii.offset = offset;
                }
            }
        }

        // The other pages follow from the current one.
        final int itemCount = mItems.size();
        float offset = curItem.offset;
        int pos = curItem.position - 1;
        // mFirstOffset and mLastOffset stay unbounded unless page 0 or the last page is created;
        // the loops below set them when those pages are met.
        mFirstOffset = curItem.position == 0 ? curItem.offset : -Float.MAX_VALUE;
        // The last bound is where the last page's bottom meets the view's bottom: a last page at
        // offset 4.0 with factor 1 gives 4.0, with factor 0.5 gives 3.5.
        mLastOffset = curItem.position == count - 1 ? curItem.offset + curItem.heightFactor - 1 : Float.MAX_VALUE;
        for (int i = curIndex - 1; i >= 0; i--, pos--) {
            final ItemInfo ii = mItems.get(i);
            // Gaps in mItems are stepped over with adapter heights: current page 3 at offset 3.0,
            // an ItemInfo for page 1 with factor 1 and an uncreated page 2 of height 0.5 put page
            // 1 at 1.5.
            while (pos > ii.position) {
                offset -= adapter.getPageHeight(pos--);
            }
            offset -= ii.heightFactor;
            ii.offset = offset;
            if (ii.position == 0) {
                mFirstOffset = offset;
            }
        }
        offset = curItem.offset + curItem.heightFactor;
        pos = curItem.position + 1;
        for (int i = curIndex + 1; i < itemCount; i++, pos++) {
            final ItemInfo ii = mItems.get(i);
            while (pos < ii.position) {
                offset += adapter.getPageHeight(pos++);
            }
            if (ii.position == count - 1) {
                mLastOffset = offset + ii.heightFactor - 1;
            }
            ii.offset = offset;
            offset += ii.heightFactor;
        }
    }

    /**
     * The current page and the adapter's own state.
     */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Without a class loader the adapter state is read with the one that loaded
            // SavedState.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            // The class loader is not written; the reading side supplies one.
            out.writeParcelable(adapterState, flags);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState ss = new SavedState(superState);
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // With an adapter present the state applies now, and the saved position is moved to even
        // if it equals currentItem.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true);
        } else {
            // Applied when an adapter is set.
            mRestoredCurItem = ss.position;
            mRestoredAdapterState = ss.adapterState;
            mRestoredClassLoader = ss.loader;
        }
    }

    /**
     * Children that implement PagerCallback are decor views: they stay in place while the pages
     * scroll.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params of another type are replaced with fresh defaults, so none of their values carry
        // over.
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        final VerticalLayoutParams lp = (VerticalLayoutParams) params;
        // Decor status stays if already set and is added for PagerCallback children; decor
        // children are placed by gravity in onLayout.
        lp.isDecor |= child instanceof PagerCallback;
        if (mInLayout) {
            if (lp.isDecor) {
                // Decor views change the room left for pages, so they cannot join mid-layout.
                throw new IllegalStateException("Cannot add pager decor view during layout");
            }
            // A page added by populate during onMeasure is measured later in onLayout, and
            // addViewInLayout does not request another layout pass.
            lp.needsMeasure = true;
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void removeView(View view) {
        // Removals made by populate during measuring likewise skip the layout request.
        if (mInLayout) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    ItemInfo infoForChild(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            // The adapter decides which page object a view belongs to, so views match by its
            // answer rather than by identity.
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    ItemInfo infoForAnyChild(View child) {
        ViewParent parent;
        // Climbs from a descendant to the pager's direct child; a view outside the pager gives
        // null.
        while ((parent = child.getParent()) != this) {
            if (parent == null || !(parent instanceof View)) {
                return null;
            }
            child = (View) parent;
        }
        return infoForChild(child);
    }

    ItemInfo infoForPosition(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached pager jumps to currentItem at its next layout.
        mFirstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes all the room it is given.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        final int measuredHeight = getMeasuredHeight();
        // The gutter is 16 dp but at most a tenth of the height: at density 2 and height 1280 it
        // is 32 px, at height 200 it is 20 px.
        final int maxGutterSize = measuredHeight / 10;
        mGutterSize = Math.min(maxGutterSize, mDefaultGutterSize);

        int childWidthSize = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeightSize = measuredHeight - getPaddingTop() - getPaddingBottom();

        // Decor views first: those at the top or bottom take height from the pages, those at the
        // left or right take width.
        int size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (lp != null && lp.isDecor) {
                    final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    int widthMode = MeasureSpec.AT_MOST;
                    int heightMode = MeasureSpec.AT_MOST;
                    // A decor at the top or bottom is measured to the full width; one at the left
                    // or right to the full height.
                    final boolean consumeVertical = vgrav == Gravity.TOP || vgrav == Gravity.BOTTOM;
                    final boolean consumeHorizontal = hgrav == Gravity.LEFT || hgrav == Gravity.RIGHT;

                    if (consumeVertical) {
                        widthMode = MeasureSpec.EXACTLY;
                    } else if (consumeHorizontal) {
                        heightMode = MeasureSpec.EXACTLY;
                    }

                    int widthSize = childWidthSize;
                    int heightSize = childHeightSize;
                    // An explicit size or MATCH_PARENT is measured exactly; WRAP_CONTENT keeps the
                    // gravity-derived mode.
                    if (lp.width != LayoutParams.WRAP_CONTENT) {
                        widthMode = MeasureSpec.EXACTLY;
                        if (lp.width != LayoutParams.MATCH_PARENT) {
                            widthSize = lp.width;
                        }
                    }
                    if (lp.height != LayoutParams.WRAP_CONTENT) {
                        heightMode = MeasureSpec.EXACTLY;
                        if (lp.height != LayoutParams.MATCH_PARENT) {
                            heightSize = lp.height;
                        }
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                            MeasureSpec.makeMeasureSpec(heightSize, heightMode));

                    // What a decor takes is removed from the room the pages get.
                    if (consumeVertical) {
                        childHeightSize -= child.getMeasuredHeight();
                    } else if (consumeHorizontal) {
                        childWidthSize -= child.getMeasuredWidth();
                    }
                }
            }
        }

        mChildWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // The pages must exist before they can be measured.
        mInLayout = true;
        // mInLayout around populate makes pages added or removed here use the in-layout paths of
        // addView and removeView.
        populate();
        mInLayout = false;

        size = getChildCount();
        for (int i = 0; i < size; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (lp == null || !lp.isDecor) {
                    // A page's height is its weight times the room left: weight 0.5 with 800 px
                    // gives 400 px.
                    final float weight = lp != null ? lp.weight : 1.f;
                    final int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeightSize * weight), MeasureSpec.EXACTLY);
                    child.measure(mChildWidthMeasureSpec, heightSpec);
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keep the same page in view at the new height.
        if (h != oldh) {
            recomputeScrollPosition(h, oldh);
        }
    }

    private void recomputeScrollPosition(int height, int oldHeight) {
        // With a previous height and pages present, the scroll keeps its fraction of a page:
        // scrollY 1600 at an old client height of 800 is offset 2.0 and becomes 2000 at 1000.
        if (oldHeight > 0 && !mItems.isEmpty()) {
            final int newClientHeight = height - getPaddingTop() - getPaddingBottom();
            final int oldClientHeight = oldHeight - getPaddingTop() - getPaddingBottom();
            final int ypos = getScrollY();
            final float pageOffset = (float) ypos / oldClientHeight;
            final int newOffsetPixels = (int) (pageOffset * newClientHeight);

            scrollTo(getScrollX(), newOffsetPixels);
            if (!mScroller.isFinished()) {
                // A running scroll goes on to the same page for the time it had left.
                final int newDuration = mScroller.getDuration() - mScroller.timePassed();
                final ItemInfo targetInfo = infoForPosition(currentItem);
                mScroller.startScroll(0, newOffsetPixels, 0, (int) (targetInfo.offset * height), newDuration);
            }
        } else {
            // On the first size, or with no pages, the scroll goes straight to the current page's
            // offset, capped at mLastOffset; an unknown page goes to 0.
            final ItemInfo ii = infoForPosition(currentItem);
            final float scrollOffset = ii != null ? Math.min(ii.offset, mLastOffset) : 0;
            final int scrollPos = (int) (scrollOffset * (height - getPaddingTop() - getPaddingBottom()));
            if (scrollPos != getScrollY()) {
                completeScroll(false);
                scrollTo(getScrollX(), scrollPos);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int width = r - l;
        final int height = b - t;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // Decor children are placed relative to the scrolled content, so scrollY is added to their
        // tops to keep them in view.
        final int scrollY = getScrollY();

        int decorCount = 0;

        // Decor views first; they take their room from the padding of the pages.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    final int hgrav = lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                    final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                    int childLeft;
                    int childTop;
                    switch (hgrav) {
                        default:
                            childLeft = paddingLeft;
                            break;
                        case Gravity.LEFT:
                            childLeft = paddingLeft;
                            // A left decor pushes the pages' left edge past it; right, top and
                            // bottom decor do the same on their sides.
                            paddingLeft += child.getMeasuredWidth();
                            break;
                        case Gravity.CENTER_HORIZONTAL:
                            childLeft = Math.max((width - child.getMeasuredWidth()) / 2, paddingLeft);
                            break;
                        case Gravity.RIGHT:
                            childLeft = width - paddingRight - child.getMeasuredWidth();
                            paddingRight += child.getMeasuredWidth();
                            break;
                    }
                    switch (vgrav) {
                        default:
                            childTop = paddingTop;
                            break;
                        case Gravity.TOP:
                            childTop = paddingTop;
                            paddingTop += child.getMeasuredHeight();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
                            break;
                        case Gravity.BOTTOM:
                            childTop = height - paddingBottom - child.getMeasuredHeight();
                            paddingBottom += child.getMeasuredHeight();
                            break;
                    }
                    childTop += scrollY;
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                    decorCount++;
                }
            }
        }

        final int childHeight = height - paddingTop - paddingBottom;
        // The pages, each at its offset.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                ItemInfo ii;
                if (!lp.isDecor && (ii = infoForChild(child)) != null) {
                    // Pages go at their offset below the top padding: offset 1.5 with a page area
                    // 800 px tall puts the top 1200 px down.
                    final int toff = (int) (childHeight * ii.offset);
                    final int childLeft = paddingLeft;
                    final int childTop = paddingTop + toff;
                    if (lp.needsMeasure) {
                        // Added during layout, so not measured yet.
                        lp.needsMeasure = false;
                        final int widthSpec = MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY);
                        final int heightSpec = MeasureSpec.makeMeasureSpec((int) (childHeight * lp.weight), MeasureSpec.EXACTLY);
                        child.measure(widthSpec, heightSpec);
                    }
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                }
            }
        }
        mDecorChildCount = decorCount;

        // The first layout jumps to currentItem without reporting a selection;
        // setCurrentItemInternal already reported it.
        if (mFirstLayout) {
            scrollToItem(currentItem, false, 0, false);
        }
        mFirstLayout = false;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the Scroller to the current time; while it runs, the view
        // redraws each frame and steps again.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = mScroller.getCurrX();
            final int y = mScroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                // With no pages left, the animation stops and the scroll returns to 0.
                if (!pageScrolled(y)) {
                    mScroller.abortAnimation();
                    scrollTo(x, 0);
                }
            }

            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }

        // Done with scroll, clean up state.
        completeScroll(true);
    }

    private boolean pageScrolled(int ypos) {
        // With no pages the listener gets page 0 at offset 0, and false makes computeScroll stop
        // its animation.
        if (mItems.size() == 0) {
            onPageScrolled(0, 0, 0);
            return false;
        }
        final ItemInfo ii = infoForCurrentScrollPosition();
        final int height = getClientHeight();
        final int currentPage = ii.position;
        // Offset within the page at the top of the view, in that page's height: client height 800,
        // scrollY 1000 and page 1 at offset 1.0 with factor 1 give 0.25 and 200 px.
        final float pageOffset = (((float) ypos / height) - ii.offset) / ii.heightFactor;
        final int offsetPixels = (int) (pageOffset * height);

        onPageScrolled(currentPage, pageOffset, offsetPixels);
        return true;
    }

    /**
     * Keeps decor views in place, then tells the listener and the page transformer.
     */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // Decor views are moved back into place after every scroll so they appear fixed.
        if (mDecorChildCount > 0) {
            final int scrollY = getScrollY();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            final int height = getHeight();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (!lp.isDecor) {
                    continue;
                }

                final int vgrav = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int childTop;
                switch (vgrav) {
                    default:
                        childTop = paddingTop;
                        break;
                    case Gravity.TOP:
                        childTop = paddingTop;
                        paddingTop += child.getHeight();
                        break;
                    case Gravity.CENTER_VERTICAL:
                        childTop = Math.max((height - child.getMeasuredHeight()) / 2, paddingTop);
                        break;
                    case Gravity.BOTTOM:
                        childTop = height - paddingBottom - child.getMeasuredHeight();
                        paddingBottom += child.getMeasuredHeight();
                        break;
                }
                childTop += scrollY;

                // Only the difference to the current top is applied, so a decor already in place
                // is left alone.
                final int childOffset = childTop - child.getTop();
                if (childOffset != 0) {
                    child.offsetTopAndBottom(childOffset);
                }
            }
        }

        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }

        if (mPageTransformer != null) {
            final int scrollY = getScrollY();
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final VerticalLayoutParams lp = (VerticalLayoutParams) child.getLayoutParams();
                if (lp.isDecor) {
                    continue;
                }
                // 0 means the page's top is at the view's top, -1 one page above, 1 one page
                // below; a page at top 1600 with scrollY 1200 and client height 800 gets 0.5.
                final float transformPos = (float) (child.getTop() - scrollY) / getClientHeight();
                mPageTransformer.transformPage(child, transformPos);
            }
        }
    }

    private void completeScroll(boolean postEvents) {
        // A settle in progress is ended at its final position; abortAnimation puts the Scroller
        // there.
        boolean needPopulate = mScrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            mScroller.abortAnimation();
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = mScroller.getCurrX();
            final int y = mScroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
        }
        // Ending a scroll always lifts the hold on populate set at touch release.
        mPopulatePending = false;
        // Pages kept by a long jump are released here; their removal needs a populate.
        for (int i = 0; i < mItems.size(); i++) {
            final ItemInfo ii = mItems.get(i);
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            // EndScrollRunnable sets the state back to idle and rebuilds the pages.
            if (postEvents) {
                // postEvents defers the end to the next animation frame, as when called from
                // computeScroll; otherwise it happens before this returns.
                ViewCompat.postOnAnimation(this, mEndScrollRunnable);
            } else {
                mEndScrollRunnable.run();
            }
        }
    }

    // A drag that starts at the top or bottom edge and moves inwards belongs to the pager.
    private boolean isGutterDrag(float y, float dy) {
        // With a 32 px gutter on an 800 px pager, a downward move starting at y 20 or an upward
        // one starting at y 790 counts.
        return (y < mGutterSize && dy > 0) || (y > getHeight() - mGutterSize && dy < 0);
    }

    private void enableLayers(boolean enable) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int layerType = enable ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
            getChildAt(i).setLayerType(layerType, null);
        }
    }

    /**
     * Set from a child's touch listener: true lets the pager take the drag from the next move on,
     * false leaves the gesture to the child. Each new touch starts again at false.
     */
    public void setmIsBeingDragged(boolean isBeingDragged) {
        mIsBeingDragged = isBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The returned value tells the parent whether the pager takes the rest of the gesture from
        // its children.
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // The gesture is over: release the drag.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            mIsUnableToDrag = false;
            mActivePointerId = INVALID_POINTER;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            return false;
        }

        // After ACTION_DOWN, earlier decisions in this gesture answer at once: dragging takes
        // every event, unable-to-drag takes none.
        if (action != MotionEvent.ACTION_DOWN) {
            if (mIsBeingDragged) {
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    // Handed over by a child through setmIsBeingDragged: the drag starts here.
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex >= 0) {
                        mLastMotionY = ev.getY(pointerIndex);
                    }
                    // Ancestors are kept from taking the gesture once the pager drags.
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                return true;
            }
            if (mIsUnableToDrag) {
                return false;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                // No active pointer means the down was not seen here, so nothing can be judged.
                if (activePointerId == INVALID_POINTER) {
                    break;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    break;
                }
                final float y = ev.getY(pointerIndex);
                final float dy = y - mLastMotionY;
                final float yDiff = Math.abs(dy);
                final float x = ev.getX(pointerIndex);
                final float xDiff = Math.abs(x - mInitialMotionX);

                // A move that starts in the top or bottom gutter is judged by the pager even when
                // a child could scroll.
                if (dy != 0 && !isGutterDrag(mLastMotionY, dy) && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                    // A child under the finger can scroll this way: it keeps the gesture.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // The child keeps the rest of this gesture; the flag makes later moves return
                    // false at once.
                    mIsUnableToDrag = true;
                    return false;
                }
                // The move must pass the slop and be more than twice the sideways move from the
                // first touch: 30 px down with 10 px sideways starts a drag, 30 px down with 20 px
                // does not.
                if (yDiff > mTouchSlop && yDiff * 0.5f > xDiff) {
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                    // The drag starts from the slop's edge, not the first touch, so the page does
                    // not jump: first touch at 500, slop 16 and finger at 540 give 516, and
                    // performDrag scrolls 24 px.
                    mLastMotionY = dy > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                    mLastMotionX = x;
                } else if (xDiff > mTouchSlop) {
                    // A sideways move is not the pager's.
                    mIsUnableToDrag = true;
                }
                if (mIsBeingDragged) {
                    performDrag(y);
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                mIsUnableToDrag = false;

                // computeScrollOffset brings the Scroller's current position up to date before it
                // is compared with its final one.
                mScroller.computeScrollOffset();
                // A touch during a settle with more than mCloseEnough left catches the page where
                // it is; closer than that, the settle is finished and the touch starts fresh.
                if (mScrollState == SCROLL_STATE_SETTLING
                        && Math.abs(mScroller.getFinalY() - mScroller.getCurrY()) > mCloseEnough) {
                    // A touch during settling catches the page.
                    mScroller.abortAnimation();
                    mPopulatePending = false;
                    populate();
                    mIsBeingDragged = true;
                    requestParentDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    completeScroll(false);
                    mIsBeingDragged = false;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // Every intercepted event feeds the velocity tracker, so a drag that starts here already
        // has its history for the fling.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down that touches a screen edge is not handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getEdgeFlags() != 0) {
            return false;
        }

        // With no pages there is nothing to drag.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Any running scroll stops where it is and the pages are rebuilt around
                // currentItem.
                mScroller.abortAnimation();
                mPopulatePending = false;
                populate();

                mLastMotionX = mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (pointerIndex < 0) {
                        mActivePointerId = INVALID_POINTER;
                        endDrag();
                        break;
                    }
                    final float y = ev.getY(pointerIndex);
                    final float yDiff = Math.abs(y - mLastMotionY);
                    final float x = ev.getX(pointerIndex);
                    final float xDiff = Math.abs(x - mLastMotionX);
                    // Here the vertical move only has to pass the slop and beat the sideways one,
                    // both measured from the last position.
                    if (yDiff > mTouchSlop && yDiff > xDiff) {
                        mIsBeingDragged = true;
                        requestParentDisallowInterceptTouchEvent(true);
                        // As in onInterceptTouchEvent, the drag starts from the slop's edge.
                        mLastMotionY = y - mInitialMotionY > 0 ? mInitialMotionY + mTouchSlop : mInitialMotionY - mTouchSlop;
                        mLastMotionX = x;
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mIsBeingDragged) {
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    if (activePointerIndex >= 0) {
                        performDrag(ev.getY(activePointerIndex));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Settle on the page the drag or fling points to.
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    final int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);
                    // The pages are not rebuilt while the release settles: the populate inside
                    // setCurrentItemInternal only moves currentItem, and completeScroll lifts the
                    // hold.
                    mPopulatePending = true;
                    final int height = getClientHeight();
                    final int scrollY = getScrollY();
                    final ItemInfo ii = infoForCurrentScrollPosition();
                    final int currentPage = ii.position;
                    // The page now at the top and how far past its top the view is, in that page's
                    // height.
                    final float pageOffset = (((float) scrollY / height) - ii.offset) / ii.heightFactor;
                    final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                    final float y = activePointerIndex >= 0 ? ev.getY(activePointerIndex) : ev.getY();
                    // Total travel since the first touch, used by the fling test in
                    // determineTargetPage.
                    final int totalDelta = (int) (y - mInitialMotionY);
                    final int nextPage = determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta);
                    // always is true so the scroll back happens even when the target is the
                    // current page; the release speed sets its duration.
                    setCurrentItemInternal(nextPage, true, true, initialVelocity);

                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // A cancelled drag scrolls back to the current page without a selection event.
                    scrollToItem(currentItem, true, 0, false);
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                // A new finger becomes the active pointer, and motion is measured from where it
                // lands.
                mLastMotionY = ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After a pointer change, motion continues from the active pointer's position.
                final int index = ev.findPointerIndex(mActivePointerId);
                if (index >= 0) {
                    mLastMotionY = ev.getY(index);
                }
                break;
        }
        return true;
    }

    private void requestParentDisallowInterceptTouchEvent(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private void performDrag(float y) {
        // A finger moving up gives a positive delta and scrolls toward later pages.
        final float deltaY = mLastMotionY - y;
        mLastMotionY = y;

        final float oldScrollY = getScrollY();
        float scrollY = oldScrollY + deltaY;
        final int height = getClientHeight();

        // The drag stops at the first and last pages.
        float topBound = height * mFirstOffset;
        float bottomBound = height * mLastOffset;

        final ItemInfo firstItem = mItems.get(0);
        final ItemInfo lastItem = mItems.get(mItems.size() - 1);
        // When page 0 or the last page is not created, the drag stops at the first or last created
        // page instead.
        if (firstItem.position != 0) {
            topBound = firstItem.offset * height;
        }
        if (lastItem.position != adapter.getCount() - 1) {
            bottomBound = lastItem.offset * height;
        }

        if (scrollY < topBound) {
            scrollY = topBound;
        } else if (scrollY > bottomBound) {
            scrollY = bottomBound;
        }
        // Keep the fraction of a pixel for the next move.
        mLastMotionY += scrollY - (int) scrollY;
        scrollTo(getScrollX(), (int) scrollY);
        pageScrolled((int) scrollY);
    }

    /**
     * The page at the top of the visible area.
     */
    private ItemInfo infoForCurrentScrollPosition() {
        final int height = getClientHeight();
        // Scroll position in page heights, 0 before the pager has a height.
        final float scrollOffset = height > 0 ? (float) getScrollY() / height : 0;
        int lastPos = -1;
        float lastOffset = 0.f;
        float lastHeight = 0.f;
        boolean first = true;

        ItemInfo lastItem = null;
        for (int i = 0; i < mItems.size(); i++) {
            ItemInfo ii = mItems.get(i);
            if (!first && ii.position != lastPos + 1) {
                // A page with no ItemInfo lies between: stand one in for it.
                ii = mTempItem;
                ii.offset = lastOffset + lastHeight;
                ii.position = lastPos + 1;
                ii.heightFactor = adapter.getPageHeight(ii.position);
                i--;
            }
            final float offset = ii.offset;

            final float topBound = offset;
            final float bottomBound = offset + ii.heightFactor;
            // A page matches when the scroll lies within [offset, offset + height); the first page
            // also takes any scroll above its top and the last page any scroll past its bottom.
            if (first || scrollOffset >= topBound) {
                if (scrollOffset < bottomBound || i == mItems.size() - 1) {
                    return ii;
                }
            } else {
                // Scroll before this page's top belongs to the page before it.
                return lastItem;
            }
            first = false;
            lastPos = ii.position;
            lastOffset = offset;
            lastHeight = ii.heightFactor;
            lastItem = ii;
        }

        return lastItem;
    }

    /**
     * A fling goes one page in its direction; a slow release goes to the page that shows more
     * than 60% (40% when going forward).
     */
    private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaY) {
        int targetPage;
        // A fling needs both more travel than mFlingDistance and more speed than mMinimumVelocity;
        // positive velocity (finger moving down) keeps the page at the top, otherwise the next
        // page is chosen.
        if (Math.abs(deltaY) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            targetPage = velocity > 0 ? currentPage : currentPage + 1;
        } else {
            // Example: with currentItem 2 and page 2 at the top, offset 0.7 gives (int)(2 + 0.7 +
            // 0.4) = 3 and offset 0.5 stays at 2; dragged back so page 1 is at the top, offset 0.3
            // gives (int)(1 + 0.3 + 0.6) = 1, while offset 0.5 gives 2.
            final float truncator = currentPage >= currentItem ? 0.4f : 0.6f;
            targetPage = (int) (currentPage + pageOffset + truncator);
        }

        if (mItems.size() > 0) {
            final ItemInfo firstItem = mItems.get(0);
            final ItemInfo lastItem = mItems.get(mItems.size() - 1);

            // Only pages that exist can be targets.
            targetPage = Math.max(firstItem.position, Math.min(targetPage, lastItem.position));
        }

        return targetPage;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // The active pointer went up: another one takes over.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // With two pointers the other one is at index 1 or 0; its position becomes the base
            // for further moves.
            mLastMotionY = ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                // Clearing the tracker keeps the lifted finger's motion out of the fling speed.
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * Ends the drag state and frees the tracker, so the next gesture starts from scratch.
     */
    private void endDrag() {
        mIsBeingDragged = false;
        mIsUnableToDrag = false;

        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Whether v, or a child of v under the point (x, y), can scroll its content by dy.
     */
    protected boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Children drawn last are on top, so they are asked first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                // The point is moved into each child's coordinates, including the parent's scroll,
                // before the child is asked.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // The pager itself (checkV false) is not asked. dy is the finger's movement, so a finger
        // moving down (dy > 0) asks whether the content can scroll up (-dy).
        return checkV && ViewCompat.canScrollVertically(v, -dy);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new VerticalLayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return generateDefaultLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only VerticalLayoutParams pass; others are replaced in addView.
        return p instanceof VerticalLayoutParams && super.checkLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new VerticalLayoutParams(getContext(), attrs);
    }

    /**
     * true by default; read on every dispatch.
     */
    private boolean responseTouch = true;

    /** false: the pager takes no touches (they go to neither it nor its pages) until set true again. */
    public void setResponseTouch(boolean responseTouch) {
        this.responseTouch = responseTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while blocked marks the events handled, so the parent looks no further
        // for a view to take them.
        return responseTouch ? super.dispatchTouchEvent(ev) : true;
    }
}
