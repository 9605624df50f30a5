package com.Norneren.KGlib;

import android.content.DialogInterface;

class SocialManager$3$1 implements DialogInterface.OnClickListener {
		final SocialManager$3 parent;
		
		SocialManager$3$1(SocialManager$3 parent) {
			this.parent = parent;
		}

		/**
		 * Only logs; an alert dialog button closes the dialog by itself.
		 */
		public void onClick(DialogInterface dialog, int which) {
			SocialManager.LogD("Dialog dismissed");
		}
	}
