/*
 * Builds PreviewPhoto3DActivity under Robolectric from an intent carrying a one-bitmap list in the
 * "bitmaps" extra, and checks that its layout was inflated.
 */
package com.taltarex.module.new_version3_0;

import android.content.Intent;
import android.graphics.Bitmap;

import com.taltarex.tenqu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;

/**
 * 3D 预览打开时读到交给它的图片列表
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewPhoto3DActivityTest {

    @Test
    public void opensWithTheHandedPictures() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // A tiny 4x4 ARGB_8888 bitmap keeps the parcelled extra small; Bitmap is Parcelable, so
        // the list fits putParcelableArrayListExtra.
        bitmaps.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPhoto3DActivity.class)
                .putParcelableArrayListExtra("bitmaps", bitmaps);
        // setup() runs create, start and resume, so a crash while reading the extra fails here;
        // finding rootFg shows the content view was set.
        PreviewPhoto3DActivity preview = Robolectric.buildActivity(PreviewPhoto3DActivity.class, intent).setup().get();
        assertNotNull(preview.findViewById(R.id.rootFg));
    }
}
