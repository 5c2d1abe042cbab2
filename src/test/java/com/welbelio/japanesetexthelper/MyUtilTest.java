/*
 * Checks MyUtil's random number range, and that its preference setters and getters go through the
 * shared preferences file named text.
 */
package com.welbelio.japanesetexthelper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyUtilTest {
	@Test
	public void randomIntStaysBelowEnd() {
		Set<Integer> seen = new HashSet<>();
		// A thousand draws make all of 1 to 4 near certain to appear, so the set shows that the
		// start is included and the end 5 is excluded.
		for (int i = 0; i < 1000; i++) {
			seen.add(MyUtil.getRandomInt(1, 5));
		}
		assertEquals(Set.of(1, 2, 3, 4), seen);
	}

	@Test
	public void preferencesAreKeptInTextFile() {
		Context context = RuntimeEnvironment.getApplication();
		MyUtil.savePreferenceString(context, "api", "http://127.0.0.1:8080");
		MyUtil.savePreferenceInteger(context, "count", 3);
		// Reading the file directly shows that the value is stored under the same key, not only
		// readable through MyUtil.
		assertEquals("http://127.0.0.1:8080", context.getSharedPreferences("text", Context.MODE_PRIVATE).getString("api", null));
		assertEquals("http://127.0.0.1:8080", MyUtil.getPreferenceString(context, "api", ""));
		assertEquals(Integer.valueOf(3), MyUtil.getPreferenceInteger(context, "count", 0));
	}
}
