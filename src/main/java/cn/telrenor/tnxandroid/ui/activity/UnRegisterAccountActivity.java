/*
 * Screen for requesting account deletion. On start it fetches existing deletion requests with a
 * GET on api/unregister/. It shows either the request form (linearContent) or the state of the
 * first request. Tapping the unregister button opens a confirmation dialog, and confirming POSTs
 * to the same path and closes the screen on success.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.model.bean.UnRegisterBean;
import cn.telrenor.tnxandroid.ui.dialog.UnBindWxDialog;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;

public class UnRegisterAccountActivity extends BaseActivity
{

    @BindView(R.id.time_icon)
    ImageView      timeIcon;
    @BindView(R.id.tv_unregister_state)
    TextView       tvUnregisterState;
    /**
     * Created in initData, so onClick relies on initData having run before the button can be
     * tapped.
     */
    private UnBindWxDialog unBindWxDialog;
    @BindView(R.id.linear_conent)
    LinearLayout linearContent;

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.activity_unregister_account;
    }

    @Override
    protected void initData()
    {
        initTitleBar("注销账号");
        bottomLine.setVisibility(View.INVISIBLE);
        // The anonymous subclass overrides sureClick, so only the dialog's confirm action sends
        // the deletion request.
        unBindWxDialog = new UnBindWxDialog(this)
        {
            @Override
            public void sureClick()
            {
                applyUnregister();
            }
        };
        unBindWxDialog.setTitleText("确认注销账号？");
        getUnregisterDetails();

    }


    @Override
    protected void initView(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initListener()
    {

    }

    @OnClick(R.id.tv_unregister)
    public void onClick()
    {
        unBindWxDialog.showDialog();
    }

    private void applyUnregister()
    {
        // The POST carries a null body; on success the screen closes, so the user sees the new
        // state only after opening it again.
        OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/unregister/", null, true, new AbstractNetWorkCallback<MsgBean>()
        {
            @Override
            public void onSuccess(MsgBean bean)
            {
                ToastUtils.show("提交成功");
                finish();
            }

            @Override
            public void onError(String errorMsg)
            {
                // An empty or null error message falls back to a generic failure toast.
                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "提交失败" : errorMsg);
            }

            @Override
            public void onErrorMsgBean(MsgBean msgBean)
            {
                // The base handling runs first; the server's detail text is shown only when it is
                // non-empty.
                super.onErrorMsgBean(msgBean);
                if (!TextUtils.isEmpty(msgBean.getDetail()))
                    ToastUtils.show(msgBean.getDetail());
            }
        });
    }


    private void getUnregisterDetails()
    {
        OkHttpUtils.getInstace().get(Api.BASE_HOST + "api/unregister/", null, new AbstractNetWorkCallback<UnRegisterBean>()
        {
            @Override
            public void onSuccess(UnRegisterBean bean)
            {
                // No bean or an empty results list means no request exists yet, so the form is
                // shown; otherwise the status icon and text are revealed instead.
                if (bean == null || bean.getResults().size()==0)
                {
                    linearContent.setVisibility(View.VISIBLE);

                } else
                {
                    timeIcon.setVisibility(View.VISIBLE);
                    tvUnregisterState.setVisibility(View.VISIBLE);
                    if (bean.getResults().size() > 0)
                    {
                        // Only the first result is read. Values 0, 1, 3 and 4 set matching labels,
                        // while 2 or any other value leaves the text as the layout defines it.
                        switch (bean.getResults().get(0).getStat())
                        {
                            // 0 已申请 1 处理中 3 完成 4 失败
                            case 0:
                                tvUnregisterState.setText("已申请");
                                break;
                            case 1:
                                tvUnregisterState.setText("处理中");

                                break;
                            case 3:

                                tvUnregisterState.setText("已完成");
                                break;
                            case 4:
                                tvUnregisterState.setText("注销失败");
                                break;
                        }
                    }
                }
            }

            // Load failures are ignored, so the form, icon and status text all keep their layout
            // visibility.
            @Override
            public void onError(String errorMsg)
            {

            }
        });
    }
}
