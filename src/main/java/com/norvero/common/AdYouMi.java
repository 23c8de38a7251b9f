/*
 * Static helpers that place banner AdView instances from the net.youmi.android library over an
 * Activity's existing content. A banner is either padded inside a full-width view (the addBottom
 * and addByPos path), sized and aligned in a full-screen RelativeLayout (the addByRel path), or
 * pinned to the bottom of a frame. Screen sizes come from the application's display metrics.
 * AdManager setup runs once, in init, and both init and checkTime compare the clock against a
 * fixed cutoff parsed from a constant string. The placement methods cast the context to Activity
 * when they add the view.
 */
package com.norvero.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class AdYouMi {

	/**
	 * Set after AdManager.init runs so later calls to init skip it; it stays false while init
	 * returns early before the cutoff.
	 */
	static boolean inited = false;

	/**
	 * Falls back to "v1.0" when the package has no version name, but returns the empty string when
	 * the package lookup throws, since the exception is only logged.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "v1.0";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * Pushes the ad down with a top padding of screen height minus 108 pixels; on an 800 pixel
	 * tall screen the padding is 692.
	 */
	public static void addBottom(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 108;

		addByPos(ctx, left, right, top, bottom);
	}

	public static void add(Context ctx) {
		addByPos(ctx, 0, 0, 0, 0);
	}

	/**
	 * The addBottom variants use a top padding of screen height minus 48 (minus 58 in
	 * addBottomRight13) and narrow the ad with side padding. Here a right padding of two thirds of
	 * the width leaves the left third, 160 of 480 pixels.
	 */
	public static void addBottomLeft3(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 48;
		right = dm.widthPixels * 2 / 3;
		addByPos(ctx, left, right, top, bottom);
	}

	/**
	 * A right padding of half the width keeps the ad in the left half.
	 */
	public static void addBottomLeft2(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 48;
		right = dm.widthPixels / 2;
		addByPos(ctx, left, right, top, bottom);
	}

	/**
	 * A left padding of two thirds of the width keeps the ad in the right third.
	 */
	public static void addBottomRight3(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 48;
		left = dm.widthPixels * 2 / 3;
		addByPos(ctx, left, right, top, bottom);
	}

	public static void addBottomMid(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 48;
		// Equal quarter-width paddings centre the ad in the middle half; at 480 pixels wide each
		// side gets 120, leaving 240.
		left = right = dm.widthPixels / 4;
		addByPos(ctx, left, right, top, bottom);
	}

	public static void addBottomRight2(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 48;
		left = dm.widthPixels / 2;
		addByPos(ctx, left, right, top, bottom);
	}

	/**
	 * A left padding of a quarter of the width leaves the right three quarters for the ad.
	 */
	public static void addBottomRight13(Context ctx) {
		int top, left, right, bottom;
		top = left = right = bottom = 0;

		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		top = dm.heightPixels - 58;
		left = dm.widthPixels / 4;
		addByPos(ctx, left, right, top, bottom);
	}

	/**
	 * Takes paddings as left, right, top, bottom and reorders them for setPadding, which expects
	 * left, top, right, bottom. The AdView is added full width with wrapped height, as an extra
	 * content view above the Activity's existing layout.
	 */
	public static void addByPos(Context ctx, int left, int right, int top, int bottom) {
		Log.i("adym", "start");

		init(ctx);

		// Unlike addByRel, this path has no checkTime gate, so the AdView is created whether or
		// not init set up AdManager.
		AdView adView = new AdView((Activity) ctx, Color.GRAY, Color.WHITE, 100);

		adView.setPadding(left, top, right, bottom);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		((Activity) ctx).addContentView(adView, params);
	}

	/**
	 * Returns without touching AdManager while the current time is before the cutoff parsed below.
	 * At or after the cutoff, or if parsing fails, AdManager.init runs on the first such call
	 * only.
	 */
	public static void init(Context ctx) {
		Calendar c = Calendar.getInstance();
		// The constant is parsed in the default time zone, so the cutoff falls at that local
		// wall-clock time on each device.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

		try {
			Date d = sdf.parse("201104080100");

			if (c.getTimeInMillis() < d.getTime())
				return;

		} catch (ParseException e) {
			Log.e("AdYouMin", "program error");
			e.printStackTrace();
		}

		if (!inited) {

			AdManager.init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 30, false);
			inited = true;
		}
	}

	/**
	 * Full-width banner aligned to the bottom of a screen-sized RelativeLayout. The other addByRel
	 * helpers vary the width as a fraction of getWidth and change the alignment rules.
	 */
	public static void addByRelBottom(Context ctx) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTop(Context ctx) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomLeft(Context ctx) {

		// Half the screen width, so on a 480 pixel wide screen the ad column is 240 pixels, at the
		// bottom left.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomRight(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomLeft21(Context ctx) {

		// Two thirds of the width, for example 320 of 480 pixels, anchored at the bottom left.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomRight12(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomLeft31(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 3 / 4,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomRight13(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 3 / 4,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomMid141(Context ctx) {

		// Two thirds of the width, centred horizontally at the bottom; addByRelBottomMid121 below
		// uses half the width instead.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelBottomMid121(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	/**
	 * Does nothing before the checkTime cutoff and never calls init. Otherwise it wraps the AdView
	 * in a LinearLayout that fills the cell given by lp and puts that in a new RelativeLayout.
	 * That RelativeLayout is added as a window-filling content view, so the rules in lp align the
	 * ad against the whole screen.
	 */
	public static void addByRel(Context ctx, RelativeLayout.LayoutParams lp) {

		if (checkTime()) {
			RelativeLayout root = new RelativeLayout(ctx);
			LinearLayout adlayout = new LinearLayout(ctx);

			AdView adView = new AdView((Activity) ctx, Color.GRAY, Color.WHITE, 100);
			root.addView(adlayout, lp);

			LinearLayout.LayoutParams line_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			adlayout.addView(adView, line_lp);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			((Activity) ctx).addContentView(root, params);
		}
	}

	public static void addByRelTopLeft(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopRight(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) / 2,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopLeft21(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopRight12(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopLeft31(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 3 / 4,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopRight13(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 3 / 4,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	public static void addByRelTopMid141(Context ctx) {

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getWidth(ctx) * 2 / 3,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

		addByRel(ctx, lp);
	}

	/**
	 * Returns false only when the current time is strictly before the cutoff. It returns true at
	 * or after the cutoff, and also when the constant fails to parse, because the catch only logs.
	 */
	public static boolean checkTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

		try {
			Date d = sdf.parse("201106090100");

			if (c.getTimeInMillis() < d.getTime())
				return false;

		} catch (ParseException e) {
			Log.e("AdGuoHe", "program error");
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * FrameLayout.LayoutParams with bottom gravity place a full-width banner at the bottom of the
	 * content area; neither init nor checkTime is called.
	 */
	public static void addByFrameBottom(Context ctx) {

		AdView adView = new AdView((Activity) ctx, Color.GRAY, Color.WHITE, 100);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;

		((Activity) ctx).addContentView(adView, params);
	}

	/**
	 * Pixel width from the application's display metrics, used to size the addByRel columns.
	 */
	public static int getWidth(Context ctx) {
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();

		return dm.widthPixels;

	}

	/**
	 * Pixel height from the same metrics; no method in this class calls it.
	 */
	public static int getHeight(Context ctx) {
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();

		return dm.heightPixels;

	}

}
