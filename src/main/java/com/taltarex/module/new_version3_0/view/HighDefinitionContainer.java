/*
 * Sizes itself from a PListPhoto and shows one draggable image from it. setZpsData sets its own
 * layout size from the photo's saved size, then inflates one high_definition_view into itself. It
 * shows the first "image" item of the first template in that layout, sized to the container. A
 * touch listener then moves the image to follow the finger.
 */
package com.taltarex.module.new_version3_0.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;

import java.util.List;

public class HighDefinitionContainer extends FrameLayout {


    public HighDefinitionContainer(Context context) {
        super(context);
    }

    public HighDefinitionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighDefinitionContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZpsData(PListPhoto pListPhoto) {
        final UILLoader mBitmapUtils = new UILLoader(getContext(), R.drawable.pictures_no);
        final int[] size = StringUtils.getXY(pListPhoto.getSaveSize(), false);
        // Needs layout params already attached, so the container must be inside a parent before
        // this is called; size[0] is used as width and size[1] as height.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = size[0];
        lp.height = size[1];
        setLayoutParams(lp);

        List<PListPhoto.TempsBean> datas = pListPhoto.getTemps();
        Log.i("rex", "size---" + size[0] + "," + size[1]);
        final float f = (float) size[1] / (size[0]);

        // Runs only for i = 0, so only the first template is used and getTemps() must hold at
        // least one.
        for (int i = 0; i < 1; i++) {
            PListPhoto.TempsBean tempsBean = datas.get(i);
                // Each call inflates and adds another copy, so calling setZpsData twice stacks two
                // layouts.
                View view = inflate(getContext(), R.layout.high_definition_view, null);
                addView(view);
                final List<PListPhoto.TempsBean.ItemsBean> items = tempsBean.getItems();
                for (int j = 0; j < items.size(); j++) {
                    // Each item's type must be non-null; the break below stops at the first
                    // "image" item, so later items are ignored.
                    if (items.get(j).getType().equals("image")) {
                        // The local file path is the unzip directory joined with the item's image
                        // name.
                        String url = FileUtils.getUnzipPath() + items.get(j).getImageName();
                        final ImageView iv = (ImageView) view.findViewById(R.id.iv);
                        // The cast needs the ImageView's parent in high_definition_view to be a
                        // FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv.getLayoutParams();
                        layoutParams.width=size[0];
                        layoutParams.height=size[1];
                        iv.setLayoutParams(layoutParams);
                        mBitmapUtils.displayNetAndLocal(iv, url);


                        // Moves the image to the finger's position within its parent. Returning true
                        // keeps MOVE and UP coming.
                        iv.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // The finger's raw screen position minus the parent's screen
                                // position gives the image's top-left. Example: parent at (0,200)
                                // and finger at (150,500) put the image at (150,300).
                                int[] loc = new int[2];
                                ((View) iv.getParent()).getLocationOnScreen(loc);
                                iv.setX(event.getRawX() - loc[0]);
                                iv.setY(event.getRawY() - loc[1]);
                                return true;//返回ture 才能往下执行，返回false  up不走了
                            }
                        });
                        break;
                    }
                }
        }
    }
}
