/*
 * Uploads a bitmap and a caption to me/photos as a POST on the active session, and
 * PhotoPostCallback reports the outcome.
 */
package com.Norneren.KGlib;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import java.io.ByteArrayOutputStream;

final class PhotoPostTask implements Runnable
{
	private final Bitmap finalbitmap;
	private final String message;
	private final long callback_address;
	
	PhotoPostTask(Bitmap _bitmap,String _message,long _address)
	{
		finalbitmap 	 = 	_bitmap;
		message 		 = 	_message;
		callback_address =  _address;
	}
	
	public void run()
    {
		Session session = Session.getActiveSession();
		String requestId = "me/photos"; 
		
		// Without an open session nothing is compressed or sent, and no native callback follows.
		if (session != null && session.isOpened())
        {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
    		
    		// PNG is lossless, so the quality value 100 does not change the output. The whole
    		// encoded image is held in memory as one byte array.
    		finalbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    		byte[] byteArray = stream.toByteArray();
    		
    		Bundle parameter=new Bundle();
    		// The image bytes go as the photo parameter and the text as message, both in the same
    		// request.
    		parameter.putByteArray("photo", byteArray);
    		parameter.putString("message", message);
    		
    		Request postMessageRequest =new Request(session, requestId, parameter, HttpMethod.POST, new PhotoPostCallback(this, callback_address));
            Request.executeBatchAsync(postMessageRequest);
        } 	
    }
}
