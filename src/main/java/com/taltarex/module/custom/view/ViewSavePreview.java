/*
 * Shows the saved front and back images with the chosen spec text, then renders each shown image
 * view to a file and reports the originals and previews together. setPreviewImages decodes the
 * files, fills the views and posts the composing step, so that step runs after the views have
 * sizes. savePreview does the rendering. A progress state covers the view from the call until the
 * models are ready.
 */
package com.taltarex.module.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.widgets.SateTransLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制预览：显示保存好的正面/背面图和所选规格，并把显示出来的预览合成为图片，
 * 连同原图一起交给 ISaveListener.onSynMultiImagesSuccess
 */
public class ViewSavePreview extends BaseLayout {

    public ViewHolder mViewHolder;

    public ViewSavePreview(Context context) {
        super(context);
        mViewHolder = new ViewHolder(this);
    }

    public ViewSavePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewHolder = new ViewHolder(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_save_preview;
    }

    /**
     * @param paths        保存好的图片，第一张正面，第二张背面
     * @param requestParam 所选规格
     */
    public void setPreviewImages(final List<String> paths, String requestParam, final ISaveListener listener) {
        // Progress stays up until the posted step has finished saving.
        mViewHolder.layoutState.showProgress();
        mViewHolder.tvParam.setText(requestParam);
        // An empty list leaves both sides null. A path that fails to decode is treated like a
        // missing side, so that side gets no models at all.
        final Bitmap front = paths.size() > 0 ? BitmapFactory.decodeFile(paths.get(0)) : null;
        final Bitmap back = paths.size() > 1 ? BitmapFactory.decodeFile(paths.get(1)) : null;
        mViewHolder.ivFront.setImageBitmap(front);
        mViewHolder.ivBack.setImageBitmap(back);
        // The back view collapses when there is no back image, so a front-only design is laid out
        // alone.
        mViewHolder.ivBack.setVisibility(back == null ? View.GONE : View.VISIBLE);
        // 布局完成后再合成，预览图就是界面上显示的样子
        post(new Runnable() {
            @Override
            public void run() {
                // Models come in a fixed order: original then preview for the front, then the same
                // for the back. With both sides there are four; with one side there are two.
                List<ImageModel> models = new ArrayList<>();
                if (front != null) {
                    models.add(new ImageModel(ImageModel.EImageType.imgFile, paths.get(0)));
                    models.add(new ImageModel(ImageModel.EImageType.previewFile, savePreview(mViewHolder.ivFront, front)));
                }
                if (back != null) {
                    models.add(new ImageModel(ImageModel.EImageType.imgBackFile, paths.get(1)));
                    models.add(new ImageModel(ImageModel.EImageType.previewBackFile, savePreview(mViewHolder.ivBack, back)));
                }
                mViewHolder.layoutState.showContent();
                if (listener != null) {
                    listener.onSynMultiImagesSuccess(models);
                }
            }
        });
    }

    /**
     * 把显示图片的控件画成图片保存；控件还没有大小时保存原图
     */
    private String savePreview(ImageView view, Bitmap src) {
        // Before layout a view has no size, and createBitmap rejects zero sizes, so the decoded
        // source is saved instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return BitmapUtils.saveBitmapNew(getContext(), src);
        }
        // Drawing the view instead of the bitmap keeps the view's own scaling, cropping and
        // background, so the file matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return BitmapUtils.saveBitmapNew(getContext(), bitmap);
    }

    /**
     * Looks up the four children by id once; they must already be inside this layout when the
     * holder is built.
     */
    public class ViewHolder {
        public SateTransLayout layoutState;
        public ImageView ivFront;
        public ImageView ivBack;
        public TextView tvParam;

        ViewHolder(View view) {
            layoutState = (SateTransLayout) view.findViewById(R.id.layout_state);
            ivFront = (ImageView) view.findViewById(R.id.iv_front);
            ivBack = (ImageView) view.findViewById(R.id.iv_back);
            tvParam = (TextView) view.findViewById(R.id.tv_param);
        }
    }
}
