/*
 * Robolectric tests of ActivityCustomization, opened with a "goodsId" extra against a
 * CommerceServer. setUp grants external storage writing, and tearDown clears the static
 * picked-photo list. start() waits until the texture rows are built; startWithStyle() then picks
 * the first option of each row, confirms, and idles the main looper. The tests put photos,
 * stickers, text and templates into the ImagesTemplates editor, switch sides and parts, and follow
 * saving into PriviewActivity and on to ActivityBuyRight, with next() waiting for each started
 * screen. Many assertions read private fields through ReflectionHelpers, so renaming those fields
 * breaks the tests.
 */
package com.taltarex.module.new_version3_0;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.CommerceServer;
import com.taltarex.module.new_version3_0.huanxinFix.ChatActivity;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.module.new_version3_0.utils.ImageListBean;
import com.taltarex.module.new_version3_0.utils.ImagesTemplates;
import com.taltarex.widgets.CustomFlowTables;
import com.uq.utils.tools.PreferencesTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.taltarex.module.CommerceServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product designer, from its start with a product id (CUST-*). */
@RunWith(RobolectricTestRunner.class)
public class ActivityCustomizationTest {

    /**
     * Each test instance has its own server, with its own token, cart and orders.
     */
    private final CommerceServer mServer = new CommerceServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        // The permission is granted before any activity starts, so checks for writing to external
        // storage pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        mServer.stop();
        // choosed_photo is static and outlives the test instance; clearing it keeps one test's
        // picked photos out of the next.
        com.taltarex.module.new_version3_0.Image.ActivityFolderList.choosed_photo.clear();
    }

    private ActivityCustomization start(int goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomization.class).putExtra("goodsId", goodsId);
        final ActivityCustomization activity = Robolectric.buildActivity(ActivityCustomization.class, intent).setup().get();
        // The cast and lookup are repeated inside the lambda because the texture layout may not
        // exist on the first poll.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.layout_texture)) != null
                && ((ViewGroup) activity.findViewById(R.id.layout_texture)).getChildCount() > 0);
        return activity;
    }

    /** Picks the first option of each row, confirms, and returns the activity with its edit area laid out. */
    private ActivityCustomization startWithStyle(int goodsId) {
        ActivityCustomization activity = start(goodsId);
        ViewGroup rows = activity.findViewById(R.id.layout_texture);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first option of each row is chosen, whatever the number of rows, so confirming
            // is never refused for a missing choice.
            CustomFlowTables tb = rows.getChildAt(i).findViewById(R.id.flow_tables);
            tb.getChildAt(0).performClick();
        }
        activity.findViewById(R.id.tvChooseOk).performClick();
        // Idling runs the work posted by the confirm click, so the edit area and price are in
        // place when this returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensForTheProduct_andBuildsItsPanels_styleShowsPriceAndLaysOutTheEditArea() {
        ActivityCustomization chosen = startWithStyle(102);
        // goodType is static, so it holds the value set by the last activity started; goods 102
        // gives 3.
        assertEquals(3, ActivityCustomization.goodType);
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.rgTp).getVisibility());
        assertTrue(((TextView) chosen.findViewById(R.id.text_price)).getText().toString().contains("29.0"));
        // goodsStyleId is held as a String, so the expected value is "1021", not an int.
        assertEquals("1021", ReflectionHelpers.getField(chosen, "goodsStyleId"));
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.tvSaveABuy).getVisibility());
    }

    /** A PNG of one colour at a file path, as a picked photo. */
    private static String photo() throws Exception {
        // createTempFile gives each call a new name, so eight calls yield eight separate photos.
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void aPhotoFromTheDevice_goesOntoTheDesign_andIsUploaded() throws Exception {
        final ActivityCustomization activity = startWithStyle(102);
        final ImagesTemplates itMain = activity.findViewById(R.id.itMain);
        itMain.findViewById(R.id.ivAdd).performClick();
        // getNextStartedActivity takes the picker Intent from the queue; the same Intent is passed
        // back so the result reaches the designer's request.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.uq.utils.views.image_selector.ActivityFolderList.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("image", photo()));
        // The photo is added only after work that does not finish at once, so the test polls for
        // one image before checking the zone.
        waitFor(() -> itMain.imageListDealBean.imagesList.size() == 1);
        assertEquals(1, itMain.flZone.getChildCount());
        assertEquals(1, itMain.imageListDealBean.imagesList.size());
        // kept for composing under the path the stand-in stored the upload at
        assertTrue(itMain.imageListDealBean.imagesList.get(0).getUploadUrl().startsWith("uploads/"));
    }

    @Test
    public void aStickerFromTheStickerTab_goesOntoTheDesign_withItsId() {
        final ActivityCustomization activity = startWithStyle(102);
        activity.findViewById(R.id.rgTz).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 0);
        ViewGroup stickers = activity.findViewById(R.id.recycler2);
        // The first sticker in the sticker list is clicked.
        stickers.getChildAt(0).findViewById(R.id.ivSp).performClick();
        final ImagesTemplates itMain = activity.findViewById(R.id.itMain);
        waitFor(() -> itMain.imageListDealBean.imagesList.size() == 1);
        assertEquals(1, itMain.flZone.getChildCount());
        // A non-empty TzID shows the added image came from the sticker list.
        assertTrue(itMain.imageListDealBean.imagesList.get(0).getTzID().length() > 0);
    }

    private static void touch(View view, int action, float x, float y) {
        // obtain takes downTime 0, the current uptime, the action, x, y and meta state 0; recycle
        // hands the event back after dispatch.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void textInAChosenColourAndFont_goesOntoTheDesign_andTakesAnotherColour() {
        final ActivityCustomization activity = startWithStyle(102);
        activity.findViewById(R.id.rgWz).performClick();
        // A wheel height above 0 means it has been laid out, so the drag coordinates below land
        // inside it.
        waitFor(() -> activity.findViewById(R.id.tvAddText) != null && activity.findViewById(R.id.wheelView).getHeight() > 0);
        // the font wheel is dragged up by one font
        View wheel = activity.findViewById(R.id.wheelView);
        // The drag runs from y 200 to y 100 in two 50 px moves, then lifts.
        touch(wheel, android.view.MotionEvent.ACTION_DOWN, 50, 200);
        touch(wheel, android.view.MotionEvent.ACTION_MOVE, 50, 150);
        touch(wheel, android.view.MotionEvent.ACTION_MOVE, 50, 100);
        touch(wheel, android.view.MotionEvent.ACTION_UP, 50, 100);
        // Two seconds of looper time let the wheel settle on its new font before text is added.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // a colour is picked off the palette
        View palette = activity.findViewById(R.id.ivColor);
        // The middle of the palette is touched to pick a colour.
        touch(palette, android.view.MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, palette.getHeight() / 2f);
        touch(palette, android.view.MotionEvent.ACTION_UP, palette.getWidth() / 2f, palette.getHeight() / 2f);
        activity.findViewById(R.id.tvAddText).performClick();
        com.taltarex.module.tools.pretty.utils.CustomInputView input = activity.findViewById(R.id.input_view);
        input.getmEditText().setText("你好");
        // The input's image view confirms the typed text.
        input.getmImage().performClick();
        final ImagesTemplates itMain = activity.findViewById(R.id.itMain);
        waitFor(() -> itMain.imageListDealBean.imagesList.size() == 1);
        ImageListBean.ImageBean text = itMain.imageListDealBean.imagesList.get(0);
        assertEquals("你好", text.getText());
        Object wz = ReflectionHelpers.getField(activity, "mWzFragment");
        // The text must carry the colour held by the text-tab fragment at the moment it was added.
        assertEquals(ReflectionHelpers.getField(wz, "currColor"), text.getColor());
        // The current font must be the path of entry 1 in the font list, one step past entry 0
        // after the upward drag.
        assertEquals(com.taltarex.module.new_version3_0.bean.resourceBean.TtfBean.getInstance().init().get(1).getPath(), ReflectionHelpers.getField(itMain, "currFont"));

        // Another colour for the text replaces it, and the design saves
        touch(palette, android.view.MotionEvent.ACTION_DOWN, palette.getWidth() / 4f, palette.getHeight() / 4f);
        // A touch at the quarter point picks a different colour from the centre touch.
        touch(palette, android.view.MotionEvent.ACTION_UP, palette.getWidth() / 4f, palette.getHeight() / 4f);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Still one child: the new colour changed the existing text and did not add a second item.
        assertEquals(1, itMain.flZone.getChildCount());
        assertEquals(ReflectionHelpers.getField(wz, "currColor"), itMain.imageListDealBean.imagesList.get(0).getColor());
        // a sticker joins it, the text is dragged out of the design, and the design saves with the sticker alone
        activity.findViewById(R.id.rgTz).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildAt(0).findViewById(R.id.ivSp).performClick();
        waitFor(() -> itMain.imageListDealBean.imagesList.size() == 2);
        // Item 0 is the text, added before the sticker; vEdit is the view that receives the drag.
        View textItem = itMain.imageListDealBean.imagesList.get(0).getmRoot().findViewById(R.id.vEdit);
        touch(textItem, android.view.MotionEvent.ACTION_DOWN, 0, 0);
        // Moving to x 5000 takes the text far outside the design area, which must remove it and
        // leave only the sticker.
        touch(textItem, android.view.MotionEvent.ACTION_MOVE, 5000, 0);
        touch(textItem, android.view.MotionEvent.ACTION_UP, 5000, 0);
        assertEquals(1, itMain.flZone.getChildCount());
        activity.findViewById(R.id.tvSaveABuy).performClick();
        com.taltarex.module.new_version3_0.bean.ComposeImgInfo.StyleSideArrayBean side = ((com.taltarex.module.new_version3_0.bean.ComposeImgInfo)
                next(activity, PriviewActivity.class).getSerializableExtra("customImgData")).getStyleSideArray().get(0);
        // After saving, the first side has no text array and exactly one paster, the sticker.
        assertEquals(null, side.getMaterialTextArray());
        assertEquals(1, side.getMaterialPasterArray().size());
    }

    @Test
    public void aTemplatePackage_downloadsUnzipsParses_andIsApplied() {
        final ActivityCustomization activity = startWithStyle(102);
        activity.findViewById(R.id.rgMb).performClick();
        // More than one child is needed because item 1 is clicked.
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 1);
        ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildAt(1).performClick();
        final View puzzle = activity.findViewById(R.id.itMain).findViewById(R.id.puzzleLayout);
        waitFor(() -> puzzle.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, puzzle.getVisibility());
        // The puzzle layout must be visible and must hold a material model, which shows the
        // package was downloaded, unpacked and parsed.
        assertTrue(ReflectionHelpers.getField(puzzle, "mMaterialModel") != null);
    }

    @Test
    public void frontBackSwitches_toTheBackEditor() {
        final ActivityCustomization mug = startWithStyle(102);
        mug.findViewById(R.id.cbFan).performClick();
        assertEquals(View.GONE, mug.findViewById(R.id.itMain).getVisibility());
        assertEquals(View.VISIBLE, mug.findViewById(R.id.itMain2).getVisibility());
        // mShowPostion 1 marks the back side as the one being edited.
        assertEquals(1, (int) ReflectionHelpers.getField(mug, "mShowPostion"));
    }

    /** The mug with a sticker on its front. */
    private ActivityCustomization designed() {
        final ActivityCustomization activity = startWithStyle(102);
        activity.findViewById(R.id.rgTz).performClick();
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 0);
        ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildAt(0).findViewById(R.id.ivSp).performClick();
        final ImagesTemplates itMain = activity.findViewById(R.id.itMain);
        waitFor(() -> itMain.imageListDealBean.imagesList.size() == 1);
        return activity;
    }

    private static Intent next(final android.app.Activity activity, Class<?> screen) {
        // A one-element array lets the lambda store the Intent, since captured locals must be
        // effectively final.
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll moves the looper on by 100 ms, so delayed tasks that start the next screen
            // can run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return (started[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        // The latest toast is the failure message, so a refused start shows its reason.
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void previewShowsTheComposedDesignOnTheProduct_helpAfterALoginOpensTheChat_buyingFromItSavesFirst() {
        ActivityCustomization activity = designed();
        activity.findViewById(R.id.ivPreview).performClick();
        Intent preview = next(activity, PriviewActivity.class);
        // Two URLs, one each for front and back, and the first points to a non-empty local file.
        assertEquals(2, preview.getStringArrayListExtra("urls").size()); // front and back
        assertTrue(new java.io.File(preview.getStringArrayListExtra("urls").get(0)).length() > 0);
        // The JSON is left open after "normalUser":, and each use below appends false}} or true}}.
        String user = "{\"code\":200,\"data\":{\"token\":\"" + mServer.token + "\",\"easeUsername\":\"u1\",\"easePassword\":\"p1\",\"normalUser\":";
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", new Gson().fromJson(user + "false}}", RespUserInfo.class), false);
        PriviewActivity priview = Robolectric.buildActivity(PriviewActivity.class, preview).setup().get();
        assertEquals(2, ((android.support.v4.view.ViewPager) priview.findViewById(R.id.view_pager)).getAdapter().getCount());
        // a device user asking for help logs in first, then asks again
        priview.findViewById(R.id.rlHelp).performClick();
        // With normalUser false, help opens the login screen.
        assertEquals(ActivityUserLogin.class.getName(), shadowOf(priview).getNextStartedActivity().getComponent().getClassName());
        PreferencesTools.saveObj(RuntimeEnvironment.getApplication(), "userInf", new Gson().fromJson(user + "true}}", RespUserInfo.class), false);
        priview.findViewById(R.id.rlHelp).performClick();
        // With normalUser true, the same click opens ChatActivity.
        assertEquals(ChatActivity.class.getName(), shadowOf(priview).getNextStartedActivity().getComponent().getClassName());

        // buying from this preview, which has no composed design, goes back and saves; the saved design is bought
        priview.findViewById(R.id.text_btn_submit).performClick();
        assertTrue(priview.isFinishing());
        // The preview's result code and Intent are handed back to the designer as the result for
        // the preview Intent it started.
        shadowOf(activity).receiveResult(preview, shadowOf(priview).getResultCode(), shadowOf(priview).getResultIntent());
        Intent saved = next(activity, PriviewActivity.class);
        PriviewActivity savedPreview = Robolectric.buildActivity(PriviewActivity.class, saved).setup().get();
        savedPreview.findViewById(R.id.text_btn_submit).performClick();
        // Buying from the saved preview opens the order screen with a non-empty tradeOrderId.
        assertTrue(next(savedPreview, com.taltarex.module.order.ActivityBuyRight.class).getStringExtra("tradeOrderId").length() > 0);
    }

    @Test
    public void saveGoesToThePreview_addToCartRaisesTheCount_buyNowOpensTheOrder() {
        ActivityCustomization activity = designed();
        activity.findViewById(R.id.tvSaveABuy).performClick();
        Intent preview = next(activity, PriviewActivity.class);
        final PriviewActivity priview = Robolectric.buildActivity(PriviewActivity.class, preview).setup().get();
        final TextView count = priview.findViewById(R.id.tv_cartNum);
        priview.findViewById(R.id.tvAddShoppingCart).performClick();
        // The cart count is set from a server reply, so the test polls until it reads "1".
        waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("1", count.getText().toString());

        priview.findViewById(R.id.text_btn_submit).performClick();
        Intent order = next(priview, com.taltarex.module.order.ActivityBuyRight.class);
        assertTrue(order.getStringExtra("tradeOrderId").length() > 0);
        // Buy now finishes the preview once the order screen is started.
        assertTrue(priview.isFinishing());
    }

    @Test
    public void photoBook_listsItsTemplates_andStartNeedsOne() {
        final ActivityCustomization activity = startWithStyle(106);
        // Goods 106 gives goodType 7.
        assertEquals(7, ActivityCustomization.goodType);
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 0);
        assertTrue(((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 0);
        activity.findViewById(R.id.ivStartDiy).performClick();
        // Starting with no template chosen shows this toast, and no activity is started.
        assertEquals("请先选择一个模板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoBookOpenedAgain_showsItsLoadedMessageOnTheNewScreen() {
        startWithStyle(106).finish();
        // 前一个界面的提示已经消失
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        ActivityCustomization again = startWithStyle(106);
        // shows searches the whole window view tree for a TextView with exactly this text.
        assertTrue(shows(again.getWindow().getDecorView(), "载入成功"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The loop condition checks instanceof on every pass, so a plain View has no children to
        // search and the method returns false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void thePartChooser_listsTheEngravingParts_andSwitchesToTheChosenOne() {
        final ActivityCustomization pen = startWithStyle(104);
        // Goods 104 sets goodType to TYPE_KEZI, which brings up the part chooser.
        assertEquals(ActivityCustomization.TYPE_KEZI, ActivityCustomization.goodType);
        final android.support.v7.widget.RecyclerView parts = pen.mPartFragment.getView().findViewById(R.id.recycler);
        waitFor(() -> parts.getChildCount() == 2);
        parts.getChildAt(1).performClick();
        // Clicking the second part sets partPostion to 1 and the part fragment's module to 2.
        assertEquals(1, pen.partPostion);
        assertEquals(2, pen.mPartFragment.getModule());
    }

    @Test
    public void photoBook_aTemplate_eightPhotosLaidIntoItsPages_andEachPageSaved() throws Exception {
        final ActivityCustomization activity = startWithStyle(106);
        waitFor(() -> activity.findViewById(R.id.recycler2) != null && ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildCount() > 1);
        ((ViewGroup) activity.findViewById(R.id.recycler2)).getChildAt(1).performClick(); // the calendar
        final com.taltarex.module.new_version3_0.fragment.TPForPhotoBookFragment book = ReflectionHelpers.getField(activity, "mTPForPhotoBookFragment");
        // The chosen template has eight pages in tests3.
        waitFor(() -> book.tests3.size() == 8);
        final java.util.List<View> pageViews = ReflectionHelpers.getField(book, "views");
        // the pages' images are decoded off the main thread
        waitFor(() -> pageViews.stream().allMatch(page -> Boolean.TRUE.equals(page.getTag())));
        for (View page : pageViews) {
            assertEquals("every page of the template reports loaded", true, page.getTag());
        }
        activity.findViewById(R.id.ivStartDiy).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        java.util.List<String> photos = com.taltarex.module.new_version3_0.Image.ActivityFolderList.choosed_photo;
        // The static list is cleared, then filled with eight new photos, as the picker would leave
        // it.
        photos.clear();
        for (int i = 0; i < 8; i++) {
            photos.add(photo());
        }
        // The designer reads the picked photos from the static list, so the result carries an
        // empty Intent with the FINISH code.
        shadowOf(activity).receiveResult(picker, com.taltarex.module.new_version3_0.Image.ActivityFolderList.FINISH, new Intent());
        waitFor(() -> ReflectionHelpers.getField(activity, "mTpNormalFragment") != null);
        final View tp = ((android.support.v4.app.Fragment) ReflectionHelpers.getField(activity, "mTpNormalFragment")).getView();
        waitFor(() -> ((ViewGroup) tp.findViewById(R.id.recyclerTop)).getChildCount() > 0);
        ((ViewGroup) tp.findViewById(R.id.recyclerTop)).getChildAt(0).performClick(); // 已选素材
        final android.support.v7.widget.RecyclerView chosen = tp.findViewById(R.id.recycler);
        // Eight chosen photos must be listed before pages are filled.
        waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 8);
        android.support.v4.view.ViewPager pages = activity.findViewById(R.id.noscrollViewPager);
        for (int i = 0; i < 8; i++) {
            pages.setCurrentItem(i);
            // Scrolling and idling make sure the view holder for position i exists before it is
            // clicked.
            chosen.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            chosen.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivSp).performClick();
            // Clicking photo i while page i is current must put that photo's path into the first
            // item of page i.
            assertEquals(photos.get(i), book.tests3.get(i).getItems().get(0).getImageName());
        }
        activity.findViewById(R.id.tvSaveABuy).performClick();
        Intent preview = next(activity, PriviewActivity.class);
        assertEquals(8, preview.getStringArrayListExtra("urls").size());
        // The eighth URL must point to a non-empty file, so the last page was saved as well.
        assertTrue(new java.io.File(preview.getStringArrayListExtra("urls").get(7)).length() > 0);
        activity.findViewById(R.id.tvSaveABuy).performClick(); // 保存 again
        // Saving a second time still gives eight URLs, not sixteen.
        assertEquals(8, next(activity, PriviewActivity.class).getStringArrayListExtra("urls").size());
    }
}
