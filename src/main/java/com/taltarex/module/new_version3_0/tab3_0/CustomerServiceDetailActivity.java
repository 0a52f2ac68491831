/*
 * Shows one order passed in by the previous screen and offers ways to contact after-sales: a phone
 * call, a callback-time picker and a chat. initView reads the order from the intent extra "data"
 * and closes the screen when it is absent. Otherwise it attaches a question-list adapter and calls
 * iData, which shows the order number and goods images and requests the default questions.
 * initListener then wires the contact actions and builds the time-picker sheet. Each question's
 * checked state is stored on its data item and written back when its check view changes.
 */
package com.taltarex.module.new_version3_0.tab3_0;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.uq.utils.views.wheel.WheelModel;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.module.new_version3_0.base.IBaseAdapter;
import com.taltarex.module.new_version3_0.base.IViewHolder;
import com.taltarex.module.new_version3_0.bean.OrderCanCallList;
import com.taltarex.module.new_version3_0.bean.QuestionForCustomBean;
import com.taltarex.module.new_version3_0.utils.HuanXinUtils;
import com.taltarex.module.new_version3_0.utils.SweetSheetUtils;
import com.taltarex.module.new_version3_0.view.HSVForImgContainer;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.tenqu.R;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.CustomCheckImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerServiceDetailActivity extends BaseActivity {

    /**
     * Holder bound from the activity's views on construction; every annotated id must exist in
     * activity_customerservice_detail.
     */
    class ViewHolder {
        @Bind(R.id.ivFinish)
        ImageView ivFinish;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.layout_title)
        RelativeLayout layoutTitle;
        @Bind(R.id.tvOrderCode)
        TextView tvOrderCode;
        @Bind(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @Bind(R.id.tvCall)
        TextView tvCall;
        @Bind(R.id.tvCallBack)
        TextView tvCallBack;
        @Bind(R.id.tvEase)
        TextView tvEase;
        @Bind(R.id.lvQuestions)
        ListView lvQuestions;
        @Bind(R.id.hsvContainer)
        HSVForImgContainer hsvContainer;

        ViewHolder(Activity view) {
            ButterKnife.bind(this, view);
        }
    }

    public ViewHolder mViewHolder;


    private UILLoader mImgLoader;
    /**
     * Adapter over questionData; it stays empty until the question request succeeds.
     */
    private IBaseAdapter<QuestionForCustomBean.DataBean> adater;

    /**
     * The order from the list screen. initView returns before iData and initListener when it is
     * null, so neither method runs without it.
     */
    private OrderCanCallList.DataBean dataBean;
    private List<QuestionForCustomBean.DataBean> questionData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customerservice_detail;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        // getSerializableExtra returns null when the key is absent, and the cast passes that null
        // through to the check below.
        dataBean = (OrderCanCallList.DataBean) getIntent().getSerializableExtra("data");
        if (dataBean == null) {
            showToast("数据有误！");
            // finish plus return stops before the adapter, the image row and the listeners touch
            // the missing order.
            finish();
            return;
        }
        adater = new IBaseAdapter<QuestionForCustomBean.DataBean>(this, R.layout.item_lv_cs_question) {
            @Override
            public void itemSetData(IViewHolder holder, QuestionForCustomBean.DataBean item, final int position) {
                holder.setText(R.id.tv_Product_Name, item.getQuestionName());
                CustomCheckImageView ccIv = (CustomCheckImageView) holder.getView(R.id.business_check);
                // The selected state comes from the item, so a recycled row shows its own
                // question's choice rather than the previous one.
                ccIv.setSelected(item.isChoose());
                ccIv.setOnStateChangeListener(new CustomCheckImageView.OnStateChangeListener() {
                    @Override
                    public void onStateChange(boolean b) {
                        // position is captured for each binding, and the change is written into
                        // questionData, the same list given to the adapter, so the choice survives
                        // scrolling.
                        questionData.get(position).setChoose(b);
                    }
                });

            }
        };
        mViewHolder.lvQuestions.setAdapter(adater);
        iData();
        initListener();
    }

    private void iData() {
        mImgLoader = new UILLoader(getBaseContext(), R.drawable.pictures_no);
        // Appending "" turns the order number into a String whatever its type; a null number is
        // shown as "null".
        mViewHolder.tvOrderCode.setText(dataBean.getTradeOrderNo() + "");
        mViewHolder.hsvContainer.clear();
        // Builds the same one-image-per-goods row as the list screen, after clearing the
        // container.
        for (int i = 0; i < dataBean.getGoodsList().size(); i++) {
            View view = View.inflate(mViewHolder.hsvContainer.getContext(), R.layout.hsv_item1, null);
            mViewHolder.hsvContainer.add(view);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            mImgLoader.displayNetAndLocal(iv, dataBean.getGoodsList().get(i).getCoverImageUrl());
        }
        //请求默认问题
        HttpHelper.getQuestionForCustom(CustomerServiceDetailActivity.this, new OnHttpListener<QuestionForCustomBean>() {
            @Override
            public void onSuccess(QuestionForCustomBean data) {
                // Only onSuccess is overridden, so failures fall to the listener's default
                // handling; the returned list becomes both the adapter data and the list the check
                // callbacks write into.
                questionData = data.getData();
                adater.setData(questionData);
            }
        });
    }

    private void initListener() {
        // Number handed to WebViewUtils.call when tvCall is tapped.
        final String help = "075500000000";
        mViewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtils.call(CustomerServiceDetailActivity.this, help);
            }
        });

        List<String> dataD = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "a"));
        List<String> timeA = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "b"));
        List<String> timeB = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "c"));
        TimeChoosePicker picker = new TimeChoosePicker(this);

        // Three wheels: day (today or tomorrow), hour 13 to 16, and minute 00 to 50 in steps of
        // 10. On the day wheel the second WheelModel value is "0" for today and "1" for tomorrow.
        picker.setData(Arrays.asList(new WheelModel("今天", "0"), new WheelModel("明天", "1")),
                Arrays.asList(new WheelModel("13", "0"), new WheelModel("14", "0"), new WheelModel("15", "0"), new WheelModel("16", "0")),
                Arrays.asList(new WheelModel("00", "0"), new WheelModel("10", "0"), new WheelModel("20", "0"), new WheelModel("30", "0"), new WheelModel("40", "0"), new WheelModel("50", "0")));

        // The sheet is created once here and kept in the field; the tvCallBack click reuses it, so
        // this assignment must come before that listener can fire.
        sweetSheet = SweetSheetUtils.initAndShow(CustomerServiceDetailActivity.this, picker, null);


        // Only logs the three picked indices; no choice is stored or sent.
        picker.setOnPickedIndexListener(new TimeChoosePicker.OnPickedIndexListener() {
            @Override
            public void onPicked(int intdex1, int intdex2, int intdex3) {
                Log.i("rex", "intdexs" + intdex1 + "," + intdex2 + "," + intdex3);
            }
        });
        picker.setTitleTopVisible(View.GONE);

        mViewHolder.tvCallBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the sheet built in initListener with the picker inside.
                sweetSheet.show();
            }
        });

        //环信
        mViewHolder.tvEase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the user info saved under "userInf" at click time, so the most recently
                // stored value is passed to HuanXinUtils.startChat.
                RespUserInfo mInfo = PreferencesTools.getObj(CustomerServiceDetailActivity.this, "userInf", RespUserInfo.class, false);
                HuanXinUtils.startChat(mInfo, CustomerServiceDetailActivity.this, null);
            }
        });
    }

    /**
     * Declared last but assigned in initListener before any click can use it.
     */
    private SweetSheet sweetSheet;
}
