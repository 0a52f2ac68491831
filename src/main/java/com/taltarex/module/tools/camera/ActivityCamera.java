/*
 * A full-screen camera screen that streams the preview onto a SurfaceView, lets the user pick a
 * sticker overlay from a horizontal list, and saves the captured photo. The camera is opened when
 * the surface is created and released when it is destroyed. The flash, switch and shutter buttons
 * all act on the shared mCamera field. A shot goes from TakePictureCallback to savePicture, which
 * decodes the JPEG and, if a sticker is chosen, rotates the photo, resizes it to the sticker's
 * size and draws the sticker on top. It then either returns the saved path to the caller or opens
 * a result screen.
 */
package com.taltarex.module.tools.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.tools.camera.utils.StickerModel;
import com.taltarex.module.tools.camera.views.CameraGrid;
import com.taltarex.module.tools.pretty.ActivitySaveResult;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivityCamera extends BaseActivity {

    /**
     * Used in two ways: as the value of the "type" extra that makes this screen return its photo
     * instead of showing a result screen, and as the result code sent back with that photo.
     */
    public static final int TYPE_TAKE = 0x1555;
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    private ViewHolder mViewHolder;

    private Camera.Parameters mParameters = null;
    private Camera.Size mPreviewSize;
    private Camera mCamera = null;
    /**
     * Index passed to Camera.open. switchCamera only ever sets it to 0 or 1, and getCameraInstate
     * resets it to 0 when opening the requested camera fails.
     */
    private int mCurrentCameraId = 0;

    /**
     * -1 means no sticker is chosen. Any other value is the drawable resource id of the chosen
     * sticker, which savePicture draws over the photo.
     */
    private int mCurrentStrickerId = -1;
    private MultiRecyclerAdapter mAdapter;
    /**
     * Backs the sticker list. Each ItemMate holds a StickerModel, and the item at index 0 stands
     * for "no sticker".
     */
    private List<ItemMate> mData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_camera;
    }

    /**
     * The holder has to be bound before anything touches its views. The surface callback is only
     * registered here, so the camera is opened later, when the surface actually exists, and not
     * during this method.
     */
    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);

        SurfaceHolder holder = mViewHolder.surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);

        mViewHolder.surfaceView.setFocusable(true);
        mViewHolder.surfaceView.setBackgroundColor(40);
        mViewHolder.surfaceView.getHolder().addCallback(new SurfaceCallback());

        bindEvent();

        initStickerList();
    }

    /**
     * mAdapter has to be assigned before setStickerListData runs, because that method calls
     * notifyDataSetChanged on it.
     */
    private void initStickerList() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, final int position, ItemMate data) {
                final StickerModel mModel = (StickerModel) data.getmData();
                holder.getImageView(R.id.image_view).setImageResource(mModel.getmResId());
                holder.getView(R.id.layout_image).setSelected(mModel.ismSelected());
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mViewHolder.recyclerView.setLayoutManager(manager);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        setStickerListData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Clears the selected flag on every item and refreshes each one that was selected,
            // then marks the clicked item. This keeps at most one item highlighted.
            @Override
            public void onClick(View view, int position, ItemMate data) {
                AnimUtils.ScaleAnim(view);
                StickerModel mModel = (StickerModel) data.getmData();
                for (int i = 0; i < mData.size(); i++) {
                    StickerModel mate = (StickerModel) mData.get(i).getmData();
                    if (mate.ismSelected()) {
                        mate.setmSelected(false);
                        mAdapter.notifyItemChanged(i);
                    }
                }
                mModel.setmSelected(true);
                // Position 0 hides the overlay and resets the sticker id to -1, so savePicture
                // skips drawing a sticker. Any later position shows that sticker and remembers its
                // resource id.
                if (position > 0) {
                    mViewHolder.imageSticker.setVisibility(View.VISIBLE);
                    mViewHolder.imageSticker.setImageResource(mModel.getmResId());
                    mCurrentStrickerId = mModel.getmResId();
                } else {
                    mViewHolder.imageSticker.setVisibility(View.GONE);
                    mCurrentStrickerId = -1;
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Refills the list with eight sticker entries and marks only the first one selected, which
     * matches the starting state of mCurrentStrickerId = -1.
     */
    private void setStickerListData() {
        mData.clear();
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_01, true)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_02, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_03, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_04, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_05, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_06, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_07, false)));
        mData.add(new ItemMate(R.layout.camera_sticker_item, new StickerModel(R.mipmap.map_bg_08, false)));

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every button runs the same scale animation before its action. The flash, shutter and switch
     * handlers all work on whatever mCamera holds at the time of the click.
     */
    private void bindEvent() {
        mViewHolder.imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
        mViewHolder.imageFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                switchLight(mCamera);
            }
        });
        mViewHolder.buttonShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                try {
                    // Only the JPEG callback is supplied. If takePicture throws, for example while
                    // another capture is still running, the preview is restarted so that the
                    // screen does not stay frozen.
                    mCamera.takePicture(null, null, new TakePictureCallback());
                } catch (Throwable t) {
                    t.printStackTrace();
                    try {
                        mCamera.startPreview();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mViewHolder.imageChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                switchCamera();
            }
        });
        mViewHolder.imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                // Toggles the drawer menu: if it is in the DOWN state it is moved up, otherwise it
                // is moved down.
                if (mViewHolder.drawLayout.mState == BaseDrawView.STATE.DOWN) {
                    mViewHolder.drawLayout.drawMenuUp(null);
                } else {
                    mViewHolder.drawLayout.drawMenuDown(null);
                }

            }
        });

    }

    /**
     * Ties the camera's lifetime to the preview surface: it opens on surfaceCreated and is stopped
     * and released on surfaceDestroyed. Size changes are not handled.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
            } catch (Exception e) {
                // ignore
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The null check stops a second camera from being opened if one is already held. Any
            // failure while opening or starting is only printed, which leaves mCamera as it was
            // after the failing step.
            if (mCamera == null) {
                try {
                    mCamera = getCameraInstate(mCurrentCameraId);
                    mCamera.setPreviewDisplay(holder);
                    initCamera();
                    mCamera.startPreview();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    }

    /**
     * Expects mCamera to be open and to already have a preview display. It sets JPEG output,
     * chooses continuous-picture focus on Ice Cream Sandwich and later or auto focus on older
     * versions, applies the 90° orientation, and then starts the preview.
     */
    private void initCamera() {

        mParameters = mCamera.getParameters();
        mParameters.setPictureFormat(ImageFormat.JPEG);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        setDispaly(mParameters, mCamera);

        try {
            // A device can reject a parameter combination. The failure is printed and the camera
            // keeps its earlier settings, so the preview still starts.
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCamera.startPreview();
        mCamera.cancelAutoFocus();
    }


    /**
     * Flips between camera 0 and camera 1. The old camera is released before the new one is
     * opened, and the new one is attached to the same surface holder.
     */
    private void switchCamera() {
        if (mCurrentCameraId == 0) {
            mCurrentCameraId = 1;
        } else {
            mCurrentCameraId = 0;
        }
        releaseCamera();
        mCamera = getCameraInstate(mCurrentCameraId);
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(mViewHolder.surfaceView.getHolder());
                initCamera();
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Shown when no camera instance could be obtained, in which case mCamera stays null.
            Toast.makeText(this, "切换失败，请重试！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Steps the flash through OFF → ON → AUTO → OFF, taking only steps the device lists as
     * supported. For example, from ON on a device without AUTO it goes straight to OFF. The icon
     * is updated together with each mode change, and a camera with no list of flash modes is left
     * unchanged.
     */
    private void switchLight(Camera mCamera) {
        if (mCamera == null) {
            return;
        }
        // getParameters is called again for the mode and for the list, so each read gets a fresh
        // Parameters object. Only the parameters object read first is changed and written back.
        if (mCamera.getParameters() == null || mCamera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        String flashMode = mCamera.getParameters().getFlashMode();
        List<String> supportedModes = mCamera.getParameters().getSupportedFlashModes();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);
            mViewHolder.imageFlash.setImageResource(R.mipmap.camera_flash_on);

        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                mViewHolder.imageFlash.setImageResource(R.mipmap.camera_flash_auto);

                mCamera.setParameters(parameters);
            } else if (supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mViewHolder.imageFlash.setImageResource(R.mipmap.camera_flash_off);
                mCamera.setParameters(parameters);
            }

        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && supportedModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mViewHolder.imageFlash.setImageResource(R.mipmap.camera_flash_off);
        }
    }

    /**
     * Clears the preview callback before releasing, and sets the field to null so that later null
     * checks see that no camera is held.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * On Froyo and later the on-screen preview is turned 90°. On older versions only the rotation
     * recorded for the captured picture is set.
     */
    private void setDispaly(Camera.Parameters parameters, Camera camera) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    /**
     * Finds setDisplayOrientation(int) by reflection and calls it with the angle. Any failure is
     * only logged, and the preview keeps its current orientation.
     */
    private void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[]{angle});
        } catch (Exception e1) {
            Log.e("Came_e", "图像出错");
        }
    }

    /**
     * If opening camera sel throws, it falls back to camera 0 and records that in
     * mCurrentCameraId. An exception from this second open is not caught here.
     */
    private Camera getCameraInstate(int sel) {
        Camera c = null;
        try {
            c = Camera.open(sel);
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentCameraId = 0;
            c = Camera.open(mCurrentCameraId);
        }
        return c;
    }

    /**
     * Decoding, compositing and saving run on a background thread, and the resulting path is
     * handled on the main thread. The "type" extra decides whether that path is returned to the
     * caller or shown in ActivitySaveResult.
     */
    private void savePicture(final byte[] data) {
        new AsyncTask<Bitmap, Void, String>() {
            @Override
            protected String doInBackground(Bitmap... params) {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inMutable = true;// 设置可以去修改bitmap
                // 加载图片
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, op);
                // Resource ids are positive and "no sticker" is -1, so this test succeeds only
                // when a sticker is chosen. Without a sticker the decoded JPEG is saved as it is.
                if (mCurrentStrickerId > 0) {
                    Bitmap strickerBmpTemp = BitmapFactory.decodeResource(getResources(), mCurrentStrickerId);
                    Matrix matrix = new Matrix();
                    // Rotates the photo 90° around its centre to match the portrait preview. For
                    // camera 1 it also flips the photo vertically with a -1 y scale.
                    matrix.setRotate(90, bmp.getWidth() / 2, bmp.getHeight() / 2);
                    if (mCurrentCameraId == 1) {
                        matrix.postScale(1f, -1f);
                    }
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                    // Resizes the rotated photo to exactly the sticker's pixel size, so the
                    // sticker, drawn at 0,0, covers the whole image. For example, a 1920×1080
                    // photo becomes 1080×1920 after the rotation and is then scaled to the
                    // sticker's width and height.
                    bmp = Bitmap.createScaledBitmap(bmp, strickerBmpTemp.getWidth(), strickerBmpTemp.getHeight(), false);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawBitmap(strickerBmpTemp, 0, 0, new Paint());
                }
                return BitmapUtils.saveBitmapNew(getBaseContext(), bmp);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                System.gc();
                if (getIntent().getIntExtra("type", -1) == TYPE_TAKE) {
                    Intent intent = new Intent();
                    intent.putExtra("path", s);
                    setResult(TYPE_TAKE, intent);
                    finish();
                } else {
                    Intent intent = new Intent(ActivityCamera.this, ActivitySaveResult.class);
                    intent.putExtra("path", s);
                    startActivity(intent);
                }
            }
        }.execute();


    }

    /**
     * Android stops the preview once a picture is taken. The preview is restarted right after the
     * save starts, without waiting for the save to finish.
     */
    private final class TakePictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            savePicture(data);
            camera.startPreview();
        }
    }

    /**
     * Holds the views of the camera layout. The constructor binds every annotated field from the
     * given activity, so the holder can only be built once that activity's content view is set.
     */
    public class ViewHolder {
        @Bind(R.id.surface_view)
        SurfaceView surfaceView;
        @Bind(R.id.view_masking)
        CameraGrid viewMasking;
        @Bind(R.id.image_sticker)
        ImageView imageSticker;
        @Bind(R.id.image_flash)
        ImageView imageFlash;
        @Bind(R.id.image_change)
        ImageView imageChange;
        @Bind(R.id.layout_camera)
        RelativeLayout layoutCamera;
        @Bind(R.id.button_shot)
        Button buttonShot;
        @Bind(R.id.image_back)
        ImageView imageBack;
        @Bind(R.id.image_menu)
        ImageView imageMenu;
        @Bind(R.id.panel_take_photo)
        RelativeLayout panelTakePhoto;
        @Bind(R.id.buttonLayout)
        RelativeLayout buttonLayout;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.draw_layout)
        BaseDrawView drawLayout;
        @Bind(R.id.layout_content)
        FrameLayout layoutContent;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }


    }
}
