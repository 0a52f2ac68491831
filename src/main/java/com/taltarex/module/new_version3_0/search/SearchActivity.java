/*
 * Lets the user search by typed text, by a tapped hot keyword or by a tapped past search, then
 * opens SearchResultActivity with that key and records it in a stored history list. initView finds
 * the views, requests hot keywords over HTTP into the flow layout tb, loads the stored
 * "searchKeys" list into mData for the history RecyclerView, and attaches listeners. Every search
 * path ends in searchToH5, which clears the box, starts the result screen and saves the key into
 * the deduplicated history. onResume reloads the history, so a user coming back from results sees
 * the new entry, and deleteHistory writes an empty list back under the same key.
 */
package com.taltarex.module.new_version3_0.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.module.new_version3_0.bean.SearchHot;
import com.taltarex.tenqu.R;
import com.taltarex.utils.LogUtils;
import com.taltarex.utils.SPUtils;
import com.taltarex.widgets.CustomFlowTables;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    private CustomFlowTables tb;
    private Context context;
    private ImageView ivSearch;
    private ImageView ivSearchCancal; //取消
    private ImageView ivDelAll;
    /**
     * Working copy of the stored history; it is reloaded from SPUtils before each
     * read-modify-write, so nothing relies on its contents between calls.
     */
    List<String> searchKeys = new ArrayList<>();
    private ImageView ivSearchistoryDel; //搜索记录删除
    private RecyclerView lvHistory;//历史记录列表
    private MultiRecyclerAdapter mAdapter; //历史搜索列表
    private EditText etSearch; // 搜索框
    /**
     * One ItemMate per stored keyword with layout item_lv_search; the adapter is built over this
     * same list, so clearing or filling it and then notifying redraws the history.
     */
    private List<ItemMate> mData = new ArrayList<>(); //搜索记录数据

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void initView() {
        context = this;
        tb = (CustomFlowTables) Fid(R.id.tbSearchRecommend); //热门推荐
        ivSearchCancal = (ImageView) Fid(R.id.ivSearchCancal); //取消
        ivSearch = (ImageView) Fid(R.id.ivSearch); //搜索
        ivDelAll = (ImageView) Fid(R.id.ivDelAll); //清除所有
        ivSearchistoryDel = (ImageView) Fid(R.id.ivSearchistoryDel); //删除历史记录
        etSearch = (EditText) Fid(R.id.etSearch); //搜索框
        lvHistory = (RecyclerView) Fid(R.id.rv_History); //历史搜索

        lvHistory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiRecyclerAdapter(this, mData) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {
                // Rows are built by initHistory with the keyword String as their data, which is
                // what makes this cast hold.
                String searchkey = (String) data.getmData();
                holder.getTextView(R.id.tvName).setText(searchkey);
            }
        };
        lvHistory.setAdapter(mAdapter);
        // The search IME action plus single-line input give the keyboard a search key, and that
        // key reaches the ENTER branch of the key listener below.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setSingleLine(true);
        // mAdapter already exists at this point, which initHistory and initListener both need; the
        // hot keywords arrive later through the HTTP callback.
        initHotKey(); //获取热门推荐关键字
        initHistory(); //设置历史记录
        initListener(); //设置事件监听
    }

    private void initListener() {
        /**
         * 点击键盘搜索触发事件
         */
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // ENTER reaches this listener for both key down and key up; the first event runs
                // searchToH5, which empties the box, so the next one reads "" and is dropped by
                // its empty check. Returning true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 执行搜索事件(键盘搜索触发)
                    String searchkey = etSearch.getText().toString().trim().replace(" ", "");
                    searchToH5(searchkey, searchkey);
                    return true;
                }
                return false;
            }
        });

        /**
         * 点击搜索按钮触发搜索
         */
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs in onOver, after the scale animation ends, so the box text is
                // read then and not at the moment of the tap.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // 执行搜索事件(按钮触发)
                        String searchkey = etSearch.getText().toString().trim().replace(" ", "");
                        searchToH5(searchkey, searchkey);
                    }
                });
            }
        });

        /**
         * 输入内容变化时记录日志
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only logs the trimmed text; typing triggers no search or filtering.
                String str = s.toString().trim();
                Log.i("rex", "afterTextChanged--->" + str);
            }
        });

        /**
         * 搜索框后X点击全部删除
         */
        ivDelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Clears just the input box; the stored history is untouched.
                        etSearch.setText("");
                    }
                });
            }
        });

        /**
         * 点击取消键
         */
        ivSearchCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Closes the search screen after the animation without searching.
                        finish();
                    }
                });
            }
        });

        /**
         * 点击删除历史记录图标
         */
        ivSearchistoryDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        deleteHistory(); //删除历史记录
                    }
                });
            }
        });

        /**
         * 点击历史记录，执行搜索
         */
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // Searching a past entry adds it again, but the deduplication in searchToH5 keeps
                // its first position, so the history order stays the same.
                String searchkey = (String) data.getmData();
                searchToH5(searchkey, searchkey);
            }
        });
    }


    /**
     * 初始化历史记录
     */
    private void initHistory() {
        // initHistory runs from both initView and onResume, so clearing first stops each resume
        // from appending the whole history a second time.
        mData.clear();
        List<String> searchKeys = SPUtils.getStrListValue(this, "searchKeys");
        if (searchKeys.size() > 0) {
            for (String searchkey : searchKeys) {
                LogUtils.d("searchkey:" + searchkey);
                mData.add(new ItemMate(R.layout.item_lv_search, searchkey));
            }
            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除历史记录
     */
    private void deleteHistory() {
        mData.clear();
        // The stored list is read only to be emptied and written back, so "searchKeys" ends up
        // holding an empty list rather than being removed.
        searchKeys = SPUtils.getStrListValue(this, "searchKeys");
        searchKeys.clear();
        SPUtils.putStrListValue(this, "searchKeys", searchKeys);
        Toast.makeText(this, "记录已清除", Toast.LENGTH_SHORT).show();
        mAdapter.setData(mData);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化热门推荐
     */
    private void initHotKey() {
        HttpHelper.getSearchHot(context, new OnHttpListener<SearchHot>() { //获取热门推荐
            @Override
            public void onSuccess(final SearchHot data) {
                // A null response or an empty hot list adds nothing; otherwise each keyword
                // becomes an inflated item_flow_table view added to tb in response order.
                if (data == null || data.getData().getHotList().size() == 0) {
                    return;
                }
                for (int i = 0; i < data.getData().getHotList().size(); i++) {
                    View item = View.inflate(context, R.layout.item_flow_table, null);
                    TextView tvItem = (TextView) item.findViewById(R.id.tvSearHot);
                    // Declared final inside the loop so each click listener captures its own
                    // keyword.
                    final String labelHot = data.getData().getHotList().get(i).getKeyword(); ///元素内容
                    tvItem.setText(labelHot);
                    tb.addView(item); //在容器中放置元素
                    tvItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnimUtils.ScaleAnim(v, new AnimListener() {
                                @Override
                                public void onOver(View v) {
                                    super.onOver(v);
                                    searchToH5(labelHot, labelHot);
                                }
                            });
                        }
                    });
                }
                Log.i("rex", "热门推荐初始化完毕");
            }

            @Override
            public void onFailure(BaseException e) {
                // On failure the hot area stays empty and only a log line is written.
                super.onFailure(e);
                Log.i("rex", "热门推荐失败");
            }
        });
    }

    /**
     * 跳转到H5
     *
     * @param searchKey
     * @param showKey
     */
    private void searchToH5(String searchKey, String showKey) {
        // A null or empty key does nothing: no navigation and no history entry.
        if (!TextUtils.isEmpty(searchKey)) { //关键字不为空，执行搜索
            etSearch.setText(""); //清空搜索框
            Log.i("rex", "searchToH5--->" + searchKey);
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("searchKey", searchKey);
            intent.putExtra("showKey", showKey);
            // Request code 300; onActivityResult only logs the code it receives.
            startActivityForResult(intent, 300);
            // Read, append, dedupe, save: a stored [a, b] plus "a" becomes [a, b, a] and saves as
            // [a, b], while adding "c" saves [a, b, c]. The visible list picks this up in
            // onResume.
            searchKeys = SPUtils.getStrListValue(this, "searchKeys");
            searchKeys.add(searchKey);
            List list = removeDuplicateWithOrder(searchKeys);
            SPUtils.putStrListValue(this, "searchKeys", list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from SearchResultActivity, so a key searched there appears in the
        // list.
        initHistory(); //设置历史记录
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode: " + requestCode);

    }

    //去掉ArrayList中重复元素，保持顺序
    public List removeDuplicateWithOrder(List list) {
        List newList = new ArrayList();
        for (Object obj : list) {
            if (!newList.contains(obj))
                newList.add(obj);
        }
        return newList;
    }

}
