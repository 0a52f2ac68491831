/*
 * Builds animated dialogs. showDialog creates a non-cancellable two-button dialog whose buttons
 * run optional callbacks and then dismiss it. showDeleteDiaog lays a blurred overlay over the
 * activity window and opens a demo dialog whose buttons run explosion, broken-view and
 * bitmap-split effects on that overlay. split cuts a bitmap into grid pieces, and the two simulate
 * methods animate a CircularProgressButton's progress. The overlay, the last split result and the
 * piece size are static fields shared by these methods.
 */
package com.taltarex.module.new_version3_0.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.module.new_version3_0.adapter.IRecyclerAdapter;
import com.taltarex.module.new_version3_0.view.Fglass;
import com.taltarex.module.new_version3_0.view.tyrantgit.explosionfield.ExplosionField;
import com.taltarex.tenqu.R;
import com.zys.brokenview.BrokenTouchListener;
import com.zys.brokenview.BrokenView;

import java.util.ArrayList;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

public class IDialog {

    /**
     * Title and content are hidden when empty. start and end choose the content characters to
     * animate, and a start of -1 or less turns the animation off.
     */
    public static AlertDialog showDialog(Context mContext, String title, String content, String titleleft, String titleRight, LeftClickListener listenerL, final RightClickListener listenerR, int start, int end) {
        View dialogView = View.inflate(mContext,R.layout.dialog_common, null);
        TextView mRightView = (TextView) dialogView.findViewById(com.uq.utils.R.id.right);
        TextView mLeftView = (TextView) dialogView.findViewById(com.uq.utils.R.id.left);
        TextView tvTitle = (TextView) dialogView.findViewById(cn.smssdk_ju.R.id.title);
        TextView tvContent = (TextView) dialogView.findViewById(com.uq.utils.R.id.content);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.showLoading);
        final AlertDialog dialog = builder.create();
        // Showing first lets AlertDialog build its own content, and the setContentView below then
        // replaces it with the custom layout.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The wrapper fills the window's width, wraps its height and centres the inflated view
        // horizontally.
        LinearLayout ll= new LinearLayout(mContext);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(-1,-2);
        lp.gravity= Gravity.CENTER_HORIZONTAL;
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lp);
        ll.addView(dialogView);
        window.setContentView(ll);
        // A button becomes visible when it gets a label or a listener. Otherwise it keeps the
        // visibility set in dialog_common.
        if (!TextUtils.isEmpty(titleleft)) {
            mLeftView.setText(titleleft);
            mLeftView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(titleRight)) {
            mRightView.setText(titleRight);
            mRightView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            if (start > -1) {
                JumpingBeans.with(tvContent).
                        makeTextJump(start, end)
                        .setIsWave(true)
                        .setLoopDuration(1000)
                        .build();
            }
        }
        // The left button always dismisses the dialog, first running the listener if one is set.
        // The right button below follows the same rule.
        if (listenerL != null) {
            mLeftView.setVisibility(View.VISIBLE);
            mLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerL.Click();
                    dialog.dismiss();
                }
            });
        } else {
            mLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        if (listenerR != null) {
            mRightView.setVisibility(View.VISIBLE);
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenerR.Click();
                    dialog.dismiss();
                }
            });
        } else {
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public interface LeftClickListener {
        void Click();
    }

    public interface RightClickListener {
        void Click();
    }
    /**
     * Full-window overlay view that each showDeleteDiaog call replaces. The blur and all the
     * button handlers work on it.
     */
    private static View view;
    public static void showDeleteDiaog(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View rootView = View.inflate(activity, R.layout.rex_dialog,null);
        CircularProgressButton circularButton1= (CircularProgressButton) rootView.findViewById(R.id.circularProgressButton1);
        final Button bt= (Button) rootView.findViewById(R.id.bt);
        TextView tvTitle= (TextView) rootView.findViewById(R.id.tvTitle);
        builder.setView(rootView);
        final AlertDialog alert = builder.create();

        final Window window = activity.getWindow();
        window.getAttributes();
        view=new View(window.getContext());
        window.addContentView(view,new ViewGroup.LayoutParams(-1,-1));
        // Posting delays the blur until the overlay has been laid out and has a size.
        view.post(new Runnable() {
            @Override
            public void run() {
                Fglass.blur(window.getDecorView(),view,2,8);
            }
        });

        // The wave covers title characters from index 4 up to the first "测试". indexOf gives -1
        // when the title lacks that text.
        JumpingBeans.with(tvTitle).
                makeTextJump(4, tvTitle.getText().toString().indexOf("测试"))
                .setIsWave(true)
                .setLoopDuration(1000)
                .build();

        circularButton1.setIndeterminateProgressMode(true);
        circularButton1.setTextColor(Color.WHITE);
        circularButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks walk the button through progress values: 0 goes to 100, 100 goes to -1,
                // and -1 runs ExplosionField on the overlay and dialog view and then dismisses. So
                // the third click from 0 closes the dialog.
                if (circularButton1.getProgress() == -1) {
                    circularButton1.setIdleText("那好吧");
                    circularButton1.setProgress(50);
                    circularButton1.setProgress(0);
                    circularButton1.setProgress(50);
                    ExplosionField explosionField= ExplosionField.attach2Window(activity);
                    explosionField.explode(view);
                    explosionField.explode(rootView);

                    alert.dismiss();
                } else if (circularButton1.getProgress() == 0) {
                    circularButton1.setProgress(50);
                    circularButton1.setProgress(100);
                } else if (circularButton1.getProgress() == 100) {
                    circularButton1.setIdleText("-------->");
                    circularButton1.setProgress(0);
                    circularButton1.setProgress(50);
                    circularButton1.setProgress(-1);
                    Log.i("rex","444444");
                }
            }
        });
        // Dismisses the dialog, then sets a BrokenTouchListener, built on a BrokenView attached to
        // the window, as the overlay's touch listener.
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                BrokenView brokenView= BrokenView.add2Window(activity);
                BrokenTouchListener listener=new BrokenTouchListener.Builder(brokenView).build();
                view.setOnTouchListener(listener);
            }
        });
        rootView.findViewById(R.id.bt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        View  v=view;
                        Log.i("rex","view.getWidth()---"+v.getWidth());
                        // Takes a snapshot of the overlay at its own size. Bitmap.createBitmap
                        // throws if the overlay has zero width or height.
                        Bitmap bitmap= Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
                        v.draw(new Canvas(bitmap));

                        Window window = activity.getWindow();
                        LinearLayout ll= new LinearLayout(window.getContext());
                        window.addContentView(ll,new ViewGroup.LayoutParams(-1,-2));

                        RecyclerView ry=new RecyclerView(ll.getContext());
                        ll.addView(ry);
                        // The adapter is built with the previous static split list and receives
                        // the new pieces through setData after split runs.
                        final IRecyclerAdapter mAdapter=new IRecyclerAdapter<IDialog.ImagePiece>(activity,split, R.layout.test) {
                            @Override
                            public void convert(MultiViewHolder holder, int position, ImagePiece data, List<Boolean> chooses) {
                                holder.getImageView(R.id.ivTest).setImageBitmap(data.getBitmap());
                                ViewGroup.LayoutParams layoutParams= holder.getImageView(R.id.ivTest).getLayoutParams();
                                // Rows are bound at layout, after this runnable returns, so
                                // pieceWidth and pieceHeight already hold the size set by split
                                // below.
                                layoutParams.width=pieceWidth;
                                layoutParams.height=pieceHeight;
                                holder.getImageView(R.id.ivTest).setLayoutParams(layoutParams);
                                holder.getTextView(R.id.tvTest).setText("positon---"+position);
                            }
                        };
                        ry.setAdapter(mAdapter);
                        // Two columns match split's row-major order with xPiece 2, so the six
                        // pieces sit in their original positions.
                        ry.setLayoutManager(new GridLayoutManager(activity,2));
                        split= split(bitmap,2,3);
                        Log.i("rex","splitsize---"+split.size());
                        mAdapter.setData(split);
                        mAdapter.notifyDataSetChanged();

                        alert.dismiss();
                    }
                });
            }
        });
        alert.show();

    }
    private static List<ImagePiece> split = new ArrayList<>();
    /**
     * Cuts the bitmap into xPiece columns and yPiece rows, row by row, with index = column + row *
     * xPiece. Integer division drops remainders: a 1081x1920 bitmap split 2 by 3 gives six 540x640
     * pieces, and the last pixel column is lost. An xPiece or yPiece of 0 throws
     * ArithmeticException. A bitmap narrower than xPiece gives a piece width of 0, which
     * createBitmap rejects.
     */
    public static List<ImagePiece> split(Bitmap bitmap, int xPiece, int yPiece) {
        List<ImagePiece> pieces = new ArrayList<ImagePiece>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Also stores the piece size in static fields, which the adapter in showDeleteDiaog reads.
        pieceWidth = width / xPiece;
        pieceHeight = height / yPiece;
        for (int i = 0; i < yPiece; i++) {
            for (int j = 0; j < xPiece; j++) {
                ImagePiece piece = new ImagePiece();
                piece.index = j + i * xPiece;
                int xValue = j * pieceWidth;
                int yValue = i * pieceHeight;
                piece.bitmap = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth,
                        pieceHeight);
                pieces.add(piece);
            }
        }

        return pieces;
    }
    private static int pieceWidth;
    private static int pieceHeight;
    //图片块，包含每个图片块的位图及对应的索引
    public static class ImagePiece {
        /**
         * Position in split's row-major order, starting at 0 in the top-left corner.
         */
        public int index;
        public Bitmap bitmap;

        @Override
        public String toString() {
            return "ImagePiece{" +
                    "index=" + index +
                    ", bitmap=" + bitmap +
                    '}';
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

    }

    /**
     * Animates progress from 1 to 99 over 1500 ms with ease-in-out timing, and sets 100 once the
     * value 99 arrives.
     */
    public static void simulateErrorProgress(final CircularProgressButton button) {
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 99);
        widthAnimation.setDuration(1500);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);
                if (value == 99) {
                    button.setProgress(100);
                }
            }
        });
        widthAnimation.start();
    }

    /**
     * Same animation but ending at 100. ValueAnimator delivers its end value on the last frame, so
     * the button finishes at 100.
     */
    public static void simulateSuccessProgress(final CircularProgressButton button) {
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 100);
        widthAnimation.setDuration(1500);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);

            }
        });
        widthAnimation.start();
    }
}
