/*
 * Builds an AlertDialog from the message and flag stored by the setters, so they must be called
 * before the fragment creates its dialog.
 */
package com.welbelio.japanesetexthelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a message, with an OK button unless setNoBtn(true) was called.
 */
public class InfoDialog extends DialogFragment {
	private String msg;
	private boolean noBtn;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNoBtn(boolean noBtn) {
		this.noBtn = noBtn;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(msg);
		if(!noBtn){
			// A null listener leaves OK with its default action of closing the dialog.
			builder.setPositiveButton(android.R.string.ok, null);
		}
		return builder.create();
	}
}
