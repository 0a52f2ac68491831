/*
 * Stand-in for the recyclerview-animators library: a RecyclerView item animator in which added
 * items slide up from below while fading in, removed items slide down while fading out, and
 * moved items glide to their new place. Changes are shown at once.
 */
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideInUpAnimator extends SimpleItemAnimator {
    private static final int ADD = 0;
    private static final int REMOVE = 1;
    private static final int MOVE = 2;

    private final List<RecyclerView.ViewHolder> mPending = new ArrayList<>();
    private final List<Integer> mPendingKinds = new ArrayList<>();
    private final Map<RecyclerView.ViewHolder, Integer> mRunning = new HashMap<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        View view = holder.itemView;
        view.setTranslationY(view.getHeight());
        view.setAlpha(0);
        return schedule(holder, ADD);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        return schedule(holder, REMOVE);
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        return schedule(holder, MOVE);
    }

    /**
     * Changes end at once with no animation here, while the library's BaseItemAnimator fades the
     * old view out and the new one in, as DefaultItemAnimator does.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        endAnimation(oldHolder);
        reset(oldHolder.itemView);
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            endAnimation(newHolder);
            reset(newHolder.itemView);
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    private boolean schedule(RecyclerView.ViewHolder holder, int kind) {
        mPending.add(holder);
        mPendingKinds.add(kind);
        return true;
    }

    /**
     * All pending removals, moves and additions start together here; in the library, as in
     * DefaultItemAnimator, moves wait for removals to end and additions wait for both.
     */
    @Override
    public void runPendingAnimations() {
        for (int i = 0; i < mPending.size(); i++) {
            final RecyclerView.ViewHolder holder = mPending.get(i);
            final int kind = mPendingKinds.get(i);
            final View view = holder.itemView;
            ViewPropertyAnimator animator = view.animate().setDuration(kind == MOVE ? getMoveDuration()
                    : kind == ADD ? getAddDuration() : getRemoveDuration());
            if (kind == REMOVE) {
                animator.translationY(view.getHeight()).alpha(0);
            } else {
                animator.translationX(0).translationY(0).alpha(1);
            }
            mRunning.put(holder, kind);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.animate().setListener(null);
                    finish(holder, kind);
                }
            }).start();
        }
        mPending.clear();
        mPendingKinds.clear();
    }

    private void finish(RecyclerView.ViewHolder holder, int kind) {
        if (mRunning.remove(holder) == null) {
            return;
        }
        reset(holder.itemView);
        if (kind == ADD) {
            dispatchAddFinished(holder);
        } else if (kind == REMOVE) {
            dispatchRemoveFinished(holder);
        } else {
            dispatchMoveFinished(holder);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static void reset(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        int index = mPending.indexOf(holder);
        if (index >= 0) {
            int kind = mPendingKinds.remove(index);
            mPending.remove(index);
            mRunning.put(holder, kind);
            finish(holder, kind);
        }
        Integer kind = mRunning.get(holder);
        if (kind != null) {
            // Cancelling calls the listener's onAnimationEnd; finish ignores a holder already done.
            holder.itemView.animate().cancel();
            finish(holder, kind);
        }
    }

    @Override
    public void endAnimations() {
        while (!mPending.isEmpty()) {
            endAnimation(mPending.get(mPending.size() - 1));
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning.keySet())) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !mPending.isEmpty() || !mRunning.isEmpty();
    }
}
