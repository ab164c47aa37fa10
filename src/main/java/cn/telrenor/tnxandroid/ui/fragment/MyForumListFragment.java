/*
 * Shows one of three paged lists of forum items, chosen by the "type" argument: "comment",
 * "reply", or any other value for liked posts. initData picks the adapter and the first request
 * URL. Every fetch goes through the presenter, which answers in showMyForumList by appending to
 * the single commentList that both adapters read. Each response's next link replaces requestUrl so
 * that load-more continues from it. Refresh and a successful delete clear the list and rebuild the
 * first-page URL, and results from the details screen patch like and reply counts in place.
 */
package cn.telrenor.tnxandroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.contract.MyForumListContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.presenter.MyForumListPresenter;
import cn.telrenor.tnxandroid.ui.activity.ForumDetailsActivity;
import cn.telrenor.tnxandroid.ui.adapter.ForumListAdapter;
import cn.telrenor.tnxandroid.ui.dialog.BottomCommonDialog;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, registered in initListener, so pull gestures
 * land in onRefresh and onLoadMore below.
 */
public class MyForumListFragment extends BaseMvpFragment<MyForumListPresenter> implements MyForumListContract.View , OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.forum_recycler)
    RecyclerView forumRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * initData creates only one of these two adapters, depending on type, and leaves the other
     * null, which is why every notify call checks both.
     */
    private ForumListAdapter forumListAdapter;
    private ReplyListAdapter replyListAdapter;

    /**
     * Backing list shared by whichever adapter is active; the positions passed to dialogs and
     * intents index into it, so it must stay in step with what is shown.
     */
    private ArrayList<CommentListBean.ResultsBean> commentList = new ArrayList<>();
    @BindView(R.id.tv_no_message)
    TextView noMessage;
    private String type;
    /**
     * requestUrl holds the page to fetch next: first the first page, then the server's next link
     * after each response.
     */
    private String requestUrl,deleteUrl;
    private BottomCommonDialog bottomCommonDialog;

    /**
     * Puts type into the arguments bundle, where initData reads it back.
     */
    public static MyForumListFragment newInstance(String type){
        Bundle args = new Bundle();
        args.putString("type", type);
        MyForumListFragment fragment = new MyForumListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_forum_list;
    }

    @Override
    protected MyForumListPresenter createPresenter() {
        return new MyForumListPresenter();
    }

    @Override
    protected void initData() {
        if(getArguments() != null){
            type = getArguments().getString("type");
        }
        forumRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only "comment" and "reply" are matched; any other type value falls through to the
        // liked-posts list.
        if(type.equals("comment")){
            forumListAdapter = new ForumListAdapter(commentList, getContext());
            forumRecycler.setAdapter(forumListAdapter);
            // The ordering parameter asks for newest first.
            requestUrl = Api.BASE_HOST + "api/ac/?user_id=" + App.manager.getUserId() + "&ordering=-submit_date";

        }else if(type.equals("reply")){
            replyListAdapter = new ReplyListAdapter(R.layout.item_forun_my_reply, commentList);
            requestUrl = Api.BASE_HOST + "api/charging_reply/?user_id=" + App.manager.getUserId();
            forumRecycler.setAdapter(replyListAdapter);
        }else{
            forumListAdapter = new ForumListAdapter(commentList, getContext());
            requestUrl = Api.BASE_HOST + "api/ac/?likes=true";
            forumRecycler.setAdapter(forumListAdapter);
        }

        if(forumListAdapter != null){
            forumListAdapter.setItemOnClickListener(new ForumListAdapter.ItemOnClickListener(){

                @Override
                public void setCommentOnClick(int position) {
                    Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                    intent.putExtra("forum_id",commentList.get(position).getId() + "");
                    intent.putExtra("position",position);
                    intent.putExtra("is_comment_bt",true);
                    // Request code 10010 is matched in onActivityResult, where the returned
                    // position picks the row to update.
                    startActivityForResult(intent,10010);
                }

                @Override
                public void setItemOnClickListener(int position) {
                    // bottomCommonDialog is assigned further down in initData, but this runs only
                    // on a tap, after initData has finished.
                    bottomCommonDialog.setPosition(position);
                    // Own comments get the open/delete dialog, while liked posts go straight to
                    // the details screen.
                    if(type.equals("comment")){
                        bottomCommonDialog.showDialog();
                    }else{
                        Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                        intent.putExtra("forum_id",commentList.get(position).getId() + "");
                        intent.putExtra("position",position);
                        startActivityForResult(intent,10010);
                    }

                }
            });
        }
        // Load-more stays off until a response carries a next link.
        refreshLayout.setNoMoreData(true);
        mPresenter.getMyForumList(requestUrl);

        // The dialog keeps the row position set just before showDialog, and both buttons read it
        // back through getPosition.
        bottomCommonDialog = new BottomCommonDialog(getActivity()) {
            @Override
            public void sureClick() {
                Intent intent = new Intent(getActivity(), ForumDetailsActivity.class);
                // A reply row opens the post it answers, taken from getReview, rather than the
                // reply's own id.
                if(type.equals("reply")){
                    intent.putExtra("forum_id",commentList.get(bottomCommonDialog.getPosition()).getReview().getId() + "");
                }else{
                    intent.putExtra("forum_id",commentList.get(bottomCommonDialog.getPosition()).getId() + "");
                }
                intent.putExtra("position",bottomCommonDialog.getPosition());
                startActivityForResult(intent,10010);
            }

            @Override
            public void deleteClick() {
                // Comment rows delete through the review endpoint and reply rows through the reply
                // endpoint, each addressed by the row's id.
                if(type.equals("comment")){
                    deleteUrl = Api.BASE_HOST + "api/charging_review/" + commentList.get(bottomCommonDialog.getPosition()).getId() + "/";
                }else if(type.equals("reply")){
                    deleteUrl = Api.BASE_HOST + "api/charging_reply/" + commentList.get(bottomCommonDialog.getPosition()).getId() + "/";
                }
                mPresenter.deleteForum(deleteUrl);
            }
        };

        type.equals("reply");

        if(replyListAdapter != null){
            replyListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    bottomCommonDialog.setPosition(position);
                    bottomCommonDialog.showDialog();
                }
            });
        }


        forumRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stop the playing video when its item scrolls out, unless it is in fullscreen
                Jzvd jzvd = view.findViewById(R.id.forum_jz_video);
                // Only the view holding the currently playing video triggers a release, so
                // scrolling other items away leaves playback alone.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                    Jzvd.releaseAllVideos();
                }
            }
        });
    }

    @Override
    public void deleteForumSuccess() {
        // Rather than removing the one deleted row, this reloads from the first page so that
        // positions stay aligned with the server's list.
        commentList.clear();

        if(forumListAdapter != null){
            forumListAdapter.notifyDataSetChanged();
        }
        if(replyListAdapter != null){
            replyListAdapter.notifyDataSetChanged();
        }

        if(type.equals("comment")){
            requestUrl = Api.BASE_HOST + "api/charging_review/?user_id=" + App.manager.getUserId()+ "&ordering=-submit_date";
        }else if(type.equals("reply")){
            requestUrl = Api.BASE_HOST + "api/charging_reply/?user_id=" + App.manager.getUserId();
        }else{
            requestUrl = Api.BASE_HOST + "api/ac/?likes=true";
        }
        mPresenter.getMyForumList(requestUrl);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(this).setOnRefreshListener(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10002 from the details screen carries updates; any other result leaves
        // the list as it is.
        if(requestCode == 10010 && resultCode == 10002){
            if(data == null){
                return;
            }
            boolean isLike = data.getBooleanExtra("isLike",false);
            int position = data.getIntExtra("position",0);
            int replyCount = data.getIntExtra("reply_count",0);
            // The like count moves only when the like state changed: for example, with 5 likes
            // stored as not liked, a returned isLike of true gives 6, while true over true leaves
            // 5.
            if(isLike != commentList.get(position).isLiked()){
                if(isLike){
                    commentList.get(position).setCount_like(commentList.get(position).getCount_like() +1);
                }else{
                    commentList.get(position).setCount_like(commentList.get(position).getCount_like() -1);
                }
            }
            // A reply count of zero is taken as no news and keeps the stored count.
            if(replyCount != 0){
                commentList.get(position).setCount_reply(replyCount);
            }
            commentList.get(position).setLiked(isLike);
            // Only the post adapter is refreshed here.
            if(forumListAdapter != null){
                forumListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreateViewed(Bundle savedInstanceState) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // requestUrl already holds the next link from the last response; the new page is appended
        // when showMyForumList is called.
        mPresenter.getMyForumList(requestUrl);
        if(forumListAdapter != null){
            forumListAdapter.notifyDataSetChanged();
        }
        if(replyListAdapter != null){
            replyListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared before refetching, because showMyForumList appends and would
        // otherwise duplicate the first page.
        commentList.clear();
        if(forumListAdapter != null){
            forumListAdapter.notifyDataSetChanged();
        }
        if(replyListAdapter != null){
            replyListAdapter.notifyDataSetChanged();
        }
        // Same first-page URLs as deleteForumSuccess builds.
        if(type.equals("comment")){
            requestUrl = Api.BASE_HOST + "api/charging_review/?user_id=" + App.manager.getUserId()+ "&ordering=-submit_date";
        }else if(type.equals("reply")){
            requestUrl = Api.BASE_HOST + "api/charging_reply/?user_id=" + App.manager.getUserId();
        }else{
            requestUrl = Api.BASE_HOST + "api/ac/?likes=true";
        }
        mPresenter.getMyForumList(requestUrl);
    }

    @Override
    public void showMyForumList(CommentListBean commentListBean) {
        // Results are appended, not replaced, so paging accumulates rows and callers that want a
        // fresh list must clear it first.
        commentList.addAll(commentListBean.getResults());
        if(forumListAdapter != null){
            forumListAdapter.notifyDataSetChanged();
        }
        if(replyListAdapter != null){
            replyListAdapter.notifyDataSetChanged();
        }
        // A null or empty next link marks the last page and turns load-more off.
        if(!TextUtils.isEmpty(commentListBean.getNext())){
            requestUrl = commentListBean.getNext();
            refreshLayout.setNoMoreData(false);
        }else{
            refreshLayout.setNoMoreData(true);
        }
        // Both finish calls are made because this callback answers refresh and load-more alike,
        // and finishing the one not running has no visible effect.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // When the list is empty after a response, a placeholder text picked by type is shown
        // instead of the rows.
        if(commentList.size() == 0){
            noMessage.setVisibility(View.VISIBLE);
            if(type.equals("comment")){
                noMessage.setText("您还未发布交流");
            }else if(type.equals("reply")){
                noMessage.setText("暂无回复内容");
            }else{
                noMessage.setText("暂无点赞内容");
            }
        }else{
            noMessage.setVisibility(View.GONE);
        }
    }
    /**
     * Binds a reply row: the replier's name, avatar, time and text, plus the comment and author of
     * the post it answers.
     */
    static class ReplyListAdapter extends BaseQuickAdapter<CommentListBean.ResultsBean, BaseViewHolder> {

        public ReplyListAdapter(int layoutResId, List<CommentListBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentListBean.ResultsBean item) {
            if(!TextUtils.isEmpty(item.getUser_name())){
                helper.setText(R.id.tv_user_name,item.getUser_name());
            }else{
                // Fallback label used when the reply has no user name.
                helper.setText(R.id.tv_user_name,"车友");
            }
            // The avatar loads only when a profile exists; otherwise the view keeps whatever image
            // it already shows.
            if(item.getUser() != null && item.getUser().getWxprofile() != null){
                Glide.with(getContext()).load(item.getUser().getWxprofile().getHeadimg()).into((RoundedImageView) helper.getView(R.id.user_icon));
            }
            // Keeps the first 19 characters of an ISO-style timestamp, down to seconds, and swaps
            // the T separator for a space, so submit_date must have at least 19 characters.
            helper.setText(R.id.tv_time,item.getSubmit_date().substring(0,19).replace("T"," "));
            helper.setText(R.id.tv_reply_comment,item.getComment());
            // Every reply item needs a non-null getReview, since its parent comment and author are
            // read unconditionally.
            helper.setText(R.id.tv_parent_comment,item.getReview().getComment());
            helper.setText(R.id.tv_parent_name,item.getReview().getUser_name());
            if(item.getReview().getUser() != null && item.getReview().getUser().getWxprofile() != null){
                Glide.with(getContext()).load(item.getReview().getUser().getWxprofile().getHeadimg()).into((RoundedImageView) helper.getView(R.id.iv_parent_head));
            }
        }
    }

}
