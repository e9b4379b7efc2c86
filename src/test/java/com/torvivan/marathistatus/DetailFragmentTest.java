/*
 * Drives the detail screen through MainActivity under Robolectric and checks what it shows and
 * does against the live database rather than fixed texts. Each test starts from start(), which
 * launches on index 1 and reads category 2 as the expected list. open() can relaunch on another
 * category in the middle of a test. It replaces controller, activity and pager, which the helpers
 * read afterwards. shownStatus() picks the visible page by scroll position, not by current item.
 */
package com.torvivan.marathistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ViewPager pager;
	private List<String> friendship;

	// Starts the app as the host would, on the "Friendship" category (index 1, category 2).
	@Before
	public void start() {
		open("Friendship", 1);
		// Expected texts come from the same database the screen reads, so the tests do not depend
		// on the wording of the asset.
		friendship = new StatusDatabaseHelper(activity).getNamesByCategory(2);
	}

	private void open(String title, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("title", title).putExtra("index", index);
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		// Runs any work posted to the main thread during setup before views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		pager = activity.findViewById(R.id.pager1);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// The page the pager has scrolled to, the one a person sees.
	private String shownStatus() {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page whose left edge equals the pager's horizontal scroll is the one in view. If
			// none lines up, the method returns null.
			if (page.getLeft() == pager.getScrollX())
				return ((TextView) page).getText().toString();
		}
		return null;
	}

	@Test
	public void startShowsTitleFirstStatusOfCategoryAndCounter() {
		assertEquals("Friendship", text(R.id.title1));
		assertEquals(friendship.get(0), shownStatus());
		// The counter reads the one-based position over the total, so the first page shows 1/N.
		assertEquals("1/" + friendship.size(), text(R.id.container));
	}

	@Test
	public void selectingAPageShowsItsStatusAndCount() {
		// Index 2 is the third page, so the counter should read 3/N.
		pager.setCurrentItem(2, false);
		assertEquals(friendship.get(2), shownStatus());
		assertEquals("3/" + friendship.size(), text(R.id.container));
	}

	@Test
	public void nextAndPreviousMoveOnePageAndStopAtTheEnds() {
		View next = activity.findViewById(R.id.imageView2);
		View previous = activity.findViewById(R.id.imageView1);
		// Previous on the first page stays at 0, and later next on the last page stays at the last
		// index, so neither button wraps around.
		previous.performClick();
		assertEquals(0, pager.getCurrentItem());
		next.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/" + friendship.size(), text(R.id.container));
		previous.performClick();
		assertEquals(0, pager.getCurrentItem());
		int last = friendship.size() - 1;
		pager.setCurrentItem(last, false);
		next.performClick();
		assertEquals(last, pager.getCurrentItem());
		assertEquals(friendship.size() + "/" + friendship.size(), text(R.id.container));
	}

	@Test
	public void shareSendsTheStatusOnTheCurrentPage() {
		pager.setCurrentItem(1, false);
		activity.findViewById(R.id.share).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		// startsWith is used because the shared text may carry more after the status.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(friendship.get(1)));
	}

	@Test
	public void bannerAdIsInflatedIntoItsContainer() {
		ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
		assertEquals(1, container.getChildCount());
		// A fresh ad object returns the same fixed texts as the one the screen used, so its
		// getters give the expected values.
		NativeBannerAd ad = new NativeBannerAd(activity, "YOUR_PLACEMENT_ID");
		assertEquals(ad.getAdvertiserName(), text(R.id.native_ad_title));
		assertEquals(ad.getAdSocialContext(), text(R.id.native_ad_social_context));
		assertEquals(ad.getSponsoredTranslation(), text(R.id.native_ad_sponsored_label));
		assertEquals(ad.getAdCallToAction(), text(R.id.native_ad_call_to_action));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_call_to_action).getVisibility());
	}

	@Test
	public void favouriteTickBoxAddsAndRemovesTheCurrentStatus() {
		CheckBox box = activity.findViewById(R.id.checkBox1);
		// Favourites are stored under a key of category and index joined by an underscore, here
		// 2_0 for the first Friendship page.
		SharedPreferences favourites = activity.getSharedPreferences("FavPref", 0);
		box.performClick();
		assertEquals(friendship.get(0), favourites.getString("2_0", null));
		assertEquals("Added To Favourite", ShadowToast.getTextOfLatestToast());
		// Moving away and back checks that the tick is restored from the stored favourite, not
		// just left as it was clicked.
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(0, false);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(favourites.contains("2_0"));
		assertEquals("Removed From Favourite List..", ShadowToast.getTextOfLatestToast());
		// Each further click flips the stored key again, so storage follows every toggle.
		box.performClick();
		assertTrue(favourites.contains("2_0"));
		box.performClick();
		assertFalse(favourites.contains("2_0"));
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(0, false);
		assertFalse(box.isChecked());
		box.performClick();
		assertTrue(favourites.contains("2_0"));
		// Page 1 is unticked even though page 0 is ticked; two clicks there add 2_1 and then
		// remove it.
		pager.setCurrentItem(1, false);
		box.performClick();
		box.performClick();
		assertFalse(favourites.contains("2_1"));
	}

	@Test
	public void recreatingTheScreenKeepsOneFragmentOnTheSameCategoryAndPage() {
		pager.setCurrentItem(2, false);
		// recreate() rebuilds the activity from saved state, so the old activity and pager are
		// stale and must be looked up again.
		activity = controller.recreate().get();
		pager = activity.findViewById(R.id.pager1);
		// A single child under content shows that the savedInstanceState check kept a second
		// fragment from being added.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals("Friendship", text(R.id.title1));
		assertEquals(friendship.get(2), shownStatus());
		assertEquals("3/" + friendship.size(), text(R.id.container));
	}

	@Test
	public void favouriteOnPage12OfCategory1IsNotTheOneOnPage2OfCategory11() {
		// Without the underscore, both favourites would be keyed 112: category 1 at page 12, and
		// category 11 at page 2. Three rows go to category 11 and ten to category 1, after
		// whatever the asset placed there.
		SQLiteDatabase db = new StatusDatabaseHelper(activity).getWritableDatabase();
		for (int i = 0; i < 13; i++)
			db.execSQL("INSERT INTO status (category, name) VALUES (?, ?)", new Object[]{i < 3 ? 11 : 1, "status " + i});
		// Each relaunch uses the same database and preferences, so the added rows and the stored
		// favourite carry over.
		open("Love", 0);
		pager.setCurrentItem(12, false);
		((CheckBox) activity.findViewById(R.id.checkBox1)).performClick();
		open("Category 11", 10);
		pager.setCurrentItem(2, false);
		assertFalse(((CheckBox) activity.findViewById(R.id.checkBox1)).isChecked());
	}
}
