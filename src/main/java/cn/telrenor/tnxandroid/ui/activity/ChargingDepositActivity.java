/*
 * Shows a balance string passed in the "balance" intent extra, with a title-bar link that opens
 * the deposit history list.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.utils.JumpIntent;

public class ChargingDepositActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_charging_deposit;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
    }

    @Override
    protected void initData() {
        initTitleBar("");
        // The balance is shown exactly as received. A missing extra returns null, which TextView
        // shows as empty text.
        String balance = getIntent().getStringExtra("balance");
        tvMoney.setText(balance);
        setRightTextVisibility("历史充值", View.VISIBLE);
        tvRight.setOnClickListener(v -> {
            JumpIntent.jump(ChargingDepositActivity.this,ChargingDepositListActivity.class);
        });
    }

    @Override
    protected void initListener() {

    }

}
