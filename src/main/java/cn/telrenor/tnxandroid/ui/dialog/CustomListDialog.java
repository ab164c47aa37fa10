/*
 * Shows a bottom sheet with a single-choice list and reports the chosen title to the subclass
 * through itemClick. The constructor fills stringList with eight built-in entries, binds them to
 * CustomDialogItemAdapter and attaches a click handler; setStringList can later replace the
 * entries. Selection lives in each SelectorBean's selector flag, which the adapter renders as a
 * checkbox, so every change to the rows is followed by notifyDataSetChanged.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomListDialog {
    private Dialog dialog;

    private RecyclerView itemRecycler;
    private CustomDialogItemAdapter customDialogItemAdapter;

    private TextView tvTitle;

    /**
     * Rows behind the adapter; each row's selector flag records whether it is the chosen one.
     */
    private ArrayList<SelectorBean> stringList = new ArrayList<>();
    /**
     * Default entries loaded at construction and shown until setStringList replaces them.
     */
    private String[] strings = new String[]{
            "七天无理由", "产品质量问题","产品与描述不符", "拍错/不喜欢/效果不好", "卖家发错货", "收到产品少件/破损/污迹", "假冒品牌", "其它"
    };

    public abstract void itemClick(String title);



    public CustomListDialog(Activity context) {
        if (null == dialog) {
            getDialog(context);
        }
    }

    private void getDialog(Activity context) {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_custom_list, null);
        dialog = new Dialog(context, R.style.MyBottomDialog);

        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        itemRecycler = view.findViewById(R.id.item_recycler);

        Window dialogWindow = dialog.getWindow();

        tvTitle = view.findViewById(R.id.title);

        if (null != dialogWindow) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full width with content height, pinned to the bottom edge by the gravity set below.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(layoutParams);
        }

        //默认列表内容
        for (int i = 0; i < strings.length; i++) {
            SelectorBean selectorBean = new SelectorBean();
            selectorBean.title = strings[i];
            selectorBean.selector = false;
            stringList.add(selectorBean);
        }

        customDialogItemAdapter = new CustomDialogItemAdapter(R.layout.item_custom_list, stringList);
        customDialogItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The subclass hears about the click before the checkmarks change and the dialog
                // closes.
                itemClick(stringList.get(position).title);

                // Clearing every flag before setting one keeps at most one row checked, e.g.
                // picking row 2 after row 5 unchecks row 5.
                for (int i = 0; i < stringList.size(); i++) {
                    stringList.get(i).selector = false;
                }

                stringList.get(position).selector = true;

                customDialogItemAdapter.notifyDataSetChanged();
                // The rows are not rebuilt on close, so the checkmark stays on the chosen row the
                // next time showDialog is called.
                dismissDialog();
            }
        });

        itemRecycler.setLayoutManager(new LinearLayoutManager(context));
        itemRecycler.setAdapter(customDialogItemAdapter);
    }

    /**
     * Replaces all rows with the given titles, all unchecked, so any earlier selection is lost; an
     * empty list shows no rows.
     */
    public void setStringList(ArrayList<String> arrayList) {
        stringList.clear();

        for (int i = 0; i < arrayList.size(); i++) {
            SelectorBean selectorBean = new SelectorBean();
            selectorBean.title = arrayList.get(i);
            selectorBean.selector = false;
            stringList.add(selectorBean);
        }

        customDialogItemAdapter.notifyDataSetChanged();
    }

    public void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * One row: its displayed text and whether it is checked.
     */
    static class SelectorBean {
        public String title;
        public boolean selector;
    }

    public void showDialog() {
        dialog.show();
    }

    static class CustomDialogItemAdapter extends BaseQuickAdapter<SelectorBean, BaseViewHolder> {

        public CustomDialogItemAdapter(int layout, List<SelectorBean> objects) {
            super(layout, objects);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectorBean item) {
            helper.setText(R.id.tv_title, item.title);
            CheckBox checkBox = (CheckBox) helper.getView(R.id.check_box);
            checkBox.setChecked(item.selector);

            // The last row hides its divider line and every other row shows it; the visible case
            // must be set explicitly because RecyclerView reuses row views.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                helper.setVisible(R.id.view_line, false);
                return;
            }
            helper.setVisible(R.id.view_line, true);
        }
    }
}
