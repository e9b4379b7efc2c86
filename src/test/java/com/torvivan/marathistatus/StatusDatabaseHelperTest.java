/*
 * Checks, against the database the asset builds, that categories 1 and 2 each hold statuses and
 * share none. It also checks that category 99, which has no rows, yields an empty list rather than
 * an error.
 */
package com.torvivan.marathistatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusDatabaseHelperTest {

	@Test
	public void namesAreKeptApartByCategoryAndEmptyForAnUnknownOne() {
		StatusDatabaseHelper helper = new StatusDatabaseHelper(RuntimeEnvironment.getApplication());
		List<String> love = helper.getNamesByCategory(1);
		List<String> friendship = helper.getNamesByCategory(2);
		assertFalse(love.isEmpty());
		assertFalse(friendship.isEmpty());
		// disjoint compares the texts, so a status text stored in both categories would fail this.
		assertTrue(Collections.disjoint(love, friendship));
		assertTrue(helper.getNamesByCategory(99).isEmpty());
	}
}
