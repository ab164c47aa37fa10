/*
 * Backs a list of cars in a side menu, one inflated row per car with its display name and VIN. The
 * car whose id matches the app manager's current car id gets a check mark. setLeftMenuCarList must
 * be called before the list asks for its count, since getCount reads the list directly.
 */
package cn.telrenor.tnxandroid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuItemAdapter extends BaseAdapter {

    /**
     * Replaced only through setLeftMenuCarList, which turns null into an empty list.
     */
    private List<CarDetailsBean.ResultsBean> leftMenuCarList;

    @Override
    public int getCount() {
        return leftMenuCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return leftMenuCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leftmenu_item, null);
        if (leftMenuCarList == null) return view;
        CarDetailsBean.ResultsBean carBean = leftMenuCarList.get(position);
        ImageView imageView = view.findViewById(R.id.iv_selected_car);
        TextView tvCarName = view.findViewById(R.id.tv_car_name);
        TextView tvCarVin = view.findViewById(R.id.tv_car_vin);
        tvCarName.setText(carBean.getDisplay_name());
        tvCarVin.setText(carBean.getVin());
        // The numeric id is compared as a string against the manager's current car id; only a
        // match shows ic_check, and any other row has its background cleared.
        if (String.valueOf(carBean.getId()).equals(App.manager.getCurrentCarId())) {
            imageView.setBackgroundResource(R.drawable.ic_check);
        } else {
            imageView.setBackground(null);
        }
        return view;
    }

    public void setLeftMenuCarList(List<CarDetailsBean.ResultsBean> leftMenuCarList) {
        // Only the parameter is replaced, so a null argument leaves the adapter with an empty
        // list.
        if (leftMenuCarList == null) {
            leftMenuCarList = new ArrayList<>();
        }
        this.leftMenuCarList = leftMenuCarList;
    }
}
