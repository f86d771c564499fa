/*
 * Gives subclasses a one-button alert titled with the app name and one reusable progress dialog. A
 * screen calls showProgressDialog before a network call and dismissProgressDialog in each of its
 * callbacks, so the screen stays blocked only while the call runs.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of the screens that show a one-button alert or a blocking progress dialog while a call
 * runs.
 */
public class ActivityBase extends Activity {

    private ProgressDialog progressDialog;

    public void show_alertdialog(Context context, String message) {
        new AlertDialogManager().showAlertDialog(context, getString(R.string.app_name), message, false);
    }

    public void showProgressDialog() {
        // The dialog is built once and reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait.");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
