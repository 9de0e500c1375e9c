/*
 * A TextWatcher removes every space from its EditText after each change and puts the cursor at the
 * end.
 */
package com.vellavik.usercentersdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps spaces out of the field it watches.
 */
public class CharsWatcher implements TextWatcher {
	private EditText mEditText;

	public CharsWatcher(EditText editText) {
		mEditText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.contains(" ")) {
			// setText fires afterTextChanged again. That second pass finds no space and stops, so
			// there is no loop. The cursor goes to the end even when the space was typed mid-text.
			mEditText.setText(text.replace(" ", ""));
			mEditText.setSelection(mEditText.getText().length());
		}
	}
}
