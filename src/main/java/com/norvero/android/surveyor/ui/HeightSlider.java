package com.norvero.android.surveyor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.SurveyorApp;

import unnamed.AppSetup;
import unnamed.UnitManager;
import unnamed.UnitTable;
import unnamed.ValueListener;

/**
 * Vertical ruler whose full height stands for the current camera height. Dragging rescales it,
 * and the listener hears the new value only when the finger lifts.
 */
public class HeightSlider extends View {

	private Path rulerPath;
	private Path labelPath;

	private UnitManager rulerSystem;
	private ValueListener heightListener;

	private float cameraHeight = 1.6f;
	private float lastTouchY;

	private int[] pressedColors = new int[] {
			Color.BLACK, Color.YELLOW
	};

	private int[] normalColors = new int[] {
			Color.BLACK, Color.WHITE
	};

	private Paint strokePaint;
	private float strokeWidth;
	private Paint textPaint;
	private float textSize;
	private Path hintPath;

	public HeightSlider(Context context) {
		super(context);
		init(context);
	}

	public HeightSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeightSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Appends the centre spine, the top and bottom bars and one tick per whole step to path. Ticks
	 * are height*step/max pixels apart, offset by half the stroke plus one. For example, with
	 * height 400, max 2 and step 0.5, ticks fall at about 100, 200, 300 and 400.
	 */
	private float drawTicks(Path path, float max, float step, float maxX) {
		int tickCount = (int) Math.floor(max / step);
		int rulerPixelLength = getRulerHeight();

		float ratio = tickCount * rulerPixelLength * step / max;

		int halfWidth = getWidth() / 2;

		float strokeHalfWidth = strokeWidth / 2;
		path.moveTo(halfWidth, 1 + strokeHalfWidth);
		path.lineTo(halfWidth, getHeight() - strokeHalfWidth - 1);

		path.moveTo(1 + strokeHalfWidth, 1 + strokeHalfWidth);
		path.lineTo(getWidth() - strokeHalfWidth - 1, 1 + strokeHalfWidth);
		path.moveTo(1 + strokeHalfWidth, getHeight() - strokeHalfWidth - 1);
		path.lineTo(getWidth() - strokeHalfWidth - 1, getHeight() - strokeHalfWidth - 1);

		for (int i = 1; i <= tickCount; i++) {
			float y = i * rulerPixelLength * step / max + strokeHalfWidth + 1;
			path.moveTo(halfWidth, y);
			path.lineTo(maxX, y);
		}

		return ratio;
	}

	private int getRulerHeight() {
		return getHeight();
	}

	private float dpToPx(float dp) {
		return AppSetup.dpToPx(dp);
	}

	private void notifyScaleStart() {
		if (heightListener != null)
			heightListener.onReset();
	}

	private void notifyScaleEnd() {
		if (heightListener != null)
			heightListener.onValue(cameraHeight);
	}

	/**
	 * Does not notify heightListener; only a touch release does.
	 */
	public void setCameraHeight(float cameraHeight) {
		this.cameraHeight = cameraHeight;
		invalidate();
	}

	public void setHeightListener(ValueListener heightListener) {
		this.heightListener = heightListener;
	}

	void init(Context context) {
		rulerSystem = SurveyorApp.getInstance().getUnitManager();

		// Sizes are given in dp and converted once here, so all later drawing works in pixels.
		strokeWidth = dpToPx(2.0f);
		textSize = dpToPx(15);

		strokePaint = new Paint();
		strokePaint.setColor(Color.BLACK);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setStyle(Style.FILL_AND_STROKE);
		strokePaint.setStrokeCap(Cap.BUTT);
		strokePaint.setStrokeJoin(Join.MITER);

		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);

		rulerPath = new Path();
		labelPath = new Path();
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// The pressed state picks the colour set in onDraw, so any change to it must trigger a
		// redraw.
		invalidate();
		super.dispatchSetPressed(pressed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Log.i("", "redraw " + isPressed());

		float step;
		int stepCount;

		// drawTicks only appends to the path, so the path must be cleared on every redraw.
		rulerPath.reset();

		final UnitTable table = rulerSystem.getCurrentTable(0);
		step = (float) table.getFactor(table.indexOf(cameraHeight));

		// Grows the step tenfold until no more than 10 steps remain. For example, 60 steps of 0.05
		// become 6 steps of 0.5.
		stepCount = (int) Math.floor(cameraHeight / step);
		while (stepCount > 10) {
			stepCount /= 10;
			step *= 10;
		}

		String heightText = table.formatSelected(cameraHeight).format();

		drawTicks(rulerPath, cameraHeight, step, getWidth() - strokeWidth - 1);

		labelPath.reset();
		// The text is laid out horizontally. The canvas rotation below turns it to run along the
		// ruler, with the height label near the top.
		textPaint.getTextPath(heightText, 0, heightText.length(), 10.0f, getWidth() - strokeWidth - 1, labelPath);

		if (hintPath == null) {
			hintPath = new Path();
		}
		hintPath.reset();
		Rect rect = new Rect();

		final String hint = getContext().getString(R.string.height_ruler_txt);
		textPaint.getTextBounds(hint, 0, hint.length(), rect);

		// x is chosen so that, once rotated, the hint ends just short of the ruler's bottom end.
		textPaint.getTextPath(hint, 0, hint.length(), getHeight() - rect.width() - strokeWidth - 3, getWidth()
				- strokeWidth - 1, hintPath);

		final int[] colors;
		if (isPressed())
			colors = pressedColors;
		else
			colors = normalColors;

		final float offsets[] = new float[] {
				2.0f, 0.0f
		};

		// first pass draws a wider outline, second pass the inner line and text
		for (int i = 0; i < 2; i++) {
			strokePaint.setColor(colors[i]);
			strokePaint.setStrokeWidth(strokeWidth + offsets[i]);
			textPaint.setColor(colors[i]);
			canvas.drawPath(rulerPath, strokePaint);
			// A 90-degree turn about (width/2, width/2) maps the text baseline at y = width -
			// stroke - 1 to x = stroke + 1, and maps text x offsets to heights down the ruler.
			canvas.rotate(90.0f, getWidth() / 2, getWidth() / 2);
			canvas.drawPath(labelPath, textPaint);
			canvas.drawPath(hintPath, textPaint);
			// The rotation is undone before the next pass, so the ruler path is always drawn
			// unrotated.
			canvas.rotate(-90.0f, getWidth() / 2, getWidth() / 2);
		}

		super.onDraw(canvas);

	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The listener gets onReset when the touch starts and the final height only on
			// release, never during the drag.
			notifyScaleStart();
			lastTouchY = event.getY();
			setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			notifyScaleEnd();
			setPressed(false);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Scales the height by the ratio of the old finger y to the new one. Moving from 200
			// to 250 multiplies the height by 0.8, so dragging down shrinks it, and the height is
			// held at 0.1 or above.
			cameraHeight = cameraHeight * lastTouchY / event.getY();
			if (cameraHeight < 0.1f)
				cameraHeight = 0.1f;
			invalidate();

			lastTouchY = event.getY();
			Log.i("", "invalidate");
			break;
		}
		// Always consumes the event, so move and up events keep arriving after down.
		return true;
	}
}
