// Stand-in for an outside library's ViewPager.PageTransformer whose real name the build hides:
// pages fade and shrink as they leave the middle of the pager.
package com.a.a.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public class b implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View page, float position) {
		float shown = Math.max(0f, 1f - Math.abs(position));
		float scale = 0.8f + 0.2f * shown;
		page.setAlpha(shown);
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
