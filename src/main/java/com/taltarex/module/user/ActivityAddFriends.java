package com.taltarex.module.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.BaseResq;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.tools.PreferencesTools;
import com.uq.utils.views.image_selector.UILLoader;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUserInfo;
import com.taltarex.tenqu.R;
import com.taltarex.utils.AppTools;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.WebViewUtils;
import com.taltarex.widgets.CustomRoundImageView;
import com.taltarex.widgets.SateTransLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("JavascriptInterface")
public class ActivityAddFriends extends BaseFragmentActivity {

    /**
     * Query parameters taken from intercepted links. The map is never cleared, so keys from
     * earlier links stay until a later link brings the same name and overwrites them.
     */
    private Map<String, String> mMap;
    private ViewHolder mViewHolder;
    /**
     * Stored user info read from preferences under "userInf". Its token is sent as userId on page
     * loads and in the add-friend request.
     */
    private RespUserInfo mInfo;
    private UILLoader mLoader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initView() {
        AppTools.initSystem(this);
        mLoader = new UILLoader(this, R.mipmap.icon_user_default_header);
        mViewHolder = new ViewHolder(this);
        // Sets the spacer view's height to the status bar height, so content starts below the
        // system bar.
        int statueW = AppTools.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statueW);
        mViewHolder.viewStatue.setLayoutParams(params);
        // initData must run before bindEvent; both read fields that initData sets up.
        initData();
        bindEvent();
    }

    private void initData() {
        mInfo = PreferencesTools.getObj(getApplicationContext(), "userInf", RespUserInfo.class, false);
        mMap = new HashMap<>();
        // The page URL to open. Before any token is added, the host of a linked URL is checked
        // against this URL.
        mResult = getIntent().getStringExtra("result");
        getData();
    }

    private String mResult;

    @SuppressLint("JavascriptInterface")
    private void getData() {
        WebViewUtils.initWebViewParams(mViewHolder.mWebView);
        mViewHolder.mWebView.setDownloadListener(new WebDownLoadListener());
        mViewHolder.mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mViewHolder.mWebView.loadUrl(mResult);
        mViewHolder.mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops a load whose certificate has an error, instead of going on with
                // it.
                handler.cancel();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("mylog", "url:" + url);

                if (url.startsWith("goodsinfo://") || url.startsWith("friend://")) {
                    try {
                        // Turns the URL's characters back into bytes, one per character, and reads
                        // those bytes again as UTF-8.
                        String result = new String(url.getBytes("iso8859-1"), "utf-8");
                        paserString(result);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Returning true keeps the WebView from trying to load these custom schemes
                    // itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("url:" + url);

                // Switches the state layout to its content view once a page has loaded.
                mViewHolder.statueLayout.showContent();
            }

            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        mViewHolder.mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title.contains("出错")) {
                }
            }
        });

    }

    /**
     * type stays -1 when the text has neither marker. Then result is empty, split yields one part
     * with no '=', and nothing is loaded unless the login redirect fires.
     */
    private void paserString(String content) {
        int type = -1;
        try {
            String result = "";
            // "goodsinfo" is checked first, so text that has both markers is handled as type 0.
            if (content.contains("goodsinfo")) {
                result = content.replace("goodsinfo://?", "");
                type = 0;
            } else if (content.contains("friend")) {
                result = content.replace("friend://?", "");
                type = 1;
            }
            String[] results = result.split("\\&");
            for (int i = 0; i < results.length; i++) {
                if (results[i].indexOf('=') < 0) {
                    continue;
                }
                String name = results[i].substring(0, results[i].indexOf('='));
                String value = results[i].substring(results[i].indexOf('=') + 1, results[i].length());
                if (name.equals("name")) {
                    // Only the name value is URL-decoded; all other values keep their escapes.
                    value = URLDecoder.decode(value, "utf-8");
                }
                mMap.put(name, value);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String isLogin = mMap.get("islogin");
        // A link marked islogin=true that reaches a user who is not a normal user leads to the
        // login screen, and this screen closes whatever the link type.
        if ("true".equals(isLogin) && !mInfo.getData().isNormalUser()) {
            startActivity(new Intent(ActivityAddFriends.this, ActivityUserLogin.class));
            finish();
        } else {
            if (type == 0) {
                String url = mMap.get("url");
                if (url != null) {
                    // 只把 token 带给打开的这个页面所在的站点
                    if ("true".equals(isLogin) && WebViewUtils.isSameHost(url, mResult)) {
                        mViewHolder.mWebView.loadUrl(url + "&userId=" + mInfo.getData().getToken());
                        Log.d("Mozator","跳转Url &userId="+url);
                    } else {
                        mViewHolder.mWebView.loadUrl(url);
                        Log.d("Mozator","跳转__   "+url);
                    }
                }
            } else if (type == 1) {
                // Friend links swap the WebView for a card that shows the headUrl image and the
                // decoded name from the link.
                mViewHolder.tv_Title.setVisibility(View.VISIBLE);
                mViewHolder.statueLayout.showContent();
                mViewHolder.mWebView.setVisibility(View.GONE);
                mViewHolder.relativeFriends.setVisibility(View.VISIBLE);
                mLoader.display(mViewHolder.roundView, mMap.get("headUrl"));
                mViewHolder.tvUserName.setText(mMap.get("name"));
            }
        }
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1, then decodes all the bytes as
     * UTF-8. An IOException leaves the empty string as the result.
     */
    private String strem2String(InputStream stream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffs = new byte[1024];
        int len = 0;
        String result = "";
        try {
            while ((len = stream.read(buffs)) != -1) {
                outStream.write(buffs, 0, len);
            }
            result = new String(outStream.toByteArray(), "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void bindEvent() {
        mViewHolder.viewBack.setOnClickListener(v -> finish());
        mViewHolder.tvAdd.setOnClickListener(v -> {
            AnimUtils.ScaleAnim(v);
            // The friend id comes from the last parsed link. If no id was ever parsed, string
            // concatenation sends the text "null".
            HttpHelper.changeFriendStatue(this, "userId=" + mInfo.getData().getToken() + "&friendId="
                    + mMap.get("id") + "&type=add", new OnHttpListener<BaseResq>() {
                @Override
                public void onSuccess(BaseResq data) {
                    showToast("添加成功");
                    // After a success the button changes its label and look and is turned off, so
                    // the same request can't be sent again.
                    mViewHolder.tvAdd.setText("已添加");
                    mViewHolder.tvAdd.setBackgroundResource(R.drawable.shape_bround_yellow);
                    mViewHolder.tvAdd.setClickable(false);
                    mViewHolder.tvAdd.setEnabled(false);
                }

                @Override
                public void onFailure(BaseException e) {
                    super.onFailure(e);
                    showToast("添加失败");
                }
            });
        });

    }


    /**
     * ButterKnife binds each annotated field to the view with that id in the activity's layout, so
     * this holder has to be built after that layout is in place.
     */
    class ViewHolder {
        @Bind(R.id.viewStatue)
        View viewStatue;
        @Bind(R.id.text_title_back)
        View viewBack;
        @Bind(R.id.state_layout)
        SateTransLayout statueLayout;
        @Bind(R.id.webView)
        WebView mWebView;
        @Bind(R.id.relative_friends)
        RelativeLayout relativeFriends;
        @Bind(R.id.image_icon)
        CustomRoundImageView roundView;
        @Bind(R.id.tv_UserName)
        TextView tvUserName;
        @Bind(R.id.tv_Add)
        TextView tvAdd;
        @Bind(R.id.text_title)
        TextView tv_Title;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    /**
     * Downloads are not saved. Their URL is handed as an ACTION_VIEW intent to whichever installed
     * app can open it.
     */
    class WebDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Nothing is opened when no installed app can open the URL.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can view this URL.
            }
        }
    }
}
