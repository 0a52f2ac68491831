/*
 * Tracks the items placed on an editing canvas (pictures, stickers and text), each wrapped in its
 * own RelativeLayout. An inner ImageBean reads its edit view and button views from the layout. It
 * wires the edit view so that a tap deselects every bean and moves the tapped one to the end of
 * imagesList. The tap then toggles that bean's selection and, when selected, raises its layout
 * above its siblings. Because ImageBean is an inner class, every bean shares the outer imagesList
 * and currImageBean.
 */
package com.taltarex.module.new_version3_0.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListBean {

    /**
     * Holds the last bean touched. It is set when any bean is built and again when its edit view
     * is tapped.
     */
    public ImageBean currImageBean;
    private ImageView currEditImage;
    public List<ImageBean> imagesList;

    /**
     * A new instance's field is always null here, so this creates the empty list that the add
     * methods need.
     */
    public ImageListBean() {
        if (imagesList != null) {
            imagesList.clear();
        } else imagesList = new ArrayList<>();
    }


    /**
     * Deselects every bean, hiding its buttons. An exception from any bean is logged and ends the
     * loop early, for example one built with the no-arg constructor, whose button list is null.
     */
    public void hideAll() {
        try {
            for (ImageBean mImageBean : imagesList) {
                mImageBean.setChoose(false);
            }
        } catch (Exception e) {
            LogUtils.e("hideAll:" + e.toString());
        }
    }

    public void clearAll() {
        if (imagesList!= null){
            imagesList.clear();
        }
    }

    /**
     * The three add methods fill different constructor slots. A picture gets url and path, a
     * sticker gets url and tzID, and text gets text, size, colour and typeface.
     */
    public void addImg(RelativeLayout rl, boolean isForTextImage, String imgUrl, String path) {
        imagesList.add(new ImageBean(rl, isForTextImage, imgUrl, path, null, null, null, null, null));
    }

    public void addTieZhi(RelativeLayout rl, boolean isForTextImage, String imgUrl, String tzID) {
        imagesList.add(new ImageBean(rl, isForTextImage, imgUrl, null, tzID, null, null, null, null));
    }

    public void addWenZi(RelativeLayout rl, boolean isForTextImage, String text, String fontSize, String Color, String typeface) {
        imagesList.add(new ImageBean(rl, isForTextImage, null, null, null, text, fontSize, Color, typeface));
    }

    public void swap2(List<ImageBean> list, int fromPosition, ImageBean toPositionObj) {

        // A null list throws IllegalStateException before anything changes.
        if (list == null) throw new IllegalStateException("The list can not be empty...");

        // Moves an item to the end. With [A, B, C], fromPosition 0 and A, the add gives [A, B, C,
        // A] and remove(0) gives [B, C, A]. Adding first keeps fromPosition pointing at the same
        // element, because the new one lands after it.
        list.add(toPositionObj);
        list.remove(fromPosition);
    }

    public class ImageBean {
        private String currStr;
        private String uploadUrl;
        private int layer;
        private String tzID;
        private String text;
        private String fontSize;
        private int color;
        private String Color;
        private String typeface;
        /**
         * The buttons whose visibility setChoose toggles. They are filled from the layout's
         * children in the constructor.
         */
        public List<ImageView> iv4Buttons;
        private View editImage;
        private boolean isChoose = false, isForTextImage;
        private View mRoot;

        public ImageBean() {
        }

        /**
         * rl needs a child with id vEdit and at least two children in total. With fewer, the loop
         * never runs, editImage stays null and initOnclick cannot attach its listener.
         */
        public ImageBean(final RelativeLayout rl, boolean isForTextImage, String url, String path, String tzID, String text, String fontSize, String Color, String typeface) {
            this.isForTextImage = isForTextImage;
            if (!TextUtils.isEmpty(url))
                setCurrStr(url);
            if (!TextUtils.isEmpty(path))
                setUploadUrl(path);
            if (!TextUtils.isEmpty(tzID))
                setTzID(tzID);
            // Colour is stored even when null or empty, unlike the other optional values, which
            // are set only when non-empty.
            setColor(Color);
            if (!TextUtils.isEmpty(text))
                setText(text);
            if (!TextUtils.isEmpty(fontSize))
                setFontSize(fontSize);
            if (!TextUtils.isEmpty(typeface))
                setTypeface(typeface);
            mRoot = rl;
            // Runs before the add methods append this bean, so it deselects only the beans already
            // in the list.
            hideAll();
            if (iv4Buttons != null) {
                iv4Buttons.clear();
            } else iv4Buttons = new ArrayList<>();
            // The last child is left out. With 5 children, i runs 0 to 3: index 0 looks up the
            // vEdit view by id, and children 1, 2 and 3 become buttons.
            for (int i = 0; i < rl.getChildCount() - 1; i++) {
                if (i == 0) {
                    editImage = (rl.findViewById(R.id.vEdit));
                } else {
                    // Each of these children must be an ImageView, or the cast throws
                    // ClassCastException.
                    iv4Buttons.add((ImageView) rl.getChildAt(i));
                }
            }
            initOnclick();
        }

        private void initOnclick() {
            // The newest bean becomes current as soon as it is built.
            currImageBean = ImageBean.this;


            //编辑按钮状态
            editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currImageBean = ImageBean.this;
                    // The state is read before hideAll clears it, so tapping a selected bean
                    // deselects it and tapping any other bean selects it.
                    boolean CurrisChoose;

                    if (!currImageBean.isChoose()) {
                        CurrisChoose = true;
                    } else {
                        CurrisChoose = false;
                    }

                    hideAll();

                    int toPosition = 0;
                    // Uses equals, which is identity since ImageBean does not override it. The
                    // last match wins.
                    for (int i = 0; i < imagesList.size(); i++) {
                        if (imagesList.get(i).equals(currImageBean)) {
                            toPosition = i;
                        }
                    }
                    // 把当前项移到列表末尾
                    swap2(imagesList, toPosition, currImageBean);

                    // Selection is set after the move, so the chosen bean ends up last in
                    // imagesList with its buttons shown.
                    currImageBean.setChoose(CurrisChoose);
                    // isChoose() refers to this bean, just updated. Only when it is selected is
                    // its edit view's parent raised above sibling views.
                    if (isChoose()) {

                        View parent = (View) editImage.getParent();
                        parent.bringToFront();
                    }
                }
            });

        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            Color = color;
        }

        public String getCurrStr() {
            return currStr;
        }

        public void setCurrStr(String currStr) {
            this.currStr = currStr;
        }

        public View getmRoot() {
            return mRoot;
        }

        public void setmRoot(View mRoot) {
            this.mRoot = mRoot;
        }

        public void setEditImage(View editImage) {
            this.editImage = editImage;
        }

        public List<ImageView> getIv4Buttons() {
            return iv4Buttons;
        }

        public void setIv4Buttons(List<ImageView> iv4Buttons) {
            this.iv4Buttons = iv4Buttons;
        }

        public View getEditImage() {
            return editImage;
        }

        public void setEditImage(ImageView editImage) {
            this.editImage = editImage;
        }

        public boolean isForTextImage() {
            return isForTextImage;
        }

        public void setForTextImage(boolean forTextImage) {
            isForTextImage = forTextImage;
        }

        public boolean isChoose() {
            return isChoose;
        }

        /**
         * INVISIBLE rather than GONE keeps the buttons' space in the layout. iv4Buttons must be
         * non-null.
         */
        public void setChoose(boolean choose) {
            int i;
            if (choose) i = View.VISIBLE;
            else i = View.INVISIBLE;
            for (int j = 0; j < iv4Buttons.size(); j++) {
                iv4Buttons.get(j).setVisibility(i);
            }
            isChoose = choose;
        }

        @Override
        public String toString() {
            return "ImageBean{" +
                    "iv4Buttons=" + iv4Buttons +
                    ", editImage=" + editImage +
                    ", isChoose=" + isChoose +
                    ", isForTextImage=" + isForTextImage +
                    '}';
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public String getTzID() {
            return tzID;
        }

        public void setTzID(String tzID) {
            this.tzID = tzID;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        public String getTypeface() {
            return typeface;
        }

        public void setTypeface(String typeface) {
            this.typeface = typeface;
        }

        public String getUploadUrl() {
            return uploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
        }
    }
}
