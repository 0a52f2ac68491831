/*
 * Lets the user pick a font from a wheel picker and a text color by dragging over a color image,
 * and passes each choice to the hosting ActivityCustomization through refreshMainUi. initView
 * binds the views and styles the wheel, then initPicker loads the font list from TtfBean and
 * builds one Paint per font so each name is drawn in its own typeface; selecting an item sends
 * CHANGE_TEXT_FONT. Touching the color image samples the bitmap pixel under the finger into
 * textColor and currColor, and releasing sends CHANGE_TEXT_COLOR. The add-text click reads
 * ttfDatas, fontItemSelected, textColor and currColor, so it reflects the latest picker and color
 * state. A result with request code 200 rebuilds the picker.
 */
package com.taltarex.module.new_version3_0.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.CustomizingContainers;
import com.taltarex.module.new_version3_0.MoreFontListActivity;
import com.taltarex.module.new_version3_0.base.BaseFragment;
import com.taltarex.module.new_version3_0.bean.TextViewBean;
import com.taltarex.module.new_version3_0.bean.resourceBean.TtfBean;
import com.taltarex.module.new_version3_0.utils.ColorManager;
import com.taltarex.module.new_version3_0.view.CircleView;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.tenqu.R;

import java.util.ArrayList;
import java.util.List;

public class WZFragment extends BaseFragment {
    public static final int type = 22;


    /** 选择颜色 */
    private ImageView mIvColor;
    /**
     * Overlay holding the sampled-color circle and hand icon; stays null until the first
     * touch-down on the color image, when showTouchMove creates it.
     */
    private RelativeLayout rlTouchMove;
    private ImageView ivShou;
    private CircleView ivTouchMove;
    private TextView mTvRgb;
    private LinearLayout mLlColorShow;
    public TextView tvAddText;
    private TextView tvAddPaint;
    private TextView tvMoreFonts;
    private ActivityCustomization mActivity;
    /**
     * Hex text of the last sampled color with any "HEX:#" prefix removed; null until the color
     * image is first touched, yet it is still passed along by ADD_TEXT and CHANGE_TEXT_COLOR.
     */
    private String currColor;
    /**
     * Assigned only when a load returns a non-empty list, so a failed reload keeps the previous
     * list.
     */
    private List<TtfBean.TtfData> ttfDatas;
    private AssetManager assets;
    /**
     * Index into ttfDatas; it survives a reload and is reset to 0 only when it falls outside the
     * new list.
     */
    private int fontItemSelected;
    private WheelView whellView;
    private Paint paintCenterText;

    @Override
    protected int onCreate() {
        return R.layout.fragment_rex_wz;
    }

    @Override
    protected void initView() {
        mActivity = (ActivityCustomization) getActivity();
        isFirst = false;
        ULog.e("initView");
        mIvColor = Fid(R.id.ivColor);
        mLlColorShow = Fid(R.id.llColorShow);
        mLlColorShow = Fid(R.id.llColorShow);
        mTvRgb = Fid(R.id.tvRgb);
        tvAddText = Fid(R.id.tvAddText);
        tvAddPaint = Fid(R.id.tvAddPaint);
        ivShou = Fid(R.id.ivShou);
        tvMoreFonts = Fid(R.id.tvMoreFonts);
        whellView = Fid(R.id.wheelView);
        whellView.setCyclic(false);
        paintCenterText = new Paint();
        // Paint for the highlighted wheel item; its color is later replaced by each sampled color
        // through setCenterPaintColor.
        paintCenterText.setColor(Color.parseColor("#3d3d3d"));
        paintCenterText.setAntiAlias(true);
        paintCenterText.setTextScaleX(1.1F);
        paintCenterText.setTextSize(48);
        whellView.setCenterPaint(paintCenterText);
        // whellView must already be bound here, because initPicker configures it and the touch
        // listener later repaints it.
        initPicker();
        setListener();

    }

    private void initPicker() {
        List<TtfBean.TtfData> loaded = TtfBean.getInstance().init();
        List<String> list = new ArrayList<>();
        final List<Paint> outs = new ArrayList<>();
        // The do-while(false) only wraps the early return; on failure the wheel keeps whatever
        // adapter it had before.
        if(loaded==null||loaded.size()==0)do {
            RexToast.n("数据加载失败", getActivity());
            return ;
        } while (false);
        ttfDatas = loaded;
        // Example: index 5 was selected and the reloaded list has 3 fonts, so the selection drops
        // back to 0.
        if(fontItemSelected>=ttfDatas.size()) {
            fontItemSelected = 0;
        }
        // outs is filled in the same order as ttfDatas, so entry i carries the typeface of font i.
        for(int i = 0; i< ttfDatas.size(); i++) {
            Paint outer = new Paint();
            outer.setAntiAlias(true);//抗锯齿
            outer.setTextScaleX(1.3F);
            outer.setTextSize(48);
            outer.setColor(Color.GRAY);
            outer.setTypeface(getTypeface(ttfDatas.get(i).getPath()));
            outs.add(outer);
        }
        // The adapter reads the ttfDatas field rather than the local list, so it always sees the
        // list assigned just above.
        WheelAdapter adapter = new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return ttfDatas.size();
            }

            @Override
            public Object getItem(int index) {
                return ttfDatas.get(index).getName();
            }

            @Override
            public int indexOf(Object obj) {
                // Matches on font name and returns the first match, or -1 for null input, an empty
                // list or no match.
                if(obj==null||ttfDatas==null||ttfDatas.size()==0)do {
                    return -1;
                } while (false);
                for(int i = 0; i< ttfDatas.size(); i++) {
                    if(ttfDatas.get(i).getName().equals(obj.toString())) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public Paint getItemPaint(int index) {
                // outs has as many entries as ttfDatas had at build time, so the modulo maps each
                // valid index to itself; for example, with 3 fonts index 4 would map to 1.
                return outs.get(index%outs.size());
            }
        };
        whellView.setData(outs);
        whellView.setAdapter(adapter);
        whellView.setCurrentItem(fontItemSelected);
        whellView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                fontItemSelected = index;
                String path = ttfDatas.get(fontItemSelected).getPath();
                CustomizingContainers containers = new CustomizingContainers();
                containers.setObj(path);
                // Sending textColor along lets the font change keep the color currently chosen.
                containers.setTextColor(textColor);
                mActivity.refreshMainUi(ActivityCustomization.CHANGE_TEXT_FONT, containers);
            }
        });
    }



    /**
     * Paths containing "fonts/" load from the app assets, other non-empty paths load from the file
     * system after a storage-permission check, and an empty path gives Typeface.DEFAULT.
     */
    private Typeface getTypeface(String path) {

        Typeface typeface = null;
        // The permission callbacks cannot assign the local typeface, so they write into this
        // one-element array; the value read back is whatever it holds when CheckPermission
        // returns.
        final Typeface[] finalTypeface = new Typeface[1];
        if(!TextUtils.isEmpty(path)) {
            // The AssetManager is fetched once and cached for the remaining fonts.
            if(assets==null) {
                assets = getActivity().getAssets();
            }
            if(path.contains("fonts/")) {
                typeface =  Typeface.createFromAsset(assets, path);
            } else {
                Log.i("rex", "字体路径：" + path);
                mActivity.CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new BaseActivity.CheckPermissionOk() {
                    @Override
                    public void ok() {
                        finalTypeface[0] =  Typeface.createFromFile(path);
                    }

                    @Override
                    public void nok() {
                        finalTypeface[0] =  Typeface.DEFAULT;
                    }
                });
                typeface = finalTypeface[0];
            }

        } else {
            typeface = Typeface.DEFAULT;
        }

        return typeface;
    }

    private void setListener() {
        tvAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a failed load or an out-of-range index before the selected font's
                // path is read.
                if(ttfDatas==null||fontItemSelected>=ttfDatas.size()) {
                    RexToast.n("数据加载失败", getActivity());
                    return;
                }
                // The bean carries the hex string, the int color and the selected font path.
                TextViewBean bean = new TextViewBean(currColor,textColor,ttfDatas.get(fontItemSelected).getPath());
                CustomizingContainers containers = new CustomizingContainers();
                containers.setObj(bean);
                mActivity.refreshMainUi(ActivityCustomization.ADD_TEXT,containers);
            }
        });
        tvAddPaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ADD_PAINT carries no payload.
                mActivity.refreshMainUi(ActivityCustomization.ADD_PAINT,null);
            }
        });

        tvMoreFonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 200 is the request code that onActivityResult checks before reloading the font
                // list.
                getActivity().startActivityForResult(new Intent(getActivity(),MoreFontListActivity.class),200);

            }
        });
        mIvColor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move both sample a color; only up commits it to the activity.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        showTouchMove(1);
                    }
                    ImageView imageView = (ImageView) v;
                    int color = 0;
                    //取出图片控件显示的位图
                    Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    //获取视图与位图的缩放比例
                    float scale = (float) bitmap.getWidth() / imageView.getWidth();
                    //取出当前点击位置的像素颜色
                    int x = event.getX() < 0 ? 0 : (int) event.getX();
                    // Negative coordinates are clamped to 0 so the pixel lookup never gets a
                    // negative index.
                    int y = event.getY() < 0 ? 0 : (int) event.getY();

                    // The hand icon is placed in view coordinates, before scaling, and offset by
                    // two fifths of its width so the pointer sits under the finger; the overlay
                    // then follows the icon.
                    ivShou.setX(x - (ivShou.getMeasuredWidth() * 2 / 5) - ivShou.getLeft());
                    ivShou.setY(y - ivShou.getTop() - 5);
                    rlTouchMove.setTranslationX(ivShou.getX());
                    rlTouchMove.setTranslationY(ivShou.getY());

                    // Converts view coordinates to bitmap coordinates; for example, a 600 px
                    // bitmap shown 300 px wide gives scale 2, so touch x 150 reads pixel 300, and
                    // x 310 becomes 620 and is clamped to 599.
                    x *= scale;
                    y *= scale;
                    if (x >= bitmap.getWidth()) {
                        x = bitmap.getWidth() - 1;
                    }
                    if (y >= bitmap.getHeight()) {
                        y = bitmap.getHeight() - 1;
                    }

                    color = bitmap.getPixel(x, y);
                    // textColor is updated on every move, so a later font change or add-text uses
                    // the color under the finger.
                    textColor = color;
                    ivTouchMove.setColor(color);
                    if(whellView!=null) {
                        whellView.setCenterPaintColor(color);
                        whellView.invalidate();
                    }
                    int r = Color.red(color);
                    int b = Color.blue(color);
                    int g = Color.green(color);
                    int a = Color.alpha(color);
                    // mTvRgb shows the full RGBTo16 text, while currColor keeps it without the
                    // "HEX:#" prefix.
                    String hex = ColorManager.RGBTo16(r, g, b);
                    currColor = hex.replace("HEX:#","");
                    mTvRgb.setText(ColorManager.RGBTo16(r, g, b));
                    // The preview keeps the pixel's alpha, unlike the hex text, which is built
                    // from r, g and b only.
                    mLlColorShow.setBackgroundColor(Color.argb(a, r, g, b));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the final color goes to the activity and the overlay is hidden.
                    CustomizingContainers containers = new CustomizingContainers();
                    containers.setObj(currColor);
                    containers.setTextColor(textColor);
                    mActivity.refreshMainUi(ActivityCustomization.CHANGE_TEXT_COLOR,containers);
                    hideTouchMove();
                }
                // Returning true keeps the move and up events coming to this listener after the
                // down event.
                return true;
            }
        });
    }

    /**
     * The first call builds the overlay, a 250 px circle with an 80 px hand icon centered in it,
     * and adds it full-screen on top of the window content; later calls only make it visible.
     */
    private void showTouchMove(int type) {
        if(rlTouchMove!=null) {
            rlTouchMove.setVisibility(View.VISIBLE);
        } else {
            ivTouchMove = new CircleView(getContext());
            rlTouchMove = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(250,250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlTouchMove.addView(ivTouchMove,layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(80,80);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(R.mipmap.shou);
            rlTouchMove.addView(iv,layoutParams);
            getActivity().getWindow().addContentView(rlTouchMove,new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The overlay is hidden rather than removed, so it is reused on the next touch.
     */
    private void hideTouchMove() {
        if(rlTouchMove!=null) {
            rlTouchMove.setVisibility(View.GONE);
        }
    }

    private boolean isFirst = true;

    @Override
    protected void initData() {
        ULog.e("initData");
    }
    /**
     * Blue is used until the first color sample replaces it.
     */
    private int textColor = Color.BLUE;
    @Override
    public void switchFragment() {
        if(isFirst) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ULog.e("hidden===" + hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("rex","requestCode" + requestCode + "resultCode" + resultCode);
        if(requestCode==200) {
            // The picker is rebuilt so fonts added in the font list appear, and the previous
            // selection is kept when it is still in range.
            initPicker();
        }
    }
}
