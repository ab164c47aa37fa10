/*
 * Runs DBManager.queryStations against the station database shipped with the app. The queries use
 * either the SQL condition built by ChargingMapPresenter.getBaseSql() or a brand filter written by
 * hand. The tests check which station ids come back and in what order, the brand and flag fields
 * of those stations, and that asking past the results gives an empty list.
 */
package cn.telrenor.tnxandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;
import cn.telrenor.tnxandroid.mvp.presenter.ChargingMapPresenter;
import cn.telrenor.tnxandroid.utils.DBManager;
import server.BackendServer;

/** The map's stations without car data come from the shipped station database. */
@RunWith(RobolectricTestRunner.class)
public class StationDatabaseTest {
    /**
     * A bare Activity only serves as the Context that queryStations needs.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String base;

    @Before
    public void setUp() throws Exception {
        // the presenter reads Api.BASE_HOST, which keeps the first host it sees: the stand-in's
        BackendServer.start();
        // getBaseSql() has to run after BackendServer.start(), because the host it reads is kept
        // from its first use.
        base = new ChargingMapPresenter().getBaseSql();
    }

    /**
     * Keeps the stations' order, so the list comparisons check the order as well as the ids.
     */
    private static List<Long> ids(List<StationBean> stations) {
        List<Long> ids = new ArrayList<>();
        for (StationBean s : stations) ids.add(s.getId());
        return ids;
    }

    @Test
    public void baseQueryShowsTeslaAndXiaojuStationsWithTheirBrands() {
        // With offset argument 0, the base condition yields stations 1 to 5. Index 1 is a V3
        // supercharger with the car app's link scheme, and index 3 is a starred xiaoju station
        // whose brand cooperates.
        List<StationBean> stations = DBManager.getInstance().queryStations(activity, base, 0);
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), ids(stations));
        StationBean v3 = stations.get(1);
        assertTrue(v3.isIs_tesla_supercharger() && v3.is_tesla_v3);
        assertEquals("com.teslamotors.tesla", v3.getCs_brand().url_schema_android);
        StationBean xiaoju = stations.get(3);
        assertEquals("xiaoju", xiaoju.getBrand());
        assertTrue(xiaoju.getCs_brand().cooperation && xiaoju.is_star);
    }

    @Test
    public void brandFilterKeepsOnlyThoseBrands() {
        List<StationBean> stations = DBManager.getInstance()
                .queryStations(activity, "c.brand_id in ('特来电') or c.brand_id in ('南方电网')", 0);
        assertEquals(Arrays.asList(7L, 9L), ids(stations));
        assertEquals("特来电", stations.get(0).getBrand());
    }

    @Test
    public void thePageAfterTheLastIsEmpty() {
        // With PAGE_SIZE as the third argument, the base query returns an empty list.
        assertTrue(DBManager.getInstance().queryStations(activity, base, DBManager.PAGE_SIZE).isEmpty());
    }
}
