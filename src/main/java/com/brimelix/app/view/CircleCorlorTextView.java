/*
 * Draws a pill-shaped background under the TextView's own text: a rounded rectangle whose end
 * radius is half the height less the stroke width is filled, and optionally outlined, in an
 * offscreen bitmap that is then drawn to the view's canvas before super.onDraw draws the text. An
 * optional progress band slides in from the left and is painted with SRC_ATOP, so it covers only
 * pixels the pill has already drawn, with a percentage or custom label near its right end. Fill
 * and outline colours are either plain colours or ColorStateLists chosen at each draw from the
 * enabled state and from the pressed flag that touch events set.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

public class CircleCorlorTextView extends TextView
{
  /**
   * Reused across draws. It is recreated only when the view's width or height changes.
   */
  private Bitmap buffer;
  /**
   * Draws into buffer and is replaced together with it.
   */
  private Canvas bufferCanvas;
  private Paint fillPaint;
  private boolean stroking = false;
  private Paint strokePaint;
  private boolean showProgressText = false;
  private Paint progressTextPaint;
  private Paint progressPaint;
  /**
   * Fraction of the width the progress band reaches from the left, so 0.25 ends the band a quarter
   * of the way across.
   */
  private float progress = 0.0F;
  private boolean progressEnabled = false;
  private ColorStateList fillColors;
  private ColorStateList strokeColors;
  /**
   * Set by onTouchEvent and read in onDraw to pick the pressed colours.
   */
  boolean pressed = false;
  private Paint textPaint;
  /**
   * When true the outline is drawn first and the fill is painted over it.
   */
  private boolean fillAndStroke = false;
  /**
   * A non-empty value is shown instead of the percentage label.
   */
  private String progressText = "";
  /**
   * Pixels the pill is inset from every edge; also the width of the fill, outline and progress
   * paints.
   */
  private int strokeWidth = 2;

  public CircleCorlorTextView(Context context)
  {
    super(context);
    initPaints();
  }

  public CircleCorlorTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaints();
  }

  public CircleCorlorTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints()
  {
    this.fillPaint = new Paint();
    // This is the override below, which sets fillPaint's colour, so it must run after fillPaint is
    // created.
    setBackgroundColor(0);
    this.fillPaint.setStrokeWidth(this.strokeWidth);
    this.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.fillPaint.setAntiAlias(true);
    this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
    this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
    // The copies share the width, anti-aliasing and round caps and joins; they are taken before
    // the stroke paint becomes STROKE, so the progress paint keeps FILL_AND_STROKE.
    this.progressPaint = new Paint(this.fillPaint);
    this.strokePaint = new Paint(this.fillPaint);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // SRC_ATOP draws only where the buffer already has alpha, which clips the band to the pill's
    // shape.
    this.progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    this.textPaint = new Paint();
    this.textPaint.setTextSize(getTextSize());
    this.textPaint.setColor(getCurrentTextColor());
    this.progressTextPaint = new Paint();
    // Sizes are multiplied by the screen density, so the label is 12 units scaled the same way as
    // other density-based sizes.
    this.progressTextPaint.setStrokeWidth(2.0F * BrimelixApplication.getDensity());
    this.progressTextPaint.setTextSize(12.0F * BrimelixApplication.getDensity());
    this.progressTextPaint.setColor(Color.parseColor("#ffaf97"));
    this.progressTextPaint.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (this.buffer == null)
    {
      // With zero width the method returns before super.onDraw, so not even the text is drawn.
      if (getWidth() <= 0)
        return;
      this.buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
      this.bufferCanvas = new Canvas(this.buffer);
    }
    else if (getWidth() != this.buffer.getWidth() || getHeight() != this.buffer.getHeight())
    {
      // A size change recycles the old bitmap and allocates one at the new size.
      this.buffer.recycle();
      this.buffer = null;
      this.buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
      this.bufferCanvas = new Canvas(this.buffer);
    }

    
    // A disabled view takes the list's colour for the state set {state_enabled}, a pressed one for
    // {state_pressed}, any other for {state_active}; the default 0 is transparent.
    if (this.fillColors != null)
    {
      if (!isEnabled())
        this.fillPaint.setColor(this.fillColors.getColorForState(new int[] { android.R.attr.state_enabled }, 0));
      else if (this.pressed)
        this.fillPaint.setColor(this.fillColors.getColorForState(new int[] { android.R.attr.state_pressed }, 0));
      else
        this.fillPaint.setColor(this.fillColors.getColorForState(new int[] { android.R.attr.state_active }, 0));
    }
    if (this.strokeColors != null)
    {
      if (!isEnabled())
        this.strokePaint.setColor(this.strokeColors.getColorForState(new int[] { android.R.attr.state_enabled }, 0));
      else if (this.pressed)
        this.strokePaint.setColor(this.strokeColors.getColorForState(new int[] { android.R.attr.state_pressed }, 0));
      else
        this.strokePaint.setColor(this.strokeColors.getColorForState(new int[] { android.R.attr.state_active }, 0));
    }
    
    // Clearing to transparent drops the last frame and resets the alpha that SRC_ATOP tests.
    this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    this.bufferCanvas.drawColor(0);
    if (this.fillAndStroke)
    {
      // FILL makes the fill cover only the interior drawn over the outline.
      this.fillPaint.setStyle(Paint.Style.FILL);
      // Radius height/2 - strokeWidth gives round ends: height 40 and stroke 2 give a
      // 36-pixel-tall rectangle with radius 18.
      this.bufferCanvas.drawRoundRect(new RectF(this.strokeWidth, this.strokeWidth, getWidth() - this.strokeWidth, getHeight() - this.strokeWidth), getHeight() / 2 - this.strokeWidth, getHeight() / 2 - this.strokeWidth, this.strokePaint);
    }
    this.bufferCanvas.drawRoundRect(new RectF(this.strokeWidth, this.strokeWidth, getWidth() - this.strokeWidth, getHeight() - this.strokeWidth), getHeight() / 2 - this.strokeWidth, getHeight() / 2 - this.strokeWidth, this.fillPaint);
    if (this.progressEnabled)
    {
      this.bufferCanvas.save();
      // Shifting the full pill left by width*(1-progress) puts its right end at width*progress:
      // width 200 and progress 0.3 shift it by -140, ending at 60 less the stroke.
      this.bufferCanvas.translate(getWidth() * (progress - 1.0F), 0.0F);
      this.bufferCanvas.drawRoundRect(new RectF(this.strokeWidth, this.strokeWidth, getWidth() - this.strokeWidth, getHeight() - this.strokeWidth), getHeight() / 2 - this.strokeWidth, getHeight() / 2 - this.strokeWidth, this.progressPaint);
      this.bufferCanvas.restore();
      if (this.showProgressText)
      {
        // The fraction is truncated: 0.456 shows "45%".
        String str = (int)(100.0F * progress) + "%";
        if (!Utils.isEmpty(this.progressText))
          str = this.progressText;
        float textWidth = this.progressTextPaint.measureText(str, 0, str.length());
        // The label ends half a height before the band's end, but never starts left of half a
        // height: width 200, progress 0.3, height 40 and text width 30 give 60-30-20 = 10, raised
        // to 20.
        float textX = getWidth() * progress - textWidth - getHeight() / 2;
        if (textX < getHeight() / 2)
          textX = getHeight() / 2;
        Paint.FontMetrics fontMetrics = this.progressTextPaint.getFontMetrics();
        // FontMetrics.top is negative, so this baseline centres the glyphs vertically.
        this.bufferCanvas.drawText(str, textX, (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2.0F, this.progressTextPaint);
      }
    }
    canvas.drawBitmap(this.buffer, 0.0F, 0.0F, null);
    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)//Touch事件的处理
  {
    // 0 is ACTION_DOWN and 2 is ACTION_MOVE; any other action, such as up or cancel, clears the
    // pressed look. The TextView still handles the event.
    if ((event.getAction() == 0) || (event.getAction() == 2))
    {
      this.pressed = true;
      postInvalidate();
      return super.onTouchEvent(event);
    }
    this.pressed = false;
    postInvalidate();
    return super.onTouchEvent(event);
  }

  public void setParentView(View view)
  {
    // The listener is attached only when the parent is given and this view duplicates its parent's
    // state.
    if ((view != null) && (isDuplicateParentStateEnabled()))
      view.setOnTouchListener(new ParentTouchListener(this, view));
  }

  @Override
  public void setBackgroundColor(int color)
  {
    // Changes only the fill colour, not the View background.
    this.fillPaint.setColor(color);
  }

  public void setProgressColor(int color)
  {
    this.progressPaint.setColor(color);
  }

  public void setBackground(ColorStateList colors)
  {
    // Stored only; the list is applied at the next draw.
    this.fillColors = colors;
  }

  public void setStrokeColorStateList(ColorStateList colors)
  {
    this.strokeColors = colors;
  }

  public void setProgress(float progress)
  {
    this.progress = progress;
    postInvalidate();
  }

  public void setProgressAndTextVisible(float progress, boolean showText)
  {
    this.showProgressText = showText;
    setProgress(progress);
  }

  public void setProgressWithText(float progress, boolean showText, String text)
  {
    // The text is stored before setProgress so the redraw it posts shows the new label.
    this.showProgressText = showText;
    setProgressText(text);
    setProgress(progress);
  }

  public void setProgressEnable(boolean enabled)
  {
    // Takes effect at the next draw; no redraw is requested here.
    this.progressEnabled = enabled;
  }

  public void enableStroke()
  {
    // Makes the fill paint draw an outline only.
    this.fillPaint.setStyle(Paint.Style.STROKE);
    this.stroking = true;
    postInvalidate();
  }

  public void setStrokeColor(int color)
  {
    this.strokePaint.setColor(color);
  }

  public void setBothStrokeAndFill(boolean bothStrokeAndFill)
  {
    this.fillAndStroke = bothStrokeAndFill;
    postInvalidate();
  }

  public void setProgressTextColor(int color)
  {
    this.progressTextPaint.setColor(color);
  }

  public void setProgressTextSize(float size)
  {
    this.progressTextPaint.setTextSize(size);
  }

  public void setProgressText(String text)
  {
    this.progressText = text;
  }

  /** Draws again with the colours and stroke just set. */
  public void updateStyle() { invalidate(); }
}
