/*
 * Supplies a pager with one centred text page per status string, building each page only when the
 * pager asks for its position. The page view itself is the key returned to the pager, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.torvivan.fragments;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

// One page for each status, showing its text.
public class SubItemPagerAdapter extends PagerAdapter {

	private final Context context;
	/**
	 * The caller's list itself, not a copy; getCount reads its size at each call.
	 */
	private final List<String> statuses;

	public SubItemPagerAdapter(Context context, List<String> statuses) {
		this.context = context;
		this.statuses = statuses;
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TextView page = new TextView(context);
		page.setText(statuses.get(position));
		// Size is in scaled pixels, while the padding below is in raw pixels.
		page.setTextSize(22);
		page.setGravity(Gravity.CENTER);
		page.setPadding(32, 32, 32, 32);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
