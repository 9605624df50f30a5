/*
 * Dialog click handler whose only action, whichever button is pressed, is to log that the dialog
 * was dismissed.
 */
package com.Norneren.KGlib;

import android.content.DialogInterface;

class LicenceTryLaterListener implements DialogInterface.OnClickListener {
		final LicenceDialogTask task;
		
		LicenceTryLaterListener(LicenceDialogTask task) {
			this.task = task;
		}

		public void onClick(DialogInterface dialog, int which) {
			SocialManager.LogD("Dialog dismissed");
		}
	}
