/*
 * Lays out a product-editing area: one background image, plus an editPanel sized and placed in DP
 * units that holds one EditItem clipped to a four-point polygon. A setData overload stores the
 * RespProductDetail and, for the "glass" template, first builds a cup-style background row. All
 * four setters then call refreshView. refreshView loads the background, positions the panel, and
 * derives the item size and corner points from the product's scale and edge insets. It then
 * creates the item, fills its image from the activity's "image_path" extra or the product URL, and
 * attaches a click handler that swaps the image through a folder picker. setData2 and
 * saveItemsList read mProductDetail, so a setData call that stores the product must come first.
 */
package com.taltarex.module.custom.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.ActivityFolderList;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.response.RespProductDetail;
import com.taltarex.module.new_version3_0.bean.SPCustomData;
import com.taltarex.module.tools.pretty.edit_core.config.MateBase;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

public class Old_EditMain extends BaseLayout implements ISave {

    /**
     * Last params applied to editPanel, written by setGlassLayout and by refreshView.
     */
    public FrameLayout.LayoutParams mLayoutParams;

    public ViewHolder mViewHolder;
    /**
     * Four corner points of the clip area built by the last refreshView, in top-left, top-right,
     * bottom-right, bottom-left order; null until an item has been built.
     */
    private List<PointF> mPointsByBean;
    private RespProductDetail mProductDetail;
    private SPCustomData.Data newData;
    /**
     * Left, top, right and bottom insets in pixels from the last getPointsByBean call, handed out
     * by reference through get4.
     */
    public int[] insets = new int[4];

    /**
     * Index into the product's arr list; refreshView builds an item only for this index, unless
     * the list has exactly one entry.
     */
    private int mPostion = 0;
    private SparseArray spArr = new SparseArray();

    public Old_EditMain(Context context) {
        super(context);

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edit_main;
    }

    public Old_EditMain(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    public Old_EditMain(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView();
    }

    /**
     * All three constructors call this after super, so the bound fields exist before any setData
     * call.
     */
    private void initView() {
        mViewHolder = new ViewHolder(this);
    }

    public void setData(RespProductDetail productDetail, SPCustomData spData) {
        this.mProductDetail = productDetail;
        // Takes the entry at index 4, so spData must hold at least five entries. Unlike the other
        // overloads, this one never applies the glass layout.
        newData = spData.getData().get(4);

        refreshView();
    }

    public void setData(RespProductDetail productDetail) {
        mProductDetail = productDetail;

        // getTmp() must be non-null here, or the equals call throws.
        if (mProductDetail.getData().getTmp().equals("glass")) {

            setGlassLayout();

        }


        refreshView();
    }

    public void setData(RespProductDetail productDetail, int postion) {
        mPostion =postion;
        mProductDetail = productDetail;

        if (mProductDetail.getData().getTmp().equals("glass")) {

            setGlassLayout();

        }


        refreshView();
    }


    public void setData2(SPCustomData.Data data, int postion) {
        mPostion =postion;
        newData = data;

        // mProductDetail comes from an earlier setData call; without one this line throws a
        // NullPointerException.
        if (mProductDetail.getData().getTmp().equals("glass")) {

            setGlassLayout();

        }


        refreshView();
    }


    public void setEditNoBg(String url) {

        // 根据路径渲染图片
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("file://")) {

                mViewHolder.ivEditBg.setImageBitmap(BitmapFactory.decodeFile(url.replace("file://", "")));
            }else{
                HttpUtils.getInstance(getContext()).loadImageBitmap(url, new OnHttpListener<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap data) {
                        mViewHolder.ivEditBg.setImageBitmap(data);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        Log.i("rex","设置beijing图失败---"+e.toString());
                    }

                });
            }
        }
    }

    private void setGlassLayout() {



        //left
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        // The left spacer and the right cup image share this one params object, so with equal
        // weight each takes half of layoutBg's width.
        layoutParams.weight = 1;
        View left = new View(getContext());
        left.setLayoutParams(layoutParams);

        //right
        ImageView right = new ImageView(getContext());
        right.setLayoutParams(layoutParams);
        right.setImageResource(R.mipmap.image_cup);

        mViewHolder.layoutBg.removeAllViews();
        mViewHolder.layoutBg.addView(left);
        mViewHolder.layoutBg.addView(right);

        // Needs the parent to be measured already, or the width is 0. With a parent measured at
        // 600 px, the panel gets 500 px. refreshView, which always runs right after, keeps this
        // params object but overwrites its width and height.
        int parentMesureWidth = ((View) getParent()).getMeasuredWidth();
        int width = parentMesureWidth * 5 / 6;
        FrameLayout.LayoutParams updateParams = new FrameLayout.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams = updateParams;
        mViewHolder.editPanel.setLayoutParams(updateParams);
    }

    private void refreshView() {


        // 根据路径渲染图片
        String bgUrl = mProductDetail.getData().getArr().get(0).getBgURLStrInset();

        setEditNoBg( bgUrl);

        // 设置位置信息

        int left = (int) (Integer.parseInt(mProductDetail.getData().getLiftEdgeInset()) * DP);
        int top = (int) (Integer.parseInt(mProductDetail.getData().getTopEdgeInset()) * DP);
        int w = (int) (DP * 146);
        int h = (int) (DP * 204);
        Log.i("rex", "w=====" + w + "h=====" + h);
        // The cast requires editPanel to sit in a FrameLayout; the existing params object is
        // mutated and set back.
        FrameLayout.LayoutParams updateParams = (FrameLayout.LayoutParams) mViewHolder.editPanel.
                getLayoutParams();
        updateParams.setMargins(left, (int) (DP * 132), left , 1);
        mLayoutParams = updateParams;
        mLayoutParams.width = w;
        mLayoutParams.height = h;
        mViewHolder.editPanel.setLayoutParams(updateParams);


        mViewHolder.editPanel.invalidate();
        // Removes items from any earlier refresh so that repeated setData calls do not stack
        // items.
        mViewHolder.editPanel.clear();






        List<RespProductDetail.DataBean.ArrBean> arrs = mProductDetail.getData().getArr();
        if(arrs.size() > 1){
        }

        // Height scale over width scale, for example "3" over "2" gives 1.5; either string must
        // parse as a float.
        float rate = Float.parseFloat(mProductDetail.getData().getHightScale())
                / Float.parseFloat(mProductDetail.getData().getWidthScale());
        Rect rect = getItemSize(w, h, 1, rate);
        for (int i = 0; i < arrs.size(); i++) {

            if (mPostion == i || arrs.size() == 1) {
                // Insets are always read from entry 0, while the image URLs below come from entry
                // i.
                mPointsByBean = getPointsByBean(arrs, w, h, 0, rect);

                MateBase mateBase = getConfigByPath(mPointsByBean);
                EditItem item = new EditItem(getContext(), mateBase);
                // 先挂到面板上：本地图片同步设置时 item 就要刷新它的 view
                mViewHolder.editPanel.addItem(item);


                try {
                    String path = (((Activity) getContext()).getIntent().getStringExtra("image_path"));
                    if (!TextUtils.isEmpty(path)) {
                        item.setmImageUrl("file://" + path);

                    } else
                        item.setmImageUrl(arrs.get(i).getImageURL());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                item.setmFgImageUrl(arrs.get(i).getFgURLStrInset());
            }
        }

        // Runs on every refresh and replaces the panel's previous click listener.
        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.editPanel.setmOnItemClickListener(new EditPanel.OnItemClickListener() {
            @Override
            public void onItemClick(final EditItem item) {
                {

                    Intent intent = new Intent(getContext(), ActivityFolderList.class);
                    ((BaseFragmentActivity) getContext()).startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            if (data != null) {
                                String path = data.getStringExtra("image");
                                item.setmImageUrl(path);
                            }

                        }
                    });


                }
            }
        });
    }


    /**
     * @param beans   args
     * @param pWidth  width
     * @param pHeight height
     * @param i       index of the bean to read the insets from
     * @param rect    item size
     */
    private List<PointF> getPointsByBean(List<RespProductDetail.DataBean.ArrBean> beans, int pWidth, int pHeight, int i, Rect rect) {


        // Only the first number of each comma-separated inset is used.
        int left = (int) (getIntsFromString(beans.get(i).getLiftEdgeInset())[0] * DP);
        int top = (int) (getIntsFromString(beans.get(i).getTopEdgeInset())[0] * DP);
        int right = (int) (getIntsFromString(beans.get(i).getRightEdgeInset())[0] * DP);
        int bottom = (int) (getIntsFromString(beans.get(i).getDownEdgeInset())[0] * DP);

        insets[0] = left;
        insets[1] = top;
        insets[2] = right;
        insets[3] = bottom;

        float itemWidthMeasure = rect.width();
        float itemHeighMeasure = rect.height();
        List<PointF> points = new ArrayList<>();
        int M = (int) (Integer.parseInt(mProductDetail.getData().getMindEdgeInset()) * DP);
        // Centers the item rect inside pWidth by pHeight. Because size is 1 and M is multiplied by
        // 0, only the rect width affects paddingLeft.
        int paddingTop = (pHeight - rect.height()) / 2;
        int size = 1;
        int paddingLeft = (pWidth - M * 0 - rect.width() * size) / 2;

        // Example: pWidth 300, pHeight 400 and a 266 by 400 rect give paddingTop 0 and paddingLeft
        // 17. With i 0 and insets 10, 20, 10, 20, the corners are (27,20), (273,20), (273,380) and
        // (27,380).
        float xLiftTop = (total(i, itemWidthMeasure, M) + paddingLeft) + left;
        float yLiftTop = paddingTop + top;
        points.add(new PointF(xLiftTop, yLiftTop));

        float xRightTop = (total(i, itemWidthMeasure, M) + paddingLeft) + itemWidthMeasure - right;
        float yRightTop = (paddingTop + top);
        points.add(new PointF(xRightTop, yRightTop));

        float xRightBottom = (total(i, itemWidthMeasure, M) + paddingLeft) + itemWidthMeasure - right;
        float yRightBottom = paddingTop + itemHeighMeasure - bottom;
        points.add(new PointF(xRightBottom, yRightBottom));

        float xLiftBottom = (total(i, itemWidthMeasure, M) + paddingLeft) + left;
        float yLiftBottom = paddingTop + itemHeighMeasure - bottom;

        points.add(new PointF(xLiftBottom, yLiftBottom));
        ULog.e("points----" + points.toString());

        return points;
    }

    /**
     * Left offset of item i in a row of items of width i1 separated by gap M: i*(M+i1). For
     * example, i 2, M 10 and i1 100 give 220.
     */
    private float total(int i, float i1, int M) {
        return i * M + i * i1;
    }

    /**
     * Splits pWidth minus the (size-1) gaps evenly, sets height = width*rate, and shrinks both to
     * fit if the height exceeds pHeight. Example: 300, 400, size 1, rate 1.5 gives 300 by 450,
     * which is too tall, so the result is 400 high and 266 wide after truncation.
     */
    private Rect getItemSize(int pWidth, int pHeight, int size, float rate) {
        Rect r = new Rect();
        int M = (int) (Integer.parseInt(mProductDetail.getData().getMindEdgeInset()) * DP);
        float f = (float) pWidth - (size - 1) * M;
        float he, wi;
        wi = f / size;
        he = wi * rate;
        if (he > pHeight) {
            he = pHeight;
            wi = he / rate;
        }
        r.set(0, 0, (int) wi, (int) he);
        return r;
    }

    /**
     * "12,30" gives [12,30] and "12" gives [12,0]; parts past the second are ignored. Non-numeric
     * text throws NumberFormatException.
     */
    private int[] getIntsFromString(String tem) {
        int[] ints = new int[2];
        if (tem.contains(",")) {
            String[] t = tem.split(",");
            ints[0] = Integer.parseInt(t[0]);
            ints[1] = Integer.parseInt(t[1]);
            return ints;
        } else {
            ints[0] = Integer.parseInt(tem);
            return ints;
        }
    }

    /**
     * Anchors the item at the first point with its coordinates truncated to int, and sets a
     * neutral transform: no rotation, full alpha 255, scale 1 and no flip. p must be non-empty.
     * The name passed in is the runtime class name.
     */
    protected MateBase getConfigByPath(List<PointF> p) {
        MateBase clipItem = new MateBase(getClass().getName());
        clipItem.setmX((int) p.get(0).x);
        clipItem.setmY((int) p.get(0).y);
        clipItem.setmAngle(0);
        clipItem.setmAlpha(255);
        clipItem.setmScale(1.0f);
        clipItem.setmClipPathPoints(p);
        clipItem.setmFlipHorizontal(false);
        return clipItem;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public List<String> saveItemsList() {

        // saveSize is expected as "{W,H}", for example "{800,1200}" gives 800 by 1200. Fewer than
        // two parts returns null, and parts with spaces or non-digits throw on parse.
        String size = mProductDetail.getData().getSaveSize();


        String[] temp = size.replace("{", "").replace("}", "").split(",");
        if (temp.length < 2) return null;

        List<String> images = mViewHolder.editPanel.
                saveItemsList(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));


        ULog.e("images------" + images);
        System.gc();

        return images;
    }

    public List<EditItem> getItemList() {
        return mViewHolder.editPanel.getmItemList();
    }

    public List<PointF> getPoints() {

        return mPointsByBean;
    }

    /**
     * Returns the live insets array, so a caller's writes change this view's state.
     */
    public int[] get4() {

        return insets;
    }

    public int getEditTop() {

        return (int) (DP * 132);
    }

    /**
     * Fields are filled by ButterKnife from the given view; layoutBg stays package-private, and
     * only editPanel and ivEditBg are public.
     */
    public class ViewHolder {
        @Bind(R.id.edit_panel)
        public EditPanel editPanel;
        @Bind(R.id.ivEditBg)
        public ImageView ivEditBg;
        @Bind(R.id.layout_bg)
        LinearLayout layoutBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
