/*
 * Static state shared by every job, plus the helpers the jobs use. init must run before anything
 * else, because almost every entry point dereferences mActivity, mGLSurfaceView or mUiHelper. Each
 * entry point only builds a task and queues it on the UI thread, so it returns before any Facebook
 * work starts. A few tasks get their inputs through static fields set just before queueing rather
 * than through constructors. Dialog values arrive from the engine as "key;value;" strings and are
 * parsed by getBundle. Graph data goes back in the same shape through addUserData.
 */
package com.Norneren.KGlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.Settings;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;

/**
 * The engine's way in. Its C++ side calls the public static methods below through JNI; each runs
 * its job on the activity's UI thread, and the job answers through one of the static native
 * callbacks, queued on mGLSurfaceView. A callback address is the engine's own and only handed back.
 */
public class SocialManager {
    /**
     * Set only by init; a call to any other entry point before init fails on this null field.
     */
    static Activity mActivity;
    /**
     * Tasks call queueEvent on this view so that native callbacks run on the engine's render
     * thread.
     */
    static GLSurfaceView mGLSurfaceView;
    /**
     * Gates LogD only; LogE logs whatever this is.
     */
    static boolean mEnableDebugLogs;
    static String mApplicationID;
    /**
     * Created in init with no session status callback; onActivityResult hands every activity
     * result to it.
     */
    static UiLifecycleHelper mUiHelper;

    /** Licence type. The engine's native side sets it; nothing in Java raises it. */
    static int _type;

    /**
     * The request code onActivityResult checks for a reauthorisation result that should restart a
     * pending user-details request.
     */
    static final int REAUTH_ACTIVITY_CODE = 100;
    /**
     * Address of a user-details request waiting for that result; zero means none is waiting.
     */
    static long mUserDetailCallback;
    /**
     * PageLikeTask reads this when it runs; checkPageLike writes it just before queueing the task.
     */
    static String mPageIDToCheck;
    /**
     * Set by showShareDialog on both paths. ShareDialogCallback reads it only when the result is
     * delivered, so it holds the address of the latest share request.
     */
    static long mShareDialogCallbackAddress;
    /**
     * Set by checkIncomingRequests, because IncomingRequestsTask receives only the session in its
     * constructor.
     */
    static long mIncomingCallback;
    static boolean mWasAbleToCheckWhenApplicationBecomeActive;
    static boolean mCheckIncomingRequestsWhenApplicationBecomeActive;

    /**
     * Stores the activity and GL view the other entry points use, gives the SDK the application
     * ID, and creates the lifecycle helper that onActivityResult forwards to.
     */
    public static void init(Activity activity, GLSurfaceView glSurfaceView, String applicationID, boolean enableDebugLogs) {
        mActivity = activity;
        mGLSurfaceView = glSurfaceView;
        mApplicationID = applicationID;
        mEnableDebugLogs = enableDebugLogs;
        Settings.setApplicationId(applicationID);
        mUiHelper = new UiLifecycleHelper(activity, null);
    }

    /**
     * The engine's activity forwards its results here: login and permission results reach the
     * active session, share dialog results ShareDialogCallback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs for every request code before the reauthorisation check, so session and share
        // dialog results are handled whatever the code is.
        mUiHelper.onActivityResult(requestCode, resultCode, data, new ShareDialogCallback());
        // A waiting user-details request is restarted once, without asking for the email, and its
        // address is then cleared so that a later result cannot restart it again.
        if (requestCode == REAUTH_ACTIVITY_CODE && mUserDetailCallback != 0) {
            mActivity.runOnUiThread(new UserDetailsTask(false, mUserDetailCallback));
            mUserDetailCallback = 0;
        }
    }

    public static void login(boolean publishPermissionRequired, long callbackAddress) {
        mActivity.runOnUiThread(new LoginTask(publishPermissionRequired, callbackAddress));
    }

    /**
     * loginRequest is true here, so the fetched ID completes a login through LoginSuccessTask and
     * does not answer nativeGetFacebookUserIDCallback.
     */
    static void requestUserID(long callbackAddress) {
        mActivity.runOnUiThread(new UserIDTask(callbackAddress, true));
    }

    /**
     * With no open session the answer is an empty ID with no Graph request; otherwise the answer
     * is the "id" of "me".
     */
    public static void getFacebookUserID(long callbackAddress) {
        mActivity.runOnUiThread(new UserIDTask(callbackAddress));
    }

    public static void getUserDetails(boolean getEmailIDAlso, long callbackAddress) {
        mActivity.runOnUiThread(new UserDetailsTask(getEmailIDAlso, callbackAddress));
    }

    public static void showLicenceDialog(int minLicenceType, String actionUsed) {
        mActivity.runOnUiThread(new LicenceDialogTask(minLicenceType, actionUsed));
    }

    public static void getFriends(int limit, int startIndex, int searchType, long callbackAddress) {
        mActivity.runOnUiThread(new FriendsTask(limit, startIndex, searchType, callbackAddress));
    }

    public static void postScore(double score, long callbackAddress) {
        mActivity.runOnUiThread(new PostScoreTask(score, callbackAddress));
    }

    public static void deleteScore(long callbackAddress) {
        mActivity.runOnUiThread(new DeleteScoreTask(callbackAddress));
    }

    public static void getHighScores(long callbackAddress) {
        mActivity.runOnUiThread(new HighScoresTask(callbackAddress));
    }

    public static void postAchievement(String achievementURL, long callbackAddress) {
        mActivity.runOnUiThread(new AchievementTask(achievementURL, callbackAddress));
    }

    /**
     * The file is decoded on the calling thread before queueing, so PhotoPostTask gets a Bitmap,
     * not the path. BitmapFactory.decodeFile returns null for a file it cannot decode, and that
     * null is what the task then receives.
     */
    public static void postPhoto(String imagePath, String message, long callbackAddress) {
        mActivity.runOnUiThread(new PhotoPostTask(BitmapFactory.decodeFile(imagePath), message, callbackAddress));
    }

    public static void postMessage(String message, long callbackAddress) {
        mActivity.runOnUiThread(new MessageTask(message, callbackAddress));
    }

    public static void postStory(String heading, String caption, String message, String description, String badgeIconURL, String deeplinkURL, long callbackAddress) {
        mActivity.runOnUiThread(new PostStoryTask(heading, caption, message, description, badgeIconURL, deeplinkURL, callbackAddress));
    }

    public static void publishOpenGraphAction(String serverAddress, String namespace, String objectType, String title, String description, String imgAddress, String body, String actionType, long callbackAddress) {
        mActivity.runOnUiThread(new OpenGraphActionTask(serverAddress, namespace, objectType, title, description, imgAddress, body, actionType, callbackAddress));
    }

    public static void postToFriendProfile(String friendProfileID, long callbackAddress) {
        mActivity.runOnUiThread(new FriendProfilePostTask(friendProfileID, callbackAddress));
    }

    public static void checkPageLike(String pageID, long callbackAddress) {
        // This is set before queueing, so the task sees this page ID when it runs.
        mPageIDToCheck = pageID;
        mActivity.runOnUiThread(new PageLikeTask(callbackAddress));
    }

    public static void checkIncomingRequests(long callbackAddress) {
        mIncomingCallback = callbackAddress;
        // The active session is captured now, on the calling thread, not when the task runs; the
        // same holds for readRequest and deleteRequest.
        mActivity.runOnUiThread(new IncomingRequestsTask(Session.getActiveSession()));
    }

    public static void readRequest(String requestId, long callbackAddress) {
        mActivity.runOnUiThread(new ReadRequestTask(Session.getActiveSession(), requestId, callbackAddress));
    }

    /**
     * There is no callback address, so no native callback answers a delete.
     */
    public static void deleteRequest(String requestId) {
        mActivity.runOnUiThread(new DeleteRequestTask(Session.getActiveSession(), requestId));
    }

    public static void showPostDialog(String action, String params, long callbackAddress) {
        // params is parsed into a Bundle here, before the task is queued, so a malformed string
        // takes effect on the caller's thread.
        mActivity.runOnUiThread(new PostDialogTask(action, getBundle(params), callbackAddress));
    }

    public static void sendRequestToFriends(String params, int errorCode, int cancelCode, long callbackAddress) {
        // errorCode and cancelCode go to RequestDialogTask unchanged; the dialog action is always
        // "apprequests".
        mActivity.runOnUiThread(new RequestDialogTask("apprequests", getBundle(params), callbackAddress, errorCode, cancelCode));
    }

    /**
     * The native share dialog when the Facebook app can show it (its result comes back through
     * onActivityResult), else the feed web dialog with the same values.
     */
    public static void showShareDialog(String params, long callbackAddress) {
        // The native path needs this stored, because ShareDialogCallback has no other way to learn
        // the address; the web task also gets the address directly.
        mShareDialogCallbackAddress = callbackAddress;
        if (FacebookDialog.canPresentShareDialog(mActivity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            mActivity.runOnUiThread(new ShareDialogTask(getBundle(params)));
        } else {
            mActivity.runOnUiThread(new WebShareDialogTask(getBundle(params), callbackAddress));
        }
    }

    /** Dialog values come from the engine as "key;value;key;value;". */
    static Bundle getBundle(String params) {
        Bundle bundle = new Bundle();
        // split drops trailing empty strings, so "name;Level 3;caption;A record;" gives four parts
        // and two entries. A last key with no value fails the i + 1 test and is dropped, "" yields
        // an empty Bundle, a repeated key keeps its later value, and a value cannot contain ';'.
        String[] parts = params.split(";");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            bundle.putString(parts[i], parts[i + 1]);
        }
        return bundle;
    }

    /** Appends "key;value;", with an empty value when the object lacks the key. */
    static String addUserData(String str, GraphObject go, String key) {
        // A missing key gives null and so an empty value; other values use toString, e.g.
        // "first_name;Alex;".
        Object value = go.getProperty(key);
        return str + key + ";" + (value == null ? "" : value) + ";";
    }

    static KGOpenGraphObject populateOGAction(String serverAddress, String namespace, String objectType, String title, String description, String imgAddress, String body) {
        // The type is namespace:objectType, e.g. "game:level". createForPost takes the title, the
        // image URL, serverAddress as the object URL, and the description, and body is added as an
        // extra property.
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
    /**
     * Unlike the others, the request IDs come before the message, e.g. (2, 703, "11,12,13",
     * "Success!").
     */
    static native void nativeIncomingRequestCallback(long callbackAddress, int responseCode, String requestIDs, String responseMessage);
    static native void nativeFacebookRequestReceived(long callbackAddress, int responseCode, String messageText, String senderId, String senderName, String receiverId, String messageBoundary, String resultBoundary, String responseMessage);
    static native void nativeFBHighScoreRequestComplete(long callbackAddress, int responseCode, String responseMessage, String scores);
    static native void nativeFBSessionRequestComplete(long callbackAddress, int responseCode, String responseMessage, String userID);
    /**
     * This has no response code; UserIDCallback and UserIDTask send an empty userID when no ID was
     * obtained.
     */
    static native void nativeGetFacebookUserIDCallback(long callbackAddress, String userID);
}
