/*
 * Builds a template collage from a MaterialModel as a stack of layers: background image, photo
 * frames in flZone2, the foreground image, and text labels in mLayoutText. setmMaterialModel
 * parses the template size and loads the two bitmaps. onMeasure keeps the template's aspect ratio,
 * and layoutItems rebuilds every frame and label scaled to the current width. It runs right away
 * if the view already has a size, or after onSizeChanged otherwise. getMainBmp and saveToFile draw
 * the finished stack into a bitmap after hiding the "+" icons.
 */
package com.taltarex.module.tools.template.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltarex.core.BaseLayout;
import com.taltarex.entity.bean.MaterialModel;
import com.taltarex.module.new_version3_0.bean.PListPhoto;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.uq.utils.views.image_selector.UILLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板拼图：自下而上为背景图、照片框（flZone2）、前景图、文字。
 * 模板尺寸（templateSize）按控件大小等比缩放，照片框和文字的 rect 为 "{{x,y},{w,h}}"（模板单位）。
 */
public class PuzzleLayout extends BaseLayout {

    public FrameLayout flZone2;
    private ImageView mImageBg;
    private ImageView mImageFront;
    private PuzzleLayoutText mLayoutText;
    private MaterialModel mMaterialModel;
    private UILLoader mLoader;
    /**
     * These are template units, not pixels; zero means no size, which turns off aspect fitting and
     * item layout.
     */
    private float mTemplateWidth;
    private float mTemplateHeight;

    public PuzzleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageBg = (ImageView) findViewById(R.id.image_bg);
        mImageFront = (ImageView) findViewById(R.id.image_front);
        flZone2 = (FrameLayout) findViewById(R.id.layout_sticker);
        mLayoutText = (PuzzleLayoutText) findViewById(R.id.layout_text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tools_template_pizzle;
    }

    public void setmOnItemTextClickListener(PuzzleLayoutText.OnItemTextClickListener listener) {
        mLayoutText.setmOnItemTextClickListener(listener);
    }

    public void setmMaterialModel(MaterialModel model) {
        setmMaterialModel(model, null);
    }

    /**
     * 换成这个模板
     *
     * @param loader 加载照片用的 UILLoader，为 null 时自建
     */
    public void setmMaterialModel(MaterialModel model, UILLoader loader) {
        mMaterialModel = model;
        mLoader = loader != null ? loader : new UILLoader(getContext());
        // parseNumbers always returns at least four numbers, with zeros for a missing string, so a
        // missing size gives width 0 and height 0.
        float[] size = parseNumbers(model.getmTemplateSize());
        mTemplateWidth = size.length > 1 ? size[0] : 0;
        mTemplateHeight = size.length > 1 ? size[1] : 0;
        mImageBg.setImageBitmap(decode(model.getmBgImage()));
        mImageFront.setImageBitmap(decode(model.getmAboveImage()));
        // requestLayout makes onMeasure apply the new aspect ratio. If that changes the size,
        // onSizeChanged lays the items out again.
        requestLayout();
        // Before the first layout the width is 0, so the items are left to onSizeChanged.
        if (getWidth() > 0) {
            layoutItems();
        }
    }

    private static Bitmap decode(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * 保持模板的宽高比，放进父控件给的范围
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTemplateWidth > 0 && mTemplateHeight > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
            // With a template of 600×800 and a 300×500 limit, the scale is min(0.5, 0.625) = 0.5,
            // giving exactly 300×400. An unspecified height, as inside a scroll view, scales by
            // width alone.
            float scale = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? w / mTemplateWidth : Math.min(w / mTemplateWidth, h / mTemplateHeight);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mTemplateWidth * scale), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mTemplateHeight * scale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMaterialModel != null) {
            // Posting moves the rebuild out of the current layout pass, so the children are added
            // once it is over and getWidth already holds the new size.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutItems();
                }
            });
        }
    }

    /**
     * 按当前缩放放照片框和文字
     */
    private void layoutItems() {
        // Both layers are cleared first, so each call rebuilds all frames and labels from the
        // model, and frames go back to the template's sample images.
        flZone2.removeAllViews();
        mLayoutText.removeAllViews();
        if (mTemplateWidth <= 0) {
            return;
        }
        // Width alone sets the scale, because onMeasure has already made the height match the
        // template's aspect ratio.
        float scale = getWidth() / mTemplateWidth;
        for (MaterialModel.SubImage image : mMaterialModel.getmImages()) {
            float[] r = parseNumbers(image.getRect());
            // With rect "{{30,60},{240,300}}" and scale 0.5, the frame is 120×150 at (15, 30).
            int w = (int) (r[2] * scale), h = (int) (r[3] * scale);
            Path path = new Path();
            // The clip path is exactly the frame's bounds, in frame-local coordinates.
            path.addRect(0, 0, w, h, Path.Direction.CW);
            PListPhoto.TempsBean.ItemsBean bean = new PListPhoto.TempsBean.ItemsBean();
            bean.setRect(image.getRect());
            bean.setAngle(image.getAngle());
            bean.setType(image.getType());
            bean.setImageName(image.getImageName());
            PuzzleItemImage item = new PuzzleItemImage(getContext(), path, mLoader, null, bean, null);
            item.setSizeAndPosition(w, h, r[0] * scale, r[1] * scale);
            try {
                // A missing or non-numeric angle leaves the frame unrotated; the rotation is
                // around the view's default pivot, its centre.
                item.setRotation(Float.parseFloat(image.getAngle()));
            } catch (RuntimeException e) {
                // 没有角度
            }
            flZone2.addView(item);
        }
        for (MaterialModel.SubLabel label : mMaterialModel.getmLabels()) {
            float[] r = parseNumbers(label.getRect());
            PuzzleItemText text = new PuzzleItemText(getContext(), label, scale);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (r[2] * scale), (int) (r[3] * scale));
            lp.leftMargin = (int) (r[0] * scale);
            lp.topMargin = (int) (r[1] * scale);
            mLayoutText.addView(text, lp);
        }
    }

    /**
     * "{{30,60},{240,300}}" 中的数字
     */
    private static float[] parseNumbers(String text) {
        if (text == null) {
            return new float[4];
        }
        // Braces are removed and the rest is split on commas, so "{{30,60},{240,300}}" becomes 30,
        // 60, 240, 300. A part that is not a number throws NumberFormatException.
        String[] parts = text.replace("{", "").replace("}", "").split(",");
        // The array is padded to four so callers can always read indices 0–3; fewer values leave
        // zeros at the end.
        float[] numbers = new float[Math.max(parts.length, 4)];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Float.parseFloat(parts[i].trim());
        }
        return numbers;
    }

    /**
     * 隐藏所有照片框上的“+”（截图保存前）
     */
    public void clearAddIcon() {
        for (int i = 0; i < flZone2.getChildCount(); i++) {
            if (flZone2.getChildAt(i) instanceof PuzzleItemImage) {
                ((PuzzleItemImage) flZone2.getChildAt(i)).hideAddIcon();
            }
        }
    }

    /**
     * 拼好的图，还没有大小时为 null
     */
    public Bitmap getMainBmp() {
        // Before layout there is no size, and a 0×0 bitmap can't be created, so null is returned.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole view puts all four layers into the bitmap, in the same order as on
        // screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 隐藏“+”后把拼好的图存成文件，返回路径
     */
    public String saveToFile() {
        // Icons must be hidden first. Since hideAddIcon clears the flag at once, the draw in
        // getMainBmp leaves them out without waiting for a redraw.
        clearAddIcon();
        Bitmap bitmap = getMainBmp();
        return bitmap == null ? null : BitmapUtils.saveBitmapNew(getContext(), bitmap);
    }
}
