package com.welbelio.japanesetexthelper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.atilika.kuromoji.ipadic.Token;
import com.atilika.kuromoji.ipadic.Tokenizer;

/**
 * Shows the text passed under the extra "jap" word by word: each word on its own line with its
 * reading and its part of speech.
 */
public class AnalResultActivity extends Activity {
	// Loading the dictionary takes about half a second, so it is done once.
	private static Tokenizer tokenizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(tokenizer==null){
			tokenizer = new Tokenizer();
		}
		StringBuilder result = new StringBuilder();
		for (Token token : tokenizer.tokenize(getIntent().getStringExtra("jap"))) {
			if(token.getSurface().trim().isEmpty()){
				continue;
			}
			result.append(token.getSurface()).append("  [").append(token.getReading()).append("]  ")
					.append(token.getPartOfSpeechLevel1()).append("\n");
		}
		TextView text = new TextView(this);
		text.setText(result);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
