/*
 * Starts the analysis screen with a short sentence and checks that it lists one line per word, the
 * first line giving the word, its katakana reading and its part of speech.
 */
package com.welbelio.japanesetexthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalResultActivityTest {
	@Test
	public void showsEachWordWithReadingAndPartOfSpeech() {
		Intent intent = new Intent().putExtra("jap", "日本語を勉強します");
		AnalResultActivity activity = Robolectric.buildActivity(AnalResultActivity.class, intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content frame holds the ScrollView that the activity sets, whose only child is the
		// TextView.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		String[] lines = text.getText().toString().split("\n");
		// Five lines means five non-blank tokens for this sentence.
		assertEquals(5, lines.length);
		assertTrue(lines[0], lines[0].startsWith("日本語") && lines[0].contains("ニホンゴ") && lines[0].contains("名詞"));
	}
}
