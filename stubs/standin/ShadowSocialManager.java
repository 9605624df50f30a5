// Stand-in for the game engine's C++ side, which receives the native callbacks (not project code; see README.md).
package standin;

import com.Norneren.KGlib.SocialManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's C++ side (not rebuilt): receives SocialManager's static native
 * callbacks under Robolectric and records each call as "name[arguments]".
 */
@Implements(SocialManager.class)
public class ShadowSocialManager {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String name, Object... args) {
        calls.add(name + Arrays.toString(args));
    }

    /**
     * Each body here only appends its name and arguments to calls and returns, reaching no engine
     * code; the class comment calls these static native callbacks, and a native method whose
     * library is not loaded throws UnsatisfiedLinkError on a plain JVM instead.
     */
    @Implementation protected static void nativeAchievementCallback(long cb, int code, String msg) { record("nativeAchievementCallback", cb, code, msg); }
    @Implementation protected static void nativeFBMessageRequestComplete(long cb, int code, String msg) { record("nativeFBMessageRequestComplete", cb, code, msg); }
    @Implementation protected static void nativeFBFriendsRequestComplete(long cb, int code, String msg, String friends) { record("nativeFBFriendsRequestComplete", cb, code, msg, friends); }
    @Implementation protected static void nativeFBUserDetailsRequestComplete(long cb, int code, String msg, String data) { record("nativeFBUserDetailsRequestComplete", cb, code, msg, data); }
    @Implementation protected static void nativePhotoPostCallback(long cb, int code, String msg) { record("nativePhotoPostCallback", cb, code, msg); }
    @Implementation protected static void nativeFBOGRequestComplete(long cb, int code, String msg) { record("nativeFBOGRequestComplete", cb, code, msg); }
    @Implementation protected static void nativeFBPageLikeRequestComplete(long cb, int code, String msg) { record("nativeFBPageLikeRequestComplete", cb, code, msg); }
    @Implementation protected static void nativeShareDialogComplete(long cb, int code, String msg) { record("nativeShareDialogComplete", cb, code, msg); }
    @Implementation protected static void nativeRequestSentCallback(long cb, int code, String msg, String to) { record("nativeRequestSentCallback", cb, code, msg, to); }
    @Implementation protected static void nativeIncomingRequestCallback(long cb, int code, String ids, String msg) { record("nativeIncomingRequestCallback", cb, code, ids, msg); }
    @Implementation protected static void nativeFacebookRequestReceived(long cb, int code, String a, String b, String c, String d, String e, String f, String msg) { record("nativeFacebookRequestReceived", cb, code, a, b, c, d, e, f, msg); }
    @Implementation protected static void nativeFBHighScoreRequestComplete(long cb, int code, String msg, String scores) { record("nativeFBHighScoreRequestComplete", cb, code, msg, scores); }
    @Implementation protected static void nativeFBSessionRequestComplete(long cb, int code, String msg, String userId) { record("nativeFBSessionRequestComplete", cb, code, msg, userId); }
    @Implementation protected static void nativeGetFacebookUserIDCallback(long cb, String userId) { record("nativeGetFacebookUserIDCallback", cb, userId); }
}
