/*
 * Reads pages of charging stations from an SQLite file bundled in the assets. databaseFile copies
 * the asset into the app's database path when it is missing. queryStations then opens that file
 * read-only and runs one left-join query per call. It maps each row to a StationBean with its
 * brand, using text and flag to turn nulls and stored flags into strings and booleans. The single
 * instance keeps no state, since the database is opened and closed within each query.
 */
package cn.telrenor.tnxandroid.utils;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

import cn.telrenor.tnxandroid.mvp.model.bean.StationBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The charging-station database that ships with the app (assets/stations.db, copied to the app's
 * databases folder on first use). Stations are table charging_station (alias c), joined to
 * their brand in charging_brand by c.brand_id.
 */
public class DBManager {

    public static final String DB_NAME = "stations.db";
    /**
     * Rows per page; callers move startIndex on by this much.
     */
    public static final int PAGE_SIZE = 500;

    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static DBManager instance;

    private DBManager() {
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            instance = new DBManager();
        }
        return instance;
    }

    /**
     * One page of the stations matching where (the filter's conditions on c, joined by "or"),
     * from row startIndex on. An empty where matches no station.
     */
    public List<StationBean> queryStations(Activity activity, String where, int startIndex) {
        List<StationBean> stations = new ArrayList<>();
        // Returning here means no database is opened or copied for an empty filter, and "where ()"
        // never reaches SQLite.
        if (where == null || where.trim().isEmpty()) {
            return stations;
        }
        // A failed first copy surfaces here as SQLiteCantOpenDatabaseException.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile(activity).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // where is placed in the SQL text as written, inside parentheses; only the offset is a
        // bound argument. Ordering by c.id keeps pages stable, so startIndex 500 after 0 gives the
        // next 500 rows with none repeated.
        try (Cursor c = db.rawQuery("select c.*, b.name as brand_name, b.cooperation, b.url_schema_android"
                + " from charging_station c left join charging_brand b on b.id = c.brand_id"
                + " where (" + where + ") order by c.id limit " + PAGE_SIZE + " offset ?", new String[]{String.valueOf(startIndex)})) {
            while (c.moveToNext()) {
                StationBean bean = new StationBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.setTitle(text(c, "title"));
                bean.setAddress(text(c, "address"));
                bean.setBaidu_lat(text(c, "baidu_lat"));
                bean.setBaidu_lng(text(c, "baidu_lng"));
                // The brand field gets the brand's id as text; its name arrives through cs_brand
                // below.
                bean.setBrand(text(c, "brand_id"));
                bean.setChargers(text(c, "chargers"));
                bean.setIs_tesla_supercharger(flag(c, "is_tesla_supercharger"));
                bean.setIs_tesla_destination(flag(c, "is_tesla_destination"));
                bean.is_tesla_v3 = flag(c, "is_tesla_v3");
                bean.is_star = flag(c, "is_star");
                // With the left join, a station without a brand row gets null brand columns: name
                // becomes "", cooperation false, and url_schema_android stays null.
                StationBean.CSBrand brand = new StationBean.CSBrand();
                brand.name = text(c, "brand_name");
                brand.cooperation = flag(c, "cooperation");
                brand.url_schema_android = c.getString(c.getColumnIndexOrThrow("url_schema_android"));
                bean.cs_brand = brand;
                stations.add(bean);
            }
        } finally {
            // Runs even when a column lookup throws, after try-with-resources has closed the
            // cursor.
            db.close();
        }
        return stations;
    }

    private static String text(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        // Null becomes "", so callers need no null checks on these fields.
        return value == null ? "" : value;
    }

    /**
     * Flags are stored as 1, 't' or 'true', as the filter's conditions expect.
     */
    private static boolean flag(Cursor c, String column) {
        String value = c.getString(c.getColumnIndexOrThrow(column));
        // Any other value, null included, reads as false; for example "0", "f" and "TRUE" all give
        // false.
        return "1".equals(value) || "t".equals(value) || "true".equals(value);
    }

    private static File databaseFile(Activity activity) {
        File file = activity.getDatabasePath(DB_NAME);
        // The asset is copied only when the file is missing, so an existing copy is never replaced
        // from the assets.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = activity.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // The partial copy is removed so the next call copies again instead of opening a
                // truncated file.
                file.delete();
                throw new SQLiteCantOpenDatabaseException("no station database: " + e.getMessage());
            }
        }
        return file;
    }
}
