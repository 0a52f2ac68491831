/*
 * Lets the user rework one chosen photo, picked by the "SELECT_POSITION" extra, either by zooming
 * and cropping it or by keeping the whole picture with blank margins. initView binds the views,
 * then initData loads the same photo into both mode panels and starts in crop mode, then initEvent
 * wires the two mode tabs and the back button. The back button stores the result in the shared
 * editPics map under the photo's position and finishes, and PhotoPreviewActivity later draws its
 * grid from that map.
 */
package com.taltarex.module.printphoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.tenqu.R;

import java.util.HashMap;
import java.util.Map;

public class EditSelectPhotoActivity extends BaseActivity {

    ClipImageBorderView cpBorderView;
    ClipZoomImageView cpZoomImageView;
    LinearLayout back;
    TextView clipButton;
    TextView leavingBlankButton;
    FrameLayout clipModeView;
    FrameLayout leavingBlankModeView;
    ImageView leavingModepic;
    RelativeLayout leavingBlankPicRoot;
    Bitmap leavingModebitmap;

    /**
     * Mode codes. EDIT_MODE holds the current one, and the back button uses it to decide which
     * picture to save.
     */
    int CLIP_MODE = 1;
    int LEAVING_BLANK_MODE = 2;
    int EDIT_MODE ;

    /**
     * Index into ActivityFolderList.choosed_photo and also the key into editPics, so both must
     * count positions the same way.
     */
    int selectPositon;
    private View mClipLine;
    private View mBlankLine;
    /**
     * Static so that PhotoPreviewActivity can read it by adapter position. PhotoPreviewActivity
     * starts it empty, and each edit adds or replaces the entry of its photo.
     */
    public static Map<Integer,Bitmap> editPics;
    @Override
    protected void initView() {
        cpBorderView = (ClipImageBorderView) findViewById(R.id.id_clipImageBorderView);
        cpZoomImageView = (ClipZoomImageView) findViewById(R.id.id_ClipZoomImageView);
        back = (LinearLayout) findViewById(R.id.ll_back);
        clipButton = (TextView) findViewById(R.id.tv_clip);
        leavingBlankButton = (TextView) findViewById(R.id.tv_leaving_blank);
        clipModeView = (FrameLayout) findViewById(R.id.fl_clip_mode_view);
        leavingBlankModeView = (FrameLayout) findViewById(R.id.fl_leaving_blank_mode_view);
        leavingModepic = (ImageView) findViewById(R.id.iv_leaving_blank_pic);
        leavingBlankPicRoot = (RelativeLayout) findViewById(R.id.rl_leaving_blank_pic_root);
        mClipLine = findViewById(R.id.clip_line);
        mBlankLine = findViewById(R.id.blank_line);
        // initData runs before initEvent, so EDIT_MODE is already the crop mode before any click
        // can arrive.
        initData();
        initEvent();
    }

    private void initEvent() {
        clipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(CLIP_MODE);
            }
        });
        leavingBlankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode(LEAVING_BLANK_MODE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In blank mode the saved picture is a snapshot of the ImageView as drawn, so its
                // blank margins are kept; in crop mode only the region cut by the zoom view is
                // kept.
                if (EDIT_MODE == LEAVING_BLANK_MODE) {
                    leavingModebitmap = createViewBitmap(leavingModepic);
                    editPics.put(selectPositon,leavingModebitmap);
                } else {
                    editPics.put(selectPositon,cpZoomImageView.clip());
                }
                finish();
            }
        });
    }


    /**
     * 改变编辑状态
     */
    private void changeMode(int change_mode){
        // A tap on the tab that is already active is ignored. Otherwise each mode shows its own
        // panel and underline and hides the other mode's panel and underline.
        if (EDIT_MODE != change_mode){
            EDIT_MODE = change_mode;
            if (EDIT_MODE == CLIP_MODE){
                clipModeView.setVisibility(View.VISIBLE);
                leavingBlankModeView.setVisibility(View.GONE);

                mClipLine.setVisibility(View.VISIBLE);
                mBlankLine.setVisibility(View.GONE);
            }else if(EDIT_MODE == LEAVING_BLANK_MODE){
                clipModeView.setVisibility(View.GONE);
                leavingBlankModeView.setVisibility(View.VISIBLE);

                mClipLine.setVisibility(View.GONE);
                mBlankLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        EDIT_MODE = CLIP_MODE;
        // Falls back to position 0 when the extra is missing.
        selectPositon = getIntent().getIntExtra("SELECT_POSITION",0);
        UILLoader loader = new UILLoader(this);
        loader.displayNetAndLocal(cpZoomImageView, ActivityFolderList.choosed_photo.get(selectPositon));
        loader.displayNetAndLocal(leavingModepic, ActivityFolderList.choosed_photo.get(selectPositon));
        // Created only when absent, so edits already stored for other positions of the current
        // batch survive.
        if (editPics == null) {
            editPics = new HashMap<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_select_photo;
    }

    /**
     * 将一个view转换成bitmap
     */
    public Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current laid-out size, so the view must already be measured,
        // because Bitmap.createBitmap rejects a zero width or height. ARGB_8888 uses 4 bytes per
        // pixel, so a 1080×1080 view takes about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(),
                v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }
}
