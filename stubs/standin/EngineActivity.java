// Stand-in for the game engine's activity and GL thread (not project code; see README.md).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.Norneren.KGlib.SocialManager;
import com.facebook.Settings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the game engine's activity (the engine is not rebuilt). Its GLSurfaceView's
 * queueEvent posts the event to the main looper in place of the GL thread, it forwards its
 * activity results to SocialManager, and settle() runs the engine's frames until the SDK's work
 * is done.
 */
public class EngineActivity extends Activity {
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final AtomicInteger requestsInFlight = new AtomicInteger();

    public GLSurfaceView view;

    /** Starts the activity (with the INTERNET permission that the SDK's LoginActivity checks). */
    public static EngineActivity start() {
        ShadowSocialManager.calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Settings.setExecutor(task -> {
            requestsInFlight.incrementAndGet();
            background.execute(() -> {
                try {
                    task.run();
                } finally {
                    requestsInFlight.decrementAndGet();
                }
            });
        });
        return Robolectric.buildActivity(EngineActivity.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = new GLSurfaceView(this) {
            @Override
            public void queueEvent(Runnable event) {
                new Handler(Looper.getMainLooper()).post(event);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SocialManager.onActivityResult(requestCode, resultCode, data);
    }

    /** Runs the main looper until it is idle with no SDK request in flight (20 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requestsInFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the SDK's work did not end in 20 s");
    }
}
