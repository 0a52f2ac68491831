/*
 * Opens item detail, shop and URL pages through AlibcTrade.show from a single shared instance.
 * getInstance creates that instance on its first call, and at the same time fills the static show
 * parameters, the extra-parameter map and the taoke parameters. All three page methods pass these
 * statics to AlibcTrade.show. goToStore and goToPromotion reject an empty argument by showing a
 * short toast and returning.
 */
package com.taltarex.module.new_version3_0.taobaokeUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;

import java.util.HashMap;
import java.util.Map;

public class TaoBaoUtils {

    public static TaoBaoUtils utils;
    private static Map<String, String> exParams;
    private static AlibcShowParams alibcShowParams;
    private static AlibcTaokeParams alibcTaokeParams = null;
    /**
     * With this false, getInstance sets alibcTaokeParams to null, so the detail and shop pages are
     * shown without taoke parameters.
     */
    private static Boolean isTaoke = false;//开启淘客 ： true

    /**
     * Every goToDetail call overwrites this, so only the last detail page opened is kept.
     */
    private AlibcDetailPage alibcBasePage;

    public static TaoBaoUtils getInstance() {
        // The statics are set only inside this branch, so they stay null until the first call;
        // later calls return the same instance without rebuilding them.
        if (utils == null) {
            utils = new TaoBaoUtils();
            alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
            exParams = new HashMap<>();
            exParams.put("isv_code", "appisvcode");
            exParams.put("alibaba", "阿里巴巴");//自定义参数
            exParams.put("dsad", "测试字段？？");//自定义参数

            if (isTaoke) {
                alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
            } else {
                alibcTaokeParams = null;
            }
        }
        return utils;
    }

    public void goToDetail(Activity activity, String itemid) {
        if (!TextUtils.isEmpty(itemid)) {
            alibcBasePage = new AlibcDetailPage(itemid);
        } else {
            alibcBasePage = new AlibcDetailPage(itemid);
        }

        // The parameters used here come from getInstance, so they are null for an instance that
        // was not obtained through it.
        AlibcTrade.show(activity, alibcBasePage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
    }

    //店铺
    public void goToStore(Activity activity, String key) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the toast and opens
        // no page.
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(activity, "店铺为空", Toast.LENGTH_SHORT).show();
            return;
        }
        AlibcBasePage shopPage = new AlibcShopPage(key);

        AlibcTrade.show(activity, shopPage, alibcShowParams, alibcTaokeParams, exParams, new DemoTradeCallback());
    }

    //打开链接页面
    public void goToPromotion(Activity act, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(act, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike goToDetail and goToStore, this call always passes null for the taoke parameters,
        // whatever isTaoke is set to.
        AlibcTrade.show(act, new AlibcPage(url), alibcShowParams, null, exParams, new DemoTradeCallback());
    }
}
