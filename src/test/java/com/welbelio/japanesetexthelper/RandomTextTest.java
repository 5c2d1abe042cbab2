/*
 * Runs the random-sentence menu against the local question search server, holding background tasks
 * in a list so that the loading dialog can be checked before each task runs. pressRandom runs the
 * oldest queued task and returns the field's text; assertFromData then requires that text to be a
 * solved question with its best answer.
 */
package com.welbelio.japanesetexthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import questionsearch.QuestionSearchServer;

@RunWith(RobolectricTestRunner.class)
public class RandomTextTest {
	private final List<Runnable> background = new ArrayList<>();
	private MainActivity activity;

	@Before
	public void setUp() {
		// Tasks given to the AsyncTask executor are queued here instead of running, so the test
		// decides when background work happens.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	/** Presses "아무거나 한 문장!", checks the loading dialog, lets the task end and returns the field's text. */
	private String pressRandom() {
		((LinearLayout) activity.findViewById(R.id.menus)).getChildAt(0).performClick();
		// Idling runs anything the click posted, so the dialog is up before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("loading...", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		// Removing from the front runs tasks in the order they were queued, one per press.
		background.remove(0).run();
		// This idle delivers the task's result to the main thread, which fills the field and
		// closes the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return ((EditText) activity.findViewById(R.id.edit)).getText().toString();
	}

	private void assertFromData(String query, String text) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/questionsearch/questions.tsv"), StandardCharsets.UTF_8)) {
			// The data file keeps question and answer on one line split by a tab, while the field
			// shows them split by a blank line.
			if (line.contains(query) && text.equals(line.replace("\t", "\n\n"))) {
				return;
			}
		}
		throw new AssertionError("not a solved question on " + query + ": " + text);
	}

	@Test
	public void fillsFieldWithQuestionAndBestAnswerOfEachThemeInTurn() throws Exception {
		HttpServer server = QuestionSearchServer.start(0);
		try {
			MyUtil.savePreferenceString(activity, "api", "http://127.0.0.1:" + server.getAddress().getPort());
			assertFromData("作家", pressRandom());
			// Successive presses must search different themes, first 作家 and then 動物.
			assertFromData("動物", pressRandom());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void unreachableServerStillClosesDialogAndLeavesFieldEmpty() throws Exception {
		HttpServer server = QuestionSearchServer.start(0);
		// Stopping the server at once leaves its port with nothing listening.
		server.stop(0);
		MyUtil.savePreferenceString(activity, "api", "http://127.0.0.1:" + server.getAddress().getPort());
		assertEquals("", pressRandom());
	}
}
