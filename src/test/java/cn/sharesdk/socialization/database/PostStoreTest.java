/*
 * Stores post ids through PostStore's static methods against the Robolectric application context
 * and reads them back. It checks a single add, a bulk add from a set, membership of a stored and
 * an unknown id, and the total count.
 */
package cn.sharesdk.socialization.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Robolectric runner supplies the Application used as the store's Context, so the test runs on
 * the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class PostStoreTest {

	@Test
	public void storesAndFindsPosts() {
		Context con = RuntimeEnvironment.getApplication();
		// addPost must return a positive value for a new id.
		assertTrue(PostStore.addPost(con, "101") > 0);
		PostStore.addPosts(con, new HashSet<String>(Arrays.asList("102", "103")));
		assertTrue(PostStore.containsPost(con, "102"));
		assertFalse(PostStore.containsPost(con, "999"));
		// One single add plus two ids from the set gives 3, so the count holds only if the store
		// starts the test empty.
		assertEquals(3, PostStore.getCount(con));
	}
}
