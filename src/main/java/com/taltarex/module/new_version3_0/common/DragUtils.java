/*
 * Wires Android drag and drop between source views and drop-zone views. startDarg makes a view
 * start a drag on long press, carrying its tag as plain-text clip data and a path string as local
 * state. bindDragInZone makes a target view track whether the drag is over it and report the
 * result when the drag ends. The callback passed to startDarg is kept in a static field, so the
 * latest one is notified by every bound zone.
 */
package com.taltarex.module.new_version3_0.common;

import android.content.ClipData;
import android.content.ClipDescription;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import com.uq.utils.tools.ULog;

public class DragUtils {

    private static DragUtils dragUtils;
    private static StartDragStatus startDragImpl;

    public static DragUtils getInstance() {
        if (dragUtils==null){
            return new DragUtils();
        }
        return dragUtils;
    }

    /**
     * The drag starts only on long press. pathUrl travels as the drag's local state, which zone
     * listeners read at ACTION_DRAG_STARTED.
     */
    public void startDarg(final View view, final String pathUrl, StartDragStatus startDragImpl) {
        this.startDragImpl = startDragImpl;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(view);
                String TAG="test";
                ClipData.Item item=new ClipData.Item((String) view.getTag());
                ClipData mData=new ClipData(TAG,new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},item);
                view.startDrag(mData,shadowBuilder,pathUrl,0);
                return true;
            }
        });
    }

    public  void bindDragInZone(final View view, final DragStatus impl) {
        // One-element arrays let the anonymous listener change this state, because it can only
        // capture effectively final locals. Each bindDragInZone call gets its own copies.
        final int dragPoint[]=new int[2];
        final boolean[] isIn = {false};
        final String[] localState = {""};
        view.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                int mAction = event.getAction();
                switch (mAction) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        ULog.e("ACTION_DRAG_STARTED");
                        if (impl != null) {
                            impl.startDrag();
                        }
                        if (startDragImpl != null) {
                            startDragImpl.startDrag();
                        }
                        localState[0] = (String) event.getLocalState();
                        Log.i("rex", "localState-----" + localState[0]);
                        // This view gets the later events for this drag only if it returns true
                        // here. That requires a plain-text clip, which startDarg always supplies.
                        return event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
                    case DragEvent.ACTION_DRAG_ENTERED:
                        if (impl != null) {
                            impl.dragingInZone();
                        }
                        Log.i("rex", "拖拽进入目标区域" + event.getX() + "----" + event.getY());
                        ULog.e("拖拽进入目标区域");
                        // isIn is set on entry and cleared on exit, so at ACTION_DRAG_ENDED it is
                        // true only if the drag finished inside this view.
                        isIn[0] = true;
                        return true;
                    case DragEvent.ACTION_DRAG_EXITED:
                        isIn[0] = false;
                        ULog.e("拖拽到目标区域外");
                        return true;
                    //拖动位置， 返回true
                    case DragEvent.ACTION_DRAG_LOCATION:
                        return true;
                    //拖拽完成之后放手,返回true
                    case DragEvent.ACTION_DROP:
                        ULog.e("拖拽完成之后松开手指" + event.getX() + "----" + event.getY());
                        dragPoint[0] = (int)(event.getX());
                        dragPoint[1] = (int)(event.getY());
                        return true;
                    //拖拽事件停止返回true，或者false 都无所谓了
                    case DragEvent.ACTION_DRAG_ENDED:
                        ULog.e("ACTION_DRAG_ENDED");
                        // ACTION_DRAG_ENDED reaches every zone that accepted the drag, so each
                        // bound zone calls complete once. impl receives the path taken from local
                        // state, while startDragImpl receives this zone view's tag.
                        if (impl != null) {
                            impl.complete(localState[0], isIn[0]);
                        }
                        if (startDragImpl != null) {
                            startDragImpl.complete((String) view.getTag(), isIn[0]);
                        }
                        // Reset so the next drag starts counted as outside.
                        isIn[0] = false;
                        return true;
                    default:
                }
                return false;
            }
        });
    }

    public interface StartDragStatus {
        //开始拖拽
        void startDrag();

        //拖拽结束
        void complete(String url, boolean isIn);
    }

    public interface DragStatus {
        //开始拖拽
        void startDrag();

        //拖拽结束
        void complete(String url, boolean isIn);

        void dragingInZone();
    }
}
