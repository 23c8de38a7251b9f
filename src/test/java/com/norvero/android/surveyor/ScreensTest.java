/*
 * Drives the guide, FAQ and about screens through their buttons and the back key, and checks where
 * each one leads. Each screen is built fresh with start, since leaving finishes it. assertLeftFor
 * checks both the next started activity and that the screen left behind is finishing. The guide
 * test also checks that opening the guide clears the application's pending-tips flag, and it pages
 * through three pages with the Skip, Next and Start labels. The FAQ test compares the list adapter
 * with the question and answer string arrays. The about test checks the tabs, the version texts
 * and the market link, both with and without an app that handles it.
 */
package com.norvero.android.surveyor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.norvero.android.surveyor.guide.FAQ;
import com.norvero.android.surveyor.guide.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees only what was
     * started since the previous one.
     */
    private static void assertLeftFor(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void back(Activity a) {
        // Only the down event is sent, so each screen must act on onKeyDown alone.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theGuideStepsThroughItsPagesAndLeaves() {
        SurveyorApp app = (SurveyorApp) RuntimeEnvironment.getApplication();
        // On a fresh application the tips are pending, and building the guide clears the flag.
        assertTrue(app.isTipsPending());
        Guide guide = start(Guide.class);
        assertFalse(app.isTipsPending());
        FrameLayout pages = guide.findViewById(R.id.guideContents);
        Button prev = guide.findViewById(R.id.btnPrev);
        Button next = guide.findViewById(R.id.btnNext);
        assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());
        // On the first page the previous button is invisible, though its text already reads Skip.
        assertEquals(View.INVISIBLE, prev.getVisibility());
        assertEquals("Skip", prev.getText().toString());

        next.performClick();
        // Two Next clicks from page 0 reach the last page, index 2, where Next reads Start.
        next.performClick();
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(2).getVisibility());
        assertEquals("Start", next.getText().toString());
        prev.performClick();
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());
        assertEquals("Next", next.getText().toString());
        next.performClick();
        // From page 1, one Next returns to page 2, and the second click, labelled Start, leaves
        // for the main screen.
        next.performClick();
        assertLeftFor(guide, Surveyor.class);

        guide = start(Guide.class);
        guide.findViewById(R.id.btnFAQ).performClick();
        assertLeftFor(guide, FAQ.class);
        guide = start(Guide.class);
        // Two views, btnFAQ and btnFaq, both lead to the FAQ, and each is clicked on its own fresh
        // guide.
        guide.findViewById(R.id.btnFaq).performClick();
        assertLeftFor(guide, FAQ.class);
        guide = start(Guide.class);
        back(guide);
        assertLeftFor(guide, Surveyor.class);
    }

    @Test
    public void theFaqListsItsAnswersAndLeadsOn() {
        FAQ faq = start(FAQ.class);
        // The checks go through the adapter rather than rendered rows, so no layout pass is
        // needed.
        ExpandableListAdapter list = ((ExpandableListView) faq.findViewById(R.id.faqList)).getExpandableListAdapter();
        String[] questions = faq.getResources().getStringArray(R.array.faqQues);
        String[] answers = faq.getResources().getStringArray(R.array.faqAns);
        assertEquals(questions.length, list.getGroupCount());
        // Group 2 is matched with index 2 of both arrays, so the adapter keeps the arrays' order;
        // the null convertView and parent make it build fresh views.
        TextView question = (TextView) list.getGroupView(2, false, null, null);
        TextView answer = (TextView) list.getChildView(2, 0, true, null, null);
        assertEquals(questions[2], question.getText().toString());
        assertEquals(answers[2], answer.getText().toString());

        faq.findViewById(R.id.btnOK).performClick();
        assertLeftFor(faq, Surveyor.class);
        faq = start(FAQ.class);
        faq.findViewById(R.id.btnGuide).performClick();
        assertLeftFor(faq, Guide.class);
        faq = start(FAQ.class);
        back(faq);
        assertLeftFor(faq, Surveyor.class);
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsAct() {
        AboutDialog about = start(AboutDialog.class);
        TabHost tabs = about.findViewById(android.R.id.tabhost);
        // The about tab shows first, and index 1 must be the what's-new tab.
        assertEquals("tab_about", tabs.getCurrentTabTag());
        tabs.setCurrentTab(1);
        assertEquals("tab_whats_new", tabs.getCurrentTabTag());
        // The texts carry version name 1.0 and version code 1, and the title joins the app name,
        // the version and About with a bar.
        assertEquals("Surveyor 1.0", text(about, R.id.about_app_title));
        assertEquals("Build 1", text(about, R.id.about_version));
        assertEquals("Surveyor 1.0 | About", about.getTitle().toString());

        about.findViewById(R.id.btn_more_apps).performClick();
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        // More apps opens a market URI and finishes the about screen.
        assertTrue(about.isFinishing());
        // With no app for the market scheme, More apps leads back to the surveyor.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about = start(AboutDialog.class);
        about.findViewById(R.id.btn_more_apps).performClick();
        assertLeftFor(about, Surveyor.class);

        about = start(AboutDialog.class);
        about.findViewById(R.id.btn_close).performClick();
        assertLeftFor(about, Surveyor.class);
        about = start(AboutDialog.class);
        back(about);
        assertLeftFor(about, Surveyor.class);
    }
}
