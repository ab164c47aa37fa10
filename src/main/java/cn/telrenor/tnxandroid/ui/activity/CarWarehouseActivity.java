/*
 * Shows two grids of car skins, a custom list and a purchased list, each filled by the presenter
 * through showCustomCarData and showBuyCarData, which replace the list contents and refresh the
 * adapter. Tapping a purchased item's check box makes it the only selection and stores its id in
 * code. The confirm button sends that id to applyCarSkin, and the title bar's right text asks the
 * presenter to reset the skin. Both adapters hold the activity's own list objects, so the lists
 * are changed in place rather than replaced.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.CarWarehouseContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CustomCarStyleBean;
import cn.telrenor.tnxandroid.mvp.presenter.CarWarehousePresenter;
import cn.telrenor.tnxandroid.widget.MyCheckBox;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

//外观定制
public class CarWarehouseActivity extends BaseMvpActivity<CarWarehousePresenter> implements CarWarehouseContract.View {

    @BindView(R.id.custom_recycler)
    RecyclerView customRecycler;
    @BindView(R.id.buy_recycler)
    RecyclerView buyRecycler;
    @BindView(R.id.bt_sure)
    TextView btSure;
    //自定义外观集合
    private ArrayList<CustomCarStyleBean.ResultsBean> customList;
    //购买的外观集合
    private ArrayList<CustomCarStyleBean.ResultsBean> buyList;
    //自定义外观适配器
    private CustomCarAdapter customAdapter;
    //购买的外观适配器
    private CarWarehouseAdapter buyAdapter;

    /**
     * Id of the selected purchased skin as a string, e.g. id 7 becomes "7"; it stays null until a
     * check box is tapped, and whatever it holds is what the confirm button passes on.
     */
    private String code;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_car_warehouse;
    }

    @Override
    protected CarWarehousePresenter createPresenter() {
        return new CarWarehousePresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initTitleBar("我的色库");
        setRightTextVisibility("恢复原色", View.VISIBLE);
        tvRight.setOnClickListener(view -> {
            mPresenter.resetCarSkin();
        });
        customList = new ArrayList<>();
        buyList = new ArrayList<>();
        // Both adapters reuse item_car_warehouse and receive the same list objects that the show
        // methods later clear and refill.
        customAdapter = new CustomCarAdapter(R.layout.item_car_warehouse, customList);
        buyAdapter = new CarWarehouseAdapter(R.layout.item_car_warehouse, buyList);
        // Two columns, with vertical scrolling turned off on the manager so the grid does not
        // scroll itself.
        customRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        customRecycler.setAdapter(customAdapter);
        mPresenter.getCustomCarData();
        mPresenter.getBuyCarData();
        buyAdapter.setOnClick(new CarWarehouseAdapter.Click() {
            @Override
            public void onItemClick(int position) {
                code = buyList.get(position).getId() + "";
                // Every flag is cleared first so at most one purchased item is selected; e.g.
                // tapping position 2 after position 0 leaves only item 2 checked after the full
                // refresh.
                for (int i = 0; i < buyList.size(); i++) {
                    buyList.get(i).setSelector(false);
                }
                //只选中点击的一项
                buyList.get(position).setSelector(true);
                //刷新适配器
                buyAdapter.notifyDataSetChanged();
            }
        });
        buyRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        buyRecycler.setAdapter(buyAdapter);
        btSure.setOnClickListener(view -> {
            mPresenter.applyCarSkin(code);
        });
    }

    @Override
    public void showCustomCarData(CustomCarStyleBean bean) {
        // Clearing and then adding keeps the list object the adapter holds; getResults must not
        // return null or addAll throws.
        customList.clear();
        customList.addAll(bean.getResults());
        //刷新适配器
        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBuyCarData(CustomCarStyleBean bean) {
        buyList.clear();
        buyList.addAll(bean.getResults());
        //刷新适配器
        buyAdapter.notifyDataSetChanged();
    }

    //自定义外观
    static class CustomCarAdapter extends BaseQuickAdapter<CustomCarStyleBean.ResultsBean, BaseViewHolder> {
        public CustomCarAdapter(int layoutResId, List<CustomCarStyleBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomCarStyleBean.ResultsBean s) {
            // Custom entries always show the same placeholder image; only the name comes from the
            // bean.
            helper.setImageResource(R.id.img_custom_car, R.mipmap.ic_custom_no_car);
            helper.setText(R.id.tv_custom_name, s.getName());
        }
    }

    @Override
    public void resetCarSkinSuccess(MsgBean bean) {

    }

    @Override
    public void applyCarSkinSuccess(MsgBean bean) {

    }

    //购买外观
    static class CarWarehouseAdapter extends BaseQuickAdapter<CustomCarStyleBean.ResultsBean, BaseViewHolder> {
        public Click click;

        public CarWarehouseAdapter(int layoutResId, List<CustomCarStyleBean.ResultsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomCarStyleBean.ResultsBean s) {
            helper.setText(R.id.tv_custom_name, s.getSkin().getName());
            helper.getView(R.id.check_car_skin).setVisibility(View.VISIBLE);
            ((MyCheckBox) helper.getView(R.id.check_car_skin)).setChecked(s.isSelector);
            // Without a preview the unknow image is set directly; with one, Glide loads the
            // picture and shows that same image while loading.
            if (s.getSkin().getPreview() != null) {
                Glide.with(getContext()).load(s.getSkin().getPreview().getPicture()).placeholder(R.mipmap.unknow).into((ImageView) helper.getView(R.id.img_custom_car));
            }else {
                helper.setImageResource(R.id.img_custom_car, R.mipmap.unknow);
            }
            helper.getView(R.id.check_car_skin).setOnClickListener(view -> {
                // Reads the holder's adapter position at tap time, so the index matches buyList;
                // click must be set before any tap or this call throws.
                click.onItemClick(helper.getAdapterPosition());
            });
        }

        public void setOnClick(Click click) {
            this.click = click;
        }

        public interface Click {
            void onItemClick(int position);
        }
    }


}
