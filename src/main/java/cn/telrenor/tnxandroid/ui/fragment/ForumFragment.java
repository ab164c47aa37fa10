/*
 * Shows one tab of forum posts as a paged, pull-to-refresh list, where the "type" argument picks
 * which posts are requested. Refresh and load-more ask the presenter for a page URL.
 * showForumListData then merges each response into forumList and stores the server's next-page URL
 * in the presenter's requestListUrl, so the next load-more carries on from there. EventBus
 * messages put newly published posts on top of the list or start refreshes. Results from the
 * details screen (request code 10010) update like and reply counts in place.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.ForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.BannerBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.EventMsgBean;
import cn.telrenor.tnxandroid.mvp.presenter.ForumPresenter;
import cn.telrenor.tnxandroid.ui.activity.ForumDetailsActivity;
import cn.telrenor.tnxandroid.ui.adapter.ForumListAdapter;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpFragment;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the adapter's click listener; isUIVisible is written in
 * setMenuVisibility and read by the EventBus handler.
 */
public class ForumFragment extends BaseMvpFragment<ForumPresenter> implements ForumContract.View, ForumListAdapter.ItemOnClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.forum_recycler)
    RecyclerView forumRecycler;
    @BindView(R.id.car_user_num)
    RollingTextView carUserNum;
    @BindView(R.id.add_forum)
    ImageView addForum;

    private ForumListAdapter forumListAdapter;
    /**
     * Handed to the adapter in initView and changed in place afterwards (add, set, clear), with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<CommentListBean.ResultsBean> forumList = new ArrayList<>();

    private boolean isPause = false;
    /**
     * Set when a pull-to-refresh starts and cleared once its response is handled; it makes
     * showForumListData replace the list instead of appending to it.
     */
    private boolean isRefresh = false;
    /**
     * Either "new", which requests the plain list URL, or a flag name sent as a query parameter,
     * e.g. "is_excellent" requests api/ac/?is_excellent=true.
     */
    private String type;
    private int carNum = 0;


    /**
     * The type is passed in the arguments bundle, and initData reads it back from there.
     */
    public static ForumFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        ForumFragment forumFragment = new ForumFragment();
        forumFragment.setArguments(bundle);
        return forumFragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_forum;
    }

    @Override
    protected ForumPresenter createPresenter() {
        return new ForumPresenter();
    }

    @Override
    protected void initView() {
        forumListAdapter = new ForumListAdapter(forumList, getContext());

        forumRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        forumRecycler.setAdapter(forumListAdapter);

        forumListAdapter.setItemOnClickListener(this);
        forumRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Release the playing video once its item scrolls away, unless it is fullscreen
                Jzvd jzvd = view.findViewById(R.id.forum_jz_video);
                // The detached row holds the current player when its data source contains the URL
                // that player is playing.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        if (forumList == null) {
            forumList = new ArrayList<>();
        }

        // The refresh started here runs the OnRefreshListener, which reads type, so type has to be
        // set first.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void initListener() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Set before the presenter check so the response handler knows this load replaces
                // the list.
                isRefresh = true;

                if (mPresenter == null) return;

                // Saves the current next-page URL so that a refresh with nothing new can restore
                // it and paging continues from where it stood.
                mPresenter.lastRequestListUrl = mPresenter.requestListUrl;

                // Each refresh starts over from the first page.
                mPresenter.requestListUrl = Api.BASE_HOST + "api/ac/";
                if (type.equals("new")) {
                    mPresenter.getForumListData(mPresenter.requestListUrl);
                } else {
                    // E.g. type "is_excellent" requests BASE_HOST + "api/ac/?is_excellent=true",
                    // while requestListUrl itself keeps the bare URL until the response replaces
                    // it.
                    mPresenter.getForumListData(mPresenter.requestListUrl + "?" + type + "=true");
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An empty URL means the last response had no next page, so load-more only stops
                // its spinner.
                if (!TextUtils.isEmpty(mPresenter.requestListUrl)) {
                    mPresenter.getForumListData(mPresenter.requestListUrl);
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentListBean.ResultsBean resultsBean) {
        if (forumList != null) {
            if (forumListAdapter != null) {
                // A newly published post goes on top of the "new" list
                if ("new".equals(type)) {
                    forumList.add(0, resultsBean);
                    forumListAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * "refresh" and "autoRefresh_forum" act only on the tab that is currently visible. The two
     * login events refresh every instance and set isLoginToRefresh, so the response is applied in
     * full.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgBean msgBean) {
        if (msgBean.getType().equals("refresh")) {
            if (isUIVisible) {
                forumRecycler.scrollToPosition(0);
                smartRefreshLayout.autoRefresh();
            }
        } else if (msgBean.getType().equals("autoRefresh_forum")) {
            if (isUIVisible) {
                forumRecycler.scrollToPosition(0);
                smartRefreshLayout.autoRefresh(500);
            }
        } else if (msgBean.getType().equals("dl_success") || msgBean.getType().equals("qt_login_finish")) {
            isLoginToRefresh = true;
            smartRefreshLayout.autoRefresh(500);
        }
    }

    /**
     * While true, the next response is applied even when its first post matches the current first
     * post; it is cleared once a non-null response is handled.
     */
    private boolean isLoginToRefresh = false;

    @Override
    public void showForumListData(CommentListBean commentListBean) {
        // A null page only ends both spinners; the list and the URLs stay as they were.
        if (commentListBean == null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            return;
        }

        // On the excellent tab the presenter's count is compared with the stored red count: a
        // larger count posts "show", otherwise "hide", and the count is then stored. E.g. stored
        // 5, count 7 posts "show" and stores 7.
        if (type.equals("is_excellent")) {
            EventMsgBean msgBean = new EventMsgBean();
            if (App.manager.getRedCount() < mPresenter.getCount()) {
                msgBean.setType("show");
            } else {
                msgBean.setType("hide");
            }
            EventBus.getDefault().post(msgBean);

            App.manager.setRedCount(mPresenter.getCount());
        }

        // Refresh returned the same first item: nothing new, keep the previous paging url
        if (isRefresh && !isLoginToRefresh && commentListBean.getResults().size() > 0 && forumList.size() > 0 && commentListBean.getResults().get(0).getId() == forumList.get(0).getId()) {
            ToastUtils.show("\u5df2\u662f\u6700\u65b0\u5185\u5bb9");
            isRefresh = false;
            // Overwrites the leading rows with the fresh copies, marked finished, so their data
            // updates without changing order; the loop stops at the shorter of the two lists.
            for (int i = 0; i < commentListBean.getResults().size() && i < forumList.size(); i++) {
                commentListBean.getResults().get(i).setFinished(true);
                forumList.set(i, commentListBean.getResults().get(i));
            }
            forumListAdapter.notifyDataSetChanged();

            mPresenter.requestListUrl = mPresenter.lastRequestListUrl;
            smartRefreshLayout.finishRefresh();
            return;
        }
        if (isLoginToRefresh) isLoginToRefresh = false;

        // An empty next clears the URL, so load-more stops; otherwise the URL is kept for
        // load-more.
        if (!TextUtils.isEmpty(commentListBean.getNext())) {
            mPresenter.requestListUrl = commentListBean.getNext();

            if(mPresenter.requestListUrl.startsWith("http://")){
                mPresenter.requestListUrl = mPresenter.requestListUrl.replace("http://", "https://");
            }

        } else {
            mPresenter.requestListUrl = "";
        }

        // A refresh replaces the whole list, so the old rows are cleared before the new page is
        // added.
        if (isRefresh) {
            forumList.clear();
            forumListAdapter.notifyDataSetChanged();
            isRefresh = false;

        }

        // Drop results that are already in the list
        for (int i = 0; i < forumList.size(); i++) {
            // Walks backwards so that removing index j does not shift the indices still to be
            // checked.
            for (int j = commentListBean.getResults().size() - 1; j >= 0; j--) {
                if (forumList.get(i).getId() == commentListBean.getResults().get(j).getId()) {
                    commentListBean.getResults().remove(j);
                }
            }
        }
        forumList.addAll(commentListBean.getResults());

        forumListAdapter.notifyDataSetChanged();

        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showCarNum(MsgBean msgBean) {

    }


    /**
     * Applies what the details screen returns for the post at position. The like count moves by
     * one only when the liked state changed, a non-zero reply_count replaces the stored count, and
     * liked takes the returned value. E.g. not liked with 3 likes and isLike true gives 4 likes,
     * liked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010 && resultCode == 10002) {
            if (data == null)
                return;
            boolean isLike = data.getBooleanExtra("isLike", false);
            int position = data.getIntExtra("position", 0);
            int num = data.getIntExtra("reply_count", 0);
            // A position past the end of the current list is ignored.
            if (position >= forumList.size())
                return;
            if (isLike != forumList.get(position).isLiked()) {
                if (position < forumList.size()) {
                    if (isLike) {
                        forumList.get(position).setCount_like(forumList.get(position).getCount_like() + 1);
                    } else {
                        forumList.get(position).setCount_like(forumList.get(position).getCount_like() - 1);
                    }
                }
            }

            if (num != 0) {
                forumList.get(position).setCount_reply(num);
            }
            forumList.get(position).setLiked(isLike);
            forumListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forumListAdapter != null) {
            // Rebinds the rows on resume only when Jzvd has no list containers and the current
            // player is not paused.
            if (Jzvd.CONTAINER_LIST == null || Jzvd.CONTAINER_LIST.size() == 0) {
                if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {

                } else {
                    forumListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void setCommentOnClick(int position) {
        // Request code 10010 lets onActivityResult match the result, and the position extra maps
        // it back to the row; this path also sends is_comment_bt.
        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
        intent.putExtra("forum_id", forumList.get(position).getId() + "");
        intent.putExtra("position", position);
        intent.putExtra("is_comment_bt", true);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void setItemOnClickListener(int position) {
        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
        // Opens the same details screen as the comment button, without is_comment_bt.
        intent.putExtra("forum_id", forumList.get(position).getId() + "");
        intent.putExtra("position", position);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // The EventBus handler uses this flag so that only the visible tab scrolls up and
        // refreshes.
        isUIVisible = isVisibleToUser;
    }

    @Override
    public void showBanner(ArrayList<BannerBean> bannerList) {

    }
}
