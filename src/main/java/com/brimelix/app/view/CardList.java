/*
 * Shows up to three adapter-supplied card views as a stack: the last child is the front card,
 * resting unitSize below the top, and the children behind it sit smaller and higher as a peeking
 * pile. onInterceptTouchEvent claims vertical drags, and onTouchEvent moves the cards through
 * dragCards, temporarily adding a next card at index 0 or a previous card at the end, then picks
 * an animator to settle the drag on release. animateToPosition drives the same animators without
 * touch, and moves of three or more positions go through the jump animators. The transform methods
 * turn one offset value into a pose for every child. The listener objects created in initView are
 * handed this view, so currentPosition, currentOffset, layoutHeight and the attach flags are
 * shared between the touch code, the animators and those listeners.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dodola.rocoo.Hack;

public class CardList extends FrameLayout
{
  /**
   * Set again by setCardListAdapter; the next onLayout records the height and starts the entry
   * animation, then clears it.
   */
  private boolean pendingLayoutInit = true;
  private float density = getResources().getDisplayMetrics().density;
  /**
   * Resting translationY of the front card, and the step size for transformCardsForward; at
   * density 2 it is 68px, which makes peekHeight about 30px.
   */
  final float unitSize = 34 * density;
  private float peekHeight = 0.442f * unitSize;
  float extraOffset = 62 * density; // distance past the bottom edge that a card slides to when it leaves
  /**
   * Front card's Y during a drag; dragCards never lets it go below unitSize, and a release puts it
   * back to unitSize.
   */
  float currentOffset = unitSize;
  private float minScale = 0.9f;

  /**
   * The start values of each animator are replaced by setFloatValues before every start.
   */
  private ValueAnimator dragAnimator = ValueAnimator.ofFloat(0f, unitSize);
  private ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f, 0f);
  private ValueAnimator scrollBackAnimator = ValueAnimator.ofFloat(0f, 0f);
  ValueAnimator jumpBackAnimator = ValueAnimator.ofFloat(0f, 0f);
  ValueAnimator jumpForwardAnimator = ValueAnimator.ofFloat(0f, 0f);

  /**
   * Adapter index of the front card; it changes through shiftPosition, except for the reset to 0
   * in setCardListAdapter.
   */
  private volatile int currentPosition = 0;
  /**
   * Written by jumpToPosition before its range check, so a rejected jump still overwrites it.
   */
  volatile int targetPosition = 0;

  private short animDuration = 320;
  /**
   * Set when a jump starts; nothing in this class sets it back to false.
   */
  boolean jumping = false;
  /**
   * 0 means no start point has been recorded for the current gesture, and the next move event
   * records one.
   */
  float touchStartY = 0;
  float lastTouchY = 0;
  /**
   * False while addPreviousCard's card is attached as the last child; it must be removed from the
   * end.
   */
  boolean bottomAttached = true;
  /**
   * False while addNextCard's card sits at index 0; it must be removed with removeViewAt(0).
   */
  boolean topAttached = true;

  int layoutHeight;
  private boolean touchInProgress = false;

  private CardAdapter adapter;

  /**
   * pressed is set by a down event and moved once a move passes 4px; onTouchEvent only moves cards
   * when both are true.
   */
  boolean pressed = false;
  boolean moved = false;

  public CardList(Context context)
  {
    super(context);
    this.initView();
    if (Boolean.FALSE)
    {
      System.out.println(Hack.class);
    }
  }

  public CardList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.initView();
  }

  public CardList(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.initView();
  }

  public CardList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.initView();
  }

  /**
   * Hooks a listener pair onto each animator; drag runs 260ms, scroll and scroll-back 320ms, and
   * both jumps 960ms (320 × 3).
   */
  private void initView()
  {
    dragAnimator.addUpdateListener(new DragUpdateListener(this));
    dragAnimator.addListener(new DragEndListener(this));
    dragAnimator.setDuration(260);

    scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
    scrollAnimator.addListener(new ScrollEndListener(this));
	scrollAnimator.setDuration(animDuration);

    scrollBackAnimator.addUpdateListener(new ScrollBackUpdateListener(this));
    scrollBackAnimator.addListener(new ScrollBackEndListener(this));
    scrollBackAnimator.setDuration(animDuration);

    jumpBackAnimator.addUpdateListener(new JumpBackUpdateListener(this));
    jumpBackAnimator.addListener(new JumpBackEndListener(this));
    jumpBackAnimator.setDuration(animDuration * 3);

    jumpForwardAnimator.addUpdateListener(new JumpForwardUpdateListener(this));
    jumpForwardAnimator.addListener(new JumpForwardEndListener(this));
    this.jumpForwardAnimator.setDuration(this.animDuration * 3);

    // Cards are translated past the bottom edge (layoutHeight + extraOffset) and into the bottom
    // margin, so clipping is turned off to keep them drawn there.
    setClipToPadding(false);
    setClipChildren(false);
  }

  /**
   * Adds a signed delta to currentPosition and reports the new value to the adapter; synchronized
   * so concurrent shifts don't lose an increment.
   */
  synchronized void shiftPosition(int offset)
  {
    currentPosition += offset;
    if (adapter != null)
      adapter.onPositionChanged(currentPosition);
  }

  /**
   * Tops the stack up to three children with the positions after the ones present. With one child
   * at position 5, it inserts 6 and then 7 at index 0, so 7 ends up deepest; views the adapter
   * returns as null are skipped.
   */
  public void refillViews()
  {
	if (adapter == null || adapter.getCount() <= 0)
	{
	  return;
	}
    int childrenCount = getChildCount();

    if (childrenCount < 3)
    {
      int i = currentPosition + childrenCount;
      while (i < currentPosition + 3)
      {
        View view = adapter.getView(i);
        if (view != null)
        {
          view.setAlpha(0f);
          FrameLayout.LayoutParams params = generateDefaultLayoutParams();
          // The bottom margin matches the front card's unitSize translation, so a translated card
          // still ends at the layout's bottom.
          params.setMargins(0, 0, 0, (int)unitSize);
          this.addViewInLayout(view, 0, params);
        }

        i++;
      }
    }
  }

  public int getCurrentPosition()
  {
    return this.currentPosition;
  }

  /**
   * Only the first layout after an adapter change records the height and runs jumpBackAnimator
   * over 0..3 × unitSize as the entry animation.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (pendingLayoutInit)
    {
      this.currentOffset = this.unitSize;
      this.layoutHeight = (bottom - top);
      this.pendingLayoutInit = false;
      this.jumpBackAnimator.setFloatValues(new float[] { 0.0F, 3.0F * this.unitSize });
      this.jumpBackAnimator.start();
    }
  }

  /**
   * Inserts the card three positions ahead at index 0, behind the stack, faded and lifted into the
   * same hidden pose that transformCardsForward gives to cards past the third.
   */
  final void addNextCard()
  {
    if (currentPosition + 3 < adapter.getCount())
    {
      View nextCardView = adapter.getView(currentPosition + 3);
      nextCardView.setAlpha(0.1f);
      nextCardView.setTranslationY(-peekHeight * 0.382f);
      addView(nextCardView, 0, new FrameLayout.LayoutParams(getWidth(), (int)(layoutHeight - this.unitSize)));
      topAttached = false;
    }
  }

  /**
   * Appends the previous position's card as the new front child, parked at layoutHeight +
   * extraOffset, the spot where a leaving card ends, so it can slide back up into view.
   */
  final void addPreviousCard()
  {
    if (this.currentPosition - 1 >= 0)
    {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), (int)(this.layoutHeight - this.unitSize));
      View view = this.adapter.getView(-1 + this.currentPosition);
      view.setTranslationY(layoutHeight + this.extraOffset);
      addView(view, params);
      this.bottomAttached = false;
    }
  }

  /**
   * Ignores out-of-range positions, the current position, moves during a touch and moves while any
   * animator runs. A forward move of one or two steps repeats the off-screen scroll once per extra
   * step: from 4 to 6 the repeat count is 1, which gives two 240ms runs.
   */
  public void animateToPosition(int position)
  {
    if (position < 0 || this.touchInProgress)
    {
      return;
    }

    int size = adapter != null ? adapter.getCount() : 0;
    if (position >= size)
    {
      return;
    }
    if (position == currentPosition)
    {
      return;
    }
    if (this.dragAnimator.isRunning() || this.scrollAnimator.isRunning() || this.scrollBackAnimator.isRunning() || this.jumpBackAnimator.isRunning() || this.jumpForwardAnimator.isRunning())
    {
      return;
    }

    if (position > currentPosition)
    {
      if (position - currentPosition < 3)
      {
        addNextCard();
        scrollAnimator.setFloatValues(unitSize, layoutHeight + this.extraOffset);
        this.scrollAnimator.setDuration(240L);
        this.scrollAnimator.setRepeatCount(position - currentPosition - 1);
        this.scrollAnimator.start();
        return;
      }

      jumpToPosition(position, true);
      return;
    }

    // Mirrors the forward case, with a previous card sliding in from below.
    if (currentPosition - position < 3)
    {
      addPreviousCard();
      scrollBackAnimator.setFloatValues(layoutHeight + this.extraOffset, unitSize);
      scrollBackAnimator.setDuration(240L);
      scrollBackAnimator.setRepeatCount(currentPosition - position - 1);
      scrollBackAnimator.start();
      return;
    }

    jumpToPosition(position, false);
  }

  /**
   * Forward jumps animate from unitSize to 2 × layoutHeight + extraOffset; backward jumps run 3 ×
   * unitSize down to 0, the reverse of the entry animation.
   */
  private void jumpToPosition(int position, boolean forward)
  {
    this.targetPosition = position;
    int size = adapter != null ? adapter.getCount() : 0;
    if ((size <= 0) || (position < 0) || (position >= size))
    {
      return;
    }

    this.jumping = true;
    if (forward)
    {
      this.jumpForwardAnimator.setFloatValues(new float[] { this.unitSize, this.layoutHeight * 2 + this.extraOffset });
      this.jumpForwardAnimator.start();
      return;
    }
    this.jumpBackAnimator.setFloatValues(new float[] { 3.0F * this.unitSize, 0.0F });
    this.jumpBackAnimator.start();
  }

  /**
   * Staggers the entry of the stack across 0..3 × unitSize: the front card fades in over the first
   * unitSize, the second card over the next and the third over the last, and fraction is the
   * progress within the current step. With unitSize 68 and offset 102, fraction is 0.5, the front
   * card is fully shown at 68, and the second card has alpha 0.5, scale 0.931 and translationY 0.5
   * × peekHeight.
   */
  void transformCardsForward(float offset)
  {
    int count = getChildCount();
    float remainder = offset % this.unitSize;
    float fraction = remainder / this.unitSize;
    int index = count - 1;
    while (index >= 0)
    {
      float alpha = 0.0F;
      float scale = 0.0F;
      float translationY;
      if (index == count - 1)
      {
        if (offset >= this.unitSize)
        {
          scale = 1.0F;
          alpha = 1.0F;
          translationY = this.unitSize;
        }
        else
        {
          scale = this.minScale + fraction * (1.0F - this.minScale);
          alpha = fraction;
          translationY = offset;
        }
      }
      else if (index == count - 2)
      {
        if (offset >= this.unitSize)
        {
          if (offset >= 2.0F * this.unitSize)
          {
            // Resting pose of the second card: scale 0.9 + 0.618 × 0.1 = 0.9618 at peekHeight.
            scale = this.minScale + 0.618F * (1.0F - this.minScale);
            alpha = 1.0F;
            translationY = this.peekHeight;
          }
          else
          {
            scale = this.minScale + fraction * (0.618F * (1.0F - this.minScale));
            alpha = fraction;
            translationY = fraction * this.peekHeight;
          }
        }
        else
        {
          alpha = 0.0F;
          scale = this.minScale - 0.1F;
          translationY = -this.peekHeight * 0.382F;
        }
      }
      else if (index == count - 3)
      {
        if (offset >= 2.0F * this.unitSize)
        {
          // At exactly 3 × unitSize the remainder wraps to 0, which would give fraction 0, so
          // offsets within 2px of the end take the final pose directly.
          if (offset >= 3.0F * this.unitSize - 2.0F)
          {
            scale = this.minScale;
            alpha = 1.0F;
            translationY = 0.0F;
          }
          else
          {
            scale = this.minScale - (1.0F - fraction) * 0.1F;
            alpha = fraction;
            translationY = (1.0F - fraction) * (-this.peekHeight * 0.382F);
          }
        }
        else
        {
          alpha = 0.0F;
          scale = this.minScale - 0.1F;
          translationY = -this.peekHeight * 0.382F;
        }
      }
      else
      {
        alpha = 0.0F;
        scale = this.minScale - 0.1F;
        translationY = -this.peekHeight * 0.382F;
      }

      View view = getChildAt(index);
      // A top-centre pivot makes a scaled card shrink toward its top edge, keeping its
      // translationY as the visible top.
      view.setPivotY(0.0F);
      view.setPivotX(view.getWidth() / 2);
      view.setScaleY(scale);
      view.setScaleX(scale);
      view.setTranslationY(translationY);
      view.setAlpha(alpha);

      index--;
    }
  }

  /**
   * Every card stays fully opaque. The front card follows the offset but never rises above
   * unitSize; the second card starts moving down and growing once the offset passes half the
   * height, and the third card once it passes the full height. With layoutHeight 1000 and offset
   * 700, the second card sits at peekHeight + 200 with ratio 0.4 and scale about 0.977.
   */
  void transformCardsBackward(float offset)
  {
    int count = getChildCount();
    int index = count - 1;
    while (index >= 0)
    {
      float translationY = 0.0F;
      float scale;
      if (index == count - 1)
      {
        if (offset <= this.unitSize)
        {
          translationY = this.unitSize;
          scale = 1.0F;
        }
        else
        {
          translationY = offset;
          scale = 1.0F;
        }
      }
      else if (index == count - 2)
      {
        // layoutHeight / 2 is integer division.
        if (offset >= this.layoutHeight / 2)
        {
          float overflow = offset - this.layoutHeight / 2;
          float shifted = this.peekHeight + overflow;
          float ratio = Math.min(1.0F, 2.0F * overflow / this.layoutHeight);
          translationY = shifted;
          scale = this.minScale + (0.382F * ratio + 0.618F) * (1.0F - this.minScale);
        }
        else
        {
          translationY = this.peekHeight;
          scale = this.minScale + 0.618F * (1.0F - this.minScale);
        }
      }
      else if (index == count - 3)
      {
        if (offset >= this.layoutHeight)
        {
          float overflow = offset - this.layoutHeight;
          float ratio = Math.min(1.0F, 2.0F * overflow / this.layoutHeight);
          translationY = overflow;
          scale = this.minScale + ratio * (1.0F - this.minScale);
        }
        else
        {
          translationY = 0.0F;
          scale = this.minScale;
        }
      }
      else
      {
        translationY = 0.0F;
        scale = 1.0F;
      }

      View view = this.getChildAt(index);
      view.setPivotY(0.0F);
      view.setPivotX(view.getWidth() / 2);
      view.setScaleY(scale);
      view.setScaleX(scale);
      view.setAlpha(1.0F);
      view.setTranslationY(translationY);

      index--;
    }
  }

  /**
   * fraction is the front card's progress from unitSize to layoutHeight + extraOffset, and it is 1
   * when the offset is below unitSize. Each card behind moves toward the slot of the card ahead of
   * it, and a fourth card fades in from its hidden pose. With unitSize 68, layoutHeight 1000 and
   * extraOffset 124, an offset of 596 gives fraction 0.5.
   */
  void transformCardsAdvancing(float offset)
  {
    int count = getChildCount();
    float fraction = 1;
    if (offset >= this.unitSize)
      fraction = (offset - this.unitSize) / (this.layoutHeight + this.extraOffset - this.unitSize);
    float alpha = 1.0F;
    for (int index = count - 1; index >= 0; index--)
    {
      float scale;
      float translationY;
      if (index == count - 1)
      {
        // A lone child has no card behind it, so the adapter receives the progress instead.
        if ((this.adapter != null) && (count == 1))
        {
          this.adapter.onDragProgress(fraction);
          scale = 1.0F;
          translationY = offset;
        }
        else
        {
          scale = 1.0F;
          translationY = offset;
        }
      }
      else if (index == count - 2)
      {
        if (offset > this.unitSize)
        {
          translationY = this.peekHeight + (unitSize - this.peekHeight) * fraction;
          scale = this.minScale + (1.0F - this.minScale) * (0.382F * fraction + 0.618F);
        }
        else
        {
          translationY = this.peekHeight;
          scale = this.minScale + (1.0F - this.minScale) * 0.618F;
        }
      }
      else if (index == count - 3)
      {
        if (offset > this.unitSize)
        {
          translationY = this.peekHeight * fraction;
          scale = this.minScale + (1.0F - this.minScale) * 0.618F * fraction;
        }
        else
        {
          scale = this.minScale;
          translationY = 0.0F;
        }
      }
      else
      {
        // alpha is only changed here, and the loop visits these deepest indices last, so the cards
        // in front keep alpha 1.
        translationY = (1.0f - fraction) * (-this.peekHeight * 0.382F);
        scale = this.minScale;
        alpha = fraction;
      }

      View view = getChildAt(index);
      view.setPivotY(0.0F);
      view.setPivotX(view.getWidth() / 2);
      view.setScaleY(scale);
      view.setScaleX(scale);
      view.setTranslationY(translationY);
      view.setAlpha(alpha);
    }
  }

  private void dragCards(float offset)
  {
    // Moves the cards along with the finger by the given delta.
    int count = getChildCount();
    if (count <= 0)
    {
      return;
    }

    // The front card's current Y plus the delta, clamped at unitSize, so dragging up can't lift it
    // above its resting slot.
    this.currentOffset = Math.max(getChildAt(count - 1).getY() + offset, this.unitSize);
    float fraction = (this.currentOffset - this.unitSize) / (this.layoutHeight + this.extraOffset - this.unitSize);
    float alpha = 1.0F;

    for (int iCard = count - 1; iCard >= 0; iCard--)
    {
      float translationY = 0.0F;
      float scale = 0.0F;
      if (iCard == count - 1)
      {
        if ((this.adapter != null) && (count == 1))
        {
          // Progress reported here is scaled differently from fraction: with layoutHeight 1000 and
          // unitSize 68, an offset of 534 already reports 1.0, and nothing caps the value.
          this.adapter.onDragProgress((-this.unitSize + this.currentOffset) * 2.0F / (this.layoutHeight - this.unitSize));
          scale = 1.0F;
          translationY = this.currentOffset;
        }
        else
        {
          scale = 1.0F;
          translationY = this.currentOffset;
        }
      }
      else if (iCard == count - 2)
      {
        if (this.currentOffset > this.unitSize)
        {
          // Same pose formulas as transformCardsAdvancing, so an animator started from
          // currentOffset continues the drag without a jump.
          scale = this.minScale + (0.618F + 0.382F * fraction) * (1.0F - this.minScale);
          translationY = this.peekHeight + (-this.peekHeight + this.unitSize) * fraction;
        }
        else
        {
          translationY = this.peekHeight;
          scale = this.minScale + 0.618F * (1.0F - this.minScale);
        }
      }
      else if (iCard == count - 3)
      {
        if (this.currentOffset > this.unitSize)
        {
          translationY = this.peekHeight * fraction;
          scale = this.minScale + 0.618F * (1.0F - this.minScale) * fraction;
        }
        else
        {
          scale = this.minScale;
        }
      }
      else
      {
        translationY = -this.peekHeight * 0.382F * (1.0F - fraction);
        alpha = fraction;
        scale = this.minScale;
      }

      View cardView = getChildAt(iCard);
      cardView.setPivotY(0.0F);
      cardView.setPivotX(cardView.getWidth() / 2);
      cardView.setScaleY(scale);
      cardView.setScaleX(scale);
      cardView.setTranslationY(translationY);
      cardView.setAlpha(alpha);
    }
  }

  /**
   * Replaces the whole stack with positions 0 to 2, each inserted at index 0 so position 0 ends up
   * in front. They start hidden and lifted by half a unit until the entry animation runs. A null
   * or empty adapter only leaves the layout empty.
   */
  public void setCardListAdapter(CardAdapter adapter)
  {
    this.adapter = adapter;
    removeAllViews();
    if (this.adapter != null && this.adapter.getCount() > 0)
    {
      for (int i = 0; i < 3; i++)
      {
        View view = this.adapter.getView(i);
        if (view != null)
        {
          FrameLayout.LayoutParams params = generateDefaultLayoutParams();
          params.setMargins(0, 0, 0, (int)this.unitSize);
          this.addViewInLayout(view, 0, params);
          view.setAlpha(0.0F);
          view.setTranslationY(-this.unitSize / 2.0F);
        }
      }
      this.pendingLayoutInit = true;
      this.currentPosition = 0;
      this.adapter.onPositionChanged(0);
    }
  }

  /**
   * Rebuilds the stack at the given position without animation; currentPosition moves only when
   * the adapter returns a view for that position, and the adapter is notified through
   * shiftPosition.
   */
  void resetToPosition(int position)
  {
    if (position == this.currentPosition)
    {
      return;
    }
    removeAllViews();
    if ((this.adapter != null) && (this.adapter.getCount() > 0))
    {
      int i = position;
      while (i < position + 3)
      {
        View view = this.adapter.getView(i);
        if ((i == position) && (view != null))
          shiftPosition(position - this.currentPosition);
        if (view != null)
        { 
          view.setAlpha(0.0F);
          FrameLayout.LayoutParams params = generateDefaultLayoutParams();
          params.setMargins(0, 0, 0, (int)this.unitSize);
          addViewInLayout(view, 0, params);
        }
        
        i++;
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Action 1 is up, 3 is cancel and 2 is move; any other event within 4px of the start point is
    // declined.
    if (event.getAction() != 1 && event.getAction() != 3 && Math.abs(event.getY() - this.touchStartY) < 4.0F)
    {
      return false;
    }
    if (adapter == null)
    {
      this.pressed = false;
    }
    if (this.pressed && this.moved)
    {
      if (event.getAction() == 2)
      {
        this.touchInProgress = true;
        // The first move after a release has touchStartY 0, so it only records the start and moves
        // nothing.
        if (this.touchStartY != 0.0F)
        {
          // Dragging upward drops a next card that was added earlier, and once the finger is more
          // than 20px up it brings in the previous card to pull up.
          if (event.getY() < this.touchStartY)
          {
            if (!this.topAttached)
            {
              removeViewAt(0);
              this.topAttached = true;
            }
            if (event.getY() - this.touchStartY > -20f)
            {
              if (!this.bottomAttached)
              {
                removeViewAt(getChildCount() - 1);
                this.bottomAttached = true;
              }
            }
            else if (this.bottomAttached)
            {
              addPreviousCard();
            }
          }
          else if (!this.bottomAttached)
          {
            removeViewAt(getChildCount() - 1);
            this.bottomAttached = true;
          }
          // More than 20px downward adds the next card behind the stack; coming back within that
          // distance removes it again.
          if (event.getY() - this.touchStartY > 20f)
          {
            if (this.topAttached)
            {
              addNextCard();
            }
          }
          else if (!this.topAttached)
          {
            removeViewAt(0);
            this.topAttached = true;
          }
          
          // Cards follow 90% of the finger movement since the last event.
          this.dragCards(0.9f * (event.getY() - this.lastTouchY));
          this.lastTouchY = event.getY();
        }
         else
        {
          this.touchStartY = event.getY();
          this.lastTouchY = this.touchStartY;
        }
      }
      if ((event.getAction() == 3) || (event.getAction() == 1))
      {
        // On release, a lone card or a short forward pull snaps back. A pull past a quarter of the
        // height scrolls the card off. With a previous card attached, it returns down past 7/8 of
        // the height and otherwise settles as the new front card. With layoutHeight 1000, a
        // release at 300 is past 250, so the card scrolls off.
        if (this.currentOffset > this.unitSize)
        {
          int i = getChildCount();
          if (i == 1)
          {
            this.dragAnimator.setFloatValues(new float[] { this.currentOffset, this.unitSize });
            this.dragAnimator.start();
          }
          else if (this.bottomAttached)
          {
            if (this.currentOffset < this.layoutHeight / 4)
            {
              this.dragAnimator.setFloatValues(new float[] { this.currentOffset, this.unitSize });
              this.dragAnimator.start();
            }
            else
            {
              this.scrollAnimator.setDuration(this.animDuration);
              this.scrollAnimator.setRepeatCount(0);
              this.scrollAnimator.setFloatValues(new float[] { this.currentOffset, this.layoutHeight + this.extraOffset });
              this.scrollAnimator.start();
            }
          }
          else if (this.currentOffset >= this.layoutHeight * 7 / 8)
          {
            this.dragAnimator.setFloatValues(new float[] { this.currentOffset, this.layoutHeight + this.extraOffset });
            this.dragAnimator.start();
          }
          else
          {
            this.scrollBackAnimator.setDuration(this.animDuration);
            this.scrollBackAnimator.setRepeatCount(0);
            this.scrollBackAnimator.setFloatValues(new float[] { this.currentOffset, this.unitSize });
            this.scrollBackAnimator.start();
          }
          this.currentOffset = this.unitSize;
        }
        this.touchStartY = 0.0F;
        this.touchInProgress = false;
      }
      return true;
    }
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // While any animator runs, every event is intercepted and pressed and moved are cleared, so
    // onTouchEvent moves nothing until a new down arrives.
    if ((this.dragAnimator.isRunning()) || (this.scrollAnimator.isRunning()) || (this.scrollBackAnimator.isRunning()) || (this.jumpBackAnimator.isRunning()) || (this.jumpForwardAnimator.isRunning()))
    {
      this.pressed = false;
      this.moved = false;
      return true;
    }
    if (event.getAction() == 0)
    {
      this.pressed = true;
      this.touchStartY = event.getY();
      // A press in the top unitSize strip, above the front card, is claimed immediately.
      if (this.touchStartY < this.unitSize)
      {
        return true;
      }
    }
    if (event.getAction() == 2)
    {
      if (!this.pressed)
      {
        return false;
      }
      if (Math.abs(event.getY() - this.touchStartY) < 4.0F)
      {
        return false;
      }
      // From 4px of movement the gesture is taken over; lastTouchY starts here so the first drag
      // delta is measured from this point.
      this.moved = true;
      this.lastTouchY = event.getY();
      this.topAttached = true;
      this.bottomAttached = true;
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }
}
