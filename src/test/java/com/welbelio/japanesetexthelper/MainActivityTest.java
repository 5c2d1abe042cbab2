/*
 * Clicks MainActivity's menu and analyse buttons and calls getRand under Robolectric, checking
 * toasts, the edit field and the intents the activity starts. setUp makes a fresh activity and
 * finds the field before each test, and menu picks buttons by position, so these tests depend on
 * the order in which the activity adds its menus.
 */
package com.welbelio.japanesetexthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private EditText edit;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		edit = activity.findViewById(R.id.edit);
	}

	/**
	 * Index is the button's position among the menus layout's children; a child that is not a
	 * Button fails the cast.
	 */
	private Button menu(int index) {
		return (Button) ((LinearLayout) activity.findViewById(R.id.menus)).getChildAt(index);
	}

	@Test
	public void startsFullScreenWithMenusAndAd() {
		assertEquals(8, ((LinearLayout) activity.findViewById(R.id.menus)).getChildCount());
		assertTrue(((LinearLayout) activity.findViewById(R.id.adSpace)).getChildAt(0) instanceof AdView);
		assertTrue(activity.findViewById(R.id.button1) instanceof Button);
		// Checks the full-screen flag on the window's attributes, not the visible layout.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void pastesFirstClipItemOrHintsWhenClipboardIsEmpty() {
		// Clicked before anything is copied, the paste menu only shows a hint toast.
		menu(1).performClick();
		assertEquals("No Data at Clipboard. Visit Some site and copy!", ShadowToast.getTextOfLatestToast());
		activity.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "今日は晴れです。"));
		menu(1).performClick();
		// The field then receives the clip's text unchanged.
		assertEquals("今日は晴れです。", edit.getText().toString());
	}

	@Test
	public void siteButtonOpensItsAddress() {
		menu(4).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.mainichi.jp/", intent.getDataString());
	}

	@Test
	public void analyseHandsTextOnAndClearsField() {
		edit.setText("日本語を勉強します");
		activity.findViewById(R.id.button1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AnalResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("日本語を勉強します", intent.getStringExtra("jap"));
		// The field is emptied once its text has been sent on.
		assertEquals("", edit.getText().toString());
	}

	@Test
	public void analyseOfBlankFieldOnlyToasts() {
		// Whitespace and a newline alone count as empty, so nothing is started.
		edit.setText("  \n");
		activity.findViewById(R.id.button1).performClick();
		assertEquals("Empty!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void getRandReadsFirstQuestionOrGivesEmpty() {
		String xml = "<ResultSet><Result><Question><Id>1</Id><Content>猫は好き？</Content><BestAnswer>大好きです。</BestAnswer>"
				+ "</Question></Result><Result><Question><Content>次</Content></Question></Result></ResultSet>";
		// Content and BestAnswer of the first Result are joined by a blank line; the Id and the
		// second Result are ignored.
		assertEquals("猫は好き？\n\n大好きです。", activity.getRand(xml));
		assertEquals("", activity.getRand("<ResultSet></ResultSet>"));
		// Input with no Result, even text that is not XML, gives an empty string rather than an
		// error.
		assertEquals("", activity.getRand("Not Found"));
	}
}
