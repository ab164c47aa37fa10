/*
 * Shows the user's interaction notices (likes and replies) as a pull-to-refresh, paged list backed
 * by UserNewsPresenter. A refresh points the presenter's requestUrl back at the first page and
 * clears newsList. Each load-more fetches requestUrl, and showNewsList appends the results and
 * moves requestUrl on to the response's next link. newsList is the one list the adapter renders,
 * so row clicks, the mark-all-read action and onResume each change or redraw it and then notify
 * the adapter.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.UserNewsContract;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.mvp.model.bean.NewsListBean;
import cn.telrenor.tnxandroid.mvp.presenter.UserNewsPresenter;
import cn.telrenor.tnxandroid.ui.dialog.InvitationImgDialog;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.utils.GetTimeAgoUtils;
import com.cxz.baselibs.utils.JumpIntent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserNewsActivity extends BaseMvpActivity<UserNewsPresenter> implements UserNewsContract.View, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.news_recycler)
    RecyclerView newsRecycler;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_no_message)
    TextView noMessage;

    /**
     * The adapter is built over this list and is never handed a new one, so clearing, appending or
     * flagging entries here and then calling notifyDataSetChanged is how every screen update
     * happens.
     */
    private ArrayList<NewsListBean.ResultsBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_news;
    }

    @Override
    protected UserNewsPresenter createPresenter() {
        return new UserNewsPresenter();
    }

    @Override
    protected void initData() {
        initTitleBar("互动");
        // The right-hand title text means "mark all as read"; its click handler is attached at the
        // end of this method.
        setRightTextVisibility("全部已读", View.VISIBLE);
        newsAdapter = new NewsAdapter(R.layout.item_news_list, newsList);
        newsRecycler.setLayoutManager(new LinearLayoutManager(this));
        newsRecycler.setAdapter(newsAdapter);
        // Starts a refresh, which reaches onRefresh through the listener set in initListener and
        // loads the first page.
        refreshLayout.autoRefresh();

        // This is NewsAdapter's own overload for avatar clicks, separate from the row-click
        // listener set in initListener, so neither replaces the other. It fills an invitation
        // dialog with the sender's name, the wxprofile head image only when a wxprofile exists,
        // and the referral code.
        newsAdapter.setOnItemClickListener(new NewsAdapter.onItemClickListener() {
            @Override
            public void onCommentHeaderClick(int position) {
                InviteImgDialogBean imgDialogBean = new InviteImgDialogBean();
                NewsListBean.ResultsBean resultsBean = newsList.get(position);
                imgDialogBean.setUser_name(resultsBean.getUser_name());
                if (newsList.get(position).getSourcer().getWxprofile() != null) {
                    imgDialogBean.setUser_header(newsList.get(position).getSourcer().getWxprofile().getHeadimg());
                }
                // getProfile() is used without a null check; the adapter fires this callback only
                // when the profile is non-null and its referral code is non-empty.
                imgDialogBean.setReferral_code(resultsBean.getSourcer().getProfile().getReferral_code());
                InvitationImgDialog invitationImgDialog = new InvitationImgDialog(UserNewsActivity.this, imgDialogBean) {
                    // The confirm action is overridden with an empty body, so confirming does
                    // nothing beyond what InvitationImgDialog itself does.
                    @Override
                    public void sureClick() {

                    }
                };
                invitationImgDialog.setImgDialogBean(imgDialogBean);
                invitationImgDialog.showDialog();
            }
        });
        // Only sends the request; the rows change when the presenter calls back showReadAll.
        tvRight.setOnClickListener(view -> mPresenter.postReadAll());
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Types 2 and 3 are replies and open the forum post with is_comment_bt set; type 1
                // is a like and opens it with news_type "like". Any other type opens nothing but
                // is still marked read below.
                if (newsList.get(position).getType() == 2 || newsList.get(position).getType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_news", true);
                    bundle.putString("news_id", newsList.get(position).getId() + "");
                    bundle.putString("forum_id", newsList.get(position).getObject_pk());
                    bundle.putBoolean("is_comment_bt", true);
                    JumpIntent.jump(UserNewsActivity.this, ForumDetailsActivity.class, bundle);
                } else if (newsList.get(position).getType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("news_id", newsList.get(position).getId() + "");
                    bundle.putString("forum_id", newsList.get(position).getObject_pk());
                    bundle.putBoolean("from_news", true);
                    bundle.putString("news_type", "like");
                    JumpIntent.jump(UserNewsActivity.this, ForumDetailsActivity.class, bundle);
                }
                // The read flag is set only in memory after the jump; the unread dot disappears
                // when onResume redraws the list on return.
                newsList.get(position).setIs_readed(true);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载下一页
        mPresenter.getNewsListData(mPresenter.requestUrl);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        mPresenter.requestUrl = Api.BASE_HOST + "api/interactive/";
        // The list is emptied and the adapter notified before the request, so rows from earlier
        // pages are not kept and the recycler never shows positions that no longer exist.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        mPresenter.getNewsListData(mPresenter.requestUrl);
    }

    /**
     * Binds one notice per row: relative time plus action text, sender name, unread dot, sender
     * avatar, an optional picture, and an avatar border and badge when the sender has a referral
     * code.
     */
    static class NewsAdapter extends BaseQuickAdapter<NewsListBean.ResultsBean, BaseViewHolder> {
        /**
         * Must be set before a user can tap an avatar that has a referral code, because the avatar
         * click handler calls it without a null check.
         */
        public onItemClickListener onItemClick;

        public NewsAdapter(int layoutResId, List<NewsListBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, NewsListBean.ResultsBean item) {
            // Expects submit_date to be at least 19 characters. A value shaped like
            // yyyy-MM-ddTHH:mm:ss followed by fractions and a zone is cut to its first 19
            // characters and its T replaced, giving yyyy-MM-dd HH:mm:ss. Its first 10 characters,
            // the date part, are also passed to getTimeAgo.
            String dateTime = item.getSubmit_date().substring(0, 19).replace("T", " ");
            String timeAgo = GetTimeAgoUtils.getTimeAgo(Utils.getStringToDate(dateTime, "yyyy-MM-dd HH:mm:ss"), dateTime.substring(0, 10));
            // Type 1 reads "liked the post you published", type 2 "replied to the post you
            // published", and type 3 "replied to you". Any other type sets no title here.
            switch (item.getType()) {
                case 1:
                    holder.setText(R.id.news_user_title, timeAgo + "点赞了你发布的交流");
                    break;
                case 2:
                    holder.setText(R.id.news_user_title, timeAgo + "回复了你发布的交流");
                    break;
                case 3:
                    holder.setText(R.id.news_user_title, timeAgo + "回复了你");
                    break;
            }
            holder.setText(R.id.news_user_name, item.getUser_name());

            // The read_view dot is shown only for unread notices, and showReadAll or a row click
            // clears it.
            if (item.isIs_readed()) {
                holder.setVisible(R.id.read_view, false);
            } else {
                holder.setVisible(R.id.read_view, true);
            }
            // Loads the sender's wxprofile head image when present, otherwise falls back to the
            // bundled user_icon resource.
            if (item.getSourcer().getWxprofile() != null) {
                Glide.with(getContext()).load(item.getSourcer().getWxprofile().getHeadimg())
                        .into(((RoundedImageView) holder.getView(R.id.user_icon)));
            } else {
                holder.setImageResource(R.id.user_icon, R.mipmap.user_icon);
            }
            RoundedImageView newImg = holder.getView(R.id.iv_news_img);
            // An empty or null picture URL hides the image with INVISIBLE, which keeps its space
            // in the row layout.
            if (!TextUtils.isEmpty(item.getPicture_url())) {
                newImg.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(item.getPicture_url())
                        .placeholder(R.mipmap.ic_placeholder).centerCrop()
                        .into(newImg);
            } else {
                newImg.setVisibility(View.INVISIBLE);
            }


            RoundedImageView userHerder = holder.getView(R.id.user_icon);
            // A non-empty referral code shows box_img and gives the avatar a color_00CA9D border.
            // A missing profile or an empty code hides box_img and makes the border transparent,
            // so recycled rows never keep another row's badge.
            if (item.getSourcer().getProfile() != null) {
                if (!TextUtils.isEmpty(item.getSourcer().getProfile().getReferral_code())) {
                    holder.setVisible(R.id.box_img, true);
                    userHerder.setBorderColor(ContextCompat.getColor(getContext(), R.color.color_00CA9D));
                } else {
                    userHerder.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    holder.setGone(R.id.box_img, true);
                }
            } else {
                userHerder.setBorderColor(ContextCompat.getColor(getContext(), R.color.transparent));
                holder.setGone(R.id.box_img, true);
            }
            // The position is read from the holder at click time, not captured while binding, so
            // it stays right after rows shift. The same profile and referral-code test as above
            // decides whether the click does anything.
            userHerder.setOnClickListener(view -> {
                if (!Utils.isClickable()) {
                    return;
                }
                if (item.getSourcer().getProfile() != null) {
                    if (!TextUtils.isEmpty(item.getSourcer().getProfile().getReferral_code())) {
                        onItemClick.onCommentHeaderClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        public void setOnItemClickListener(onItemClickListener onItemClick) {
            this.onItemClick = onItemClick;
        }

        public interface onItemClickListener {
            void onCommentHeaderClick(int index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws rows so read flags set by the row-click handler show after returning from
        // ForumDetailsActivity.
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNewsList(NewsListBean newsListBean) {
        if (newsListBean != null) {
            // Appends rather than replaces, because onRefresh already cleared the list for a first
            // page and load-more pages must follow the ones already shown.
            newsList.addAll(newsListBean.getResults());
            // The page link moves on only when the server gives a next link. Without one,
            // load-more is switched off and requestUrl keeps the last page loaded.
            if (!TextUtils.isEmpty(newsListBean.getNext())) {
                mPresenter.requestUrl = newsListBean.getNext();
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
            newsAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setNoMoreData(true);
        }
        // Both finish calls run on every response, null included, because this one callback serves
        // both refresh and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The "no message" text shows whenever the list is still empty after this response,
        // including after a null response.
        if (newsList.size() == 0) {
            noMessage.setVisibility(View.VISIBLE);
        } else {
            noMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReadAll() {
        // Marks every loaded notice read in memory after the presenter's request succeeds, then
        // redraws all rows at once.
        for (int i = 0; i < newsList.size(); i++) {
            newsList.get(i).setIs_readed(true);
        }
        newsAdapter.notifyDataSetChanged();
    }
}
