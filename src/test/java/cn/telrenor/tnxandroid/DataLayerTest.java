/*
 * Tests the presenter and HTTP layers without screens, against the same in-process backend.
 * Presenters get view proxies from `TestSupport.view`, which record every call into `calls`.
 * `await` polls until a named call appears, and element 1 of the recorded array is the payload the
 * tests cast and check. Login has to finish and be saved to `App.manager` before car loading or
 * car commands.
 */
package cn.telrenor.tnxandroid;

import static cn.telrenor.tnxandroid.TestSupport.await;
import static cn.telrenor.tnxandroid.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cxz.baselibs.bean.LoginBean;
import com.cxz.baselibs.bean.MsgBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.CarManageHelper;
import cn.telrenor.tnxandroid.http.callback.CarCallBack;
import cn.telrenor.tnxandroid.mvp.contract.CarViewContract;
import cn.telrenor.tnxandroid.mvp.contract.LoginContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CarDetailsBean;
import cn.telrenor.tnxandroid.mvp.presenter.CarViewPresenter;
import cn.telrenor.tnxandroid.mvp.presenter.LoginPresenter;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Shared by every presenter a test attaches, so `call` finds a result whichever view received
     * it. JUnit makes a new instance for each test, so the list starts empty each time.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    private void login(String code) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(TestSupport.view(LoginContract.View.class, calls));
        Map<String, RequestBody> form = new HashMap<>();
        form.put("code", RequestBody.create(MediaType.parse("text/plain"), code));
        // The verifier and email go as empty text parts; only `code` decides success or failure on
        // the backend.
        form.put("code_verifier", RequestBody.create(MediaType.parse("text/plain"), ""));
        form.put("email", RequestBody.create(MediaType.parse("text/plain"), ""));
        presenter.loginFromTesla(form, "zh-CN;q=1.0,");
    }

    @Test
    public void signInCodeIsExchangedForTheTokenTheUserManagerKeeps() {
        login("tesla-code-driver");
        await(() -> call(calls, "loginFromTeslaSuccess") != null);
        // Saving the parsed `LoginBean` is what fills the token and user id the asserts read.
        App.manager.saveUserInfo((LoginBean) call(calls, "loginFromTeslaSuccess")[1]);
        assertTrue(App.manager.isLogin());
        assertEquals("9b1c7e2f5a3d4c6e8f0a1b2c3d4e5f6a7b8c9d0e", App.manager.getToken());
        assertEquals(1, App.manager.getUserId());
    }

    @Test
    public void serverErrorBodyReachesTheErrorHookAsMsgBean() {
        login("no-such-code");
        await(() -> ShadowToast.getLatestToast() != null);
        // LoginPresenter.onErrorMsg toasts the MsgBean's detail
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertTrue(call(calls, "loginFromTeslaSuccess") == null);
    }

    private CarDetailsBean loadCars() {
        login("tesla-code-driver");
        await(() -> call(calls, "loginFromTeslaSuccess") != null);
        // Login is saved before `getCarData`, so the car request runs as user 1.
        App.manager.saveUserInfo((LoginBean) call(calls, "loginFromTeslaSuccess")[1]);

        CarViewPresenter presenter = new CarViewPresenter();
        presenter.attachView(TestSupport.view(CarViewContract.View.class, calls));
        presenter.getCarData("refresh");
        await(() -> call(calls, "showCarData") != null);
        return (CarDetailsBean) call(calls, "showCarData")[1];
    }

    @Test
    public void carListParsesIntoTheBeanTheDashboardReads() {
        CarDetailsBean bean = loadCars();
        // The "refresh" passed to `getCarData` comes back as the bean's type.
        assertEquals("refresh", bean.getType());
        assertEquals(2, bean.getResults().size());
        CarDetailsBean.ResultsBean car = bean.getResults().get(0);
        assertEquals(1001, car.getId());
        assertEquals("小红", car.getDisplay_name());
        assertEquals(78, car.getCardata().getData().getCharge_state().getBattery_level());
        assertTrue(car.getCardata().getData().getVehicle_state().isLocked());
        assertEquals("km/hr", car.getCardata().getData().getGui_settings().getGui_distance_units());
    }

    @Test
    public void carCommandChangesTheStoredCarState() {
        // The command helper acts on `App.car`, so car 1001 must be set before sending.
        App.car = loadCars().getResults().get(0);
        // A one-element array lets the anonymous callback set a flag that the `await` below polls.
        boolean[] done = new boolean[1];
        CarManageHelper.carSentryModel(Collections.singletonMap("on", (Object) true), new CarCallBack<MsgBean>() {
            @Override
            public void onSuccess(MsgBean entity) {
                done[0] = true;
            }

            @Override
            public void onError(String message) {
            }
        });
        await(() -> done[0]);
        assertTrue(BackendServer.store().state(1001, "vehicle_state").get("sentry_mode").getAsBoolean());
        // The backend logs the command by name and changes car 1001's stored `vehicle_state`, so
        // both sides of the round trip are checked.
        assertEquals("set_sentry_mode", BackendServer.store().commands().get(0).name);
    }
}
