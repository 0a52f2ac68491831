/*
 * Robolectric tests drive the series screen ModelSelecActivity and the album screen
 * AlbumIdSeleclActivity against a local CommerceServer. Each test builds the activity from an
 * Intent carrying seriesId, and for the album screen also albumId and titleName. It waits for the
 * replies to fill the list, lays the RecyclerView out so its rows exist as children, then clicks
 * rows and reads the next started Intent from the application's shadow. Paging is set off by
 * calling the RecyclerView's private scroll listener, reached through reflection. Handlers set
 * with server.on replace later replies of that path, and server.calls shows which page was asked
 * for.
 */
package com.taltarex.module.new_version3_0.custom;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taltarex.module.CommerceServer;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModelSelecActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own server,
     * started in setUp and stopped in tearDown.
     */
    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        // The server must be running before any activity is built, because setup() on the activity
        // controller already sends the first requests.
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 像屏幕那样量好并排好列表，行才成为它的子视图 */
    private static void layOut(RecyclerView albums) {
        // A measure spec of 0 is UNSPECIFIED with size 0, and the 480 by 4000 layout box is tall
        // enough for the first rows to be laid out, so getChildAt(0) and getChildAt(1) exist.
        albums.measure(0, 0);
        albums.layout(0, 0, 480, 4000);
    }

    /** 系列的专题做成标签，每个标签分页列出相册；相册打开它的子相册页（列表不变），设计打开定制页并带着这个设计 */
    @Test
    public void topicsAndPagedAlbums_designOpensTheDesigner() throws Exception {
        // Series 11 is expected to have two topics, the second named 卡通, and its first topic's
        // first page is expected to have two entries.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ModelSelecActivity.class).putExtra("seriesId", 11);
        ModelSelecActivity activity = Robolectric.buildActivity(ModelSelecActivity.class, start).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        final RecyclerView albums = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // waitFor polls until the condition holds, so the asserts below only run after the topic
        // and album replies have been applied.
        CommerceServer.waitFor(() -> activity.mData.size() == 2);
        assertEquals(2, tabs.getTabCount());
        assertEquals("卡通", tabs.getTabAt(1).getText().toString());
        layOut(albums);
        // Row 0 is an album: clicking it opens AlbumIdSeleclActivity with albumId 1 and leaves
        // this screen's list untouched.
        albums.getChildAt(0).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumIdSeleclActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("albumId", 0));
        // Pending replies are let through first, so the size check below proves that opening the
        // album did not reload or change mData.
        CommerceServer.waitForReplies();
        assertEquals(2, activity.mData.size());
        // Later album/list requests get an empty page, so loading the next page adds nothing and
        // mData stays at two rows.
        server.on("/diyapi/album/list", call -> CommerceServer.json("{\"list\":[],\"series\":{\"goodsId\":101}}"));
        // 滚到底停下时加载下一页
        java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListener");
        // mScrollListener is the support RecyclerView's private listener field; calling it
        // directly with a zero scroll and then the idle state imitates a scroll that has come to
        // rest at the end.
        f.setAccessible(true);
        RecyclerView.OnScrollListener scroll = (RecyclerView.OnScrollListener) f.get(albums);
        scroll.onScrolled(albums, 0, 0);
        scroll.onScrollStateChanged(albums, RecyclerView.SCROLL_STATE_IDLE);
        // The first recorded call is expected to ask for page "2", the page after the one loaded
        // when the screen opened.
        CommerceServer.waitFor(() -> !server.calls.isEmpty());
        assertEquals("2", server.calls.get(0).get("page"));
        assertEquals(2, activity.mData.size());

        // Row 1 is a design, not an album: it opens ActivityCustomization carrying its albumId 2
        // and a goodsId of 101.
        albums.getChildAt(1).performClick();
        Intent design = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCustomization.class.getName(), design.getComponent().getClassName());
        assertEquals(2, design.getIntExtra("albumId", 0));
        assertEquals(101, design.getIntExtra("goodsId", 0));
        // 定制页打开带着这个设计（星空）的商品
        ActivityCustomization designer = Robolectric.buildActivity(ActivityCustomization.class, design).setup().get();
        // mDatas stays null until the designer's reply arrives.
        CommerceServer.waitFor(() -> designer.mDatas != null);
        assertTrue(designer.mDatas.getStyleList().get(0).getDefaultImageUrl().endsWith("/files/albums/stars.png"));
        assertEquals("星空", designer.mDatas.getMaterialImageList().get(0).getStyle());
    }

    /** 换一个专题时，新专题的相册还没到、列表就重新布局，也不出错；随后列出新专题的相册（小熊） */
    @Test
    public void switchingTopics_layoutBeforeTheReply_thenShowsTheNewTopicsAlbums() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ModelSelecActivity.class).putExtra("seriesId", 11);
        ModelSelecActivity activity = Robolectric.buildActivity(ModelSelecActivity.class, start).setup().get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        final RecyclerView albums = (RecyclerView) activity.findViewById(R.id.recycler_view);
        CommerceServer.waitFor(() -> activity.mData.size() == 2);
        // All replies of the first topic are let through before switching, so no late reply of the
        // old topic can land after the switch.
        CommerceServer.waitForReplies();
        layOut(albums);
        // Selecting the second topic asks for its albums, and the layOut right after runs while
        // that reply is still on its way.
        tabs.getTabAt(1).select();
        layOut(albums);
        // The new topic is expected to have a single album, so the list shrinks from two rows to
        // one.
        CommerceServer.waitFor(() -> activity.mData.size() == 1);
        layOut(albums);
        albums.getChildAt(0).performClick();
        // The one row of the new topic is expected to open album 5.
        assertEquals(5, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("albumId", 0));
    }

    /** 子相册页以相册名为标题列出相册里的设计；设计打开定制页 */
    @Test
    public void albumsOfAnAlbum_designOpensTheDesigner() {
        // The album screen takes seriesId, albumId and titleName from the Intent and shows
        // titleName as its title.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumIdSeleclActivity.class)
                .putExtra("seriesId", 21).putExtra("albumId", 1).putExtra("titleName", "热门相册");
        AlbumIdSeleclActivity activity = Robolectric.buildActivity(AlbumIdSeleclActivity.class, start).setup().get();
        assertEquals("热门相册", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        final RecyclerView albums = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // At least two rows are needed because row 1, a design, is the one clicked.
        CommerceServer.waitFor(() -> albums.getAdapter().getItemCount() >= 2);
        layOut(albums);
        albums.getChildAt(1).performClick();
        Intent design = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCustomization.class.getName(), design.getComponent().getClassName());
        // The design of row 1 carries albumId 4 and the same goodsId 101 as on the series screen.
        assertEquals(4, design.getIntExtra("albumId", 0));
        assertEquals(101, design.getIntExtra("goodsId", 0));
    }

    /** 下一页没取到时关掉加载框，再加载更多时还取这一页 */
    @Test
    public void failedNextPage_closesTheLoadingDialog_andIsAskedForAgain() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumIdSeleclActivity.class)
                .putExtra("seriesId", 21).putExtra("albumId", 1).putExtra("titleName", "热门相册");
        AlbumIdSeleclActivity activity = Robolectric.buildActivity(AlbumIdSeleclActivity.class, start).setup().get();
        final RecyclerView albums = (RecyclerView) activity.findViewById(R.id.recycler_view);
        CommerceServer.waitFor(() -> albums.getAdapter().getItemCount() >= 2);
        layOut(albums);
        server.on("/diyapi/album/list", call -> {
            // Throwing Fail from the handler makes the next-page request fail.
            throw new shopserver.ShopServer.Fail("网络错误");
        });
        scrollToTheEnd(albums);
        // The loading dialog is the latest dialog shown, so waiting for it to hide proves the
        // failure path closes it.
        CommerceServer.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        server.on("/diyapi/album/list", call -> CommerceServer.json("{\"list\":[],\"series\":{\"goodsId\":101}}"));
        scrollToTheEnd(albums);
        // Two recorded calls are expected: the failed one and the retry.
        CommerceServer.waitFor(() -> server.calls.size() == 2);
        // The retry asks for page "2" again, which shows that a failed page does not move the page
        // counter on.
        assertEquals("2", server.calls.get(1).get("page"));
    }

    /**
     * Same reflective call as in the first test: the listener is invoked as if the list had
     * scrolled and stopped, which asks for the next page.
     */
    private static void scrollToTheEnd(RecyclerView albums) throws Exception {
        java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListener");
        f.setAccessible(true);
        RecyclerView.OnScrollListener scroll = (RecyclerView.OnScrollListener) f.get(albums);
        scroll.onScrolled(albums, 0, 0);
        scroll.onScrollStateChanged(albums, RecyclerView.SCROLL_STATE_IDLE);
    }
}
