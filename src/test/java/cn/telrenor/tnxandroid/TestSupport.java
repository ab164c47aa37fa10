package cn.telrenor.tnxandroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cxz.baselibs.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.telrenor.tnxandroid.app.App;
import server.BackendServer;
import server.Store;

/** Shared by the tests: the backend stand-in, waiting for network results, recording views. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in (once) with a fresh copy of its seed data. */
    public static Store server() throws Exception {
        // a new process: Robolectric keeps the app's static fields from the test before
        App.car = null;
        App.carDetailsBean = null;
        App.carJson = null;
        App.CarNum = "";
        App.chargingStationBean = null;
        App.baiDuLatLng = null;
        BackendServer.start();
        BackendServer.store().reset();
        return BackendServer.store();
    }

    /** The seed account (user 1, the owner of cars 1001 and 1002) signed in, as a login leaves it. */
    public static void loggedIn() {
        JsonObject user = BackendServer.store().user(1).deepCopy();
        user.remove("password");
        user.remove("codes");
        App.manager.saveUserInfo(new Gson().fromJson(user, LoginBean.class));
    }

    /** Network calls run on background threads: idles the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** A view of a contract that records each call as "method" with its arguments. */
    @SuppressWarnings("unchecked")
    public static <T> T view(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(calls, args);
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            if (args != null) for (Object a : args) call.add(a);
            calls.add(call.toArray());
            return null;
        });
    }

    /** The arguments of the first recorded call of the method, or null. */
    public static Object[] call(List<Object[]> calls, String method) {
        for (Object[] c : new ArrayList<>(calls)) if (c[0].equals(method)) return c;
        return null;
    }
}
