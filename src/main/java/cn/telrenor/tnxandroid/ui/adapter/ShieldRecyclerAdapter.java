/*
 * Binds blocked-user records into rows that show an avatar, a nickname and a toggle button whose
 * colours and label follow each record's shield flag. A missing profile, nickname or avatar falls
 * back to a placeholder name or the default header image, and Glide loads remote avatars. Button
 * taps pass through Utils.isClickable and are then forwarded with the row index to the
 * ItemOnClickListener. The adapter never changes the flag itself, so the caller must update the
 * list and notify the adapter. setItemOnClickListener must be called before any tap, because the
 * listener is used without a null check.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.model.bean.ShieldManageBean;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.widget.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 屏蔽管理Adapter
 */
public class ShieldRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read live at every bind and every click, so changes the caller makes appear once the adapter
     * is notified.
     */
    private ArrayList<ShieldManageBean.ResultsBean> shieldList;
    private Context context;
    private ItemOnClickListener itemOnClickListener;//屏蔽/解除屏蔽回调

    public ShieldRecyclerAdapter(ArrayList<ShieldManageBean.ResultsBean> shieldList, Context context) {
        this.shieldList = shieldList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, whatever viewType is passed.
        RecyclerView.ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_list_shield_manage, viewGroup, false));
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return shieldList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null profile sends both the name and the avatar to their fallbacks; getBlocked_user
        // itself is used without a check.
        if (shieldList.get(i).getBlocked_user().getWxprofile() != null) {
            if (!TextUtils.isEmpty(shieldList.get(i).getBlocked_user().getWxprofile().getNickname())) {
                holder.userName.setText(shieldList.get(i).getBlocked_user().getWxprofile().getNickname());
            } else {
                holder.userName.setText("未知昵称");
            }

            // An empty avatar URL goes straight to the default image without calling Glide; for a
            // non-empty URL, Glide shows the same image while loading and on failure.
            if (!TextUtils.isEmpty(shieldList.get(i).getBlocked_user().getWxprofile().getHeadimg())) {
                Glide.with(context)
                        .load(shieldList.get(i).getBlocked_user().getWxprofile().getHeadimg())
                        .error(R.mipmap.my_fr_header) //设置错误图片
                        .placeholder(R.mipmap.my_fr_header) //设置占位图片
                        .into(holder.userIcon);
            } else {
                holder.userIcon.setImageResource(R.mipmap.my_fr_header);
            }
        } else {
            holder.userName.setText("未知昵称");
            holder.userIcon.setImageResource(R.mipmap.my_fr_header);
        }
        // Both branches set colour, background and text, so a recycled holder keeps nothing from
        // the row it showed before.
        if (shieldList.get(i).isShield()) {
            holder.shieldText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
            holder.shieldText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_bt_shield_un));
            holder.shieldText.setText("解除屏蔽");
        } else {
            holder.shieldText.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.shieldText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_solid_bt_shield_in));
            holder.shieldText.setText("屏蔽");
        }

        // The index i is fixed at bind time, but isShield is read at tap time, so the callback
        // follows the record's current flag.
        holder.shieldText.setOnClickListener(view -> {
            if (!Utils.isClickable()) {
                return;
            }
            if (shieldList.get(i).isShield()) {
                itemOnClickListener.unShield(i);
            } else {
                itemOnClickListener.shield(i);
            }
        });
    }

    /**
     * 加载item
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView userIcon;
        TextView userName;
        TextView shieldText;

        public ViewHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.user_icon_img);
            userName = itemView.findViewById(R.id.user_name_tv);
            shieldText =  itemView.findViewById(R.id.shield_bt);
        }
    }

    //设置屏蔽/解除屏蔽回调
    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * Receives the row index only; the implementer looks the record up in the list it supplied.
     */
    public interface ItemOnClickListener {
        void shield(int position);
        void unShield(int position);
    }
}
