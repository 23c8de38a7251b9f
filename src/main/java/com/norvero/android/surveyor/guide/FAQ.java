/*
 * Shows the FAQ screen: an expandable list filled by FaqListAdapter, plus an OK button and a guide
 * button, each handled by a listener given this activity. The title joins the app's version label
 * with the FAQ title. Pressing back reopens the surveyor screen through Starter.openSurveyor and
 * then closes this activity.
 */
package com.norvero.android.surveyor.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.norvero.android.surveyor.R;
import com.norvero.android.surveyor.Starter;
import com.norvero.android.surveyor.SurveyorApp;

import unnamed.FaqGuideClickListener;
import unnamed.FaqListAdapter;
import unnamed.FaqOkClickListener;

public class FAQ extends Activity {

	protected SurveyorApp getSurveyorApp() {
		return (SurveyorApp) getApplication();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(getSurveyorApp().getVersionLabel() + " | " + getString(R.string.faqTitle));
		setContentView(R.layout.faq);

		ExpandableListView list = (ExpandableListView) findViewById(R.id.faqList);
		FaqListAdapter adapter = new FaqListAdapter(this);
		list.setAdapter(adapter);

		Button btnOk = (Button) findViewById(R.id.btnOK);
		btnOk.setOnClickListener(new FaqOkClickListener(this));

		findViewById(R.id.btnGuide).setOnClickListener(new FaqGuideClickListener(this));

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling never runs and the
		// activity closes only through finish() after the surveyor screen has been opened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Starter.openSurveyor(this);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
