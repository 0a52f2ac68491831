/*
 * Draws a full-screen guide overlay that dims everything except highlighted views, and joins pairs
 * of those views with an animated line and a caption. Callers pass views to doubleViewContact or
 * manyViewContact, and each view goes through HighlightView. HighlightView waits for a global
 * layout, records the view's padded screen rectangle, and uses lastView to pair it with the view
 * before it. When the second view of a pair arrives, ContactDouble adds a rotated thin View as the
 * line and a TextView as the caption. dispatchDraw fills the overlay with a dim colour minus all
 * recorded rectangles, then draws the children on top.
 */
package com.taltarex.module.new_version3_0.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 指导层
 * addArr(),画连线
 * doubleViewContact(),连线两个控件
 */
public class GuideCoverView extends FrameLayout {

    /**
     * Holds the first view of a pair until its partner has been laid out; null means the next
     * highlighted view starts a new pair.
     */
    private View lastView;
    /**
     * Subtracted from every screen y; it is set to 0 in init, so rectangles use raw screen
     * coordinates.
     */
    private int statusBarHeight;

    /**
     * Cut-out areas; dispatchDraw leaves these undimmed.
     */
    private List<Rect> rects = new ArrayList<Rect>();
    private Paint paint;
    private Canvas mCanvas;

    private int index;
    private boolean isOnlyOneViewToText;

    public GuideCoverView(Context context) {
        this(context, null);
    }

    public GuideCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * An 8 px margin added on every side of a highlight rectangle; ContactDouble also scales it
     * (×20, ×4, ×2) for line length and offsets.
     */
    private int padding=8;
    public GuideCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Sets up a semi-transparent black paint for the dim layer and an intro text that covers
        // the overlay in the same colour; the first clear() removes that text.
        statusBarHeight = 0;
        paint = new Paint();
        paint.setColor(Color.parseColor("#8c000000"));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        TextView tv=new TextView(getContext());
        tv.setText("由于您第一次进入该类定制\n下面将为您进行简单的介绍");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        tv.setBackgroundColor(Color.parseColor("#8c000000"));
        tv.setTextColor(Color.WHITE);
        addView(tv,params);
        invalidate();
    }


    /**
     * 添加连线的时候调用，带纵向缩放动画
     * @param w
     * @param h
     */
    public View addArr(int w,int h){
        // The new view is added at the overlay's top-left at w×h; its background is mResourId when
        // that is above 0, otherwise white. It grows from half height to full over 800 ms.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(w,h);
        View view = new View(getContext());
        if(mResourId>0){
            view.setBackgroundResource(mResourId);
        }else {
            view.setBackgroundColor(Color.WHITE);
        }
        addView(view,lp);
        ObjectAnimator.ofFloat(view,"scaleY",0.5f,1).setDuration(800).start();
        return view;
    }

    /**
     * Drawable used for connecting lines when greater than 0; at 0, lines are plain white.
     */
    private int mResourId=0;
    /**
     * 连接两个view
     *
     * @param viewC1
     * @param viewC2
     */
    public void doubleViewContact(View viewC1, View viewC2,int id,String msg,boolean isText) {
        // Clears first so that both views form one fresh pair. Both views get the same msg and
        // isText, but only the second view's values reach ContactDouble. The pairing follows the
        // order in which the layout callbacks fire.
        clear();
        HighlightView(viewC1,msg,isText);
        HighlightView(viewC2,msg,isText);
        invalidate();
    }

    /**
     * 每两个view一组连线，msg 和 isText 按组取
     */
    public void manyViewContact(ArrayList<View> views, ArrayList<String> msg,ArrayList<Boolean> isText) {
        clear();
        // The loop body advances i a second time through ++i, so i takes the values 0, 2, 4… and j
        // = i/2 indexes msg and isText per pair. Example: with 5 views, pairs (0,1) and (2,3) are
        // made and view 4 is skipped. msg and isText need at least views.size()/2 entries.
        for (int i=0;i<views.size();i++){
            if(i+1<views.size()){
                int j=i/2;
                Log.i("rex","j-->"+j+"msg-->"+msg.get(j)+"boolean--->"+String.valueOf(isText.get(j)));
                HighlightView(views.get(i),msg.get(j),isText.get(j));
                HighlightView(views.get(++i),msg.get(j),isText.get(j));
                invalidate();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no rectangles, nothing is dimmed by this view itself; only children such as the
        // intro text are drawn.
        if (rects.size() != 0) {
            drawRect(canvas);
        }
        // Called after drawRect so lines and captions appear above the dim layer.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void clear() {
        rects.clear();
        lastView=null;
        removeAllViews();
        invalidate();
    }

    private void drawRect(Canvas canvas) {
        // Starts from the overlay bounds and subtracts every rectangle; overlapping rectangles
        // just subtract the same area twice. The iterator then splits what remains into
        // rectangles, and each one is filled.
        Region region = new Region(new Region(0, 0, getWidth(), getHeight()));
        for (int i = 0; i < rects.size(); i++) {
            Region region0 = new Region(rects.get(i));
            region.op(region0, Region.Op.DIFFERENCE);
        }
        RegionIterator iterator = new RegionIterator(region);
        Rect rectNew = new Rect();
        while (iterator.next(rectNew)) {
            canvas.drawRect(rectNew, paint);
        }
    }

    /**
     * 计算目标view的高亮区域，每两个view之间连线
     * @param viewH
     * @param msg
     * @param isText
     */
    public void HighlightView(final View viewH,final String msg, final boolean isText) {
        // The listener removes itself on its first call, so the rectangle is measured once, after
        // layout gives the view its real position.
        final ViewTreeObserver vto = viewH.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API levels below 16 only have the older removal method.
                if (Build.VERSION.SDK_INT < 16) {
                    viewH.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewH.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int[] locationXy = getLocationXy(viewH);
                // Example: a 200×50 view at screen (100,300) with padding 8 gives
                // Rect(92,292,308,358).
                Rect rect = new Rect(
                        locationXy[0]-padding,
                        locationXy[1]-statusBarHeight-padding,
                        (locationXy[0] + viewH.getMeasuredWidth()+padding),
                        locationXy[1] + viewH.getMeasuredHeight() - statusBarHeight+padding);
                // The first view of a pair is always cut out; the second is cut out only when
                // isText is false, so a text target stays dimmed but still gets a line.
                if (lastView == null) {
                    rects.add(rect);
                    lastView = viewH;
                } else {
                    if(!isText){
                        rects.add(rect);
                    }
                    ContactDouble(lastView, viewH, msg,isText);//另一个就是text 或者是View
                    lastView = null;
                }
            }
        });
    }
    private void ContactText(View view){

    }

    /**
     * 在两个view之间画连线并添加说明文字
     * @param viewC1
     * @param viewC2
     */
    private void ContactDouble(View viewC1,final View viewC2,final String msg,final boolean isText){
        // Line ends use each view's horizontal centre (the first shifted 2 px left) and each
        // view's top edge.
        int[] locationXy = getLocationXy(viewC1);
        int[] locationXy2 = getLocationXy(viewC2);

        int x1=locationXy[0]+viewC1.getWidth()/2-2;
        int x2=locationXy2[0]+viewC2.getWidth()/2;
        final int y1=locationXy[1];
        final int y2=locationXy2[1];
        // Length is the distance between the two points minus 160 px (padding*20). Example: two
        // points 300 px apart vertically give a 140 px line.
        int lenth=(int)Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))-padding*20;
        final View view=addArr(3,lenth);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // If y1 equals y2, the float division gives ±Infinity, atan returns ±90° and the line lies
        // horizontal. Example: x1-x2 = 100 and y1-y2 = -100 give tan = -1, so du = 45°.
        final float tan = (x1-x2)*1.0f/(y1-y2);
        final float du=-(float)Math.toDegrees(Math.atan(tan));
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Runs after layout so view.getHeight() is known; the line is centred on the
                // midpoint, shifted 32 px up and left, and rotated about its own centre.
                int centerX=(x1+x2)/2-padding*4;
                int centerY=(y1+y2)/2-view.getHeight()/2-padding*4;
                view.setX(centerX);
                view.setY(centerY);
                view.setRotation(du);
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                final TextView tv=new TextView(getContext());
                tv.setText(msg);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(18);
                // For a text target, the caption's bottom is placed at the vertical middle of the
                // second view, but only once the caption is measured. Its x stays 0, and full
                // width with centred gravity centres it horizontally. Otherwise the caption sits
                // 16 px right of and below the midpoint.
                if(isText){
                    MeasureWH(tv, new measureOk() {
                        @Override
                        public void ok(View vallView, int w, int h) {
                            tv.setY(y2+viewC2.getMeasuredHeight()/2 -tv.getMeasuredHeight());
                        }
                    });
                }else {
                    tv.setX((x1+x2)/2+padding*2);
                    tv.setY((y1+y2)/2+padding*2);
                }
                tv.setTextColor(Color.WHITE);

                addView(tv,params);
                ObjectAnimator.ofFloat(tv,"scaleX",0.5f,1).setDuration(800).start();
                ObjectAnimator.ofFloat(tv,"scaleY",0.5f,1).setDuration(800).start();
            }
        });
    }


    /**
     * Returns screen coordinates, which HighlightView and ContactDouble compare directly against
     * this overlay's drawing space.
     */
    public int[] getLocationXy(View viewL){
        int[] Xy=new int[2];
        viewL.getLocationOnScreen(Xy);
        LogI("getLocationXy",Xy.toString());
        return Xy;
    }

    /**
     * Calls impl once, on the next global layout, with the view's laid-out width and height; a
     * null impl just removes the listener.
     */
    public static void MeasureWH(final View viewL, final measureOk impl){
        ViewTreeObserver vto = viewL.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < 16) {
                    viewL.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (impl!=null){
                    impl.ok(viewL,viewL.getWidth(),viewL.getHeight());
                }
            }
        });
    }


    private void LogI(String msg1,String msg2){
        LogI(msg1+" ---- >"+msg2);
    }
    private void LogI(String msg){
        Log.i("rex",msg);
    }

    /**
     * Callback for MeasureWH, receiving the measured view and its width and height in pixels.
     */
    public interface measureOk{
        void ok(View view,int w,int h);
    }

}
