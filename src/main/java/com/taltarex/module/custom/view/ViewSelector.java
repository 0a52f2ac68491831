/*
 * Shows a product option panel: it loads a product's properties, builds one row of selectable
 * options per property, and turns the chosen options plus a set of edited image files into an
 * order or a cart entry. getTextureData fetches the property list once, and its success callback
 * builds the rows through addTextureAView, wires every button in bindEvent and refreshes the cart
 * badge, so saveOrbuy only works after that load. Option clicks keep one selection per row, and
 * getChooseIds reads the rows in order to build the id string and the unCheck flag that saveOrbuy
 * checks before uploading. The fields tables, editUrls, goodsId and saveUrl carry state between
 * loading, selection and upload, and a successful cart add stores the server's reply in saveUrl
 * for the next upload.
 */
package com.taltarex.module.custom.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.google.gson.Gson;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.core.BaseLayout;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.okhttp.HttpPostMulitpe;
import com.taltarex.entity.okhttp.OkCallListener;
import com.taltarex.entity.response.InventoryInfo;
import com.taltarex.entity.response.RespCartNum;
import com.taltarex.entity.response.RespOrderInfo;
import com.taltarex.entity.response.RespProductTexture;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.cart.ActivityCarDetail;
import com.taltarex.module.commodity_details.ActivityDetail;
import com.taltarex.module.custom.ActivityCustom;
import com.taltarex.module.new_version3_0.ActivityCustomization;
import com.taltarex.module.new_version3_0.bean.HuanXinGoodsOrOrder;
import com.taltarex.module.new_version3_0.common.StringUtils;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.module.new_version3_0.view.RexToast;
import com.taltarex.module.user.ActivityUserLogin;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.widgets.CustomFlowTables;
import com.taltarex.widgets.CustomItemViewSelector;
import com.taltarex.widgets.CustomProductNumberPicker;
import com.taltarex.widgets.SateTransLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ViewSelector extends BaseLayout {

    private String mUrl = "";
    private final int TYPE_A = 1;
    private final int TYPE_B = 2;
    private ActivityCustom.OP_TYPE mOperatType = ActivityCustom.OP_TYPE.NONE;
    private ABitmapUtils mBmpUtils;
    private BaseDrawView mDrawViewSelector;
    private RespUserInfo mInfo;

    /**
     * Both constructors end in initView, so the holder and the bitmap loader exist before any
     * public method runs.
     */
    public ViewSelector(Context context) {
        super(context);
        initView();
    }

    public ViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets the path sent as resultPath on the next upload. saveOrbuy also calls this with the
     * server's data string after a cart add, and an empty value makes the next upload of up to
     * four images send every file again.
     */
    public void setSaveUrl(String url){
        saveUrl=url;
    }

    /**
     * Holder of the panel's child views, bound in initView; it is public, so callers reach the
     * views directly.
     */
    public ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_selector;
    }

    /**
     * ButterKnife.bind in the ViewHolder constructor looks the ids up under this view, so the
     * layout from getLayoutId must already be in place when initView runs.
     */
    private void initView() {
        mViewHolder = new ViewHolder(this);
        mBmpUtils = new ABitmapUtils(getContext());
    }

    /**
     * Sets the container whose drawMenuDown closes the panel. When it is left null, the close
     * handlers fall back to the selector container of the ActivityCustomization host.
     */
    public void setInitView(BaseDrawView view) {
        mDrawViewSelector = view;
    }

    /**
     * Asks the server for the cart item count and shows it in the badge; on failure the badge is
     * hidden rather than left with an old number. Runs after the property load and after each
     * successful cart add.
     */
    private void getCarNum() {
        String token = "";
        HttpHelper.getCartNum(getContext(), token, new OnHttpListener<RespCartNum>() {
            @Override
            public void onSuccess(RespCartNum data) {
                mViewHolder.tvCartNum.setText("" + data.getData());
                mViewHolder.tvCartNum.setVisibility(VISIBLE);
            }

            @Override
            public void onFailure(BaseException ex) {
                super.onFailure(ex);
                mViewHolder.tvCartNum.setVisibility(GONE);
            }
        });
    }

    /**
     * Loads the property list for product id and builds the option rows. Only a call made with no
     * cached result sends the request and stores strings as the images to upload. Later calls
     * update goodsId and, for OP_TYPE.NONE, the button label, but keep the earlier rows and
     * editUrls.
     */
    public void getTextureData(int id, final ActivityCustom.OP_TYPE type, int partId, ArrayList<String> strings) {
        goodsId = String.valueOf(id);
        Log.i("rex", "getTextureData --->strings --->" + strings);
        if (type == ActivityCustom.OP_TYPE.NONE) {
            mViewHolder.textBtnSubmit.setText("确定");
        }
        if (mRespProductTexture == null) {
            mViewHolder.stateLayout.showProgress();

            editUrls = strings;
            mViewHolder.stateLayout.showProgress();
            HttpHelper.getProductTexture(getContext(), goodsId, new OnHttpListener<InventoryInfo>() {
                @Override
                public void onSuccess(InventoryInfo data) {
                    mViewHolder.stateLayout.showContent();
                    mRespProductTexture = data;
                    ULog.e(mRespProductTexture);
                    // Clears any old rows before rebuilding. selectedNames gets one slot per
                    // property, including properties whose rows addTextureAView skips because they
                    // have no options.
                    mViewHolder.layoutTexture.removeAllViews();
                    selectedNames = new String[mRespProductTexture.getData().getPropertyList().size()];
                    String title = "请选择： ";
                    title2 = "";
                    // title2 collects every property name followed by two spaces; for properties A
                    // and B it becomes "A  B  ". saveOrbuy reuses it in the message shown when
                    // nothing is selected.
                    for (int i = 0; i < data.getData().getPropertyList().size(); i++) {
                        InventoryInfo.DataBean.PropertyListBean mDataBean = data.getData().getPropertyList().get(i);
                        title2 += mDataBean.getName() + "  ";
                        addTextureAView(mDataBean, i);
                    }
                    mViewHolder.tvDesChoose.setText(title + title2);
                    initProductInf();
                    // bindEvent runs once per successful load, after the rows exist, so
                    // saveOrbuy's validation has tables to read.
                    bindEvent();
                    String df = "";
                    if (!TextUtils.isEmpty(df)) {
                        showImgById(df);
                    }
                    getCarNum();
                }

                @Override
                public void onFailure(BaseException ex) {
                    super.onFailure(ex);
                    // On failure the error message is shown and the panel is closed through its
                    // parent, which is cast to BaseDrawView, so this view must sit directly inside
                    // one.
                    Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                    ((BaseDrawView) getParent()).drawMenuDown(null);
                }
            });

        }



    }

    private String title2;
    private String[] selectedNames;

    private String editUrl;
    /**
     * Paths of the edited images captured on the first load. saveOrbuy uploads them and refuses to
     * submit when the list is null or empty.
     */
    private ArrayList<String> editUrls;

    /**
     * Product id as a string, sent as infoId and reported to analytics on a cart add.
     */
    private String goodsId;
    /**
     * Cached property response; while it is non-null the rows are built and getTextureData sends
     * no new request.
     */
    private InventoryInfo mRespProductTexture;
    private RespProductTexture.DataBean.TextureBean mTextureBean;

    /**
     * Adds one titled row of options for a property. Each option becomes a CustomItemViewSelector
     * carrying the option id, and the row is appended to tables in property order, so getChooseIds
     * reads selections by row index. A property with no options adds no row and no table entry.
     */
    private void addTextureAView(InventoryInfo.DataBean.PropertyListBean data, final int index) {
        if (data.getOptionList().size() == 0)
            return;
        List<InventoryInfo.DataBean.PropertyListBean.OptionListBean> mTextureList = data.getOptionList();
        View viewTemp = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_selector_items, null);

        TextView textView = (TextView) viewTemp.findViewById(R.id.text_title);
        CustomFlowTables tb = (CustomFlowTables) viewTemp.findViewById(R.id.flow_tables);
        textView.setText(data.getName());
        for (InventoryInfo.DataBean.PropertyListBean.OptionListBean beans : mTextureList) {
            CustomItemViewSelector text = new CustomItemViewSelector(getContext());
            text.setText(beans.getName());
            text.setmId(beans.getId());
            tb.addView(text);

        }
        tables.add(tb);
        mViewHolder.layoutTexture.addView(viewTemp);
        // Rows start with nothing selected, and getChooseIds reports this through unCheck until
        // the user taps an option.
        clearTables(tb);
        tb.setOnItemClickListener(new CustomFlowTables.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 一行只选一项：选中点到的材质
                clearTables(tb);
                view.setSelected(true);
                // Each tap recomputes the id string, so showImgById sees the current choice.
                updataProductInf();
            }
        });
    }

    /**
     * Checks whether the id at position in an underscore-joined id string equals id. Example:
     * "3_8_5" with position 1 and id "8" gives true, while position 3 gives false because there
     * are only three parts. A string without '_' is compared whole, and position is ignored.
     */
    public boolean checkPositionExist(String texture_ids, int position, String id) {
        boolean result;
        if (texture_ids.contains("_")) {
            String[] temp = texture_ids.split("_");
            if (temp.length <= position) {
                result = false;
            } else {
                result = temp[position].toString().equals(id);
            }
        } else {
            result = texture_ids.equals(id);
        }
        return result;
    }

    /**
     * Wires every button of the panel. It is called from the load's success callback, so none of
     * these actions respond before the property list arrives.
     */
    private void bindEvent() {
        mViewHolder.rlHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored user info at click time rather than once, so a login made after
                // the panel opened is used for the chat.
                mInfo = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
                HuanXinUtils.startChat(mInfo, getContext(), new HuanXinGoodsOrOrder());
            }
        });

        mViewHolder.rlSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save entry only plays the scale animation and shows a maintenance notice; it
                // sends nothing.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        RexToast.n("维护中...",getContext());
                    }
                });
            }
        });

        mViewHolder.textBtnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.FadeOutAnim(v);
                // Submit buys (true) and the cart button adds to the cart (false); both pass
                // through saveOrbuy's validation and upload.
                saveOrbuy(true);
            }
        });

        mViewHolder.tvAddShoppingCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.FadeOutAnim(v);
                saveOrbuy(false);
            }
        });

        mViewHolder.rlShowShoppingCart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        getContext().startActivity(new Intent(getContext(), ActivityCarDetail.class));
                    }
                });
            }
        });

        mViewHolder.viewNumberPicker.setmOnPickerListener(new CustomProductNumberPicker.OnPickerListener() {
            @Override
            public void onClickItem(View view, int count) {
            }
        });


        mViewHolder.imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);

                // Without an explicit container, the host activity's selector container is closed,
                // which requires the context to be ActivityCustomization. Only the
                // explicit-container path clears saveUrl, so after that the next upload sends
                // every image again.
                if (mDrawViewSelector == null) {
                    ((ActivityCustomization) getContext()).mDrawViewSelector.drawMenuDown(null);
                } else {
                    mDrawViewSelector.drawMenuDown(null);
                    saveUrl="";
                }



            }
        });
        // A tap on the panel's own area outside layoutContent also closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawViewSelector == null) {
                    ((ActivityCustomization) getContext()).mDrawViewSelector.drawMenuDown(null);
                } else {
                    mDrawViewSelector.drawMenuDown(null);
                }
            }
        });
        // 这句屏蔽点击的层
        mViewHolder.layoutContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


    }

    /**
     * Server path returned by the last cart add. While it is non-empty, it is sent as resultPath
     * and some image files are left out of the upload.
     */
    private String saveUrl = "";

    /**
     * Validates the selection, then uploads the choice and the images as a multipart request:
     * isBuy true creates an order, false adds to the cart. Validation uses unCheck from
     * getChooseIds: -2 names every property, 0 or more names that property, and -1 lets the upload
     * continue.
     */
    public void saveOrbuy(boolean isBuy) {
        String chooseIds = getChooseIds();
        if (unCheck == -2) {
            Toast.makeText(getContext(), "您还未选择 " + title2, Toast.LENGTH_SHORT).show();
        } else if (unCheck >= 0) {
            Toast.makeText(getContext(), "您还未选择 " + mRespProductTexture.getData().getPropertyList().get(unCheck).getName(), Toast.LENGTH_SHORT).show();
        } else {

            // User info comes from preferences. Only buying sends a user whose isNormalUser is
            // false to the login screen; adding to the cart goes on with the stored token as
            // userId.
            RespUserInfo mInfo = PreferencesTools.getObj(getContext(), "userInf", RespUserInfo.class, false);
            if (isBuy && !mInfo.getData().isNormalUser()) {
                getContext().startActivity(new Intent(getContext(), ActivityUserLogin.class));
            } else {

                String userId = "" + mInfo.getData().getToken();
                Map<String, String> map = new HashMap<>();
                List<FormFile> fileinfos = new ArrayList<>();

                map.put("infoId", goodsId);
                map.put("textureIds", chooseIds);
                map.put("num", ""+mViewHolder.viewNumberPicker.getmCount());
                map.put("userId", userId);
                map.put("isSave", "1");


                // Without edited images there is nothing to compose, so the request is not sent.
                if (editUrls==null || editUrls.size()==0) {
                    RexToast.n("合成有误，",getContext());
                    return;
                }

                // Missing files are only logged; they do not stop the upload.
                for (int i=0;i<editUrls.size();i++){
                    String s = editUrls.get(i);
                    if (!new File(s).exists()){
                        Log.i("rex","i = "+i+"不存在");
                    }
                }

                if(!TextUtils.isEmpty(saveUrl)){
                    map.put("resultPath",saveUrl);
                }

                // One to four images are named by position: previewFile, imgFile, previewBackFile,
                // imgBackFile. With saveUrl set, imgFile is left out, and imgBackFile is left out
                // too when saveUrl contains a comma. Example: four paths and saveUrl "a,b" upload
                // only previewFile and previewBackFile; saveUrl "a" adds imgBackFile; an empty
                // saveUrl uploads all four.
                if (editUrls.size() > 0 && editUrls.size() < 5) {
                    String[] names = {"previewFile", "imgFile", "previewBackFile", "imgBackFile"};
                    for (int i = 0;i<editUrls.size();i++) {
                        if (TextUtils.isEmpty(saveUrl)||!names[i].equals("imgFile")){
                            if(TextUtils.isEmpty(saveUrl)||!saveUrl.contains(",") || !names[i].equals("imgBackFile")){
                                fileinfos.add(new FormFile(names[i], editUrls.get(i), names[i], null));
                            }
                        }
                    }
                } else {
                    // Five or more images use each path's last backslash-separated segment as the
                    // part name, so C:\x\y.png gives y.png. A path with only forward slashes keeps
                    // its whole text as the name.
                    for (int i = 0; i < editUrls.size(); i++) {
                        String path = editUrls.get(i);
                        String fileName = path.trim();
                        String[] temp = fileName.split("\\\\");
                        Log.e("rex", "temp[] = " + Arrays.toString(temp));
                        fileName = temp[temp.length - 1];

                        Log.e("rex", "fileName =" + fileName + " path-- > " + path);

                        fileinfos.add(new FormFile(fileName, path, fileName, null));
                    }
                }

                Log.i("rex", "currData--->" + map);
                String mainUrl;
                // The flag picks the endpoint: order creation for buying, cart addition otherwise.
                if (isBuy) {
                    mainUrl = "indent/createOrderForId.do";
                } else {
                    mainUrl = "shops/addShopForId2.do";
                }

                // The progress dialog is dismissed in both callbacks; on success it is dismissed
                // before the reply is read.
                RexToast.initDialogH(getContext(), "正在上传定制图...").show();
                HttpPostMulitpe.okHttpRequest(fileinfos, map, "https://api.shop.example/mall/" + mainUrl, new OkCallListener() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i("rex", "onSuccess--->" + data);
                        mViewHolder.tvSave.setText("已保存");
                        RexToast.dismissDialog();
                        try {
                            if (TextUtils.isEmpty(data)) {
                                RexToast.n("请求失败", getContext());
                            } else {
                                // A reply with a negative code counts as a failure and shows the
                                // code and message; any other code counts as success. A parsing
                                // error anywhere in this block is caught and only logged.
                                JSONObject obj = new JSONObject(data);
                                int code = obj.getInt("code");
                                if (code < 0) {
                                    RexToast.n("请求失败:" + code + obj.get("message"), getContext());
                                } else {
                                    if (isBuy) {
                                        Gson gson = new Gson();
                                        // For a purchase, the whole reply is parsed into
                                        // RespOrderInfo and handed to ActivityDetail.parseData
                                        // along with the host activity.
                                        RespOrderInfo info = gson.fromJson(data, RespOrderInfo.class);
                                        ActivityDetail.parseData(info, (Activity) getContext());
                                    } else {
                                        // For a cart add, the badge is refreshed, the add is
                                        // reported to TalkingData with the chosen quantity, and
                                        // the reply's data string becomes saveUrl for later
                                        // uploads.
                                        getCarNum();
                                        RexToast.n("加入购物车成功", getContext());
                                        ActivityCustomization context = (ActivityCustomization) getContext();
                                        TalkingDataAppCpa.onAddItemToShoppingCart("" + ActivityCustomization.goodType, goodsId, goodsId, 0, mViewHolder.viewNumberPicker.getmCount());
                                        setSaveUrl(obj.getString("data"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.i("rex", "解析购买返回有误。");
                        }
                    }

                    @Override
                    public void onFile(Exception e) {
                        // Network errors show the exception text and close the dialog.
                        RexToast.n("" + e.toString(), getContext());
                        Log.i("rex", "Exception--->" + e.toString());
                        RexToast.dismissDialog();
                    }
                }, (Activity) getContext());
            }
        }
    }

    /**
     * Written only by getChooseIds. With no rows it stays -1, so saveOrbuy lets an empty selection
     * through.
     */
    private int unCheck = -1;

    public void selectIsCan() {
    }

    /**
     * One option row per property that has options, in the order added; getChooseIds and
     * getRequestParam index into it.
     */
    private List<CustomFlowTables> tables = new ArrayList<>();

    /**
     * Called after each option tap; recomputes the chosen ids and passes them to showImgById.
     */
    private void updataProductInf() {
        String selectedText = "已选择：";
        for (int i = 0; i < selectedNames.length; i++) {
            selectedText += (selectedNames[i] == null ? "" : selectedNames[i]);
        }

        String chooseIds = getChooseIds();
        showImgById(chooseIds);



        if (mTextureBean != null) {
            mViewHolder.tvDesChoose.setText(selectedText);
            mTextureBean.setCount(mViewHolder.viewNumberPicker.getmCount());
            mViewHolder.textPrice.setText("￥ 0.00");
            mViewHolder.viewNumberPicker.setHuoDongShow();
        }
    }

    /**
     * Receives the underscore-joined ids built by getChooseIds.
     */
    private void showImgById(String chooseIds) {
        Log.i("rex", "chooseIds-->" + chooseIds);
        mTextureBean =  null;
        if (mTextureBean != null) {
            ActivityCustomization activit = (ActivityCustomization) getContext();

            UILLoader imgTools2 = activit.getImgTools2();
            imgTools2.displayNetAndLocal(mViewHolder.imageMain, mTextureBean.getPre_url());


            float padding = AppTools.dip2px(getContext(), 30.0f);
            Log.i("rex", "padding--->" +padding);

            int[] origin = StringUtils.getXY(mTextureBean.getOrigin(), false);
            int[] cover_size = StringUtils.getXY(mTextureBean.getCover_size(), false);
            int[] wh_size = StringUtils.getXY(mTextureBean.getWh_size(), false);

            int trueWidth;
            if (origin[0] + cover_size[0] < 402) {
                trueWidth = 402;
            } else {
                trueWidth = 804;
            }

            float bili = mViewHolder.imageMain.getMeasuredWidth() * 1.0f / trueWidth;

            ViewGroup.LayoutParams layoutParams_top = mViewHolder.image_top.getLayoutParams();
            layoutParams_top.width = (int) (cover_size[0] * bili);
            layoutParams_top.height = (int) (cover_size[1] * bili);

            ViewGroup.LayoutParams layoutParams_mian0 = mViewHolder.image_main0.getLayoutParams();
            layoutParams_mian0.width = (int) (wh_size[0] * bili);
            layoutParams_mian0.height = (int) (wh_size[1] * bili);

            mViewHolder.image_top.setLayoutParams(layoutParams_top);
            mViewHolder.image_main0.setLayoutParams(layoutParams_mian0);

            mViewHolder.image_top.setX(origin[0] * bili);
            mViewHolder.image_top.setY(origin[1] * bili);

            mViewHolder.image_main0.setX(origin[0] * bili);
            mViewHolder.image_main0.setY(origin[1] * bili);

            //透明动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mViewHolder.image_main0, "alpha", 0f, 1f);
            alpha.setDuration(1000);
            alpha.start();
            imgTools2.displayNetAndLocal(mViewHolder.image_top, mTextureBean.getCoverImg());


            ActivityCustomization context = (ActivityCustomization) getContext();
            if (editUrls.size()<2)
            imgTools2.displayNetAndLocal(mViewHolder.image_main0, editUrls.get(0));
            else
            imgTools2.displayNetAndLocal(mViewHolder.image_main0, editUrls.get(1));
        }
    }


    private void initProductInf() {
        if (mTextureBean != null) {
            mBmpUtils.load(mViewHolder.imageMain, mTextureBean.getPre_url());
            mTextureBean.setCount(mViewHolder.viewNumberPicker.getmCount());
            mViewHolder.textPrice.setText("￥ 0.00");
            mViewHolder.viewNumberPicker.setHuoDongShow();

        }

    }

    /**
     * Example: three rows where row 0 holds id 12, row 1 nothing and row 2 id 7 give "12_7" with
     * unCheck 1, while no selection in any row gives "" with unCheck -2. The returned string skips
     * unchosen rows, so its positions stop matching row indexes once a row is empty.
     */
    private String getChooseIds() {
        String result = "";
        // 选中的材质 id 以 "_" 相连；unCheck：一项都没选为 -2，否则为第一个没选的属性，全选为 -1
        unCheck = -1;
        int checked = 0;
        for (int i = 0; i < tables.size(); i++) {
            View child = tables.get(i).getSelectedChild();
            if (child == null) {
                if (unCheck == -1) unCheck = i;
                continue;
            }
            checked++;
            result += (result.isEmpty() ? "" : "_") + ((CustomItemViewSelector) child).getmId();
        }
        if (checked == 0 && tables.size() > 0) unCheck = -2;
        return result;
    }

    /**
     * Deselects only CustomItemViewSelector children and leaves other child views of the row
     * untouched. The parameter shadows the tables field, so only the one row passed in is cleared.
     */
    private void clearTables(CustomFlowTables tables) {
        for (int i = 0; i < tables.getChildCount(); i++) {
            View view = tables.getChildAt(i);
            if (view instanceof CustomItemViewSelector) {
                view.setSelected(false);
            }
        }
    }

    public String getRequestParam() {
        String id = "";
        for (int i = 0; i < tables.size(); i++) {
            CustomFlowTables customFlowTables = tables.get(i);
            if (i == 0) {
                id = "" + ((CustomItemViewSelector) customFlowTables.getSelectedChild()).getmId();
            } else {
                id = id + "," + ((CustomItemViewSelector) customFlowTables.getSelectedChild()).getmId();
            }
        }
        return "";
    }

    /**
     * The field names and ids here must match the lines in ViewSelector$ViewHolder$$ViewBinder,
     * which assigns and clears them.
     */
    public class ViewHolder {

        @Bind(R.id.image_main)
        ImageView imageMain;
        @Bind(R.id.image_main0)
        ImageView image_main0;
        @Bind(R.id.image_top)
        ImageView image_top;
        @Bind(R.id.flImgs)
        FrameLayout flImgs;
        @Bind(R.id.image_close)
        ImageView imageClose;
        @Bind(R.id.text_price)
        TextView textPrice;
        @Bind(R.id.text_btn_submit)
        TextView textBtnSubmit;
        @Bind(R.id.layout_texture)
        LinearLayout layoutTexture;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.state_layout)
        SateTransLayout stateLayout;
        @Bind(R.id.view_number_picker)
        CustomProductNumberPicker viewNumberPicker;
        @Bind(R.id.tvAddShoppingCart)
        TextView tvAddShoppingCart;
        @Bind(R.id.tvDes)
        TextView tvDes;

        @Bind(R.id.tvDesChoose)
        TextView tvDesChoose;

        @Bind(R.id.rlShowShoppingCart)
        RelativeLayout rlShowShoppingCart;
        @Bind(R.id.rlSave)
        RelativeLayout rlSave;
        @Bind(R.id.rlHelp)
        RelativeLayout rlHelp;

        @Bind(R.id.tvSave)
        TextView tvSave;
        @Bind(R.id.tv_cartNum)
        TextView tvCartNum;

        /**
         * Binding fills every field from view, so a missing id or a wrong view type fails here,
         * during initView, rather than at first use.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
