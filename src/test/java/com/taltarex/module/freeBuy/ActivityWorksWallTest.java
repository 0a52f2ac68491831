/*
 * Robolectric tests of the works wall against a CommerceServer started and stopped around each
 * test. fragment() gets each page of the wall's ViewPager from the pager adapter's
 * instantiateItem, and works() finds that page's works RecyclerView. firstName() measures and lays
 * out a list by hand so that its rows exist, then reads the first row's name. The tests check
 * paged loading on the first two pages, the friends' works on the third page, and a like that must
 * survive a rebind of its row.
 */
package com.taltarex.module.freeBuy;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.taltarex.module.CommerceServer;
import com.taltarex.tenqu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityWorksWallTest {

    /**
     * Each test instance has its own server, so a friend added in one test does not carry over to
     * another.
     */
    private final CommerceServer server = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 作品墙：最新、最热两页按页取作品，第三页是好友的砍价作品 */
    @Test
    public void newAndHotWorksPaged_friendsBargainWorks() throws Exception {
        // The friend is added on the server before the wall opens, so the first load of the
        // friends page already includes that friend's works.
        server.post("/diyMall/zero/doFriend.do", "userId=" + server.token + "&type=add&friendId=9001");
        ActivityWorksWall wall = Robolectric.buildActivity(ActivityWorksWall.class).setup().get();
        final FragmentNew newest = (FragmentNew) fragment(wall, 0);
        final FragmentNew hot = (FragmentNew) fragment(wall, 1);
        // Both pages must hold three works before the names are read, because firstName reads row
        // 0 of each list.
        CommerceServer.waitFor(() -> works(newest).getAdapter().getItemCount() == 3 && works(hot).getAdapter().getItemCount() == 3);
        assertEquals("小林", firstName(newest));
        assertEquals("木木", firstName(hot));

        // onLoad asks for the next page; after one second of real time the count must still be 3,
        // so no extra or repeated works were appended.
        newest.onLoad();
        final long end = System.currentTimeMillis() + 1000;
        CommerceServer.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(3, works(newest).getAdapter().getItemCount());

        wall.findViewById(R.id.tv_fridens).performClick();
        // Idling runs the tab switch's posted work, so page 2's fragment has a view before works()
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment friends = fragment(wall, 2);
        CommerceServer.waitFor(() -> works(friends).getAdapter().getItemCount() > 0);
        assertEquals(2, works(friends).getAdapter().getItemCount());
    }

    @Test
    public void likedWork_staysLikedWhenItsRowIsBoundAgain() {
        ActivityWorksWall wall = Robolectric.buildActivity(ActivityWorksWall.class).setup().get();
        final FragmentNew newest = (FragmentNew) fragment(wall, 0);
        CommerceServer.waitFor(() -> works(newest).getAdapter().getItemCount() == 3);
        // This lays out the rows, so child 0 and its like button exist before the click.
        firstName(newest);
        works(newest).getChildAt(0).findViewById(R.id.iv_like).performClick();
        // notifyDataSetChanged, followed by the next firstName layout, binds row 0 again, and the
        // like icon must come from the bound data, not from the view the click last touched.
        works(newest).getAdapter().notifyDataSetChanged();
        firstName(newest);
        android.widget.ImageView like = works(newest).getChildAt(0).findViewById(R.id.iv_like);
        // The drawable must have been created from the selected-like resource after the rebind.
        assertEquals(R.mipmap.like_icon_selected_17x17_3x, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    private static String firstName(Fragment fragment) {
        RecyclerView list = works(fragment);
        // measure(0, 0) passes UNSPECIFIED specs; the layout below then gives 480 × 4000 px, tall
        // enough for rows to be created.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_friendsName)).getText().toString();
    }

    private static Fragment fragment(ActivityWorksWall wall, int position) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) wall.findViewById(R.id.viewpager);
        // The fragment comes from the pager adapter for that position, not from a FragmentManager
        // lookup.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static RecyclerView works(Fragment fragment) {
        // getView() is null until the fragment's view exists, so callers use this only after the
        // activity setup or a looper idle.
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_Works);
    }
}
