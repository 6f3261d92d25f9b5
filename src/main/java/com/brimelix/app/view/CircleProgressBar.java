/*
 * Draws a circular progress ring in the largest square that fits the view: a white full circle, an
 * orange arc for progress as a share of maxProgress, and the progress value as black text in the
 * middle. setProgress redraws on the UI thread, while setProgressNotInUiThread posts the redraw so
 * another thread can call it.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

public class CircleProgressBar extends View
{
  private int maxProgress = 100;
  private float progress = 60F;
  /**
   * Two density-independent pixels turned into pixels, for example 6 px at density 3.
   */
  private int strokeWidth = (int)(BrimelixApplication.getDensity() * 2.0F);
  RectF arcBounds = new RectF();
  Paint paint = new Paint();

  public CircleProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (Boolean.FALSE)
    {
      System.out.println(Hack.class);
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    int rectWidth;
    int rectHeight;
    // A non-square view uses its smaller side for both sides, so the ring stays round and sits at
    // the top left; 300 by 200 gives a 200 by 200 ring.
    if (width != height)
    {
      width = Math.min(width, height);
      rectHeight = width;
      rectWidth = width;
    }
    else
    {
      rectWidth = width;
      rectHeight = height;
    }
    this.paint.setStrokeCap(Paint.Cap.ROUND);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setAntiAlias(true);
    this.paint.setColor(-1);
    canvas.drawColor(0);
    this.paint.setStrokeWidth(strokeWidth);
    this.paint.setStyle(Paint.Style.STROKE);
    // The bounds are inset by half the stroke so the stroke stays inside the view; integer
    // division makes a 5 px stroke inset by 2.
    arcBounds.left = strokeWidth / 2;
    arcBounds.top = strokeWidth / 2;
    arcBounds.right = rectWidth - strokeWidth / 2;
    arcBounds.bottom = rectHeight - strokeWidth / 2;
    canvas.drawArc(arcBounds, -90F, 360F, false, this.paint);
    this.paint.setColor(Color.parseColor("#F95C06"));
    // The negative sweep runs counter-clockwise from the top, so 60 of 100 sweeps -216 degrees.
    canvas.drawArc(arcBounds, -90F, (-(progress / maxProgress)) * 360F, false, this.paint);
    // TODO: Acturally, this in not center.
    this.paint.setStrokeWidth(1F);
    this.paint.setColor(-16777216);
    // Progress is a float, so 60 shows as "60.0".
    String contentString = progress + "";
    int textSize = rectHeight / 3;
    this.paint.setTextSize(textSize);
    int textWidth = (int)this.paint.measureText(contentString, 0, contentString.length());
    this.paint.setStyle(Paint.Style.FILL);
    float textPosX = rectWidth / 2 - textWidth / 2;
    int textPosY = rectHeight / 2;
    canvas.drawText(contentString, textPosX, textPosY + textSize / 2, this.paint);
  }

  public void setProgress(float progress)
  {
    this.progress = progress;
    invalidate();
  }

  public void setProgressNotInUiThread(int progress)
  {
    this.progress = progress;
    postInvalidate();
  }
}
