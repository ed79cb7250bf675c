/*
 * Checks on a background thread whether the signed-in user may edit a delivery record, and unlocks
 * the edit controls of the owning DeliverModuleTwo screen when allowed. onPreExecute shows a
 * blocking progress dialog. checkAuthentication posts the user id and token to the a_write
 * service, unwraps the reply and compares it with two expected strings built from the user name.
 * onPostExecute then acts on the static DeliverModuleTwo.pendingCodeA that the background step
 * set. The task writes responseText and saved preferences on the owner.
 */
package com.misabex.graph;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.misabex.connection.CryptoConfig;
import com.misabex.connection.HttpHelper;
import com.misabex.connection.Login;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AuthCheckTask extends AsyncTask{
	/**
	 * The activity whose fields, preferences and UI this task reads and changes.
	 */
	private DeliverModuleTwo owner;
	private ProgressDialog progressDialog;

	AuthCheckTask(DeliverModuleTwo owner) {
		super();
		this.owner = owner;
		// The dialog is built with the activity as its context, so the task must be created while
		// the activity is alive.
		this.progressDialog = new ProgressDialog(owner);
	}

	/**
	 * Always returns null; its results are the changes it makes to the owner and to
	 * DeliverModuleTwo's static fields.
	 */
	private Void checkAuthentication() {

		owner.responseText="";
		// The owner's loaders run first so that decryptedUserName is set before it is copied
		// below.
		owner.getDecryptedTpId();

		owner.loadDecryptedUserName();
		StringBuffer unm = new StringBuffer(owner.decryptedUserName);

		if (HttpHelper.isNetworkAvailable(owner)) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String encryptedUserName = "", password = "";

			try {
				encryptedUserName = android.support.a.b.a.a(
						unm.toString(), CryptoConfig.key);
				// If either call throws, the exception is only printed and the empty default
				// stays, so the request is still sent.
				password = android.support.a.b.a.b(
						DeliverModuleTwo.tpIdValue, CryptoConfig.key);
			} catch (Exception e) {
				e.printStackTrace();
			}

			params.add(new BasicNameValuePair("Id", encryptedUserName));
			// The token is sent as tpIdValue itself, not as the value held in password.
			params.add(new BasicNameValuePair("token", DeliverModuleTwo.tpIdValue));

			HttpHelper client = new HttpHelper();

			owner.responseText = client.post(
					"https://revenueservice.example/RPT.asmx/a_write?", params);
			StringBuffer sbResponseInputs = new StringBuffer(owner.responseText);
			// The raw reply is saved under DeliveryMT and the unwrapped text under nDeliveryMT.
			owner.saveEncryptedPreference("DeliveryMT", owner.responseText);
			// strip the XML wrapper around the returned text
			sbResponseInputs.delete(0, 74);
			// Drops the last 9 characters. For example, a 100-character reply keeps 26 characters
			// after the delete and 17 after this cut. A reply of 74 characters or fewer becomes
			// empty, because delete clamps its end and Math.max keeps the end index at 0.
			String sendMessage = sbResponseInputs.substring(0,
					Math.max(0, sbResponseInputs.length() - 9));
			owner.saveEncryptedPreference("nDeliveryMT", sendMessage);


			// Either message, in any case, counts as a lost session: a toast is posted to the UI
			// thread, Login is started and the owner is finished, which onPostExecute checks.
			if (sendMessage
					.equalsIgnoreCase("Your Session has been Expired")
					|| sendMessage
					.equalsIgnoreCase("not registered user")) {

				owner.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(owner.getApplicationContext(),
								"Not Registered User..!!", Toast.LENGTH_SHORT)
								.show();
					}
				});
				Intent i = new Intent(owner.getApplicationContext(), Login.class);
				owner.startActivity(i);
				owner.finish();
			} else {
				DeliverModuleTwo.pendingCount = sendMessage.length();
				String passwordYes="",passwordNo="";
				try {
					// The two expected replies are the user name followed by "yes" or "noo" and
					// then password, each passed through the same call with CryptoConfig.key.
					String plainYes = new StringBuilder(
							unm).append("yes").append(password)
							.toString();
					passwordNo = new StringBuilder(
							unm).append("noo").append(password)
							.toString();
					passwordYes = android.support.a.b.a.a(
							plainYes, CryptoConfig.key);
					passwordNo = android.support.a.b.a.a(
							passwordNo, CryptoConfig.key);

				} catch (Exception e1) {
					e1.printStackTrace();
				}

					// 8426 grants update rights, 59713 denies them
					if (sendMessage.equalsIgnoreCase(passwordYes)) {
						DeliverModuleTwo.pendingCodeA = 8426;

					} else if (sendMessage.equalsIgnoreCase(passwordNo)) {
						DeliverModuleTwo.pendingCodeA = 59713;
					} else {
						// Any reply other than the two expected strings is handled like the "noo"
						// reply.
						DeliverModuleTwo.pendingCodeA = 59713;
					}
			}
		} else {
			// Without a network no request is made, and pendingCodeA keeps its earlier value.
			HttpHelper.showNoNetworkDialog(owner);
		}
		return null;

	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Runs on the background thread, so the owner methods and the post call above run there
		// too.
		return checkAuthentication();
	}
	
	@Override
	protected final void onPostExecute(Object ag) {

		progressDialog.dismiss();
		// A reply that the session has expired has already sent the user back to Login.
		if (owner.isFinishing())
		{
			return;
		}
		// 8426 is the only value that unlocks editing: the update button is enabled and made
		// opaque, the note input is shown and the edit button is hidden.
		if(DeliverModuleTwo.pendingCodeA==8426)
		{
			owner.updateButton.setEnabled(true);
			owner.updateButton.setAlpha(1.0f);
			// Resetting here means the next check starts from the denying value, so a later run
			// with no network shows the refusal toast.
			DeliverModuleTwo.pendingCodeA=59713;
			owner.noteInput.setVisibility(View.VISIBLE);
			owner.editButton.setVisibility(View.GONE);

		}		
		else
		{
			Toast.makeText(owner.getApplicationContext(), 
					"You Don't have Authorization to update", Toast.LENGTH_LONG)
					.show();
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();

		}


	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setTitle("Checking Authentication");
		progressDialog.setMessage("Please wait");
		// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	

}
