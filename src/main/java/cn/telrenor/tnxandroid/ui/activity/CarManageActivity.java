/*
 * Lists the user's license plates with the car bound to each, page by page, and lets plates be
 * added, bound or deleted. Results arrive through showCarData, which appends to carList (the list
 * the adapter was built on) and stores the next-page link in the presenter's requestUrl.
 * Pull-to-refresh resets that URL to the first page, while load-more reuses it. A single
 * AddCarPlatesDialog serves both adding and binding: the carId field, set before the dialog opens,
 * is empty for a new plate or holds the chosen plate's id. After a successful bind, add or delete,
 * the list is cleared and fetched again.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.CarManageContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarManageBean;
import cn.telrenor.tnxandroid.mvp.presenter.CarManagePresenter;
import cn.telrenor.tnxandroid.ui.dialog.AddCarPlatesDialog;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cxz.baselibs.base.BaseMvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CarManageActivity extends BaseMvpActivity<CarManagePresenter> implements CarManageContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.car_list_recycler)
    RecyclerView carListRecycler;
    @BindView(R.id.tv_bind_car)
    TextView bindCar;
    @BindView(R.id.no_car_linear)
    LinearLayout noCarLinear;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private CarListAdapter adapter;
    private ArrayList<CarManageBean.ResultsBean> carList = new ArrayList<>();
    /**
     * Id passed to bindCar when the plate dialog is confirmed. Every opener sets it first: empty
     * for a new plate, or a row's id to bind that row.
     */
    private String carId = "";
    private int index = 0;
    AddCarPlatesDialog addCarPlatesDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_car_manage;
    }

    @Override
    protected CarManagePresenter createPresenter() {
        return new CarManagePresenter();
    }

    @Override
    protected void initData() {

        initTitleBar(getString(R.string.string_my_vehicles));

        setRightImageVisibility(R.drawable.ic_svg_add, View.VISIBLE);

        // The dialog reads carId when it is confirmed, not when it is created, so whichever opener
        // ran last decides what gets bound.
        addCarPlatesDialog = new AddCarPlatesDialog(this) {
            @Override
            public void sure(String plate) {
                mPresenter.bindCar(carId, plate);
            }
        };
        bindCar.setOnClickListener((view) -> {
            carId = "";
            addCarPlatesDialog.showDialog();
        });
        carListRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarListAdapter(R.layout.item_car_manage_list, carList);
        carListRecycler.setAdapter(adapter);
        adapter.setOnClick(new CarListAdapter.OnClick() {
            @Override
            public void onClick(int position) {
                // The id becomes a string by concatenation, so a numeric id 12 is sent as "12".
                carId = carList.get(position).getId() + "";
                addCarPlatesDialog.showDialog();
            }

            @Override
            public void unBind(int position) {
                // Deletion goes through a confirmation dialog, and only its sureClick sends
                // deleteCar for that row's id.
                new UnBindWxDialog(CarManageActivity.this) {
                    @Override
                    public void sureClick() {
                        mPresenter.deleteCar(carList.get(position).getId() + "");
                    }
                }.showDialog();
            }
        });
        ivRight.setOnClickListener((view) -> {
            carId = "";
            addCarPlatesDialog.showDialog();
        });
        // Load-more starts off and is turned back on only by showCarData, when the server returns
        // a next link.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void deleteSuccess() {
        // Cleared before refetching, since showCarData appends and would otherwise repeat the old
        // rows.
        carList.clear();
        adapter.notifyDataSetChanged();
        mPresenter.getCarData();

    }

    @Override
    public void bindOrAddSuccess() {
        carList.clear();
        adapter.notifyDataSetChanged();
        mPresenter.getCarData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        carList.clear();
        adapter.notifyDataSetChanged();
        // Resets paging to the first page; showCarData then replaces this URL with each next link
        // it receives.
        mPresenter.requestUrl = Api.BASE_HOST + "api/license_plate/";
        mPresenter.getCarData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // Fetches with whatever requestUrl the previous page left, which is its next link.
        mPresenter.getCarData();
    }

    @Override
    public void showCarData(CarManageBean bean) {

        // A null bean only updates the empty view from what is already listed; paging state and
        // the add buttons stay as they were.
        if (bean == null) {
            if (carList.size() == 0){
                noCarLinear.setVisibility(View.VISIBLE);
            }else {
                noCarLinear.setVisibility(View.GONE);
            }

            return;
        }
        carList.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
        // An empty or missing next link means this was the last page, so load-more is turned off.
        if (!TextUtils.isEmpty(bean.getNext())) {
            mPresenter.requestUrl = bean.getNext();
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
        if (carList.size() == 0) {
            noCarLinear.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            bindCar.setVisibility(View.VISIBLE);
        } else {
            noCarLinear.setVisibility(View.GONE);
        }
        // adding is hidden while any plate has no car bound to it
        for (int i = 0; i < carList.size(); i++) {

            // For example, with rows [car, no car] the first pass shows both buttons and the
            // second hides them and returns. With an empty list the loop is skipped, so the
            // buttons stay visible as set above.
            if (carList.get(i).getCar() == null) {
                bindCar.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                return;
            }
            bindCar.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Binds one plate per row. Clicks are forwarded to onClick with the holder's current adapter
     * position, which the activity uses as an index into carList.
     */
    static class CarListAdapter extends BaseQuickAdapter<CarManageBean.ResultsBean, BaseViewHolder> {

        public CarListAdapter(int layoutId, ArrayList<CarManageBean.ResultsBean> data) {
            super(layoutId, data);
        }

        public void setOnClick(OnClick onClick) {
            this.onClick = onClick;
        }

        /**
         * Must be set before rows are clicked, because the click lambdas call it without a null
         * check.
         */
        public OnClick onClick;


        private interface OnClick {
            void onClick(int position);

            void unBind(int position);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarManageBean.ResultsBean item) {
            // Every row offers delete, with or without a car, and it always goes through unBind.
            helper.getView(R.id.tv_delete).setOnClickListener((view) -> {
                onClick.unBind(helper.getAdapterPosition());
            });
            // A plate with no car shows only the plate-number box, or nothing when the number is
            // empty. All car fields and the bind button are hidden, and the early return ends this
            // binding before any bind-button listener is attached.
            if (item.getCar() == null) {
                if (!TextUtils.isEmpty(item.getNumber())) {
                    helper.getView(R.id.car_relative).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_car_pai, item.getNumber());
                } else {
                    helper.getView(R.id.car_relative).setVisibility(View.GONE);
                }
                helper.setVisible(R.id.car_name, true);
                helper.getView(R.id.bind_car).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_car_pai_in).setVisibility(View.INVISIBLE);
                helper.getView(R.id.car_name).setVisibility(View.INVISIBLE);
                helper.getView(R.id.car_name_tv).setVisibility(View.INVISIBLE);
                helper.getView(R.id.vin_num).setVisibility(View.INVISIBLE);
                helper.getView(R.id.vin_num_tv).setVisibility(View.INVISIBLE);
                helper.getView(R.id.left_img).setVisibility(View.INVISIBLE);
                return;
            }
            // A plate with a car hides the separate plate box; the number is shown inline in
            // tv_car_pai_in further down.
            helper.getView(R.id.car_relative).setVisibility(View.GONE);
            helper.setVisible(R.id.bind_car, true);
            helper.getView(R.id.left_img).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getCar().getVin())) {
                helper.setText(R.id.vin_num, item.getCar().getVin());
                helper.setVisible(R.id.vin_num, true);
                helper.setVisible(R.id.vin_num_tv, true);
            } else {
                helper.setVisible(R.id.vin_num, false);
                helper.setVisible(R.id.vin_num_tv, false);
            }

            // The button label set here decides what a tap does later. It reads unbind when a
            // plate number exists and the car has a VIN or a name, and bind when there is no
            // number. With a number but neither VIN nor name, the label is not set here and keeps
            // its current text.
            if (!TextUtils.isEmpty(item.getNumber())) {
                if (!TextUtils.isEmpty(item.getCar().getVin()) || !TextUtils.isEmpty(item.getCar().getDisplay_name())) {
                    helper.setText(R.id.bind_car, "解除绑定");
                    helper.setBackgroundResource(R.id.bind_car, R.drawable.shape_car_manage_bind_black_bg);
                }
            } else {
                helper.setBackgroundResource(R.id.bind_car, R.drawable.shape_car_manage_bind_bg);
                helper.setText(R.id.bind_car, "立即绑定");
                // The display-name check just below sets car_name's visibility again for every car
                // row, so this value does not last.
                helper.setVisible(R.id.car_name, false);
            }

            if (!TextUtils.isEmpty(item.getCar().getDisplay_name())) {
                helper.setText(R.id.car_name, item.getCar().getDisplay_name());
                helper.setVisible(R.id.car_name, true);
                helper.setVisible(R.id.car_name_tv, true);
            } else {
                helper.setVisible(R.id.car_name, false);
                helper.setVisible(R.id.car_name_tv, false);
            }

            if (!TextUtils.isEmpty(item.getNumber())) {
                helper.getView(R.id.tv_car_pai_in).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_car_pai_in, item.getNumber());
            } else {
                helper.getView(R.id.tv_car_pai_in).setVisibility(View.GONE);
            }
            // Routes by the label text: the unbind label goes to unBind, and any other label goes
            // to onClick, which opens the plate dialog for that row.
            helper.getView(R.id.bind_car).setOnClickListener((view) -> {
                if ((((TextView)helper.getView(R.id.bind_car)).getText()).equals("解除绑定")) {
                    onClick.unBind(helper.getAdapterPosition());
                } else {
                    onClick.onClick(helper.getAdapterPosition());
                }
            });

        }

    }
}
