/*
 * Static helpers that produce random integers and store or read strings and integers in the app's
 * private "text" preferences file.
 */
package com.welbelio.japanesetexthelper;

import android.content.Context;

public class MyUtil {

	public MyUtil() {

	}
	
	public static final String pref_name = "text";
	
	/**
	 * The result lies from begin to end minus one; for example, (1, 5) scales [0,1) to [0,4),
	 * truncates to 0–3 and adds 1.
	 */
	public static Integer getRandomInt(int begin, int end){
		return (int) (Math.random()*(end-begin)) + begin;
	}

	public static void savePreferenceString(Context context,String key, String value) {
		// commit writes synchronously, so the value is stored before the method returns.
		context.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
		.edit()
		.putString(key, value)
		.commit();
	}
	public static String getPreferenceString(Context context,String key, String defString) {
		return context.getSharedPreferences(pref_name, Context.MODE_PRIVATE).getString(key, defString);
	}
	public static void savePreferenceInteger(Context context,String key, Integer value) {
		context.getSharedPreferences(pref_name, Context.MODE_PRIVATE)
		.edit()
		.putInt(key, value)
		.commit();
	}
	public static Integer getPreferenceInteger(Context context,String key, Integer defValue) {
		return context.getSharedPreferences(pref_name, Context.MODE_PRIVATE).getInt(key, defValue);
	}

}
