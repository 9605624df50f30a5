/*
 * Builds the Facebook app's share dialog from the name, caption, description, link and picture
 * values the engine sent, and presents it; init must already have set mActivity and mUiHelper.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Presents the Facebook app's share dialog. Its result reaches ShareDialogCallback through
 * SocialManager.onActivityResult.
 */
final class ShareDialogTask implements Runnable
{
	private final Bundle params;
	
	ShareDialogTask(Bundle _params)
	{
		params = _params;
	}
	
	public void run()
	{
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(SocialManager.mActivity)
				.setName(params.getString("name"))
				.setCaption(params.getString("caption"))
				.setDescription(params.getString("description"))
				.setLink(params.getString("link"))
				.setPicture(params.getString("picture"))
				.build();
		// Tracking the pending call lets mUiHelper match the later activity result to this dialog.
		SocialManager.mUiHelper.trackPendingDialogCall(shareDialog.present());
	}
}
