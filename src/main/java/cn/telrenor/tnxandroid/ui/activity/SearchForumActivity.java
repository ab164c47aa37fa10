/*
 * Runs a forum search screen that asks the presenter for hot keywords, shows them as tappable tags
 * and focuses the search box. A tag tap or a keyboard search empties the result list, builds the
 * first-page URL from the presenter's base URL plus the encoded keyword, and asks the presenter to
 * fetch it. Each page comes back through showSearchList, which appends it and saves the next-page
 * URL in the presenter for load-more. Focus on the search box picks the visible panel: hot tags
 * while editing, results otherwise. Row videos are released when their row scrolls out, paused on
 * pause and released on destroy.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.SearchForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.HotSearchBean;
import cn.telrenor.tnxandroid.mvp.presenter.SearchForumPresenter;
import cn.telrenor.tnxandroid.ui.adapter.ForumListAdapter;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchForumActivity extends BaseMvpActivity<SearchForumPresenter> implements SearchForumContract.View {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.hot_flow)
    TagFlowLayout hotFlow;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.text_hot)
    TextView textHot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.no_message_linear)
    LinearLayout noMessageLinear;
    /**
     * Backs the hot-keyword tag adapter; showHotSearch replaces its contents, and the tag click
     * handler reads it by position.
     */
    private ArrayList<HotSearchBean> hotSearchList = new ArrayList<>();
    private TagAdapter<HotSearchBean> tagAdapter;

    /**
     * Backs the result adapter; it is cleared at the start of each new search and grows by one
     * page per response, so the positions sent to the detail screen index into it.
     */
    private ArrayList<CommentListBean.ResultsBean> commentList = new ArrayList<>();
    private ForumListAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search_forum;
    }

    @Override
    protected SearchForumPresenter createPresenter() {
        return new SearchForumPresenter();
    }

    @Override
    protected void initData() {
        // The keywords come back through showHotSearch, which fills hotSearchList and refreshes
        // the tag adapter built below.
        mPresenter.getHotSearch();

        adapter = new ForumListAdapter(commentList, this);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchRecycler.setAdapter(adapter);

        // Each tag is inflated with hotFlow as the parent for layout parameters but not attached,
        // because the flow layout adds the returned view itself.
        tagAdapter = new TagAdapter<HotSearchBean>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean o) {
                TextView tv = (TextView) LayoutInflater.from(SearchForumActivity.this)
                        .inflate(R.layout.item_hot_search_text, hotFlow, false);
                tv.setText(o.getKeyword());
                return tv;
            }
        };
        hotFlow.setAdapter(tagAdapter);
        hotFlow.setMaxSelectCount(0);
        //热门关键词搜索
        hotFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // A tag tap does the same reset as a typed search: it hands the keyword to the
                // adapter, fills the box, swaps cancel for the back icon and empties the list so
                // the old keyword's pages are not mixed with the new ones.
                adapter.setKey(hotSearchList.get(position).getKeyword());
                editSearch.setText(hotSearchList.get(position).getKeyword());
                ivBack.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);

                commentList.clear();
                adapter.notifyDataSetChanged();
                // Example: keyword "a b" is encoded to "a%20b" and appended to baseRequestUrl.
                String url = mPresenter.baseRequestUrl + Uri.encode(hotSearchList.get(position).getKeyword());
                mPresenter.getSearchList( url);
                // Dropping focus fires the focus listener below, which hides the hot tags and
                // shows the results panel.
                editSearch.clearFocus();
                return false;
            }
        });


        searchRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Only the row whose player holds the URL of the current shared player matters,
                // and the release is skipped in fullscreen, so a fullscreen video keeps playing
                // when its row scrolls out.
                Jzvd jzvd = view.findViewById(R.id.forum_jz_video);
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }


            }
        });

        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus also hides the empty-state view, so it never sits over the hot
                // tags.
                if (hasFocus) {
                    noMessageLinear.setVisibility(View.GONE);
                    textHot.setVisibility(View.VISIBLE);
                    hotFlow.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    textHot.setVisibility(View.GONE);
                    hotFlow.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        //软键盘监听
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only unspecified or search actions that carry a KeyEvent are handled; with a
                // null event the method returns false whatever the action, leaving the default
                // editor handling.
                if (actionId != EditorInfo.IME_ACTION_UNSPECIFIED && actionId != EditorInfo.IME_ACTION_SEARCH || event == null) {
                    return false;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // Hide the keyboard whatever its current state.
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
                // Whitespace-only input is rejected. The untrimmed text still goes into the key
                // below; the URL gets the trimmed, encoded text.
                if (TextUtils.isEmpty(v.getText().toString().trim())) {
                    ToastUtils.show("请输入搜索内容");
                    return true;
                }
                // Same reset as the tag path: the list is emptied before the first page of the new
                // keyword is requested.
                adapter.setKey(v.getText().toString());
                ivBack.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                commentList.clear();
                adapter.notifyDataSetChanged();
                editSearch.clearFocus();
                // Example: "  cat " is trimmed to "cat" before encoding, so surrounding spaces
                // never reach the URL.
                mPresenter.getSearchList(mPresenter.baseRequestUrl + Uri.encode(v.getText().toString().trim()));
                return false;
            }
        });

        //延时弹出软键盘
        editSearch.requestFocus();
        // The 300 ms wait runs on a background thread so the UI thread is not blocked, and
        // showInput is posted back with runOnUiThread so it runs on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.showInput(editSearch,SearchForumActivity.this);
                        }
                    });
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }).start();
        // Results only page forward through load-more; pull-to-refresh is turned off.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reuses requestUrl, the next-page URL saved by the last showSearchList
                // call, while a new search starts again from baseRequestUrl.
                mPresenter.getSearchList(mPresenter.requestUrl);
            }
        });


        adapter.setItemOnClickListener(new ForumListAdapter.ItemOnClickListener() {
            @Override
            public void setItemOnClickListener(int position) {
                Intent intent = new Intent(SearchForumActivity.this, ForumDetailsActivity.class);
                // The id is sent as a string, and the position is sent along so onActivityResult
                // can apply the returned changes to the same row.
                intent.putExtra("forum_id", commentList.get(position).getId() + "");
                intent.putExtra("position", position);
                startActivityForResult(intent, 10010);
            }

            @Override
            public void setCommentOnClick(int position) {
                Intent intent = new Intent(SearchForumActivity.this, ForumDetailsActivity.class);
                intent.putExtra("forum_id", commentList.get(position).getId() + "");
                intent.putExtra("position", position);
                // Same as a row tap, plus a flag that marks the comment button as the source.
                intent.putExtra("is_comment_bt", true);
                startActivityForResult(intent, 10010);
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen opened with 10010 that come back with code 10002 are
        // applied.
        if (requestCode == 10010 && resultCode == 10002) {
            if (null == data) return;

            boolean isHasLike = data.getBooleanExtra("isLike", false);
            int position = data.getIntExtra("position", 0);
            int replyCount = data.getIntExtra("reply_count", 0);
            // The like count moves by one only when the returned state differs from the row's;
            // e.g. an unliked row with 5 likes that returns isLike true shows 6, while an
            // unchanged state keeps 5.
            if (isHasLike != commentList.get(position).isLiked()) {
                if (isHasLike) {
                    commentList.get(position).setCount_like(commentList.get(position).getCount_like() + 1);
                } else {
                    commentList.get(position).setCount_like(commentList.get(position).getCount_like() - 1);
                }
            }
            // A returned reply count of zero counts as no update and leaves the stored count
            // alone.
            if (replyCount != 0) {
                commentList.get(position).setCount_reply(replyCount);
            }
            commentList.get(position).setLiked(isHasLike);
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and close both return to input mode: empty and refocus the box, which brings
            // the hot tags back through the focus listener, show the keyboard, swap the back icon
            // for cancel and hide the empty-state view.
            case R.id.iv_back:
                editSearch.setText("");
                editSearch.requestFocus();
                mPresenter.showInput(editSearch,this);
                ivBack.setVisibility(View.GONE);
                noMessageLinear.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:

                ivBack.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                editSearch.setText("");
                noMessageLinear.setVisibility(View.GONE);
                editSearch.requestFocus();
                mPresenter.showInput(editSearch,this);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press the video player consumes goes no further.
            if (Jzvd.backPress()) {
                return true;
            }else{
                // A visible back icon means results are on screen, so Back returns to input mode
                // instead of leaving; in every branch the key is reported as consumed.
                if (ivBack.getVisibility() == View.VISIBLE) {
                    ivBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                    editSearch.setText("");
                    editSearch.requestFocus();
                    return true;
                }else{
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video when the screen leaves the foreground.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void showHotSearch(List<HotSearchBean> data) {
        if (null == data) {
            return;
        }
        // Walks backward so a removal does not shift the indices still to be checked; e.g. ["a",
        // "", "b"] keeps index 2, removes index 1 and keeps index 0, leaving ["a", "b"]. The
        // caller's list is edited in place.
        for (int i = data.size()-1; i >= 0; i--) {
            if (TextUtils.isEmpty(data.get(i).getKeyword())) {
                data.remove(i);
            }
        }
        hotSearchList.clear();
        hotSearchList.addAll(data);
        tagAdapter.notifyDataChanged();
    }

    @Override
    public void showSearchList(CommentListBean data) {
        if (null != data) {
            // Appends instead of replacing, so each load-more adds its page after the earlier
            // ones.
            commentList.addAll(data.getResults());
            adapter.notifyDataSetChanged();
            // A non-empty next link becomes the URL for the following load-more; an empty one
            // marks the end, and requestUrl then keeps its old value.
            if (!TextUtils.isEmpty(data.getNext())) {
                mPresenter.requestUrl = data.getNext();
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            // The empty-state view shows only when the accumulated list is still empty after this
            // page.
            if (commentList.size() == 0){
                noMessageLinear.setVisibility(View.VISIBLE);
            }else {
                noMessageLinear.setVisibility(View.GONE);
            }
        }else{
            // A null response keeps the current list and hides the empty-state view.
            noMessageLinear.setVisibility(View.GONE);
        }
        // Both finish calls run on every path, so the loading indicator stops even when the
        // response is null.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
