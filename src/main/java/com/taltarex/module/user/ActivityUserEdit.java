/*
 * Screen for viewing and editing the signed-in user's profile: name, sex, bound phone and head
 * image, with entries to rename, bind a phone, show a QR code and log out. initView loads the
 * cached user info and token, fills the views through the ButterKnife-bound ViewHolder and wires
 * the click handlers. Changing the head image runs gallery or camera, then onActivityResult shows
 * the crop panel; the crop button scales the cropped bitmap, writes it to a fixed file on external
 * storage, uploads that file and sends the returned path to the profile update. Sex and head-image
 * updates share request, which uses the type field to know which cached value to patch before
 * posting the info on EventBus. Renaming and phone binding run in child activities whose results
 * come back through onActivityResult.
 */
package com.taltarex.module.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.okhttp.HttpPostMulitpe;
import com.taltarex.entity.response.RespHeadImg;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.EventBusUtils.EventHelp;
import com.taltarex.module.new_version3_0.utils.LoginUtils;
import com.taltarex.sweetsheetlib.sweetpick.CustomDelegate;
import com.taltarex.sweetsheetlib.sweetpick.DimEffect;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.cropView.RelativeCropView;
import com.taltarex.widgets.cropView.ScaleRotateImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityUserEdit extends BaseActivity {

    private ViewHolder mViewHolder;
    /**
     * Request codes 1 to 4 for gallery, camera, phone binding and renaming are distinct so
     * onActivityResult can tell the results apart.
     */
    private final int PHONE_REQUEST_GALLERY = 1;//调用系统相册-选择图片
    /**
     * Camera output file name, in the same external-storage folder that the camera branch of
     * onActivityResult reads from.
     */
    private final String PHOTO_FILE_NAME = "temp_photo.png";
    private final int PHONE_REQUEST_CARAME = 2;
    private File tempFile;
    /**
     * File name of the scaled, cropped head image; writeToLocal writes it, the crop button uploads
     * it and request's success points the cached head URL at it.
     */
    private final String TEMP_USER_HEAD = "temp_usericon.png";
    /**
     * Holds the cropped bitmap; writeToLocal may replace it with a scaled copy, and that copy is
     * what the head view then shows.
     */
    private Bitmap mBitmap;
    /**
     * One sheet is created lazily over relativeBg and shared by the sex and picture pickers; each
     * click sets a fresh delegate and content view before toggling it.
     */
    private SweetSheet mSheet;
    private UILLoader mUilLoader;
    /**
     * Cached user info from initUserInfo; request's success mutates its data in place, so it must
     * be non-null with data when an update succeeds.
     */
    private RespUserInfo mInfo;
    private String token;
    private final int BIND_USER_PHONE = 3;
    private final int REQUEST_CODE_RENAME = 4;
    /**
     * Which update is pending: 0 for sex, 1 for head image, -1 for none; request's callback reads
     * it when the response arrives, not when the request is sent, and resets it to -1 on success.
     */
    private int type = -1;

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        // The holder must exist before the following lines, since immersiveActivity, initUserInfo
        // and bindEvent all read its views.
        mViewHolder = new ViewHolder(this);
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);
        // Created before initUserInfo, which uses it to load the head image, with the default
        // header drawable as placeholder.
        mUilLoader = new UILLoader(this, R.mipmap.icon_user_default_header);
        initUserInfo();
        bindEvent();
    }

    private void initUserInfo() {
        // Reads the cached RespUserInfo stored under the key userInf; token is null when there is
        // no cached info or data, and that null then goes into every update map.
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        token = mInfo != null && mInfo.getData() != null ? mInfo.getData().getToken() : null;
        // Views are filled only for a cached response with code 200 and non-null data; otherwise
        // the layout keeps its defaults.
        if (mInfo != null && mInfo.getCode() == 200 && mInfo.getData() != null) {
            mViewHolder.tvUserName.setText(mInfo.getData().getUserName() + "");
            String sex = mInfo.getData().getSex();
            // Sex code "0" shows the female label and any other value, null included, shows the
            // male label, matching the "0" and "1" values the sex picker sends.
            if ("0".equals(sex)) {
                mViewHolder.textSex.setText("女");
            } else {
                mViewHolder.textSex.setText("男");
            }
            if (!TextUtils.isEmpty(mInfo.getData().getMobilePhone())) {
                mViewHolder.editPhone.setText(mInfo.getData().getMobilePhone() + "");
            }
            mUilLoader.display(mViewHolder.imageIcon, mInfo.getData().getHeadImageUrl());

            // An already bound phone disables the bind row so its click handler cannot start the
            // binding screen again.
            if (!TextUtils.isEmpty(mInfo.getData().getMobilePhone())) {
                mViewHolder.tvBindPhone.setText(mInfo.getData().getMobilePhone());
                mViewHolder.layoutBindPhone.setEnabled(false);
                mViewHolder.layoutBindPhone.setClickable(false);
            }
        }
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs in the scale animation's onOver callback, so the tap animates before
                // the screen closes.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        finish();
                    }
                });
            }
        });

        mViewHolder.linearSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation over relativeBg; the same sheet instance is reused by the
                // head-image picker below.
                if (mSheet == null) {
                    mSheet = new SweetSheet(mViewHolder.relativeBg);
                }
                View view = LayoutInflater.from(ActivityUserEdit.this).inflate(R.layout.item_sweet_sex, null, false);
                CustomDelegate delegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);

                // Man sends sex "1" and woman "0"; the label is set at once, before the update
                // request returns.
                view.findViewById(R.id.tv_man).setOnClickListener(clickedView -> {
                    mViewHolder.textSex.setText("男");
                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    map.put("sex", 1 + "");
                    // type is set before request so that its success callback patches the cached
                    // sex.
                    type = 0;
                    request(map);
                    mSheet.dismiss();
                });
                view.findViewById(R.id.tv_Woman).setOnClickListener(clickedView -> {
                    mViewHolder.textSex.setText("女");
                    Map<String, String> map = new HashMap<>();
                    map.put("token", token);
                    map.put("sex", 0 + "");
                    type = 0;
                    request(map);
                    mSheet.dismiss();
                });

                delegate.setCustomView(view);
                delegate.setBackgroundClickEnable(true);
                delegate.setSweetSheetColor(Color.WHITE);
                mSheet.setDelegate(delegate);
                mSheet.setBackgroundEffect(new DimEffect(1f));
                mSheet.setBackgroundClickEnable(true);
                mSheet.toggle();
            }
        });
        //修改头像
        mViewHolder.layoutChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSheet == null) {
                    mSheet = new SweetSheet(mViewHolder.relativeBg);
                }
                // Each choice starts the permission check and picker, then dismisses the shared
                // sheet.
                View view = View.inflate(getApplicationContext(), R.layout.item_select_pic, null);
                CustomDelegate delegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);

                view.findViewById(R.id.tv_grally).setOnClickListener(clickedView -> {
                    ActivityUserEdit.this.gallery();
                    mSheet.dismiss();
                });
                view.findViewById(R.id.tv_camary).setOnClickListener(clickedView -> {
                    ActivityUserEdit.this.camera();
                    mSheet.dismiss();
                });
                delegate.setCustomView(view);
                delegate.setBackgroundClickEnable(true);
                delegate.setSweetSheetColor(Color.WHITE);
                mSheet.setDelegate(delegate);
                mSheet.setBackgroundEffect(new DimEffect(1f));
                mSheet.setBackgroundClickEnable(true);
                mSheet.toggle();

            }
        });

        // loginOutOrDefaultLogin gets a callback whose ok closes this screen, while nok and
        // isNormal do nothing.
        mViewHolder.textLoginOut.setOnClickListener(v -> LoginUtils.loginOutOrDefaultLogin(ActivityUserEdit.this, new LoginUtils.isOk() {
            @Override
            public void ok() {
                finish();
            }

            @Override
            public void nok() {

            }

            @Override
            public void isNormal() {

            }
        }, true));

        mViewHolder.btn_ClipView.setOnClickListener(v -> {
            // Takes the current crop from the crop view; writeToLocal then may downscale mBitmap
            // and writes it to the temp head file that the upload below reads.
            mBitmap = mViewHolder.mRelativeCropView.getCropView();
            //保存图片到本地
            writeToLocal();

            // Shows the possibly scaled bitmap and hides the crop panel without waiting for the
            // upload.
            mViewHolder.imageIcon.setImageBitmap(mBitmap);
            mViewHolder.linearOpearting.setVisibility(View.GONE);
            Map<String, String> map = new HashMap<>();
            //上传文件
            File file = new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD);
            HttpPostMulitpe.uploadImg(this, "https://api.service.example/diyapi/upload/head?file=", file, RespHeadImg.class, new OnHttpListener<RespHeadImg>() {
                @Override
                public void onSuccess(RespHeadImg data) {
                    // The uploaded image's OSS path becomes headImageUrl in the profile update,
                    // sent with type 1 so request patches the cached head image.
                    String headImageUrl = data.getData().getOssPath();
                    Map map = new HashMap<>();
                    map.put("token", token);
                    map.put("headImageUrl", headImageUrl);
                    LogUtils.d("headImageUrl:" + headImageUrl);
                    type = 1;
                    request(map);
                }

            });
        });

        //绑定手机号
        mViewHolder.layoutBindPhone.setOnClickListener(v -> {
            LogUtils.d("点击绑定手机");
            // The current phone text goes to the binding screen as the phone extra; its result
            // returns under BIND_USER_PHONE.
            String phone = mViewHolder.editPhone.getText().toString().trim();
            Intent intent = new Intent(this, ActivityBindPhone.class);
            intent.putExtra("phone", phone);
            ActivityUserEdit.this.startActivityForResult(intent, BIND_USER_PHONE);
        });

        mViewHolder.btn_Cancle.setOnClickListener(v -> {
            // Cancel only hides the crop panel, leaving mBitmap and the temp file as they were.
            if (mViewHolder.linearOpearting.getVisibility() == View.VISIBLE) {
                mViewHolder.linearOpearting.setVisibility(View.GONE);
            }

        });

        //昵称修改
        mViewHolder.linearNikename.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityEditUserName.class);
            // The shown name goes to the rename screen, and the new name comes back in
            // onActivityResult under REQUEST_CODE_RENAME.
            intent.putExtra("userName", mViewHolder.tvUserName.getText().toString().trim());
            ActivityUserEdit.this.startActivityForResult(intent, REQUEST_CODE_RENAME);
        });

        //用户二维码
        mViewHolder.linearQRCode.setOnClickListener(v -> {
            Intent intent = new Intent(this, ActivityQRCode.class);
            ActivityUserEdit.this.startActivity(intent);
        });
    }

    /**
     * Sends the parameter map to the user-info update. On success it patches the cached mInfo by
     * type, posts the whole info on EventBus and resets type; on failure it only logs, leaving
     * type unchanged.
     */
    private void request(Map<String, String> map) {
        HttpHelper.updateUserInfo(ActivityUserEdit.this, map
                , new OnHttpListener<RespUserInfo>() {
                    @Override
                    public void onSuccess(RespUserInfo data) {
                        LogUtils.d("修改成功");
                        if (type == 0) {
                            mInfo.getData().setSex(map.get("sex"));
                        } else if (type == 1) {
                            // The cached head URL is set to a file URL of the locally written
                            // image, while the server received the uploaded path.
                            mInfo.getData().setHeadImageUrl("file://" + new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD).getAbsolutePath());
                        }
                        EventBus.getDefault().post(new EventHelp(mInfo));
                        type = -1;
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        super.onFailure(e);
                        LogUtils.d("e:" + e.toString());
                    }
                });
    }

    /**
     * Scales mBitmap through imageZoom, then writes it as PNG to the temp head file, creating the
     * folder first and overwriting any earlier file. imageZoom reads mBitmap before the null
     * check, so mBitmap must already be set. IO errors are printed and swallowed, and the caller
     * gets no signal.
     */
    @TargetApi(19)
    //保存图片到本地
    private void writeToLocal() {
        FileOutputStream image_out;
        try {
            imageZoom();
            if (mBitmap != null) {
                new File(Environment.getExternalStorageDirectory(), "51market").mkdirs();
                image_out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "51market/" + TEMP_USER_HEAD), false);
                mBitmap.compress(Bitmap.CompressFormat.PNG, 10, image_out);
                image_out.close();
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Measures the bitmap as a quality-100 JPEG and, above 100 KB, shrinks both sides by the
     * square root of the size ratio, so the pixel count falls by that ratio while the aspect ratio
     * stays. Example: 250,000 bytes gives 244 KB by integer division, ratio 2.44, square root
     * about 1.56, so 1000×800 becomes about 640×512. At or under 100 KB mBitmap is kept as is.
     */
    private void imageZoom() {
        //图片允许最大空间   单位：KB
        double maxSize = 100.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG bytes serve only as a size estimate; the file itself is later written as PNG.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();

        //将字节换成KB
        double mid = bytes.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            mBitmap = zoomImage(mBitmap, mBitmap.getWidth() / Math.sqrt(i),
                    mBitmap.getHeight() / Math.sqrt(i));
        }
    }

    /**
     * 缩放
     *
     * @param bgimage   原始Bitmap
     * @param newWidth  新宽度
     * @param newHeight 新高度
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Dividing the target sizes by the float source sizes gives the scale factors, e.g.
        // newWidth 640 over width 1000 gives 0.64.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap applies the scale matrix to the whole source with filtering on and returns
        // a bitmap sized by the two factors.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    private void gallery() {
        // The picker opens only in the ok callback of the storage-write permission check; on nok
        // nothing happens.
        CheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CheckPermissionOk() {
            @Override
            public void ok() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHONE_REQUEST_GALLERY);
            }

            @Override
            public void nok() {

            }
        });

    }

    /**
     * 拍照获取图片
     */

    public void camera() {
        // Both camera and storage-write permission are requested before the capture intent starts.
        CheckPermission(new String[]{Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new CheckPermissionOk() {
            @Override
            public void ok() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可用，存储照片文件
                if (hasSdcard()) {
                    new File(Environment.getExternalStorageDirectory(), "51market").mkdirs();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "51market/" + PHOTO_FILE_NAME)));
                }
                startActivityForResult(intent, PHONE_REQUEST_CARAME);
            }

            @Override
            public void nok() {

            }
        });

    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, only RESULT_OK results are acted on, so a cancelled pick or
        // screen leaves this one unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 如果返回码是可以用的
        if (resultCode == RESULT_OK) {
            //判断按下拍照还是相册选取图片
            if (requestCode == PHONE_REQUEST_GALLERY) {
                // The picked content URI is decoded into a bitmap; success opens the crop panel
                // with the image, failure shows a toast.
                Uri path = data.getData();
                ContentResolver resolver = getContentResolver();
                Bitmap bitmap;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(resolver, path);
                    mViewHolder.linearOpearting.setVisibility(View.VISIBLE);
                    mViewHolder.scaleImage.setImageBitmap(bitmap);
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                    showToast("图片获取失败");
                }
            } else if (requestCode == PHONE_REQUEST_CARAME) {
                // Reads back the file the capture intent was told to write; decodeFile gives null
                // when nothing decodable is there.
                tempFile = new File(Environment.getExternalStorageDirectory(), "51market/" + PHOTO_FILE_NAME);
                //显示图片
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                mViewHolder.linearOpearting.setVisibility(View.VISIBLE);
                mViewHolder.scaleImage.setImageBitmap(bitmap);

            } else if (requestCode == REQUEST_CODE_RENAME) {
                // The rename and bind-phone screens return their value under the same extra names
                // used when they were started.
                String userName = data.getStringExtra("userName");
                mViewHolder.tvUserName.setText(userName);
            } else if (requestCode == BIND_USER_PHONE) {
                String phone = data.getStringExtra("phone");
                mViewHolder.tvBindPhone.setText(phone);
                // Once a phone comes back, the bind row is disabled as in initUserInfo.
                mViewHolder.layoutBindPhone.setEnabled(false);
                mViewHolder.layoutBindPhone.setClickable(false);
            }
        }
    }

    /**
     * Holds the screen's views; the constructor binds them with ButterKnife against the activity,
     * so the layout must already be the activity's content when a holder is created.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.image_icon)
        CustomRoundImageView imageIcon;
        @Bind(R.id.layout_change_icon)
        LinearLayout layoutChangeIcon;
        @Bind(R.id.text_sex)
        TextView textSex;
        @Bind(R.id.edit_phone)
        TextView editPhone;
        @Bind(R.id.text_LoginOut)
        TextView textLoginOut;
        @Bind(R.id.relative_bg)
        RelativeLayout relativeBg;
        @Bind(R.id.relativeCropView)
        RelativeCropView mRelativeCropView;
        @Bind(R.id.scaleImage)
        ScaleRotateImageView scaleImage;
        @Bind(R.id.btn_clipView)
        TextView btn_ClipView;
        @Bind(R.id.linear_opearting)
        LinearLayout linearOpearting;
        @Bind(R.id.btn_cancle)
        TextView btn_Cancle;
        @Bind(R.id.lienar_QRCode)
        LinearLayout linearQRCode;
        @Bind(R.id.layout_bind_phone)
        LinearLayout layoutBindPhone;
        @Bind(R.id.linear_Sex)
        LinearLayout linearSex;
        @Bind(R.id.linear_Nikename)
        LinearLayout linearNikename;
        @Bind(R.id.tv_userName)
        TextView tvUserName;
        @Bind(R.id.tv_bindPhone)
        TextView tvBindPhone;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the crop panel shows only hides the panel, and super.onKeyDown is skipped for
        // that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && mViewHolder.linearOpearting.getVisibility() == View.VISIBLE) {
            mViewHolder.linearOpearting.setVisibility(View.GONE);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 将图片变为字节数组
    private byte[] getBytes(final String imgPath) {
        // Reads the whole file at imgPath into a byte array in 1000-byte chunks; on a missing or
        // unreadable file it prints the error and returns null.
        byte[] buffer = null;
        try {
            File file = new File(imgPath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(
                    1000);
            byte[] b = new byte[1000];
            int n;
            // read returns -1 at end of file, and each chunk copies only the n bytes actually
            // read.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (final FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (final IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return buffer;
    }
}
