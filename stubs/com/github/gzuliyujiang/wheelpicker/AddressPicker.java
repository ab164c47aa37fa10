// Stand-in for AndroidPicker's AddressPicker (com.github.gzu-liyujiang.AndroidPicker, not served): a dialog with Android NumberPickers for province, city and county,
// read from a JSON asset: [{"name": .., "cityList": [{"name": .., "areaList": [{"name": ..}]}]}].
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends Dialog {

    /** Mode 0 picks province, city and county; any other mode stops at the city. */
    private static final int MODE_PROVINCE_CITY_COUNTY = 0;

    private final Activity activity;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;
    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private String assetName;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(pad, pad, pad, pad);
        TextView cancel = barButton("取消", Color.GRAY);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        bar.addView(new TextView(activity), new LinearLayout.LayoutParams(0, 1, 1));
        TextView confirm = barButton("确定", Color.rgb(71, 175, 133));
        confirm.setOnClickListener(v -> onConfirm());
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        provincePicker = wheel(wheels);
        cityPicker = wheel(wheels);
        countyPicker = wheel(wheels);
        root.addView(wheels);
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCities());
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> showCounties());
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setAddressMode(String assetName, int mode) {
        this.assetName = assetName;
        // Every non-zero mode only hides the county wheel in this stub, whereas AndroidPicker's
        // city-and-county mode hides the province wheel instead.
        countyPicker.setVisibility(mode == MODE_PROVINCE_CITY_COUNTY ? NumberPicker.VISIBLE : NumberPicker.GONE);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    @Override
    public void show() {
        if (provinces.isEmpty() && assetName != null) {
            load();
            setValues(provincePicker, names(provinces));
            showCities();
        }
        super.show();
    }

    private void load() {
        try (InputStream in = activity.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject p = provinceArray.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity(p.optString("name"));
                JSONArray cityArray = p.optJSONArray("cityList");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    CityEntity city = new CityEntity(c.optString("name"));
                    JSONArray areaArray = c.optJSONArray("areaList");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        city.getCountyList().add(new CountyEntity(areaArray.getJSONObject(k).optString("name")));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            // Without the asset the wheels stay empty and confirming does nothing.
            Log.e("AddressPicker", "cannot read address data " + assetName, e);
        }
    }

    private void showCities() {
        ProvinceEntity province = selected(provinces, provincePicker);
        setValues(cityPicker, province == null ? new ArrayList<>() : names(province.getCityList()));
        showCounties();
    }

    private void showCounties() {
        ProvinceEntity province = selected(provinces, provincePicker);
        CityEntity city = province == null ? null : selected(province.getCityList(), cityPicker);
        setValues(countyPicker, city == null ? new ArrayList<>() : names(city.getCountyList()));
    }

    private void onConfirm() {
        ProvinceEntity province = selected(provinces, provincePicker);
        if (province == null) {
            return;
        }
        CityEntity city = selected(province.getCityList(), cityPicker);
        CountyEntity county = city == null || countyPicker.getVisibility() != NumberPicker.VISIBLE ? null
                : selected(city.getCountyList(), countyPicker);
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
        dismiss();
    }

    private static <T> T selected(List<T> list, NumberPicker picker) {
        return list.isEmpty() ? null : list.get(Math.min(picker.getValue(), list.size() - 1));
    }

    private static List<String> names(List<?> entities) {
        List<String> names = new ArrayList<>();
        for (Object entity : entities) {
            if (entity instanceof ProvinceEntity) {
                names.add(((ProvinceEntity) entity).getName());
            } else if (entity instanceof CityEntity) {
                names.add(((CityEntity) entity).getName());
            } else {
                names.add(((CountyEntity) entity).getName());
            }
        }
        return names;
    }

    private static void setValues(NumberPicker picker, List<String> names) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.size() - 1));
        picker.setDisplayedValues(names.isEmpty() ? new String[]{""} : names.toArray(new String[0]));
        picker.setValue(0);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private TextView barButton(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color);
        return view;
    }
}
