/*
 * Hosts a DetailFragment built from the launch Intent, adding it only on first creation so that no
 * second copy is stacked over it.
 */
package com.torvivan.marathistatus;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	// The launching Intent's extras "title" and "index" choose the category shown.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// A missing index falls back to 0, and a missing title arrives as null.
		int index = getIntent().getIntExtra("index", 0);
		// On recreation the system restores the fragment that was already added.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction()
					.add(android.R.id.content, new DetailFragment(title, index))
					.commit();
	}
}
