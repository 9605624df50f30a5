import com.Norneren.KGlib.SocialManager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EngineActivity;
import standin.FacebookStandIn;
import standin.ShadowSocialManager;

/**
 * The start: does the engine's part and no more. It starts the engine and Facebook stand-ins,
 * sets SocialManager up, then reads the file named by -Dcalls a line at a time. A line names one
 * of SocialManager's public static methods and its arguments (a string with spaces in double
 * or single quotes; each call gets a fresh callback address), or answers the dialog that is showing as the
 * user would: accept, cancel or close. Each native callback is printed as one line.
 *
 *   mvn -B test -Dtest=Example -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        EngineActivity engine = EngineActivity.start();
        try (FacebookStandIn facebook = new FacebookStandIn()) {
            SocialManager.init(engine, engine.view, FacebookStandIn.APP_ID, false);
            long callbackAddress = 1000;
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                List<String> words = new ArrayList<>();
                Matcher word = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(line);
                while (word.find()) {
                    words.add(word.group(1) != null ? word.group(1) : word.group(2) != null ? word.group(2) : word.group(3));
                }
                if (words.isEmpty() || words.get(0).startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                if (words.size() == 1 && words.get(0).matches("accept|cancel|close")) {
                    facebook.answer(engine, words.get(0));
                } else {
                    call(words, ++callbackAddress);
                }
                EngineActivity.settle();
                for (String callback : ShadowSocialManager.calls) {
                    System.out.println("  " + callback);
                }
                ShadowSocialManager.calls.clear();
            }
        }
    }

    /** Calls the method with the line's arguments, and the callback address where it takes one. */
    private static void call(List<String> words, long callbackAddress) throws Exception {
        int given = words.size() - 1;
        for (Method method : SocialManager.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean addressLast = types.length == given + 1 && types[given] == long.class;
            if (!method.getName().equals(words.get(0)) || !Modifier.isStatic(method.getModifiers())
                    || types.length != given && !addressLast) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < given; i++) {
                String word = words.get(i + 1);
                args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == long.class ? Long.valueOf(word)
                        : types[i] == double.class ? Double.valueOf(word)
                        : types[i] == boolean.class ? Boolean.valueOf(word) : word;
            }
            if (addressLast) {
                args[given] = callbackAddress;
            }
            method.invoke(null, args);
            return;
        }
        throw new IllegalArgumentException("no SocialManager method " + words.get(0) + " with " + given + " arguments");
    }
}
