/*
 * Click handler for the licence dialog's "Visit Website" button. It builds a web address from the
 * app's package name plus a device=android parameter and opens it with an ACTION_VIEW intent. The
 * activity is started from the application context, not from the activity itself.
 */
package com.Norneren.KGlib;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LicenceVisitWebsiteListener implements DialogInterface.OnClickListener {
    final LicenceDialogTask task;

    LicenceVisitWebsiteListener(final LicenceDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        String packageName = SocialManager.mActivity.getPackageName();
        final String url = "http://www.publisher.example?id=" + packageName + "&device=android";
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addFlags(134217728);
        intent.addFlags(268435456);
        SocialManager.mActivity.getApplicationContext().startActivity(intent);
    }
}
