/*
 * A bottom sheet for picking a car colour or finish on a product page. It loads the
 * dialog_product_change_skin layout and shows a two-column grid of colour entries. setData fills
 * the grid with a fixed first entry followed by the bean's results. Tapping an entry updates
 * selectorIndex, swaps the large preview image and redraws the grid. The sheet can be dragged down
 * to dismiss. The buy button is handed to the subclass through buyClick. When App.car is null, the
 * preview is blurred, the entries are greyed, and only the first entry can be picked.
 */
package cn.telrenor.tnxandroid.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.CarStyleBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * @Description:商品详情页车身点击翻色弹出框
 */
public abstract class ProductChangeSkinDialog {

    private Dialog dialog;
    /**
     * After setData, position 0 holds the inserted entry and the results follow it, so an adapter
     * position can be used directly as an index into this list.
     */
    public ArrayList<CarStyleBean.ResultsBean> dataList;
    /**
     * The adapter position of the last tapped entry. It stays 0 until a tap, which matches the
     * entry that setData pre-selects.
     */
    public int selectorIndex = 0;
    private TextView tvNoCar;
    private CarStyleAdapter carStyleAdapter;
    private RecyclerView carStyleRecycler;
    /**
     * Set by a press that lands above the sheet and cleared by the following release. While it is
     * set, finger moves do not drag the sheet.
     */
    private boolean isCancel = false;
    /**
     * The raw screen Y of the press. offsetY is the downward drag distance measured from it. Both
     * return to 0 on every release that is not an outside tap.
     */
    private float lastY;
    private float offsetY;
    private TextView tvStoreName;
    private ImageView carImg;

    public ProductChangeSkinDialog(Activity activity) {
        if (dialog == null) {
            getDialog(activity);
        }
    }

    private void getDialog(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_product_change_skin, null);

        dialog = new Dialog(activity, R.style.MyBottomDialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
        }
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dialog.dismiss());

        view.findViewById(R.id.tv_to_buy).setOnClickListener(view1 -> buyClick());

        tvStoreName = view.findViewById(R.id.tv_store_name);
        carImg = view.findViewById(R.id.car_img);
        tvNoCar = view.findViewById(R.id.tv_no_car);

        // Created before initAdapter so that the adapter is built over this list. setData later
        // refills it in place and notifies the adapter.
        dataList = new ArrayList<>();

        carStyleRecycler = view.findViewById(R.id.car_style_recycler);

        initAdapter();

        // With no car, the preview shows the placeholder through a radius-25 blur next to the
        // no-car notice.
        if (App.car == null){
            Glide.with(dialog.getContext()).load(R.mipmap.unknow).placeholder(R.mipmap.unknow).transform(new BlurTransformation(25)).into(carImg);
            tvNoCar.setVisibility(View.VISIBLE);
        }else {
            tvNoCar.setVisibility(View.GONE);
        }

        final LinearLayout constView = view.findViewById(R.id.const_view);

        // Drag-to-dismiss for the whole window. The content view follows a downward drag, and on
        // release it either dismisses the dialog or snaps back to rest.
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                float raw_y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        //  这里是处理区域外点击Dialog消失
                        if (event.getY() < 0) {
                            isCancel = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //  仅处理下滑
                        if (!isCancel) {
                            // An upward drag clamps the translation to 0, so the sheet never rises
                            // above its resting place.
                            offsetY = raw_y - lastY;
                            if (offsetY >= 0) {
                                constView.setTranslationY(offsetY);
                            } else {
                                constView.setTranslationY(0);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //  在区域外点击消失
                        if (isCancel) {
                            isCancel = false;
                            dismissDialog();
                            return false;
                        }
                        //  是否达到返回条件,大于则响应返回
                        if (offsetY > 0) {
                            // The threshold is one third of the inflated view's height. Example:
                            // for a 900 px view the threshold is 300 px, so releasing after a 350
                            // px drag dismisses the dialog and a 200 px drag only snaps back.
                            if (offsetY > view.getHeight() / 3.0f) {
                                dismissDialog();
                            }
                            constView.setTranslationY(0.0f);
                            offsetY = 0.0f;
                            lastY = 0.0f;
                            return false;
                        } else {
                            // There was no downward drag. The listener clears its state and
                            // reports the release as handled.
                            constView.setTranslationY(0.0f);
                            offsetY = 0.0f;
                            lastY = 0.0f;
                            return true;
                        }
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        carStyleAdapter = new CarStyleAdapter(R.layout.item_car_style, dataList);
        // Two entries per row.
        carStyleRecycler.setLayoutManager(new GridLayoutManager(dialog.getContext(), 2));
        carStyleRecycler.setAdapter(carStyleAdapter);
        // The adapter has already cleared every selector flag and set the tapped item's flag
        // before calling this. notifyDataSetChanged then redraws the moved highlight.
        carStyleAdapter.setOnClick(new CarStyleAdapter.Click() {
            @Override
            public void onItemClick(int index) {
                selectorIndex = index;
                // An entry with a preview loads its picture, with the placeholder shown while it
                // loads. Otherwise the bare placeholder is shown, blurred only when there is no
                // car.
                if (dataList.get(index).getPreview() != null) {
                    Glide.with(dialog.getContext()).load(dataList.get(index).getPreview().getPicture()).placeholder(R.mipmap.unknow).into(carImg);
                } else {
                    if (App.car == null){
                        Glide.with(dialog.getContext()).load(R.mipmap.unknow).placeholder(R.mipmap.unknow).transform(new BlurTransformation(25)).into(carImg);
                    }else {
                        carImg.setImageResource(R.mipmap.unknow);
                    }
                }

                carStyleAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used by both dismissal paths in the touch listener. The isShowing check keeps a second call
     * from dismissing again.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds the list as one pre-selected entry followed by every result. getResults must not be
     * null, because ArrayList.addAll throws on null. Each result also needs a non-null name, since
     * convert calls equals on it.
     */
    public void setData(CarStyleBean bean) {
        dataList.clear();

        CarStyleBean.ResultsBean resultsBean1 = new CarStyleBean.ResultsBean();
        resultsBean1.setName("到店试色");
        resultsBean1.setSelector(true);
        dataList.add(resultsBean1);

        dataList.addAll(bean.getResults());

        carStyleAdapter.notifyDataSetChanged();
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Runs when the buy button is tapped. An implementation can read selectorIndex and dataList to
     * find the chosen entry.
     */
    public abstract void buyClick();

    public void setStoreName(String name) {
        tvStoreName.setText(name);
    }

    /**
     * Binds one grid cell. The icon shows a texture, a colour swatch or nothing, and the
     * background marks the selected entry. Taps on a cell are forwarded through Click.
     */
    public static class CarStyleAdapter extends BaseQuickAdapter<CarStyleBean.ResultsBean, BaseViewHolder> {
        public Click click;

        public CarStyleAdapter(int layoutResId, List<CarStyleBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final CarStyleBean.ResultsBean item) {

            // A non-empty texture takes priority over the colour. The inserted entry gets no
            // swatch, and its icon is hidden further down.
            if (TextUtils.isEmpty(item.getTexture())) {
                if (!item.getName().equals("到店试色")) {
                    ColorDrawable drawable = new ColorDrawable();
                    // Example: "#FF0000" gives a red swatch. Any value that parseColor rejects
                    // falls back to black and logs the colour together with the name.
                    try {
                        drawable.setColor(Color.parseColor(item.getColor()));
                        helper.setImageDrawable(R.id.icon_car, drawable);
                    } catch (Exception e) {
                        drawable.setColor(Color.parseColor("#000000"));
                        helper.setImageDrawable(R.id.icon_car, drawable);
                        MyLog.e("color", item.getColor() + "__" + item.getName());
                    }
                }
            } else {
                Glide.with(getContext()).load(item.getTexture()).into((ImageView) helper.getView(R.id.icon_car));
            }

            if (item.isSelector()) {
                helper.setBackgroundResource(R.id.car_consst_layout, R.drawable.shape_car_color_on_selector_bg);
            } else {
                helper.setBackgroundResource(R.id.car_consst_layout, R.drawable.shape_car_color_un_selector_bg);
            }

            // Both branches set visibility explicitly, so a recycled cell never keeps the previous
            // entry's hidden or shown icon.
            if (item.getName().equals("到店试色")) {
                helper.setGone(R.id.icon_car, true);
            } else {
                helper.setVisible(R.id.icon_car, true);
            }
            helper.setText(R.id.car_color_title, item.getName());
            // While there is no car, taps on any position other than 0 are refused with a toast.
            // Selection is single: every flag is cleared before the tapped item's is set, and then
            // the dialog receives the position. click must already be set, and initAdapter sets it
            // right after creating the adapter.
            helper.getView(R.id.car_consst_layout).setOnClickListener(view -> {

                if (App.car == null){
                    if (helper.getAdapterPosition() != 0){
                        ToastUtils.show("暂无车辆，无法预览");
                        return;
                    }
                }

                for (int i = 0; i < getData().size(); i++) {
                    getData().get(i).setSelector(false);
                }
                item.setSelector(true);
                click.onItemClick(helper.getAdapterPosition());
            });
            // The titles are greyed while there is no car, matching the refused taps.
            if (App.car == null){
                helper.setTextColor(R.id.car_color_title, ContextCompat.getColor(getContext(), R.color.color_AAAAAA));
            } else {
                helper.setTextColor(R.id.car_color_title, ContextCompat.getColor(getContext(), R.color.color_252525));
            }

        }

        public void setOnClick(Click click) {
            this.click = click;
        }

        public interface Click {
            void onItemClick(int position);
        }

    }

}
