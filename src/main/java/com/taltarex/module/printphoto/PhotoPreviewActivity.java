/*
 * Shows the photos in ActivityFolderList.choosed_photo in a two-column grid and uploads them
 * either to the shopping cart or as a new order. Each cell draws the edited bitmap from
 * EditSelectPhotoActivity.editPics when one exists for its position, and otherwise the original
 * path. Its edit button opens the editor for that position, and its delete button removes the path
 * and moves the stored edits down to the new positions. initData resets editPics for a new batch,
 * and onResume refreshes the cart badge and redraws the grid, so edits appear on return. saveOrbuy
 * turns each photo into a form file, writing edited bitmaps to disk first, posts them with user
 * and item fields, and acts on the JSON reply.
 */
package com.taltarex.module.printphoto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.okhttp.HttpPostMulitpe;
import com.taltarex.entity.okhttp.OkCallListener;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.new_version3_0.Image.ActivityFolderList;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PhotoPreviewActivity extends BaseActivity {


    ImageView back;
    RecyclerView rcView;

    RelativeLayout customServer;
    RelativeLayout relativeCart;
    TextView cartNum;
    TextView addCar;
    TextView rightBuy;


    PhotoAdapter myAdapter;
    UILLoader loader;

    /**
     * Read from preferences under "userInf". initData and getCarNum call getData() on it directly,
     * so a user record must already be stored when this screen opens.
     */
    private RespUserInfo mInfo;
    Map<String,String> map ;
    /**
     * Upload list reused across calls to saveOrbuy, which clears it before filling it.
     */
    List<FormFile> files;
    private Activity context;
    /**
     * Request code for the editor. onActivityResult matches on it to redraw the grid.
     */
    private int EDIT_PIC ;

    @Override
    protected void initView() {
        loader = new UILLoader(this);
        back = (ImageView) findViewById(R.id.iv_Back) ;
        customServer = (RelativeLayout) findViewById(R.id.relative_CustomSer);
        relativeCart = (RelativeLayout) findViewById(R.id.relativeCart);
        cartNum = (TextView) findViewById(R.id.tv_cartNum);
        addCar = (TextView) findViewById(R.id.tv_addCar);
        rightBuy = (TextView) findViewById(R.id.tv_rightBuy);
        rcView = (RecyclerView) findViewById(R.id.id_recyclerview);
        rcView.setLayoutManager(new GridLayoutManager(this,2));
        myAdapter = new PhotoAdapter();
        rcView.setAdapter(myAdapter);
        initData();
        initEvent();
    }

    private void initData() {
        context = this;
        mInfo = PreferencesTools.getObj(this, "userInf",
                RespUserInfo.class, false);
        map = new HashMap<>();
        map.put("infoId", "90");
        map.put("userId", "" + mInfo.getData().getToken());
        files = new ArrayList<>();
        // 新的一批照片，还没有编辑过的
        EditSelectPhotoActivity.editPics = new HashMap<>();
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reread here so the chat uses whatever user record is stored at the moment of the
                // tap.
                mInfo = PreferencesTools.getObj(PhotoPreviewActivity.this, "userInf",
                        RespUserInfo.class, false);
                HuanXinGoodsOrOrder huanXinGoodsOrOrder =null;
                // If building the chat card throws NullPointerException, the chat still starts,
                // but with null in place of the card.
                try{
                    huanXinGoodsOrOrder = new HuanXinGoodsOrOrder();
                    huanXinGoodsOrOrder.setTitle("照片冲印");
                }catch (NullPointerException e){

                }
                HuanXinUtils.startChat(mInfo,PhotoPreviewActivity.this,huanXinGoodsOrOrder);
            }
        });
        relativeCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhotoPreviewActivity.this, ActivityCarDetail.class));
            }
        });
        addCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrbuy(false);
            }
        });
        rightBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrbuy(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes to the front, so the badge reflects items added
        // elsewhere, such as on the cart screen.
        getCarNum();
        if (myAdapter != null){
            // A full redraw picks up any bitmaps that the editor has put into editPics in the
            // meantime.
            myAdapter.notifyDataSetChanged();
        }
    }

    private void getCarNum() {
        String token = mInfo.getData().getToken();
        HttpHelper.getCartNum(getApplicationContext(),token,new OnHttpListener<RespCartNum>() {
            @Override
            public void onSuccess(RespCartNum data) {
                // The badge shows the returned count as text. A failed request hides the badge
                // instead of leaving an old number on it.
                cartNum.setText(""+data.getData());
                cartNum.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                cartNum.setVisibility(View.GONE);
            }
        });
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHoder> {


        @Override
        public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHoder(LayoutInflater.from(PhotoPreviewActivity.this).inflate(R.layout.item_photo_preview,parent,false));
        }

        @Override
        public void onBindViewHolder(MyViewHoder holder, final int position) {

            // An edit stored under this position takes priority over the original file.
            if (EditSelectPhotoActivity.editPics != null &&
                    EditSelectPhotoActivity.editPics.containsKey(position)){
                holder.mainPic.setImageBitmap(EditSelectPhotoActivity.editPics.get(position));
            }else {
                loader.displayNetAndLocal(holder.mainPic, ActivityFolderList.choosed_photo.get(position));
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder dialog = new AlertDialog.Builder(PhotoPreviewActivity.this) .setTitle("删除确认").setMessage("你是否确认删除所选照片?").setPositiveButton("确认",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Positions are captured at bind time. The full notifyDataSetChanged
                            // below rebinds every cell, so the captured positions match the
                            // shortened list again.
                            ActivityFolderList.choosed_photo.remove(position);
                            // 后面照片的编辑结果跟着前移
                            Map<Integer, Bitmap> edited = new HashMap<>();
                            for (Map.Entry<Integer, Bitmap> e : EditSelectPhotoActivity.editPics.entrySet()) {
                                // The deleted photo's edit is dropped, and each later key moves
                                // down by one. For example, deleting position 1 when edits exist
                                // at {0, 1, 3} leaves {0, 2}.
                                if (e.getKey() != position) {
                                    edited.put(e.getKey() > position ? e.getKey() - 1 : e.getKey(), e.getValue());
                                }
                            }
                            EditSelectPhotoActivity.editPics = edited;
                            myAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消",null);
                    dialog.show();
                }
            });
            // Sets each button's background drawable to full opacity every time a cell is bound.
            holder.delete.getBackground().setAlpha(255);
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PhotoPreviewActivity.this, EditSelectPhotoActivity.class);
                    // The editor reads this extra in its initData to choose the photo and its key
                    // in editPics.
                    intent.putExtra("SELECT_POSITION",position);
                    startActivityForResult(intent,EDIT_PIC);
                }
            });
            holder.edit.getBackground().setAlpha(255);

        }

        @Override
        public int getItemCount() {
            // The grid size follows the shared list directly, so removals made through the delete
            // button show up after the redraw.
            return ActivityFolderList.choosed_photo.size();
        }

        class MyViewHoder extends RecyclerView.ViewHolder {

            ImageView mainPic;
            ImageButton delete;
            ImageButton edit;

            public MyViewHoder(View itemView) {
                super(itemView);
                mainPic = (ImageView) itemView.findViewById(R.id.iv_mainPic);
                delete = (ImageButton) itemView.findViewById(R.id.ib_delete);
                edit = (ImageButton) itemView.findViewById(R.id.ib_edit);
            }
        }
    }


    /**
     * Asks the system crop activity for a square 100×100 crop that is returned inline rather than
     * as a file, with request code 100.
     */
    private void goForImageCut(String path) {
        Uri uri = Uri.parse(path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
       startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100){
            // A crop result arrives as a Bitmap under the "data" extra.
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap bitmap = (Bitmap) extras.get("data");

            }
        }else if (requestCode == EDIT_PIC){
            // The editor stores its result before it finishes, so a redraw here shows the new
            // picture.
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存照片并加入购物车或创建订单
     * @param isBuy true 购买，false 加入购物车
     */
    public void saveOrbuy(boolean isBuy){
        RespUserInfo mInfo = PreferencesTools.getObj(context, "userInf",
                RespUserInfo.class, false);
        // Only buying requires a normal user. Other users are sent to login and nothing is
        // uploaded, while adding to the cart has no such check.
        if (isBuy && !mInfo.getData().isNormalUser()) {
            context.startActivity(new Intent(context, ActivityUserLogin.class));
        } else {
            String userId = "" + mInfo.getData().getToken();
            String mainUrl;
            // Cleared first, so a second tap does not send the previous tap's files again.
            files.clear();
            for (int i = 0; i <ActivityFolderList.choosed_photo.size(); i++) {
                String path = ActivityFolderList.choosed_photo.get(i).replace("file://","");
                // An edited photo is uploaded as the edited picture, saved to a file first.
                if (EditSelectPhotoActivity.editPics.containsKey(i)) {
                    // Key i lines up with list index i because delete shifts the keys of editPics
                    // along with choosed_photo.
                    path = BitmapUtils.saveBitmapNew(context, EditSelectPhotoActivity.editPics.get(i));
                }
                // The last piece of the path becomes the name. For example, "/a/b.jpg" gives
                // "b.jpg".
                String[] temp = path.trim().split("/");
                String fileName = temp[temp.length-1];
                files.add(new FormFile(fileName,path,fileName,null));
            }
            Map<String,String> map = new HashMap<>();
            map.put("userId",userId);
            // The count sent as "num" is the number of photos in the batch, which is also the
            // number of files.
            map.put("num", String.valueOf(ActivityFolderList.choosed_photo.size()));
            map.put("isBoutique","22");
            map.put("infoId","90");
            // isBuy picks the endpoint: creating an order or adding to the cart. Both receive the
            // same files and fields.
            if (isBuy) {
                mainUrl ="indent/createOrderForId.do";
            }else {
                mainUrl ="shops/addShopForId2.do";
            }

            // The progress dialog is dismissed by both the success and the failure callbacks.
            RexToast.initDialogH(context, "正在上传...").show();
            HttpPostMulitpe.okHttpRequest(files,map, "https://api.mall.example/diyMall/" + mainUrl, new OkCallListener() {
                @Override
                public void onSuccess(String result) {

                    RexToast.dismissDialog();
                    try {
                        if (TextUtils.isEmpty(result)) {
                            RexToast.showToast("请求失败", context);
                        } else {
                            JSONObject obj = new JSONObject(result);
                            int code = obj.getInt("code");
                            // Replies with code 200 or 400 both count as success. Any other code
                            // is shown to the user together with the server's message.
                            if (code == 200 || code == 400) {
                                // On buying, the reply is parsed as RespOrderInfo, an event is
                                // recorded with the photo count, and ActivityDetail.parseData gets
                                // the order before this screen closes.
                                if (isBuy) {
                                    Gson gson = new Gson();
                                    RespOrderInfo info = gson.fromJson(result,
                                            RespOrderInfo.class);
                                    TCAgent.onEvent(PhotoPreviewActivity.this, "购买成功", "商品详情:照片冲印;数量" + ActivityFolderList.choosed_photo.size());
                                    ActivityDetail.parseData(info, context);
                                    finish();
                                } else {
                                    // On adding to the cart, the badge is refreshed, an
                                    // add-to-cart event is recorded, the cart screen is opened
                                    // through the cart button's own click handler, and this screen
                                    // closes.
                                    getCarNum();
                                    TalkingDataAppCpa.onAddItemToShoppingCart("1", "90", "90", 0, ActivityFolderList.choosed_photo.size());
                                    RexToast.showToast("加入购物车成功", context);
                                    relativeCart.performClick();
                                    finish();
                                }
                            } else {
                                RexToast.showToast("请求失败:"+code+obj.get("message"),context);
                            }

                        }
                    } catch (Exception e) {
                        // Unparsable replies, for example a body without "code", are only logged.
                        // The user sees no message, although the dialog has already been
                        // dismissed.
                        Log.i("rex","解析购买返回有误。");
                    }
                }

                @Override
                public void onFile(Exception e) {
                    // A transport failure shows the exception text as a toast and closes the
                    // progress dialog.
                    RexToast.showToast(""+e.toString(),context);
                    Log.i("rex","Exception--->"+e.toString());
                    RexToast.dismissDialog();
                }
            },context);


        }

    }
}
