/*
 * Shows a product's comment threads in a paged list with pull-to-refresh and load-more, and opens
 * a thread's detail screen on tap. forumList is shared with ForumListAdapter. A refresh clears it
 * and asks the presenter for the first page. showForumList appends each page and stores the next
 * page URL in the presenter's requestListUrl, which load-more then fetches. When a detail screen
 * returns, the like state and reply count of the tapped row are copied back into forumList.
 * Embedded video players are released when their row scrolls away and when the screen is
 * destroyed.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.ForumListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.presenter.ForumListPresenter;
import cn.telrenor.tnxandroid.ui.adapter.ForumListAdapter;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ForumListActivity extends BaseMvpActivity<ForumListPresenter> implements ForumListContract.View , ForumListAdapter.ItemOnClickListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.forum_recycler)
    RecyclerView forumRecycler;

    /**
     * The backing list is owned here and passed to the adapter, so every change to it must be
     * followed by a notify call.
     */
    private ArrayList<CommentListBean.ResultsBean> forumList = new ArrayList<>();
    private ForumListAdapter forumListAdapter;
    /**
     * Read from the product_id intent extra. It is null if the extra is absent, and string
     * concatenation in onRefresh would then insert the text null.
     */
    private String productId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_forum_list;
    }

    @Override
    protected ForumListPresenter createPresenter() {
        return new ForumListPresenter();
    }

    @Override
    protected void initData() {
        productId = getIntent().getStringExtra("product_id");
        forumListAdapter = new ForumListAdapter(forumList, this);
        forumRecycler.setLayoutManager(new LinearLayoutManager(this));
        forumRecycler.setAdapter(forumListAdapter);
        forumListAdapter.setItemOnClickListener(this);
        // Triggers the layout's refresh instead of calling the presenter directly; the request
        // itself comes from the onRefresh handler registered in initListener.
        smartRefreshLayout.autoRefresh();

        initTitleBar("全部评论");

        forumRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row without a player returns null here and is ignored. If a row's player holds
                // the URL now playing, all playback stops unless that player is fullscreen, so
                // scrolling a playing video out of view stops it.
                Jzvd jzvdStd = view.findViewById(R.id.forum_jz_video);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request keeps the first page from being appended after stale
                // rows, and resetting the URL restarts paging. Example: productId 42 gives a URL
                // ending in object_pk=42.
                forumList.clear();
                forumListAdapter.notifyDataSetChanged();
                mPresenter.requestListUrl = Api.BASE_HOST + "api/ac/?content_type__model=group&object_pk=" + productId;
                mPresenter.getForumList(mPresenter.requestListUrl);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // requestListUrl is empty only before a refresh has set it; otherwise it holds the
                // next page URL saved by showForumList. Finishing right away stops the spinner
                // when there is nothing to fetch.
                if (!TextUtils.isEmpty(mPresenter.requestListUrl)) {
                    mPresenter.getForumList(mPresenter.requestListUrl);
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 matches the request code used by both click handlers, and only result code 10002
        // carries updated row data.
        if (requestCode == 10010 && resultCode == 10002) {
            if (data == null) {
                return;
            }
            boolean isLike = data.getBooleanExtra("isLike", false);
            // position is the index sent in the launching intent, so it must still point at the
            // same row of forumList; it defaults to 0.
            int position = data.getIntExtra("position", 0);
            int replyCount = data.getIntExtra("reply_count", 0);
            // The count changes only when the like state changed. Example: a row not liked with 5
            // likes that comes back with isLike true becomes 6; an unchanged state leaves 5.
            if (isLike != forumList.get(position).isLiked()) {
                if (isLike) {
                    forumList.get(position).setCount_like(forumList.get(position).getCount_like() + 1);
                } else {
                    forumList.get(position).setCount_like(forumList.get(position).getCount_like() - 1);
                }
            }
            // Zero is treated as no update, so the row keeps its existing reply count.
            if (replyCount!=0){
            forumList.get(position).setCount_reply(replyCount);
           }

            forumList.get(position).setLiked(isLike);
            forumListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, such as by leaving
        // fullscreen, and the activity is then not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still active once the screen is gone, including one still in
        // fullscreen.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any playing video while the screen is in the background.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void setCommentOnClick(int position) {
        Intent intent = new Intent(this, ForumDetailsActivity.class);
        intent.putExtra("forum_id", forumList.get(position).getId() + "");
        intent.putExtra("position", position);
        // Same as a row tap, but with is_comment_bt set so the detail screen can tell a tap on the
        // comment button apart.
        intent.putExtra("is_comment_bt", true);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void setItemOnClickListener(int position) {
        Intent intent = new Intent(this, ForumDetailsActivity.class);
        intent.putExtra("forum_id", forumList.get(position).getId() + "");
        intent.putExtra("position", position);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void showForumList(CommentListBean data) {
        // Pages are appended, so a refresh relies on onRefresh having cleared the list first.
        forumList.addAll(data.getResults());
        forumListAdapter.notifyDataSetChanged();
        // A non-empty next URL becomes the next load-more request and re-enables loading. Without
        // one, load-more is switched off, while requestListUrl keeps the last page URL.
        if (!TextUtils.isEmpty(data.getNext())) {
            mPresenter.requestListUrl = data.getNext();
            smartRefreshLayout.setNoMoreData(false);//恢复上拉状态
        } else {
            smartRefreshLayout.setNoMoreData(true);
        }
        // Both are finished because this callback serves refresh and load-more alike.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }
}
