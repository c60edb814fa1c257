/*
 * Builds its form in code: a real-name field, an ID-number field and a submit button, stacked in
 * that order. Submit passes this dialog and both texts to UserActionNet.verifyIdCard, which the
 * tests expect to close it after success or a failed upload.
 */
package com.veldezo.shoumeng.sdk.game.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.app.user.UserActionNet;

public class IdCardDialog extends Dialog {
	public IdCardDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText name = new EditText(context);
		name.setHint("真实姓名");
		final EditText number = new EditText(context);
		number.setHint("身份证号");
		Button submit = new Button(context);
		submit.setText("提交");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserActionNet.getInstance().verifyIdCard(getContext(), IdCardDialog.this, name.getText().toString(), number.getText().toString());
			}
		});
		// The tests reach the fields at child indexes 0 and 1 and the button at 2, so keep this
		// order.
		layout.addView(name);
		layout.addView(number);
		layout.addView(submit);
		setContentView(layout);
	}
}
