/*
 * Lets the user enter or edit a delivery contact and region, then hands them back to the calling
 * screen as an activity result. initData builds the region picker and fills the inputs from the
 * incoming intent extras. Each pick goes through onAddressPicked, which rewrites the region label
 * and the province, city and district fields. Those fields are shared by the prefill, the picker
 * callback and the save click, which checks every input before returning them with result code
 * 10999 and finishing.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.utils.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

/**
 * 描述    添加收货地址
 */
public class AddAddressActivity extends BaseMvpActivity implements OnAddressPickedListener {

    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_user_phone)
    EditText editUserPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress; // 所在地区
    @BindView(R.id.tv_address_details)
    EditText editAddressDetails; // 详细地址

    private AddressPicker picker;
    /**
     * Current region selection: seeded from the intent in initData and overwritten by every pick.
     * Save returns these values rather than parsing the label text.
     */
    private String province;
    private String city;
    private String district;
    private String addressDetails;
    private String userName;
    private String userPhone;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; all of this screen's logic stays in the activity.
        return null;
    }

    @Override
    protected void initData() {
        initTitleBar("添加收货地址");

        picker = new AddressPicker(this,R.style.MyBottomDialog);
        picker.setAddressMode("china_address.json",0);
        // Picks come back through onAddressPicked on this activity.
        picker.setOnAddressPickedListener(this);

        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        addressDetails = getIntent().getStringExtra("addressDetails");
        userName = getIntent().getStringExtra("userName");
        userPhone = getIntent().getStringExtra("userPhone");

        if (!TextUtils.isEmpty(userName)){
            editUserName.setText(userName);
        }
        if (!TextUtils.isEmpty(userPhone)){
            editUserPhone.setText(userPhone);
        }
        // The label gets its filled-in color only when address details were passed; its text is
        // set separately, and only when a province was passed.
        if (!TextUtils.isEmpty(addressDetails)){
            tvAddress.setTextColor(ContextCompat.getColor(this, R.color.color_454545));
            editAddressDetails.setText(addressDetails);
        }
        if (!TextUtils.isEmpty(province)){
            // For example, extras "A", "B", "C" give the label "A B C " with a trailing space.
            tvAddress.setText(String.format("%s %s %s ", province, city, district));
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAddressPicked(ProvinceEntity proPosition, CityEntity cityPosition, CountyEntity area) {
        // A null city or county becomes an empty string. For example, a province "P" with neither
        // gives the label "P  ", which still passes the non-empty check on save.
        String cityChoose = "";
        String areaChoose = "";
        if (cityPosition != null) {
            cityChoose = cityPosition.getName();
        }

        if (area != null) {
            areaChoose = area.getName();
        }
        String address = String.format("%s %s %s",proPosition.getName(), cityChoose, areaChoose);
        tvAddress.setText(address);
        tvAddress.setTextColor(ContextCompat.getColor(this,R.color.color_454545));
        // These names, not the label, are what save sends back.
        province = proPosition.getName();
        city = cityChoose;
        district = areaChoose;
    }

    @OnClick({R.id.address_relative, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_relative:
                picker.show();
                break;
            case R.id.tv_save:
                // All four inputs must be non-blank after trimming, and province must be set by
                // the intent or the picker. City and district may still be empty.
                if (!TextUtils.isEmpty(editUserName.getText().toString().trim()) && !TextUtils.isEmpty(editUserPhone.getText().toString().trim())
                        && !TextUtils.isEmpty(tvAddress.getText().toString().trim()) && !TextUtils.isEmpty(editAddressDetails.getText().toString().trim()) && !TextUtils.isEmpty(province))  {
                    Intent intent = new Intent();
                    intent.putExtra("name", editUserName.getText().toString().trim());
                    intent.putExtra("phone", editUserPhone.getText().toString().trim());
                    intent.putExtra("address", editAddressDetails.getText().toString().trim());
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("district", district);
                    // The caller has to match result code 10999. The returned keys (name, phone,
                    // address) differ from the incoming ones (userName, userPhone,
                    // addressDetails).
                    setResult(10999, intent);
                    finish();
                }else {
                    ToastUtils.show("必要信息未填写");
                }
                break;
        }
    }
}
