/*
 * Shows the scene list in a two-column staggered grid and lets the user open the scene-creation
 * screen, either from the title bar's add icon or directly when launched with a "remote" extra.
 * The presenter from createPresenter sends results back through showSceneData, which rebuilds the
 * same list object the adapter was given. The adapter and this activity must therefore keep
 * sharing that one ArrayList. A "remote" value of "active" instead posts an execute request for
 * the scene id in "remote_id" and reports the outcome with a toast.
 */
package cn.telrenor.tnxandroid.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.mvp.contract.SceneContract;
import cn.telrenor.tnxandroid.mvp.model.bean.SceneBean;
import cn.telrenor.tnxandroid.mvp.presenter.ScenePresenter;
import cn.telrenor.tnxandroid.ui.adapter.SceneAdapter;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.base.BaseMvpActivity;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 情景模式
 */
public class SceneActivity extends BaseMvpActivity<ScenePresenter> implements SceneContract.View {

    @BindView(R.id.scene_recycler_view)
    RecyclerView recyclerView;
    /**
     * Backing list handed to SceneAdapter; it is changed in place rather than replaced, so the
     * adapter always reads the current contents.
     */
    private ArrayList<SceneBean> list = new ArrayList<>();
    private SceneAdapter sceneAdapter;
    public static SceneActivity sceneActivity;

    @Override
    protected ScenePresenter createPresenter() {
        return new ScenePresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_scene;
    }

    @Override
    protected void initData() {
        initTitleBar(getString(R.string.string_scenario_model));
        setRightImageVisibility(R.drawable.ic_svg_add, View.VISIBLE);
        // The create screen opens only when the car, its card data, its vehicle config and its car
        // type are all non-null. A car without card data gets the wake-the-vehicle toast, and
        // every other case, including no car at all, gets the not-bound toast.
        ivRight.setOnClickListener(v -> {
            if (App.car != null && App.car.getCardata() != null
                    && App.car.getCardata().getData().getVehicle_config() != null
                    && App.car.getCardata().getData().getVehicle_config().getCar_type() != null) {
                Intent intent = new Intent(this, CreateSceneActivity.class);
                intent.putExtra("type", "create");
                // car_type is attached only when non-empty, so CreateSceneActivity can receive
                // type "create" without it.
                if (!TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())) {
                    intent.putExtra("car_type", App.car.getCardata().getData().getVehicle_config().getCar_type());
                }
                startActivity(intent);
            } else if (App.car != null && App.car.getCardata() == null) {
                ToastUtils.show("请先唤醒车辆");
            } else {
                ToastUtils.show("您还未绑定车辆");
            }
        });
        sceneAdapter = new SceneAdapter(this, R.layout.item_scene_layout, list);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(sceneAdapter);
        init();

        // Launch-time shortcut: "scene_add" jumps straight to creation and "active" triggers a
        // scene; any other value does nothing.
        if (getIntent().hasExtra("remote")) {
            if (getIntent().getStringExtra("remote").equals("scene_add")) {
                // Unlike the add button, missing car or card data returns silently here, with no
                // toast.
                if(App.car == null){
                    return;
                }else {
                    if(App.car.getCardata() == null){
                        return;
                    }
                }
                Intent intent = new Intent(this, CreateSceneActivity.class);
                intent.putExtra("type", "create");
                if (!TextUtils.isEmpty(App.car.getCardata().getData().getVehicle_config().getCar_type())) {
                    intent.putExtra("car_type", App.car.getCardata().getData().getVehicle_config().getCar_type());
                }

                startActivity(intent);
            } else if (getIntent().getStringExtra("remote").equals("active")) {
                // For a remote_id of 12 the path becomes api/scene/12/execute/ under
                // Api.BASE_HOST, and the request is posted with no body.
                String url = String.format(Api.BASE_HOST + "api/scene/%s/execute/", getIntent().getStringExtra("remote_id"));
                OkHttpUtils.getInstace().post(url, null, true, new AbstractNetWorkCallback<MsgBean>() {
                    @Override
                    public void onError(String errMessage) {
                        ToastUtils.show("激活失败");
                    }

                    @Override
                    public void onSuccess(MsgBean data) {
                        ToastUtils.show("已激活");
                    }
                });
            }
        }
    }

    @Override
    protected void initListener() {

    }

    public void init() {
    }

    @Override
    public void showSceneData(ArrayList<SceneBean> data) {
        // Replaces the contents rather than appending, then adds one trailing item with view type
        // 1. An empty result therefore still gives a one-item grid, and three scenes give four
        // items, the last being the extra entry.
        this.list.clear();
        this.list.addAll(data);
        SceneBean sceneBean = new SceneBean();
        sceneBean.setViewType(1);
        this.list.add(sceneBean);
        sceneAdapter.notifyDataSetChanged();
    }
}
