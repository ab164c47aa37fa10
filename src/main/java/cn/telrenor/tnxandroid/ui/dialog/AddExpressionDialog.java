/*
 * Shows a transparent bottom sheet with a four-column grid of animated GIF stickers taken from a
 * fixed drawable list. Tapping a sticker passes its drawable resource id to onItemClickString and
 * leaves the sheet open; tapping the text-entry view calls softKeyboardClick and then dismisses.
 * The constructor builds everything once, copying gitImage into expressionList, which the adapter
 * and the click listener both index by the same position. The window height is not set while
 * building, so setDialogHeight can fix it afterwards in pixels, with dip2px available for
 * converting from dp.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AddExpressionDialog {

    private Dialog dialog;
    private RecyclerView expressionGrid;
    /**
     * Backing list shared by the adapter and the click listener; its order matches gitImage, so a
     * grid position maps straight back to a drawable id.
     */
    private ArrayList<Integer> expressionList = new ArrayList<>();
    private ExpressionAdapter expressionAdapter;

    /**
     * Sixteen GIF drawables in display order, which fill four rows of the four-column grid.
     */
    private int[] gitImage = {
            R.drawable.autopilot,
            R.drawable.bug,
            R.drawable.charging,
            R.drawable.drift,
            R.drawable.good,
            R.drawable.goodbye,
            R.drawable.goodnight,
            R.drawable.haha,
            R.drawable.hello,
            R.drawable.leek,
            R.drawable.ok,
            R.drawable.quality,
            R.drawable.question,
            R.drawable.reboot,
            R.drawable.slogan,
            R.drawable.sprint,

    };

    public AddExpressionDialog(Activity activity) {
        // dialog has no initializer, so this check always passes and the dialog is built once per
        // instance.
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_add_expression, null);

        dialog = new Dialog(activity, R.style.MyTransparentBottomDialog);

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // A transparent window background means only the layout's own drawing is visible around
        // the sheet.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明

        Window dialogWindow = dialog.getWindow();

        expressionGrid = view.findViewById(R.id.expression_grid);

        view.findViewById(R.id.tv_expression).setOnClickListener(v -> {

            // The subclass hook runs before dismissal so it can bring up the system keyboard while
            // the sheet goes away.
            softKeyboardClick();
            dialog.dismiss();

        });

        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);//背景透明
            //设置Dialog的宽
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Only the width is forced here; the height stays as the style and layout give it
            // until setDialogHeight is called.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(params);
        }

        //数据初始化
        for (int i = 0; i < gitImage.length; i++) {
            // Each id is boxed into the list before the adapter is created, so the first layout
            // already has all sixteen items.
            expressionList.add(gitImage[i]);
        }

        //设置适配器
        expressionAdapter = new ExpressionAdapter(R.layout.item_add_expression, expressionList);
        expressionGrid.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        expressionGrid.setAdapter(expressionAdapter);
        //点击监听
        expressionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Hands back the drawable resource id, not the position; the sheet is not
                // dismissed, so several stickers can be picked in a row.
                onItemClickString(expressionList.get(position));
            }
        });

    }

    /**
     * Static, so it holds no reference to the enclosing dialog object; it only binds ids to
     * images.
     */
    static class ExpressionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public ExpressionAdapter(int layoutResId, @Nullable List<Integer> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Integer item) {

            // Glide loads the resource id as an animated GIF into the item's image view, using the
            // adapter's context.
            Glide.with(getContext())
                    .asGif()
                    .load(item)
                    .into((ImageView) helper.getView(R.id.expression_img));

        }
    }

    /**
     * 设置自定义高
     */
    public void setDialogHeight(int height) {
        // The height is a raw pixel value written to the window params, e.g. dip2px(context, 200)
        // at density 2.0 gives 400.
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.height = height;
            dialogWindow.setAttributes(params);
        }

    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        dialog.show();
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 拉起原生软键盘的方法
     */
    public abstract void softKeyboardClick();

    /**
     * 返回的点击值
     */
    public abstract void onItemClickString(int value);

    /**
     * 转像素用
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 11 dp
        // at density 1.5 is 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

}
