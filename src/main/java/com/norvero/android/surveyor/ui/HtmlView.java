/*
 * TextView whose setText override parses every incoming text as HTML, including text set from a
 * layout. Spans already on a CharSequence are lost by toString before parsing.
 */
package com.norvero.android.surveyor.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class HtmlView extends TextView {

	public HtmlView(Context context) {
		super(context);
	}

	public HtmlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HtmlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(Html.fromHtml(text.toString()), type);
	}
}
