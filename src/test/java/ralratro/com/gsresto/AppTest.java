package ralratro.com.gsresto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts Activity1 as the host does and hands out the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Activity1 activity;
    WebView webView;
    Activity1.JsBridge bridge;
    final List<String> loadedUrls = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // RestoDatabase keeps the first test's Context; each test gets its own database.
        Field instance = RestoDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity1.class).setup().get();
        webView = activity.findViewById(R.id.webView);
        bridge = (Activity1.JsBridge) shadowOf(webView).getJavascriptInterface("MyJSClient");
        // Records each javascript: call that Activity1 makes on the page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadedUrls.add(url);
            }
        });
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
    }

    @After
    public void closeDatabase() {
        RestoDatabase.getInstance(activity).close();
    }

    static JSONObject row(String json, int index) throws Exception {
        return new JSONArray(json).getJSONObject(index);
    }

    /** The URLs that reached the WebView, after the posted work has run. */
    List<String> loaded() {
        shadowOf(Looper.getMainLooper()).idle();
        return loadedUrls;
    }
}
