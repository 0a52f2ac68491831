/*
 * Hosts a photo editor. The image named by the "image" intent extra is loaded into a zoomable
 * paint panel, and the main menu opens one of five edit modes, each of which puts its own sub-menu
 * into a sliding drawer. Filter and rotate work on a copy held in mBitmapTemp, painting draws onto
 * the panel's cache layer, and stickers and text are items on an overlay canvas. In the title bar,
 * confirm merges the current mode's result into mBitmap and cancel reverts it. Both then return to
 * the main menu through switchMenu(null), which resets mType and the per-mode state. Save writes
 * mBitmap on a background task and opens the result screen with the saved path.
 */
package com.taltarex.module.tools.pretty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.photonative.JniFilter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.AnimListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.tools.pretty.edit_core.core.EditBaseItem;
import com.taltarex.module.tools.pretty.edit_core.core.EditCanves;
import com.taltarex.module.tools.pretty.edit_core.items.image.ItemImage;
import com.taltarex.module.tools.pretty.edit_core.items.text.ItemText;
import com.taltarex.module.tools.pretty.menus.MenuFilter;
import com.taltarex.module.tools.pretty.menus.MenuMain;
import com.taltarex.module.tools.pretty.menus.MenuPainting;
import com.taltarex.module.tools.pretty.menus.MenuRotate;
import com.taltarex.module.tools.pretty.menus.MenuSticker;
import com.taltarex.module.tools.pretty.menus.MenuText;
import com.taltarex.module.tools.pretty.menus.MenuTitle;
import com.taltarex.module.tools.pretty.utils.BitmapHelper;
import com.taltarex.module.tools.pretty.utils.ColorPickerView;
import com.taltarex.module.tools.pretty.utils.CustomInputView;
import com.taltarex.module.tools.pretty.utils.ImagePaintPanel;
import com.taltarex.module.tools.pretty.utils.MatrixHelper;
import com.taltarex.module.tools.pretty.utils.MenuTextSubView;
import com.taltarex.module.tools.pretty.utils.SimpleColorPicker;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;
import com.taltarex.utils.InputUtils;

import java.util.List;

/**
 * 实现图片处理的Activity
 */

public class ActivityPretty extends BaseActivity {
    private ViewHolder mViewHolder;
    private UILLoader mBitmapUtils;
    /**
     * The committed image. It is set when the loader finishes and replaced on each confirmed edit.
     * While it is null, filter and rotate refuse to open, confirm merges nothing, and saveAll
     * returns without saving.
     */
    private Bitmap mBitmap;
    /**
     * The current edit mode. The main menu sets it, and confirm and cancel read it.
     * switchMenu(null) sets it back to NULL.
     */
    private OP_TYPE mType = OP_TYPE.NULL;

    /**
     * Each sub-menu is obtained from its class's getInstance and kept here so listeners can be
     * attached to it. switchMenu places it in the drawer.
     */
    private MenuFilter mMenuFilter;
    private MenuRotate mMenuRotate;
    private MenuPainting mMenuPainting;
    private MenuSticker mMenuSticker;
    private MenuText mMenuText;
    /*临时图片*/
    private Bitmap mBitmapTemp = null;
    /*图片编辑*/
    private ItemText mEditItemText = null;
    /*密度*/
    public int DP = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_pretty;
    }

    @Override
    protected void initView() {
        // The number of pixels in one density-independent pixel, used later to scale the text
        // stroke width.
        DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);

        mViewHolder = new ViewHolder(this);
        // 标题栏和主菜单一开始就显示
        mViewHolder.viewDrawTitle.setStateInstant(BaseDrawView.STATE.UP);
        mViewHolder.viewDrawMenu.setStateInstant(BaseDrawView.STATE.UP);
        mBitmapUtils = new UILLoader(getBaseContext(), R.drawable.pictures_no);

        // Pan, zoom and double-tap start enabled. Painting turns scrolling off, and clearAllMenus
        // turns all three back on.
        mViewHolder.viewTouch.setDoubleTapEnabled(true);
        mViewHolder.viewTouch.setScrollEnabled(true);
        mViewHolder.viewTouch.setScaleEnabled(true);

        // Only a completed load assigns mBitmap. A failed or cancelled load leaves it null, so the
        // checks on mBitmap keep filter, rotate, confirm and save from acting.
        mBitmapUtils.display(mViewHolder.viewTouch, getIntent().getStringExtra("image"), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mBitmap = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.menuTitle.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Every title-bar action first puts the title back to its plain form before the
                // specific case runs.
                mViewHolder.menuTitle.switchTitle(false);
                switch (v.getId()) {
                    case R.id.image_back:
                        finish();
                        break;
                    case R.id.text_cancel:
                        // switchMenu resets mType and drops the working copy only inside the
                        // drawer's onOver callback. That is why the cancelChange or saveBitmap
                        // call right after it still sees the current mode and working copy.
                        switchMenu(null);
                        cancelChange();
                        break;
                    case R.id.text_confirm:
                        switchMenu(null);
                        saveBitmap();
                        break;
                    case R.id.text_save:
                        //执行图像保存及界面跳转
                        saveAll();
                        break;
                }
            }
        });
        mViewHolder.menuMain.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Switches the title into its editing form. A handler that finds no loaded image
                // switches it back.
                mViewHolder.menuTitle.switchTitle(true);
                switch (v.getId()) {
                    case R.id.item_0:
                        // mType is set before each handler runs because handleFilter and
                        // handleRotate set it back to NULL when no image has loaded.
                        mType = OP_TYPE.FILTER;
                        handleFilter();
                        break;
                    case R.id.item_1:
                        mType = OP_TYPE.ROTATE;
                        handleRotate();
                        break;
                    case R.id.item_2:
                        mType = OP_TYPE.PAINTING;
                        handlePainting();
                        break;
                    case R.id.item_3:
                        mType = OP_TYPE.STICKER;
                        handleSticker();
                        break;
                    case R.id.item_4:
                        mType = OP_TYPE.TEXT;
                        handleText();
                        break;
                }
            }
        });
    }

    /*取消改变*/
    private void cancelChange() {
        // Filter and rotate revert by showing the committed mBitmap again. Painting wipes the
        // stroke layer to transparent. Text and sticker need nothing here, because clearAllMenus
        // empties the overlay canvas once the drawer closes.
        switch (mType) {
            case FILTER:
                mViewHolder.viewTouch.setImageBitmap(mBitmap);
                break;
            case ROTATE:
                mViewHolder.viewTouch.setImageBitmap(mBitmap);
                break;
            case PAINTING:
                mViewHolder.viewTouch.mCacheBitmap.eraseColor(Color.TRANSPARENT);
                mViewHolder.viewTouch.invalidate();
                break;
            case TEXT:
                break;
            case STICKER:
                break;
        }
    }

    /*保存改变*/
    private void saveBitmap() {
        // Without a loaded image there is nothing to merge into, so confirm only closes the menu.
        if (mBitmap != null) {
            switch (mType) {
                case FILTER:
                    saveFilter();
                    break;
                case ROTATE:
                    saveRotate();
                    break;
                case PAINTING:
                    savePainting();
                    break;
                case STICKER:
                    saveSticker();
                    break;
                case TEXT:
                    saveText();
                    break;
            }
        }
    }

    /*处理滤镜*/
    private void handleFilter() {
        // With no image there is nothing to filter, so the mode and title are put back before any
        // menu opens.
        if (mBitmap == null) {
            mType = OP_TYPE.NULL;
            mViewHolder.menuTitle.switchTitle(false);
            return;
        }
        mMenuFilter = MenuFilter.getInstance(this);
        switchMenu(mMenuFilter);
        // The working copy is in RGB_565. Filters are previewed on it, and only saveFilter commits
        // it to mBitmap.
        mBitmapTemp = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565,false);
        mMenuFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                // Position 0 restores an unfiltered copy of mBitmap. Any other position filters
                // the current working copy, so picks stack: choosing 2 and then 4 shows both
                // filters applied until 0 is chosen again.
                if (position == 0) {
                    mBitmapTemp = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565,false);
                } else {
                    mBitmapTemp = JniFilter.filterPhoto(mBitmapTemp, position);
                }
                mViewHolder.viewTouch.setImageBitmap(mBitmapTemp);
            }
        });
    }

    /*处理旋转和翻转*/
    private void handleRotate() {
        if (mBitmap == null) {
            mType = OP_TYPE.NULL;
            mViewHolder.menuTitle.switchTitle(false);
            return;
        }
        mMenuRotate = MenuRotate.getInstance(this);
        switchMenu(mMenuRotate);
        // An existing working copy is kept, so rotations and flips continue from it. Otherwise a
        // mutable copy of mBitmap is made.
        if(mBitmapTemp == null) {
            mBitmapTemp = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565, true);
        }
        mMenuRotate.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                switch (v.getId()) {
                    case R.id.item_0:
                        // Each tap transforms the current working copy, so rotations and flips add
                        // up instead of restarting from mBitmap.
                        mBitmapTemp = BitmapHelper.rotate(mBitmapTemp, 90);
                        break;
                    case R.id.item_1:
                        mBitmapTemp = BitmapHelper.flip(mBitmapTemp, false);
                        break;
                    case R.id.item_2:
                        mBitmapTemp = BitmapHelper.flip(mBitmapTemp, true);
                        break;
                }
                mViewHolder.viewTouch.setImageBitmap(mBitmapTemp);
            }
        });
    }

    /*涂鸦处理*/
    private void handlePainting() {
        // Painting strokes go to the panel's cache layer, which confirm merges into mBitmap and
        // cancel erases.
        mMenuPainting = MenuPainting.getInstance(this);
        switchMenu(mMenuPainting);
        mViewHolder.viewTouch.setScrollEnabled(false);
        mViewHolder.viewTouch.setClear(false);
        mMenuPainting.setOnColorListener(new SimpleColorPicker.OnColorListener() {
            @Override
            public void onColorPicked(int color, float width, boolean isClear) {
                // Each pick sets width, colour and the clear flag together, so the panel always
                // follows the picker's latest state.
                mViewHolder.viewTouch.setWidth(width);
                mViewHolder.viewTouch.setColor(color);
                mViewHolder.viewTouch.setClear(isClear);
            }
        });
    }

    /*处理粘贴*/
    private void handleSticker() {
        // The overlay canvas takes touches only in sticker and text modes. clearAllMenus turns
        // touch off again.
        mViewHolder.viewCanves.setTouchEnable(true);
        mMenuSticker = MenuSticker.getInstance(this);
        switchMenu(mMenuSticker);
        mMenuSticker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // The new image item goes onto the overlay and becomes the only selected item.
                ItemImage mItemImage = new ItemImage(getApplicationContext(), mViewHolder.viewCanves, null);
                mViewHolder.viewCanves.addItem(mItemImage);
                mViewHolder.viewCanves.clearAllSelected();
                mItemImage.setSelected(true);
            }

        });
        // The top-left handle of an item deletes it from the canvas.
        mViewHolder.viewCanves.setOnItemOperateListener(mViewHolder.viewCanves.new OnItemOperateListener() {
            @Override
            public void onLeftTopClick(EditBaseItem item) {
                super.onLeftTopClick(item);
                mViewHolder.viewCanves.doDeletItem(item);
            }
        });
    }

    /*文字编辑*/
    private void handleText() {
        mViewHolder.viewCanves.setTouchEnable(true);
        mMenuText = MenuText.getInstance(this);
        mMenuText.setVisibility(View.VISIBLE);
        // Apart from this line, the menu's enabled state is changed only by the delete handler
        // below, which enables it while items remain.
        mMenuText.setmEnabled(false);
        switchMenu(mMenuText);
        mMenuText.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                switch (v.getId()) {
                    case R.id.layout_new:
                        // The new-text case hides the menu, deselects everything, clears the input
                        // box and focuses it, adds a fresh selected text item for the input to
                        // fill, and shows the keyboard.
                        mMenuText.setSelectedInput();
                        mMenuText.setVisibility(View.GONE);
                        /*取消所有已选中项目*/
                        mViewHolder.viewCanves.clearAllSelected();
                        /*新建文字*/
                        mViewHolder.inputView.setVisibility(View.VISIBLE);
                        mViewHolder.inputView.getmEditText().setText("");
                        mViewHolder.inputView.getmEditText().requestFocus();
                        mEditItemText = new ItemText(getBaseContext(), mViewHolder.viewCanves, null);
                        mViewHolder.viewCanves.addItem(mEditItemText);
                        mEditItemText.setSelected(true);
                        InputUtils.showInput(getBaseContext(), mViewHolder.inputView.getmEditText());

                        break;
                    case R.id.layout_style:
                        // The style and colour tabs close the keyboard and hide the input box.
                        mMenuText.setSelectedStyle();
                        mViewHolder.inputView.getmEditText().clearFocus();
                        mViewHolder.inputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mViewHolder.inputView.getmEditText());
                        break;
                    case R.id.layout_color:
                        mMenuText.setSelectedColor();
                        mViewHolder.inputView.getmEditText().clearFocus();
                        mViewHolder.inputView.setVisibility(View.GONE);
                        InputUtils.closeInput(getBaseContext(), mViewHolder.inputView.getmEditText());
                        break;
                }
            }
        });

        mViewHolder.viewCanves.setOnItemOperateListener(mViewHolder.viewCanves.new OnItemOperateListener() {
            @Override
            public void onItemClick(EditBaseItem item) {
                super.onItemClick(item);
                // Tapping an item makes it the edit target and loads its text into the input box,
                // so further typing edits that item.
                mEditItemText = (ItemText) item;
                mViewHolder.inputView.getmEditText().setText(mEditItemText.getItemConfig().getmText());
            }

            @Override
            public void onLeftTopClick(EditBaseItem item) {
                super.onLeftTopClick(item);
                mViewHolder.viewCanves.doDeletItem(item);
                mMenuText.setSelectedNull();
                // The menu stays enabled only while the canvas still holds items.
                mMenuText.setmEnabled(mViewHolder.viewCanves.getmItemList() != null && mViewHolder.viewCanves.getmItemList().size() > 0);
                // If the deleted item was the selected one, the keyboard and input that were
                // editing it are closed and the text menu comes back.
                if(item.isSelected()) {
                    InputUtils.closeInput(getBaseContext(), mViewHolder.inputView.getmEditText());
                    mViewHolder.inputView.getmEditText().clearFocus();
                    mViewHolder.inputView.setVisibility(View.GONE);
                    mMenuText.setVisibility(View.VISIBLE);
                }
            }
        });

        mMenuText.mViewHolder.subView.mViewHolder.viewColorPicker.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {
            @Override
            public void colorChanged(int color, float width, boolean isFill) {
                // Colour changes go to the current text item. A fill sets the text colour;
                // otherwise the stroke colour is set and the stroke width becomes 10 × width × DP
                // pixels. For example, width 0.5 on a screen where DP is 3 gives 15.
                if (mEditItemText != null) {
                    if (isFill) {
                        mEditItemText.getItemConfig().setmColor(color);
                    } else {
                        mEditItemText.getItemConfig().setmStrokeColor(color);
                        mEditItemText.getItemConfig().setmStrokeWidth(10 * width * DP);
                    }
                    mEditItemText.updateView();
                }
            }
        });
        mMenuText.mViewHolder.subView.setOnFontsListener(new MenuTextSubView.OnFontsListener() {
            @Override
            public void onSelected(MenuTextSubView.FontModel mFontModel) {
                // The font path goes into the item's config, and then setTextFont and updateView
                // apply it.
                mEditItemText.getItemConfig().setmFontRes(mFontModel.getmFontPath());
                mEditItemText.setTextFont();
                mEditItemText.updateView();
            }
        });
        mViewHolder.inputView.setOnEditListener(new CustomInputView.OnEditListener() {
            @Override
            public void onChange(String content) {
                // Typing updates only a selected item, so the input never changes an item after it
                // has been deselected.
                if (mEditItemText != null && mEditItemText.isSelected()) {
                    mEditItemText.getItemConfig().setmText(content);
                    mEditItemText.updateView();
                }
            }
        });
        mViewHolder.inputView.getmImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input's image button closes the keyboard and input box and shows the text
                // menu again.
                AnimUtils.ScaleAnim(v);
                InputUtils.closeInput(getBaseContext(), mViewHolder.inputView.getmEditText());
                mViewHolder.inputView.getmEditText().clearFocus();
                mViewHolder.inputView.setVisibility(View.GONE);
                mMenuText.setVisibility(View.VISIBLE);
            }
        });
        mMenuText.mViewHolder.subView.mViewHolder.imageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mMenuText.setSelectedNull();
            }
        });
    }

    /**
     * Slides the drawer down, swaps its content when that animation ends, and slides it up again
     * once the drawer reports its measurement complete. A null view means going back to the main
     * menu: the mode returns to NULL and clearAllMenus resets the per-mode state.
     */
    private void switchMenu(final View view) {
        mViewHolder.viewDrawMenu.drawMenuDown(new AnimListener() {
            @Override
            public void onOver(View v) {
                super.onOver(v);
                // Removing all children detaches the previous sub-menu. A cached menu shown again
                // then has no parent and is added; a view still attached elsewhere is only made
                // visible.
                mViewHolder.menuDrawContent.removeAllViews();
                if (view == null) {
                    mType = OP_TYPE.NULL;
                    mViewHolder.menuMain.setVisibility(View.VISIBLE);
                    clearAllMenus();
                } else {
                    mViewHolder.menuMain.setVisibility(View.GONE);
                    if (view.getParent() == null) {
                        mViewHolder.menuDrawContent.addView(view);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                mViewHolder.viewDrawMenu.setOnMeasureCompleteListener(new BaseDrawView.OnMeasureCompleteListener() {
                    @Override
                    public void onComplete() {
                        mViewHolder.viewDrawMenu.drawMenuUp(null);
                    }
                });
            }
        });
    }

    /**
     * Restores pan, zoom and double-tap and sets the clear flag. It also empties and disables the
     * overlay canvas, drops the working copy, closes the text input, and detaches the item
     * listener, so no mode's handlers stay active afterwards.
     */
    private void clearAllMenus() {
        mViewHolder.viewTouch.setDoubleTapEnabled(true);
        mViewHolder.viewTouch.setScrollEnabled(true);
        mViewHolder.viewTouch.setScaleEnabled(true);
        mViewHolder.viewTouch.setClear(true);

        mViewHolder.viewCanves.setTouchEnable(false);
        mViewHolder.viewCanves.clear();
        mBitmapTemp = null;
        InputUtils.closeInput(getBaseContext(), mViewHolder.inputView.getmEditText());
        mViewHolder.inputView.getmEditText().clearFocus();
        mViewHolder.inputView.setVisibility(View.GONE);
        mViewHolder.viewCanves.setOnItemOperateListener(null);
    }

    private void saveFilter() {
        mBitmap = null;
        // The commit copies the working copy again into an immutable RGB_565 bitmap, which becomes
        // mBitmap and is displayed. The working copy is then dropped.
        mBitmap = Bitmap.createBitmap(mBitmapTemp).copy(Bitmap.Config.RGB_565,false);
        mBitmapTemp = null;
        mViewHolder.viewTouch.setImageBitmap(mBitmap);
    }

    private void saveRotate() {
        mBitmap = null;
        // The same commit as saveFilter, applied to the rotated or flipped working copy.
        mBitmap = Bitmap.createBitmap(mBitmapTemp).copy(Bitmap.Config.RGB_565,false);
        mBitmapTemp = null;
        mViewHolder.viewTouch.setImageBitmap(mBitmap);
    }

    private void savePainting() {
        // The strokes are merged by drawing the panel's cache layer at the origin over a mutable
        // copy of mBitmap. The old mBitmap is recycled only after the panel already shows the
        // merged copy.
        Bitmap resultBit = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(resultBit);
        canvas.drawBitmap(mViewHolder.viewTouch.mCacheBitmap, 0, 0, null);
        mViewHolder.viewTouch.setImageBitmap(resultBit);
        mBitmap.recycle();
        mBitmap = null;
        mBitmap = resultBit;
    }

    /*将画布上的项目合成到背景图片*/
    private void saveSticker() {
        Bitmap resultBit = Bitmap.createBitmap(mBitmap).copy(Bitmap.Config.RGB_565, true);
        Canvas canvas = new Canvas(resultBit);

        // The panel's matrix maps image pixels to the screen, and its inverse maps the screen back
        // to pixels. For example, scale 2 with offset (100, 50) inverts to scale 0.5 with offset
        // (-50, -25), so an item drawn at screen point (300, 250) lands at pixel (100, 100).
        Matrix matrix = mViewHolder.viewTouch.getImageViewMatrix();
        float mImgValues[] = new float[9];
        matrix.getValues(mImgValues);
        MatrixHelper matrixHelper = new MatrixHelper(mImgValues);
        matrixHelper = matrixHelper.inverseMatrix();
        Matrix m = new Matrix();
        m.setValues(matrixHelper.getValues());

        // Items are drawn in list order, so later items cover earlier ones. The canvas is cleared
        // afterwards because the items are now part of mBitmap.
        List<EditBaseItem> items = mViewHolder.viewCanves.getmItemList();
        for (EditBaseItem item : items) {
            Matrix temp = item.getMatrix();
            temp.postConcat(m);
            canvas.drawBitmap(item.getItemBitmap(), temp, new Paint());
        }
        mBitmap = resultBit;
        mViewHolder.viewTouch.setImageBitmap(mBitmap);
        mViewHolder.viewCanves.clear();
    }

    /*将画布上的项目合成到背景图片*/
    private void saveText() {
        // Text items are flattened in exactly the same way as stickers.
        saveSticker();
    }

    /*保存所有并进入结果显示页面*/
    private void saveAll() {
        // The local final reference keeps the background task working on the bitmap that was
        // current at tap time, even if mBitmap is replaced later.
        final Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                synchronized (bitmap) {
                    // saveBitmapNew returns a path, which onPostExecute passes to the result
                    // screen as the "path" extra.
                    return BitmapUtils.saveBitmapNew(getBaseContext(), bitmap);
                }
            }

            @Override
            protected void onPostExecute(String path) {
                super.onPostExecute(path);
                Intent intent = new Intent(ActivityPretty.this, ActivitySaveResult.class);
                intent.putExtra("path", path);
                ALog.e("PATH:" + path);
                startActivity(intent);
            }
        }.execute();
    }

    /**
     * Holds the views that ButterKnife.bind fills in its constructor. The fields are not private,
     * so the binder can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.view_canves)
        EditCanves viewCanves;
        @Bind(R.id.menu_main)
        MenuMain menuMain;
        @Bind(R.id.menu_title)
        MenuTitle menuTitle;
        @Bind(R.id.view_draw_title)
        BaseDrawView viewDrawTitle;
        @Bind(R.id.menu_draw_content)
        FrameLayout menuDrawContent;
        @Bind(R.id.view_draw_menu)
        BaseDrawView viewDrawMenu;
        @Bind(R.id.layout_state)
        FrameLayout layoutContainer;
        @Bind(R.id.view_touch)
        ImagePaintPanel viewTouch;
        @Bind(R.id.input_view)
        CustomInputView inputView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(ViewHolder.this, activity);
        }
    }

    /**
     * NULL means no edit menu is open. Each other value names the mode whose confirm and cancel
     * actions apply.
     */
    public enum OP_TYPE {
        NULL, FILTER, ROTATE, PAINTING, STICKER, TEXT
    }
}
