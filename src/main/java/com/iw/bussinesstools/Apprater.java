/*
 * Builds and shows a two-button dialog whose title and message take the app name from string
 * resources. Only the positive button has a listener. The negative button passes null, so tapping
 * it just dismisses the dialog.
 */
package com.iw.bussinesstools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app. The rate button opens this package's page in the store.
 */
public class Apprater {
    public static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy using " + context.getString(R.string.app_name)
                        + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The store URI is built from the running package name, so it follows
                        // whatever application id the app is built under.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNegativeButton("No, Thanks", null)
                .show();
    }
}
