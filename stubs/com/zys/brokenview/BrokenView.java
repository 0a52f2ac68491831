/*
 * Stand-in for the BrokenView library: a see-through layer over an activity's window on which a
 * touched view breaks like glass. The view is hidden and its picture, cut into shards around the
 * touch point, falls away spinning and fading.
 */
package com.zys.brokenview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BrokenView extends View {
    private static final int SHARDS = 14;

    private final List<Piece> mPieces = new ArrayList<>();
    private final Random mRandom = new Random();

    private BrokenView(Context context) {
        super(context);
    }

    public static BrokenView add2Window(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        BrokenView view = new BrokenView(activity);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Breaks the view at the touch point, given in screen coordinates. */
    void breakView(final View target, float rawX, float rawY) {
        if (target.getWidth() == 0 || target.getHeight() == 0) {
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        target.draw(new Canvas(bitmap));
        int[] own = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(own);
        target.getLocationOnScreen(at);
        float left = at[0] - own[0];
        float top = at[1] - own[1];
        float x = Math.max(0, Math.min(target.getWidth(), rawX - at[0]));
        float y = Math.max(0, Math.min(target.getHeight(), rawY - at[1]));

        // Points round the edge of the view, corners included, in order; each pair of
        // neighbours and the touch point make one shard.
        float w = target.getWidth();
        float h = target.getHeight();
        float perimeter = 2 * (w + h);
        List<float[]> edge = new ArrayList<>();
        float[] corners = {0, w, w + h, 2 * w + h};
        List<Float> stops = new ArrayList<>();
        for (float c : corners) {
            stops.add(c);
        }
        for (int i = 0; i < SHARDS - 4; i++) {
            stops.add(mRandom.nextFloat() * perimeter);
        }
        Collections.sort(stops);
        for (float s : stops) {
            edge.add(s < w ? new float[]{s, 0} : s < w + h ? new float[]{w, s - w}
                    : s < 2 * w + h ? new float[]{w - (s - w - h), h} : new float[]{0, h - (s - 2 * w - h)});
        }
        final List<Piece> pieces = new ArrayList<>();
        for (int i = 0; i < edge.size(); i++) {
            float[] a = edge.get(i);
            float[] b = edge.get((i + 1) % edge.size());
            Piece piece = new Piece();
            piece.bitmap = bitmap;
            piece.left = left;
            piece.top = top;
            piece.path.moveTo(x, y);
            piece.path.lineTo(a[0], a[1]);
            piece.path.lineTo(b[0], b[1]);
            piece.path.close();
            piece.cx = (x + a[0] + b[0]) / 3;
            piece.cy = (y + a[1] + b[1]) / 3;
            // Shards fly outwards from the touch point, then fall.
            piece.vx = (piece.cx - x) * (1.5f + mRandom.nextFloat());
            piece.vy = (piece.cy - y) * (1.5f + mRandom.nextFloat()) - h * 0.3f;
            piece.spin = (mRandom.nextFloat() - 0.5f) * 360;
            pieces.add(piece);
        }
        target.setVisibility(INVISIBLE);
        mPieces.addAll(pieces);

        final float fall = getHeight() > 0 ? getHeight() : h * 3;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                for (Piece piece : pieces) {
                    piece.dx = piece.vx * t;
                    piece.dy = piece.vy * t + fall * t * t;
                    piece.angle = piece.spin * t;
                    piece.alpha = (int) (255 * (1 - t));
                }
                if (t >= 1) {
                    mPieces.removeAll(pieces);
                    bitmap.recycle();
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Piece piece : mPieces) {
            canvas.save();
            canvas.translate(piece.left + piece.dx, piece.top + piece.dy);
            canvas.rotate(piece.angle, piece.cx, piece.cy);
            canvas.clipPath(piece.path);
            canvas.saveLayerAlpha(0, 0, piece.bitmap.getWidth(), piece.bitmap.getHeight(), piece.alpha);
            canvas.drawBitmap(piece.bitmap, 0, 0, null);
            canvas.restore();
            canvas.restore();
        }
    }

    private static class Piece {
        final Path path = new Path();
        Bitmap bitmap;
        float left;
        float top;
        float cx;
        float cy;
        float vx;
        float vy;
        float spin;
        float dx;
        float dy;
        float angle;
        int alpha = 255;
    }
}
