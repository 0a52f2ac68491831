/*
 * A canvas item whose content is one fixed sticker bitmap, decoded from the app resources when it
 * is built. The mate only reaches the base class, and the item adds no serialized settings of its
 * own.
 */
package com.taltarex.module.tools.pretty.edit_core.items.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.taltarex.module.tools.pretty.edit_core.config.MateBase;
import com.taltarex.module.tools.pretty.edit_core.core.EditBaseItem;
import com.taltarex.tenqu.R;

/**
 * 贴纸项目：画布上的一张贴纸图片
 */
public class ItemImage extends EditBaseItem {

    private Bitmap mBitmap;

    public ItemImage(Context context, View view, MateBase mate) {
        super(context, view, mate);
        // Each instance decodes its own copy, and the bitmap never changes afterwards.
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tools_pretty_sticker);
    }

    @Override
    public Bitmap getItemBitmap() {
        return mBitmap;
    }

    /**
     * 贴纸没有位置以外的配置
     */
    @Override
    public String getSerializedConfig() {
        return null;
    }
}
