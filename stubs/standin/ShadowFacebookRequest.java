// Stand-in for Android's HTTP stack under Robolectric (not project code; see README.md).
package standin;

import com.facebook.Request;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Android's HTTP stack. The SDK's Request.createConnection sets chunked streaming on
 * every connection; Android's HttpURLConnection ignores that for a GET, the JDK's fails the GET.
 * This makes the connection the same way, without chunked streaming.
 */
@Implements(Request.class)
public class ShadowFacebookRequest {
    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", userAgent());
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        return connection;
    }

    private static String userAgent() {
        try {
            Method m = Request.class.getDeclaredMethod("getUserAgent");
            m.setAccessible(true);
            return (String) m.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
