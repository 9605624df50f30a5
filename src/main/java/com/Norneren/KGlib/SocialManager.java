package com.Norneren.KGlib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.OpenGraphObject;

/**
 * The engine's way in. Its C++ side calls the public static methods below through JNI; each runs
 * its job on the activity's UI thread, and the job answers through one of the static native
 * callbacks, queued on mGLSurfaceView. A callback address is the engine's own and only handed back.
 */
public class SocialManager {
    static Activity mActivity;
    static GLSurfaceView mGLSurfaceView;
    static boolean mEnableDebugLogs;
    static String mApplicationID;

    /** Licence type. The engine's native side sets it; nothing in Java raises it. */
    static int _type;

    static final int REAUTH_ACTIVITY_CODE = 100;
    static long mUserDetailCallback;
    static String mPageIDToCheck;
    static long mShareDialogCallbackAddress;
    static long mIncomingCallback;
    static boolean mWasAbleToCheckWhenApplicationBecomeActive;
    static boolean mCheckIncomingRequestsWhenApplicationBecomeActive;

    static void requestUserID(long callbackAddress) {
        mActivity.runOnUiThread(new SocialManager$5(callbackAddress, true));
    }

    public static void deleteRequest(String requestId) {
        mActivity.runOnUiThread(new SocialManager$37(Session.getActiveSession(), requestId));
    }

    /** Appends "key;value;", with an empty value when the object lacks the key. */
    static String addUserData(String str, GraphObject go, String key) {
        Object value = go.getProperty(key);
        return str + key + ";" + (value == null ? "" : value) + ";";
    }

    static KGOpenGraphObject populateOGAction(String serverAddress, String namespace, String objectType, String title, String description, String imgAddress, String body) {
        KGOpenGraphObject ogObject = OpenGraphObject.Factory.createForPost(KGOpenGraphObject.class,
                namespace + ":" + objectType, title, imgAddress, serverAddress, description);
        ogObject.setProperty("body", body);
        return ogObject;
    }

    static void LogD(String message) {
        if (mEnableDebugLogs) {
            Log.d("SocialManager", message);
        }
    }

    static void LogE(String message) {
        Log.e("SocialManager", message);
    }

    // The engine's C++ side receives these.
    static native void nativeAchievementCallback(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeFBMessageRequestComplete(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeFBFriendsRequestComplete(long callbackAddress, int responseCode, String responseMessage, String friends);
    static native void nativeFBUserDetailsRequestComplete(long callbackAddress, int responseCode, String responseMessage, String userDetails);
    static native void nativePhotoPostCallback(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeFBOGRequestComplete(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeFBPageLikeRequestComplete(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeShareDialogComplete(long callbackAddress, int responseCode, String responseMessage);
    static native void nativeRequestSentCallback(long callbackAddress, int responseCode, String responseMessage, String recipients);
    static native void nativeIncomingRequestCallback(long callbackAddress, int responseCode, String requestIDs, String responseMessage);
    static native void nativeFacebookRequestReceived(long callbackAddress, int responseCode, String messageText, String senderId, String senderName, String receiverId, String messageBoundary, String resultBoundary, String responseMessage);
    static native void nativeFBHighScoreRequestComplete(long callbackAddress, int responseCode, String responseMessage, String scores);
    static native void nativeFBSessionRequestComplete(long callbackAddress, int responseCode, String responseMessage, String userID);
    static native void nativeGetFacebookUserIDCallback(long callbackAddress, String userID);
}
