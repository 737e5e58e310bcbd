/*
 * Lets a member change their password using three fields: the current password, the new password
 * and a repeat of the new password. Pressing the update button runs validateFields, which reads
 * all three fields into instance strings and stops at the first failing check, marking that
 * field's TextInputLayout with an error and focusing it. Only when every check passes does
 * _changePassword post the new and old values with the member's base parameters. On success, the
 * stored MD5 password is updated if the reply carries one, and an alert confirms the change; its
 * OK button clears the fields. Failures show an alert that offers retry or cancel.
 */
package com.app.novin_saffron.MLMBackoffice.views.memberManagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.app.novin_saffron.Core.CoreFragment;
import com.app.novin_saffron.MLMBackoffice.utilities.Utility;
import com.app.novin_saffron.MyApplication;
import com.app.novin_saffron.Others.AlertDialog.CustomAlert;
import com.app.novin_saffron.Others.Volley.VolleyListener;
import com.app.novin_saffron.Others.Volley.VolleyRequest;
import com.app.novin_saffron.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChangePassword extends CoreFragment
{
	private EditText changePasswordET, newPasswordET, currentPasswordET;
	private Button changePasswordButton;
	TextInputLayout currentPswdTIY, newPswdTIY, changePswdTIY;
	/**
	 * Snapshot of the three fields taken by validateFields; _changePassword sends these values, so
	 * validation must run first.
	 */
	private String changePasswordValue, newPasswordValue, currentPasswordvalue;
	TextView titleTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onLoadView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_change_password, container, false);
	}

	private void onLoadView(View view)
	{
		CoordinatorLayout rootView = view.findViewById(R.id.rootView);
		// Touching the background hides the soft keyboard; returning false lets the touch continue
		// to other handlers.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Utility.hideSoftKeyboard(getActivity());
				return false;
			}
		});

		changePasswordET = view.findViewById(R.id.change_pswd);
		newPasswordET = view.findViewById(R.id.new_pswd);
		currentPasswordET = view.findViewById(R.id.current_pswd);
		changePasswordButton = view.findViewById(R.id.update_Btn);
		changePswdTIY = view.findViewById(R.id.change_pswd_tv);
		newPswdTIY = view.findViewById(R.id.new_pswd_tv);
		currentPswdTIY = view.findViewById(R.id.current_pswd_tv);
		titleTV = view.findViewById(R.id.titleTV);
		titleTV.setText(getString(R.string.change_password));
		setFontstyle(view);
		changePasswordButton.setOnClickListener(changeOnclickListner);
	}
	public void setFontstyle(View view)
	{
		changePasswordET.setTypeface(MyApplication.fontLight);
		newPasswordET.setTypeface(MyApplication.fontLight);
		currentPasswordET.setTypeface(MyApplication.fontLight);
		changePasswordButton.setTypeface(MyApplication.fontLight);
		changePswdTIY.setTypeface(MyApplication.fontRegular);
		newPswdTIY.setTypeface(MyApplication.fontRegular);
		currentPswdTIY.setTypeface(MyApplication.fontRegular);
	}
	/**
	 * Validation gates the request: nothing is sent unless all checks pass.
	 */
	private View.OnClickListener changeOnclickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			if (validateFields())
			{
				_changePassword();
			}
		}
	};


	/**
	 * Checks the current password, then the new one, then the repeat, then whether they match; the
	 * first failure returns false. Each password must be longer than 5 characters, so "abc12" (5)
	 * fails and "abc123" (6) passes. A field that passes has its error cleared.
	 */
	private boolean validateFields() {

		changePasswordValue = changePasswordET.getText().toString();
		newPasswordValue = newPasswordET.getText().toString();
		currentPasswordvalue = currentPasswordET.getText().toString();

		if (currentPasswordvalue == null || currentPasswordvalue.length() == 0)
		{
			currentPswdTIY.setErrorEnabled(true);
			currentPswdTIY.setError(getString(R.string.enter_current_password));
			currentPasswordET.requestFocus();
			return false;
		}
		else if (currentPasswordET.length() <= 5) {
			currentPswdTIY.setErrorEnabled(true);
			currentPswdTIY.setError(getString(R.string.the_password_length_should_be_greater_than5));
			currentPasswordET.requestFocus();
			return false;
		}
		else {
			currentPswdTIY.setError(null);
		}

		if (newPasswordValue == null || newPasswordValue.length() == 0) {
			newPswdTIY.setErrorEnabled(true);
			newPswdTIY.setError(getString(R.string.enter_new_password));
			newPasswordET.requestFocus();
			return false;
		}
		else if (newPasswordValue.length() <= 5) {
			newPswdTIY.setErrorEnabled(true);
			newPswdTIY.setError(getString(R.string.the_password_length_should_be_greater_than5));
			newPasswordET.requestFocus();
			return false;
		}
		else {
			newPswdTIY.setError(null);
		}

		if (changePasswordValue == null || changePasswordValue.length() == 0) {
			changePswdTIY.setErrorEnabled(true);
			changePswdTIY.setError(getString(R.string.re_enter_New_password));
			changePasswordET.requestFocus();
			return false;
		}
		else if (changePasswordValue.length() <= 5) {
			changePswdTIY.setErrorEnabled(true);
			changePswdTIY.setError(getString(R.string.the_password_length_should_be_greater_than5));
			changePasswordET.requestFocus();
			return false;
		}
		else {
			changePswdTIY.setError(null);
		}

		// The new password is compared with its repeat only after all three pass the length rules;
		// e.g. "secret1" and "secret2" fail here, with the error shown on the repeat field.
		if (!newPasswordValue.equals(changePasswordValue)) {
			changePswdTIY.setEnabled(true);
			changePswdTIY.setError(getString(R.string.passwords_dont_match));
			changePasswordET.requestFocus();
			return false;
		} else
		{
			changePswdTIY.setError(null);
		}
		return true;
	}

	/**
	 * Sends new_password and old_password along with the base parameters from preferenceManager.
	 * It is called from the button after validation and again from the retry button, reusing the
	 * values last validated.
	 */
	private void _changePassword()
	{
		HashMap<String, String> mlmBaseParams = preferenceManager.getMLMBaseParams();
		mlmBaseParams.put("new_password", newPasswordValue);
		mlmBaseParams.put("old_password", currentPasswordvalue);

		showProgress();
		new VolleyRequest(context, "https://mlm-portal.example/backoffice/mobile/member/change_password", mlmBaseParams).POST(new VolleyListener() {
			@Override
			public void onCompleteExecution(JSONObject jsonObject) throws JSONException
			{
				if (jsonObject.getBoolean("status")) {
					hideProgress();
					// The reply may carry the password's MD5; when present, it replaces the stored
					// one in preferences.
					if (jsonObject.has("password_md5")) {
						preferenceManager.setMd5Password(jsonObject.getString("password_md5"));
					}
					final CustomAlert alertDialogue = new CustomAlert(getActivity());
					alertDialogue.setMessage(jsonObject.getString("message"));
					alertDialogue.setOkButton("" + getString(R.string.ok),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The fields are cleared only when the user confirms the
									// success alert.
									currentPasswordET.setText("");
									newPasswordET.setText("");
									changePasswordET.setText("");
									alertDialogue.dismiss();
								}
							});
					alertDialogue.show();
				} else {
					hideProgress();
					// A false status is handled like a request error, so the user gets the same
					// retry and cancel choice along with the server's message.
					onVolleyError(false, jsonObject.getString("message"));
				}
			}

			@Override
			public void onVolleyError(Boolean error, String message) {
				final CustomAlert alertDialogue = new CustomAlert(getActivity());
				alertDialogue.setMessage(message);
				alertDialogue.setOkButton("" + getString(R.string.retry),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Retry resends the same stored values without validating again.
								_changePassword();
								alertDialogue.dismiss();
							}
						});
				alertDialogue.setCancelButton(""+getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								alertDialogue.dismiss();
							}
						});
				alertDialogue.show();
				hideProgress();
			}
		});

	}
}
