/*
 * Drives SearchActivity and SearchResultActivity against a CommerceServer created for each test. A
 * search is issued by typing into etSearch and dispatching an Enter key-down, and each search must
 * start SearchResultActivity. next() pops that started intent and checks its target, so every
 * search has to be followed by one next() call. History is checked both in preferences read
 * through SPUtils under "searchKeys" and in the rv_History adapter.
 */
package com.taltarex.module.new_version3_0.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;
import com.taltarex.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 热门词来自服务器；搜过的词记入历史且不重复；清除后历史为空 */
    @Test
    public void hotWordsHistoryWithoutRepeatsAndClearing() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.tbSearchRecommend);
        // The hot words come from the server reply, four of them; each row's text sits in its
        // tvSearHot child.
        CommerceServer.waitFor(() -> hot.getChildCount() > 0);
        assertEquals(4, hot.getChildCount());
        TextView first = (TextView) hot.getChildAt(0).findViewById(R.id.tvSearHot);
        assertEquals("手机壳", first.getText().toString());

        search(activity, "马克 杯");
        // The space inside the typed text is gone from the key the intent carries.
        assertEquals("马克杯", next().getStringExtra("searchKey"));
        first.performClick();
        // The main looper gets two seconds of time after the hot-word tap, before next() reads the
        // started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("手机壳", next().getStringExtra("searchKey"));
        // Searching a key that is already in history must not add a second entry, so two keys
        // remain.
        search(activity, "马克杯");
        // This search's intent is still consumed, so later intent checks do not see it.
        next();
        assertEquals(Arrays.asList("马克杯", "手机壳"), SPUtils.getStrListValue(activity, "searchKeys"));
        // The history list is read after a pause/resume cycle, which the test relies on to show
        // the saved keys.
        controller.pause().resume();
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.rv_History);
        assertEquals(2, history.getAdapter().getItemCount());

        // After the two-second idle, the delete tap must have emptied both the adapter and the
        // stored list.
        activity.findViewById(R.id.ivSearchistoryDel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(0, SPUtils.getStrListValue(activity, "searchKeys").size());
    }

    /** 结果页显示关键字并打开该关键字的结果网页 */
    @Test
    public void resultPageForTheKey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("searchKey", "马克杯");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        assertEquals("马克杯", ((TextView) activity.findViewById(R.id.etSearch)).getText().toString());
        // The result page loads searchResult.html with the key URL-encoded in the query; the URL
        // is read from the WebView shadow's last load.
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(true, url.endsWith("searchResult.html?key=%E9%A9%AC%E5%85%8B%E6%9D%AF"));
        // The cancel icon finishes the result page.
        activity.findViewById(R.id.ivSearchCancal).performClick();
        assertEquals(true, activity.isFinishing());
    }

    private static void search(SearchActivity activity, String text) {
        EditText et = (EditText) activity.findViewById(R.id.etSearch);
        et.setText(text);
        // The Enter key-down alone must trigger the search; no key-up is sent.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Each call consumes exactly one started intent and fails unless it targets
     * SearchResultActivity.
     */
    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
