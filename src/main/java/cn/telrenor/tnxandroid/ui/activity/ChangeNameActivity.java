/*
 * Lets the user edit their nickname. The current name comes from the "name" extra, and save turns
 * black and becomes usable only once the text differs from that name, or after any edit when there
 * was no name. Saving PUTs the nickname to the profile endpoint, then finishes and returns the new
 * name to the caller.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.utils.Utils;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称页
 */
public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.bt_save)
    TextView save;
    /**
     * Whether save may proceed; written by the text watcher and checked first in onClick.
     */
    private boolean flag = false;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        String userName = getIntent().getStringExtra("name");
        // The text is set before the watcher is attached, so pre-filling the name does not trigger
        // it and flag stays false.
        editName.setText(userName);
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with original "Tom", typing back to "Tom" disables save (grey), while
                // "Tom2" enables it (black). With no original name, any change enables it.
                if (TextUtils.isEmpty(userName)) {
                    flag = true;
                    save.setTextColor(ContextCompat.getColor(ChangeNameActivity.this, R.color.black));
                } else {
                    if (userName.equals(s.toString())) {
                        flag = false;
                        save.setTextColor(ContextCompat.getColor(ChangeNameActivity.this, R.color.color_999999));
                    } else {
                        flag = true;
                        save.setTextColor(ContextCompat.getColor(ChangeNameActivity.this, R.color.black));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.bt_back).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.bt_save})
    public void onClick(View view) {
        if (!flag) {
            return;
        }
        if (!Utils.isClickable()) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("nickname", editName.getText().toString());
        // Sends only the nickname. Errors that carry a detail message are shown as a toast, and
        // other errors are ignored.
        OkHttpUtils.getInstace().put(Api.BASE_HOST + "api/ugcprofile/me/", map, new AbstractNetWorkCallback<MsgBean>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onErrorMsgBean(MsgBean bean) {
                super.onErrorMsgBean(bean);
                if (bean != null && !TextUtils.isEmpty(bean.getDetail())) {
                    ToastUtils.show(bean.getDetail());
                }
            }

            @Override
            public void onSuccess(MsgBean bean) {
                Toast.makeText(ChangeNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The check covers the case where unbind has already cleared the field, and the
                // extra is then left out.
                if (editName != null) {
                    intent.putExtra("userName", editName.getText().toString());
                }
                // The caller reads the new name from the "userName" extra under result code 12312.
                setResult(12312, intent);
                finish();
            }
        });
    }
}
