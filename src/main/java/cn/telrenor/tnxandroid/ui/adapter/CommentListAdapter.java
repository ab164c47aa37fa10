/*
 * Binds comment records to RecyclerView rows. Each row shows the comment text followed by a
 * relative time in a smaller grey style, plus the commenter's avatar, name and honour icons. An
 * invite badge appears when the commenter has a referral code, and an author tag appears when the
 * commenter's id matches the one given to setUserId. Taps are handed to the onItemClickListener
 * set through setOnItemClickListener: an avatar tap passes an InviteImgDialogBean, and a row tap
 * passes the position and user name for a reply.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentDetailsBean;
import cn.telrenor.tnxandroid.mvp.model.bean.InviteImgDialogBean;
import cn.telrenor.tnxandroid.ui.dialog.CommentDialog;
import cn.telrenor.tnxandroid.utils.TimeUtilsKt;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.cxz.baselibs.utils.GetTimeAgoUtils;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CommentDetailsBean.ResultsBean> list;
    /**
     * Receives avatar and reply taps; both handlers call it directly, so it must be set before any
     * row is tapped.
     */
    private onItemClickListener onItemClick;
    /**
     * Compared with each comment's user id to decide the author tag; it stays 0 until setUserId is
     * called.
     */
    private int userId;
    private CommentDialog commentDialog;

    public CommentListAdapter(Context context, ArrayList<CommentDetailsBean.ResultsBean> datas) {
        this.context = context;
        this.list = datas;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts sp to pixels by the font scale and rounds to nearest by adding 0.5 before
     * truncating, e.g. 15 sp at scaledDensity 2.9 gives 43.5 + 0.5 = 44.
     */
    public static int sptopx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String last_update_date = list.get(position).getSubmit_date();
        String commentContext = list.get(position).getComment();

        // Keeps the first 19 characters and replaces T with a space before parsing; a submit date
        // shorter than 19 characters throws StringIndexOutOfBoundsException.
        String adapter_last_update_date = last_update_date.substring(0, 19).replace("T", " ");
        long longTime = TimeUtilsKt.formatToTimeStamp(adapter_last_update_date);
        // The parsed timestamp is moved back 2000 ms before it is turned into relative text, which
        // is also given the trimmed date string.
        String content = GetTimeAgoUtils.getTimeAgo(longTime - 2000, adapter_last_update_date);

        SpannableString ss = new SpannableString(commentContext + "    " + content);//评论内容后接发布时间，时间部分单独设置颜色和字号
        ForegroundColorSpan span2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_AAAAAA));
        // The time part starts after the comment and its four spaces, e.g. a 10-character comment
        // with a 5-character time string colours indices 14 to 19 of the 19-character text.
        ss.setSpan(span2, commentContext.length() + 4, commentContext.length() + content.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(sptopx(context, 12));
        ss.setSpan(ass2, commentContext.length() + 4, commentContext.length() + content.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(sptopx(context, 15));
        // Only the comment text is set to 15 sp; the four separating spaces keep the view's own
        // text size.
        ss.setSpan(ass1, 0, commentContext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvCommentContext.setText(ss);

        // The default header image is used when there is no wxprofile, and Glide also shows it
        // while loading and on error; setting it explicitly replaces an avatar left from a
        // recycled row.
        if (list.get(position).getUser().getWxprofile() != null) {
            Glide.with(context)
                    .load(list.get(position).getUser().getWxprofile().getHeadimg())
                    .error(R.mipmap.my_fr_header)
                    .placeholder(R.mipmap.my_fr_header)
                    .into(holder.userIcon);
        } else {
            holder.userIcon.setImageResource(R.mipmap.my_fr_header);
        }

        // The badge and a 1 dp avatar border appear only when the profile exists and has a
        // non-empty referral code; every other branch resets both so a recycled row does not keep
        // an earlier row's state.
        if (list.get(position).getUser().getProfile() != null) {
            if (!TextUtils.isEmpty(list.get(position).getUser().getProfile().getReferral_code())) {
                holder.inviteBox.setVisibility(View.VISIBLE);
                holder.userIcon.setBorderWidth((float) Utils.dpToPx(context.getResources(), 1));
            } else {
                holder.inviteBox.setVisibility(View.GONE);
                holder.userIcon.setBorderWidth((float) Utils.dpToPx(context.getResources(), 0));
            }
        } else {
            holder.inviteBox.setVisibility(View.GONE);
            holder.userIcon.setBorderWidth((float) Utils.dpToPx(context.getResources(), 0));
        }

        // A null or empty user name shows the default label instead.
        if (!TextUtils.isEmpty(list.get(position).getUser_name())) {
            holder.tvUserName.setText(list.get(position).getUser_name());
        } else {
            holder.tvUserName.setText("车友");
        }

        // Avatar taps build an InviteImgDialogBean only for users with a referral code; the name
        // and header are copied into it only when present.
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickable()) return;
                if (list.get(position).getUser().getProfile() != null) {
                    if (!TextUtils.isEmpty(list.get(position).getUser().getProfile().getReferral_code())) {
                        holder.inviteImgDialogBean = new InviteImgDialogBean();
                        if (!TextUtils.isEmpty(list.get(position).getUser_name())) {
                            holder.inviteImgDialogBean.setUser_name(list.get(position).getUser_name());
                        }
                        if (list.get(position).getUser().getWxprofile() != null) {
                            holder.inviteImgDialogBean.setUser_header(list.get(position).getUser().getWxprofile().getHeadimg());
                        }
                        holder.inviteImgDialogBean.setReferral_code(list.get(position).getUser().getProfile().getReferral_code());
                        onItemClick.onCommentHeaderClick(holder.inviteImgDialogBean);
                    }
                }
            }
        });

        // The divider line is hidden only under the last row.
        if (list.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // With userId left at 0, this matches only a commenter whose id is 0.
        if (userId == list.get(position).getUser().getId()) {
            holder.author.setVisibility(View.VISIBLE);
        } else {
            holder.author.setVisibility(View.GONE);
        }

        // Row taps require login and ignore the signed-in user's own comments; any other comment
        // sends its position and user name to the listener for a reply.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isClickable()) return;
                if (!App.manager.isLogin()) {
                    ToastUtils.show("请先登录");
                    return;
                }
                if (App.manager.getUserId() != list.get(position).getUser().getId()) {
                    onItemClick.setItemClick(position, list.get(position).getUser_name());
                }
            }
        });

        // The more honour icons there are, the fewer em the name may use: three or more icons give
        // 3 em, exactly two give 6, and one or none give 8.
        if (list.get(position).getUser().getHonours().size() >= 3) {
            holder.tvUserName.setMaxEms(3);//限制昵称字符长度
        } else if (list.get(position).getUser().getHonours().size() >= 2) {
            holder.tvUserName.setMaxEms(6);//限制昵称字符长度
        } else {
            holder.tvUserName.setMaxEms(8);//限制昵称字符长度
        }

        holder.honoursLinear.removeAllViews();//每次加载都先删除原有ImageView
        for (int i = 0; i < list.get(position).getUser().getHonours().size(); i++) {
            ImageView imageView = new ImageView(context);
            holder.honoursLinear.addView(imageView);//先添加ImageView,然后再设置宽高，不然出现宽高与布局文件中宽高不一致的情况.
            // The cast holds because addView on a LinearLayout gave the new view
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            param.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Each icon is 13 dp tall with its natural width, and every icon after the first gets
            // a 5 dp left gap.
            param.height = Utils.dpToPx(context.getResources(), 13);
            if (i > 0) {
                param.leftMargin = Utils.dpToPx(context.getResources(), 5);
            }
            imageView.setLayoutParams(param);
            Glide.with(context)
                    .load(list.get(position).getUser().getHonours().get(i).getIcon())
                    .fitCenter()
                    .into(imageView);
            imageView.setTag(i);//用Tag保存每个勋章图标的位置
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an icon shows that honour's name and memo, joined by a colon, in a
                    // toast centred on screen.
                    ToastUtils.showGravity(list.get(position).getUser().getHonours().get((int) imageView.getTag()).getName() + ":" + list.get(position).getUser().getHonours().get((int) imageView.getTag()).getMemo(), Gravity.CENTER);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_first_comment_list, viewGroup, false));
    }

    /**
     * Finds the row's views once per inflated row, so rebinding does not search the layout again;
     * inviteImgDialogBean holds the bean built on the latest avatar tap.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvCommentContext;
        View line;
        RoundedImageView userIcon;
        ConstraintLayout constraintLayout;
        ConstraintLayout constFirstItem;
        ImageView imgMyCar;
        ImageView inviteBox;
        LinearLayout honoursLinear;
        RelativeLayout rlOpenAll;
        TextView txtOpen;
        TextView author;
        RecyclerView childRecycler;
        ImageView iconTag;
        InviteImgDialogBean inviteImgDialogBean;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            honoursLinear = itemView.findViewById(R.id.honours_linear);
            childRecycler = itemView.findViewById(R.id.child_recycler);
            rlOpenAll = itemView.findViewById(R.id.rl_openall);
            txtOpen = itemView.findViewById(R.id.txt_open);
            tvCommentContext = itemView.findViewById(R.id.tv_comment_context);
            constFirstItem = itemView.findViewById(R.id.const_layout);
            userIcon = itemView.findViewById(R.id.img_user_icon);
            line = itemView.findViewById(R.id.line_view);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            author = itemView.findViewById(R.id.author);
            imgMyCar = itemView.findViewById(R.id.img_my_car);
            inviteBox = itemView.findViewById(R.id.invite_box);
            constraintLayout = itemView.findViewById(R.id.linear_const);
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * item 回复时事件
     */
    public interface onItemClickListener {
        /**
         * Called on a row tap with the row position and the commenter's name, which may be null or
         * empty.
         */
        void setItemClick(int position, String parent_user_name);

        /**
         * Called on an avatar tap with a bean that always has the referral code and has the name
         * and header only when the record has them.
         */
        void onCommentHeaderClick(InviteImgDialogBean inviteImgDialogBean);
    }

    /**
     * Affects rows bound after the call; rows already on screen keep their author tag until they
     * are rebound.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
