/*
 * Each setter stores its value and calls invalidate, so onDraw repaints with the new state. onDraw
 * layers three things in order: the gradient fill, then the view's own text through super, then
 * the optional right-hand label.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * A text view that fills its left part, up to the progress (0 to 1), with a gradient of the two
 * progress colours under its text; the progress text, when set, is drawn at the right end.
 */
public class ProgressTextView extends TextView {

	private boolean progressEnable;
	private float progress;
	private int startColor = Color.parseColor("#F95A29"), endColor = Color.parseColor("#C62828");
	private String progressText = "";
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ProgressTextView(Context context) {
		super(context);
		// With right alignment, the x passed to drawText marks where the label ends, not where it
		// starts.
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	public void setProgressEnable(boolean enable) {
		progressEnable = enable;
		invalidate();
	}

	public void setProgressColors(String startColor, String endColor) {
		this.startColor = Color.parseColor(startColor);
		this.endColor = Color.parseColor(endColor);
		invalidate();
	}

	public void setProgress(float progress) {
		// Clamping keeps the fill inside the view; for example, 1.3 becomes 1 (full width) and
		// -0.2 becomes 0 (no fill).
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	public void setProgressText(String text) {
		// A null label is stored as an empty string, so onDraw can test its length directly.
		progressText = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The fill is skipped at zero progress even when enabled. The gradient is rebuilt on each
		// draw to span only the filled width, so both colours always show; for example, width 200
		// at progress 0.25 fills 0 to 50.
		if (progressEnable && progress > 0) {
			float right = getWidth() * progress;
			fillPaint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, right, getHeight(), fillPaint);
		}
		// The text is drawn after the fill so it sits on top of it.
		super.onDraw(canvas);
		if (progressText.length() > 0) {
			// The colour and size are copied on each draw, so the label follows later text colour
			// or size changes.
			textPaint.setColor(getCurrentTextColor());
			textPaint.setTextSize(getTextSize());
			// The label ends 4 pixels inside the right padding and shares the text's baseline.
			canvas.drawText(progressText, getWidth() - getPaddingRight() - 4, getBaseline(), textPaint);
		}
	}
}
