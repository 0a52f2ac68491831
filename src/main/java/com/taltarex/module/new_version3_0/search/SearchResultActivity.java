/*
 * Shows results for the "searchKey" extra sent by SearchActivity by giving the embedded
 * BaseCallJsFragment a results page address with the URL-encoded key as its key parameter, and by
 * echoing the key in the top text view. Tapping the top bar or the cancel icon finishes the
 * screen, which returns to SearchActivity and its onResume.
 */
package com.taltarex.module.new_version3_0.search;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.taltarex.core.BaseActivity;
import com.taltarex.module.diy.BaseCallJsFragment;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;

public class SearchResultActivity extends BaseActivity {

    private BaseCallJsFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result;
    }

    @Override
    protected void initView() {
        fragment = (BaseCallJsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_result);
        TextView editText = (TextView) findViewById(R.id.etSearch);
        String searchKey = getIntent().getStringExtra("searchKey");
        LogUtils.d("searchKey:" + searchKey);
        // Uri.encode percent-escapes spaces, non-ASCII characters and reserved characters such as
        // & or =, so a key like "a&b" stays one query value.
        String weburl = "https://api.shop.example/webPage/tq/app/v1/html/main/searchResult.html?key=" + Uri.encode(searchKey);
        fragment.setUrl(weburl);
        editText = (TextView) findViewById(R.id.etSearch);
        editText.setText(searchKey);
        findViewById(R.id.lltop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ivSearchCancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
