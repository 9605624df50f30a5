/*
 * Submits a numeric score for the current user by POSTing to me/scores, and PostScoreCallback
 * reports the result to native code; nothing is sent when no session is open.
 */
package com.Norneren.KGlib;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

class PostScoreTask implements Runnable {
	PostScoreTask( double score, long callback_address ) {
		this.score = score;
		this.callback_address = callback_address;
	}

	public void run() {
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened()){
			String graphPath = "me/scores";
			Bundle params = new Bundle();
			// The double is sent in its Java string form, so 150.0 becomes "150.0".
			params.putString("score", "" + score);
			
			Request request = new Request(session, graphPath, params, HttpMethod.POST, new PostScoreCallback(this, callback_address));

			Request.executeBatchAsync(request);
		}
	}

	private final long callback_address;
	private final double score;
}
