/*
 * Text-menu sub-panel whose ViewPager holds two views built up front: a ColorPickerView created in
 * code and a horizontal font list. The font list is assembled once at construction. It holds a
 * default entry with a null path, then each file in the assets fonts folder under a "fonts/"
 * relative path, then each downloaded font by absolute path. Selecting a row passes its FontModel
 * to the single OnFontsListener. These path forms are the ones ItemText.setTextFont handles: file
 * paths, asset paths, or empty for the default typeface.
 */
package com.taltarex.module.tools.pretty.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltarex.core.BaseLayout;
import com.taltarex.tenqu.R;
import com.taltarex.utils.FileUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字菜单的子面板：第 0 页为颜色（ColorPickerView），第 1 页为字体列表。
 * 字体为默认字体、assets/fonts 中的字体和已下载的字体。
 */
public class MenuTextSubView extends BaseLayout {

    /**
     * Public so callers can reach the pager, the color picker and the image_down view directly.
     */
    public ViewHolder mViewHolder = new ViewHolder();
    private OnFontsListener mOnFontsListener;

    public MenuTextSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewHolder.imageDown = (ImageView) findViewById(R.id.image_down);
        mViewHolder.viewPager = (ViewPager) findViewById(R.id.sub_pager);
        // Created with null attributes outside the inflated layout, so it appears only once the
        // pager adds it.
        mViewHolder.viewColorPicker = new ColorPickerView(context, null);
        final List<View> pages = new ArrayList<>();
        pages.add(mViewHolder.viewColorPicker);
        // The order sets the page index: 0 is colors, 1 is fonts.
        pages.add(createFontList(context));
        mViewHolder.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same two view objects are returned every time; destroyItem removes one from
                // the pager before it can be added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_text_sub;
    }

    private RecyclerView createFontList(Context context) {
        List<ItemMate> data = new ArrayList<>();
        data.add(new ItemMate(R.layout.tools_pretty_menu_text_font_item,
                new FontModel(context.getString(R.string.tools_pretty_font_default), null)));
        try {
            // list returns bare names, not paths, hence the "fonts/" prefix added below.
            String[] assets = context.getAssets().list("fonts");
            for (String name : assets == null ? new String[0] : assets) {
                data.add(new ItemMate(R.layout.tools_pretty_menu_text_font_item, new FontModel(name, "fonts/" + name)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // listFiles returns null when the directory is missing or not a directory, and that is
        // treated as no downloaded fonts.
        File[] files = new File(FileUtils.getFontUrl()).listFiles();
        for (File file : files == null ? new File[0] : files) {
            data.add(new ItemMate(R.layout.tools_pretty_menu_text_font_item, new FontModel(file.getName(), file.getAbsolutePath())));
        }
        MultiRecyclerAdapter adapter = new MultiRecyclerAdapter(context, data) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate itemMate) {
                // mName is private to the nested FontModel but readable here, because Java lets
                // the enclosing class access it.
                holder.getTextView(R.id.text_name).setText(((FontModel) itemMate.getmData()).mName);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate itemMate) {
                if (mOnFontsListener != null) {
                    mOnFontsListener.onSelected((FontModel) itemMate.getmData());
                }
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    public void setOnFontsListener(OnFontsListener listener) {
        mOnFontsListener = listener;
    }

    public interface OnFontsListener {
        void onSelected(FontModel mFontModel);
    }

    /**
     * 字体：名字和路径（assets 中的相对路径或文件路径，默认字体为 null）
     */
    public static class FontModel {
        private String mName;
        private String mFontPath;

        FontModel(String name, String fontPath) {
            mName = name;
            mFontPath = fontPath;
        }

        public String getmFontPath() {
            return mFontPath;
        }
    }

    public class ViewHolder {
        public ColorPickerView viewColorPicker;
        public ImageView imageDown;
        public ViewPager viewPager;
    }
}
