/*
 * Shows a form for creating or editing a delivery address and sends it to the server. initView
 * builds the view holder, loads the user info and a region file, and fills the form from an
 * address passed in the intent extra "data" when there is one. It then wires the listeners in
 * bindEvent. Picking a region in the sliding picker stores the names and ids in the activity's
 * fields. Submit builds a ReqAddress from those fields and the form, checks it and posts it, and
 * delete removes the passed-in address by id. After a successful save the activity finishes,
 * returning the saved address when the caller asked for it.
 */
package com.taltarex.module.address;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.ALog;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.menu.BaseDrawView;
import com.uq.utils.views.wheel.WheelModel;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.request.ReqAddress;
import com.taltarex.entity.response.RespAddAddress;
import com.taltarex.entity.response.RespAddress;
import com.taltarex.entity.response.RespCommt;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.FileUtils;
import com.taltarex.utils.LogUtils;
import com.taltarex.widgets.CustomSwitchView;
import com.taltarex.widgets.SateTransLayout;
import com.taltarex.widgets.address.CustomAddressPickerView;

import java.io.IOException;

/**
 * Describe : 添加地址
 */
public class ActivityAddressEdit extends BaseActivity {

    /**
     * Created in initView. Every listener and form read goes through it, so nothing may touch the
     * views before initView runs.
     */
    public ViewHolder mViewHolder;
    /**
     * The address passed in for editing, or null when a new address is being added. Submit and
     * delete both read it.
     */
    private RespAddress.DataBean mAddressModel;
    /**
     * User info read from preferences in initData. Its token is sent as the user id on submit, so
     * it has to be present before submit is pressed.
     */
    private RespUserInfo mInfo;
    /**
     * Set only by the picker's onPicked callback. The id fields stay null until a region is
     * picked, and submit sends them as they are.
     */
    private String province, city, couny,provinceID,cityID,counyID,area_str;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected void initView() {
        //适配状态栏
        AppTools.initSystem(this);

        // The holder is built before immersiveActivity and bindEvent because both use its views.
        mViewHolder = new ViewHolder(this);

        //适配状态栏
        AppTools.immersiveActivity(mViewHolder.viewStatue, this);

        //获取数据
        initData();

        // For an existing address the form shows the region as "province city county" with single
        // spaces. The delete button appears only when the address has a non-empty mAddressId. The
        // default switch row is hidden when the address is already the default one.
        mAddressModel = (RespAddress.DataBean) getIntent().getSerializableExtra("data");
        if (mAddressModel != null){
            mViewHolder.editDeliveryName.setText(mAddressModel.getName());
            mViewHolder.editDeliveryPhone.setText(mAddressModel.getMobile());
            String area = mAddressModel.getProvinceName()+" "+mAddressModel.getCityName()+" "+ mAddressModel.getCountyName();
            LogUtils.d(area);
            mViewHolder.textDeliveryAddress.setText(area);
            mViewHolder.editDeliveryAddressDetails.setText(mAddressModel.getAddress());
            mViewHolder.textTitleDel.setVisibility(TextUtils.isEmpty(mAddressModel.getmAddressId())?View.GONE:View.VISIBLE);
            mViewHolder.layoutDefault.setVisibility(mAddressModel.ismDefault()?View.GONE:View.VISIBLE);
        }

        //事件绑定
        bindEvent();
    }

    private void initData() {
        //获取用户信息
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class,false);

        try {
            // If the asset cannot be opened, the stack trace is printed and area_str stays null.
            // The screen still opens.
            area_str = FileUtils.getResourceFromAssets(getResources().getAssets().open("region_test.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void bindEvent() {
        mViewHolder.textTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });

        // The listener only logs. Submit reads the switch state again through getmSwitchStatus, so
        // the default flag comes from the switch at submit time.
        mViewHolder.viewSwitcher.setOnSwitcherListener(new CustomSwitchView.OnSwitcherListener() {
            @Override
            public void onStateChanged(boolean mSwitchStatus) {
                ALog.e(mSwitchStatus);
            }
        });

        // Tapping the region text closes the keyboard and slides the picker drawer up.
        mViewHolder.textDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsUtils.closeKeyboard(ActivityAddressEdit.this);
                mViewHolder.viewDraw.drawMenuUp(null);
            }
        });

        mViewHolder.viewAddressPicker.mViewHolder.textBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mViewHolder.viewDraw.drawMenuDown(null);
            }
        });

        // This button only slides the drawer down. The chosen region reaches the activity through
        // the onPicked listener below, not through this click.
        mViewHolder.viewAddressPicker.mViewHolder.textBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                mViewHolder.viewDraw.drawMenuDown(null);
            }
        });

        mViewHolder.viewAddressPicker.setmOnPickedListener(new CustomAddressPickerView.OnPickedListener() {
            @Override
            public void onPicked(WheelModel model1, WheelModel model2, WheelModel model3) {
                // Stores names and ids for all three levels. When the third level has no name,
                // couny is null and the displayed text repeats the city: province "A" and city "B"
                // display as "A B B". The ids are what submit sends; the text is only shown.
                ActivityAddressEdit.this.province = model1.getCityName().toString();
                ActivityAddressEdit.this.provinceID = model1.getId();
                ActivityAddressEdit.this.city = model2.getCityName().toString();
                ActivityAddressEdit.this.cityID = model2.getId();
                ActivityAddressEdit.this.couny = model3.getCityName() == null ? null : model3.getCityName().toString();
                ActivityAddressEdit.this.counyID = model3.getId();

                String address = ""+ province + " " + city +" "+ (model3.getCityName()==null ? city : couny);
                mViewHolder.textDeliveryAddress.setText(address);
            }
        });

        mViewHolder.textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddressToServer(mAddressModel);
            }
        });

        // Deletes by getId of the passed-in address, not by mAddressId.
        mViewHolder.textTitleDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletAddress(""+mAddressModel.getId());
            }
        });

    }


    /**
     * 删除地址
     * @param id 地址ID
     */
    private void deletAddress(String id){

        // An empty id returns at once and sends no request.
        if (TextUtils.isEmpty(id))
            return;

        HttpHelper.deleteAddress(this, id, new OnHttpListener<RespCommt>() {
            @Override
            public void onSuccess(RespCommt data) {
                // On success the screen shows a toast and closes. On failure only the listener's
                // base handling runs and the screen stays open.
                showToast("删除成功");
                finish();
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
            }
        });


    }

    /**
     * 提交地址到服务器
     */
    private void addAddressToServer(RespAddress.DataBean bean) {

        try {
            ReqAddress address = new ReqAddress();

            // An empty address id marks the request as a new address. checkData relies on this to
            // decide whether a picked province is required.
            if (bean != null && !TextUtils.isEmpty(bean.getmAddressId())){
                address.setAddressId(bean.getmAddressId());
            }else {
                address.setAddressId("");
            }
            address.setArea(mViewHolder.editDeliveryAddressDetails.getText().toString().trim());
            address.setMobile(mViewHolder.editDeliveryPhone.getText().toString().trim());
            address.setProvinceID(provinceID);
            address.setCityID(cityID);
            address.setCounyID(counyID);
            address.setName(mViewHolder.editDeliveryName.getText().toString().trim());
            // The server receives the default flag as the text "1" or "0".
            address.setIsDefault(mViewHolder.viewSwitcher.getmSwitchStatus() ? "1" : "0");
            address.setUserId("" + mInfo.getData().getToken());

            //检查地址
            checkData(address);

            mViewHolder.layoutState.showProgress();

            HttpHelper.addAddressToNet(this, address, new OnHttpListener<RespAddAddress>() {
                @Override
                public void onSuccess(RespAddAddress data) {
                    showToast("添加成功");
                    // A caller that passed return_data=true gets the saved address back with
                    // result code 1 under the extra "data". Otherwise the screen just closes.
                    boolean return_data = getIntent().getBooleanExtra("return_data", false);
                    if (return_data) {
                        // 服务器交回保存后的地址：它的 id 和省市区名，下单页按这些读
                        RespAddress.DataBean bean = data.getData();
                        // The server's returned address is completed from the request: the default
                        // flag is turned from "1" back to true, and the detail text, mobile and
                        // name are copied over. The location is the region text on screen, so it
                        // matches what the user picked, including a repeated city.
                        bean.setmDefault(address.getIsDefault().equals("1"));
                        bean.setArea( address.getArea());
                        bean.setMobile( address.getMobile());
                        bean.setName( address.getName());
                        LogUtils.d("mViewHolder.textDeliveryAddress.getText().toString().trim():"+ mViewHolder.textDeliveryAddress.getText().toString().trim());
                        bean.setLocation( mViewHolder.textDeliveryAddress.getText().toString().trim());
                        Intent intent = new Intent();
                        intent.putExtra("data",bean);
                        ActivityAddressEdit.this.setResult(1,intent);
                    }
                    ActivityAddressEdit.this.finish();
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                }
            });

            //检查地址
            checkData(address);

            mViewHolder.layoutState.showProgress();

        } catch (Exception e) {
            // Any exception thrown while building, checking or sending the request, including
            // checkData's messages, is shown to the user as a short toast.
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 检查地址数据
     */
    private void checkData(ReqAddress data) throws Exception {
        // The checks run in this order, and the first empty field decides the message. Of the
        // region ids, only the province id is checked, and not when an existing address is edited:
        // the region is then sent only if it was picked again, and the server keeps the old one.
        if (TextUtils.isEmpty(data.getName())) {
            throw new Exception("收货人不能为空！");
        } else if (TextUtils.isEmpty(data.getMobile())) {
            throw new Exception("手机号码格式错误！");
        } else if (TextUtils.isEmpty(data.getProvinceID()) && TextUtils.isEmpty(data.getAddressId())) {
            throw new Exception("省、市、区不能为空！");
        } else if (TextUtils.isEmpty(data.getArea())) {
            throw new Exception("详细地址不能为空不能为空！");
        }
    }

    /**
     * Holds the screen's views. Its fields have no access modifier so that the binder in this
     * package can assign them.
     */
    public class ViewHolder {
        @Bind(R.id.text_title_back)
        ImageView textTitleBack;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_title_del)
        TextView textTitleDel;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.edit_delivery_name)
        EditText editDeliveryName;
        @Bind(R.id.edit_delivery_phone)
        EditText editDeliveryPhone;
        @Bind(R.id.text_delivery_address)
        TextView textDeliveryAddress;
        @Bind(R.id.edit_delivery_address_details)
        EditText editDeliveryAddressDetails;
        @Bind(R.id.view_switcher)
        CustomSwitchView viewSwitcher;
        @Bind(R.id.layout_default)
        LinearLayout layoutDefault;
        @Bind(R.id.text_submit)
        TextView textSubmit;
        @Bind(R.id.layout_state)
        SateTransLayout layoutState;
        @Bind(R.id.view_address_picker)
        CustomAddressPickerView viewAddressPicker;
        @Bind(R.id.view_draw)
        BaseDrawView viewDraw;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;
        @Bind(R.id.viewStatue)
        View viewStatue;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }

    }

}
