/*
 * Steps through guide pages held as children of the guideContents frame, showing one at a time and
 * relabelling the previous and next buttons to fit. The button listeners call handlePrevious and
 * goNext. Stepping back from the first page, stepping past the last page, or pressing back opens
 * the surveyor screen and finishes. Creating the activity calls clearTipsPending on the app.
 */
package com.norvero.android.surveyor.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.SurveyorApp;

import unnamed.GuideFaqClickListener;
import unnamed.GuideFinishClickListener;
import unnamed.GuideNextClickListener;
import unnamed.GuidePreviousClickListener;

public class Guide extends Activity {

	private Button prevButton;
	private Button nextButton;
	private FrameLayout contentsFrame;
	/**
	 * Index of the visible child of contentsFrame, set only inside showPage and only when the
	 * requested index exists.
	 */
	private int currentPage;

	/**
	 * Page 0 hides the previous button, and the last child relabels next as start. Every other
	 * child is set GONE so it takes no space in the frame; with three pages, showPage(2) shows
	 * child 2 and shows the start label.
	 */
	private void showPage(int i) {

		if (i == 0) {
			prevButton.setText(getString(R.string.btnSkip));
			prevButton.setVisibility(View.INVISIBLE);
		} else {
			prevButton.setText(getString(R.string.btnPrev));
			prevButton.setVisibility(View.VISIBLE);
		}
		if (i == contentsFrame.getChildCount() - 1)
			nextButton.setText(getString(R.string.btnStart));
		else
			nextButton.setText(getString(R.string.btnNext));

		for (int j = 0; j < contentsFrame.getChildCount(); j++) {
			if (j == i) {
				currentPage = i;
				contentsFrame.getChildAt(j).setVisibility(View.VISIBLE);
			} else {
				contentsFrame.getChildAt(j).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Static entry point that lets the previous-button listener reach the private goPrevious.
	 */
	public static void handlePrevious(Guide guide) {
		guide.goPrevious();

	}

	private void goPrevious() {

		if (currentPage == 0) {
			Starter.openSurveyor(this);
			finish();
		} else
			showPage(currentPage - 1);
	}

	protected SurveyorApp getSurveyorApp() {
		return (SurveyorApp) getApplication();
	}

	public void goNext() {
		// Next leaves the guide only from the last page; with four children, that is when
		// currentPage is 3.
		if (currentPage == contentsFrame.getChildCount() - 1) {
			Starter.openSurveyor(this);
			finish();
		} else
			showPage(currentPage + 1);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.guide);

		getSurveyorApp().clearTipsPending();

		setTitle(getSurveyorApp().getVersionLabel() + " | " + getString(R.string.guideTitle));

		findViewById(R.id.btnFAQ).setOnClickListener(new GuideFaqClickListener(this));

		// The buttons and the frame must be looked up before showPage(0), because it reads all
		// three fields.
		prevButton = (Button) findViewById(R.id.btnPrev);
		nextButton = (Button) findViewById(R.id.btnNext);
		prevButton.setOnClickListener(new GuidePreviousClickListener(this));
		nextButton.setOnClickListener(new GuideNextClickListener(this));

		contentsFrame = (FrameLayout) findViewById(R.id.guideContents);
		((Button) findViewById(R.id.btnFaq)).setOnClickListener(new GuideFinishClickListener(this));

		showPage(0);

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Starter.openSurveyor(this);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
