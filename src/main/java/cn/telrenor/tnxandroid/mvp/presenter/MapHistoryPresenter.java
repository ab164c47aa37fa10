/*
 * Loads charging history data through the model and hands it to the attached view, draws a list of
 * history results as custom bitmap markers on a Baidu map, and copies a bundled asset file into
 * the app cache directory. drawMarker takes a list of results such as those in the bean delivered
 * by getMapHistoryData, builds every marker option into baiduMarkerOptionList, adds them to the
 * map in one batch and then signals loadSuccess. copyAssetAndWrite stands alone and returns a
 * cache file path or null.
 */
package cn.telrenor.tnxandroid.mvp.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telrenor.tnxandroid.R;
import cn.telrenor.tnxandroid.mvp.contract.MapHistoryContract;
import cn.telrenor.tnxandroid.mvp.model.MapHistoryModel;
import cn.telrenor.tnxandroid.mvp.model.bean.HistoryMapBean;
import cn.telrenor.tnxandroid.utils.Utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BasePresenter;
import com.cxz.baselibs.rx.BaseObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapHistoryPresenter extends BasePresenter<MapHistoryContract.Model, MapHistoryContract.View>
        implements MapHistoryContract.Presenter{

    /**
     * Replaced with a new list on every drawMarker call, so it only holds the options of the most
     * recent batch.
     */
    public ArrayList<OverlayOptions> baiduMarkerOptionList;

    @Override
    protected MapHistoryContract.Model createModel() {
        return new MapHistoryModel();
    }

    @Override
    public void getMapHistoryData(String url) {
        // Both callbacks check getView() because the view may detach before the request finishes.
        getModel().getMapHistoryData(url)
                .subscribe(new BaseObserver<HistoryMapBean>(getView()) {
                    @Override
                    protected void onErrorMsg(MsgBean errorBody) {
                        // The base handling runs first; only an error message exactly equal to
                        // "error" then sends null to showMapHistoryData, so that method must
                        // accept a null bean.
                        super.onErrorMsg(errorBody);
                        if (errorBody.getErrorMsg().equals("error") && getView()!=null){
                            getView().showMapHistoryData(null);
                        }
                    }

                    @Override
                    protected void onSuccess(HistoryMapBean bean) {
                        if (getView()!=null){
                            getView().showMapHistoryData(bean);
                        }
                    }
                });
    }

    /**
     * 画站点到地图上
     */
    public void drawMarker(List<HistoryMapBean.ResultsBean> list, BaiduMap baiduMap, Activity activity) {
        baiduMarkerOptionList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {

            // Each entry gets its own freshly inflated layout because that view is rendered into a
            // separate bitmap for its marker.
            View view = View.inflate(activity, R.layout.item_history_charging_marker, null);
            HistoryMapBean.ResultsBean bean = list.get(i);
            ImageView ivMarkerBg = view.findViewById(R.id.iv_marker_bg);
            ImageView ivMarkerDay = view.findViewById(R.id.iv_marker_day);
            TextView tvSpeed = view.findViewById(R.id.tv_speed);

            // Keeps the first 19 characters of an ISO-style timestamp and swaps the 'T' separator
            // for a space to fit the pattern below; a created value shorter than 19 characters
            // throws StringIndexOutOfBoundsException.
            String createdTime = bean.getCreated().substring(0, 19).replace("T", " ");
            long createdMillis = Utils.getStringToDate(createdTime, "yyyy-MM-dd HH:mm:ss");
            // Only the two-digit hour of the record reaches getCurrentDay, and its boolean picks
            // the day or night images.
            String timeDate = Utils.getLongTimeToDate(createdMillis,"HH");
            boolean isCurrentDay = Utils.getCurrentDay(timeDate);
            if (isCurrentDay){
                //选择黄色背景
                ivMarkerBg.setImageResource(R.mipmap.ic_history_map_day_charging_bg);
                //选择白天标位
                ivMarkerDay.setImageResource(R.mipmap.ic_charging_sun);
            }else {
                //选择蓝色背景
                ivMarkerBg.setImageResource(R.mipmap.ic_history_map_night_charging_bg);
                //选择夜晚标位
                ivMarkerDay.setImageResource(R.mipmap.ic_charging_moon);
            }

            //设置显示充电速度
            String convert = Utils.convertDistance(Double.parseDouble(bean.getCharge_rate()), "km/hr");//充电速度
            // charge_rate and the Baidu coordinates must be numeric text; a null or non-numeric
            // value makes parseDouble throw, which aborts the loop before addOverlays, so no
            // marker of this batch reaches the map.
            tvSpeed.setText(convert+"km/h");

            //站点的百度坐标
            double latitude = Double.parseDouble(bean.getCs().getBaidu_lat());
            double longitude = Double.parseDouble(bean.getCs().getBaidu_lng());

            // Rendering comes after every image and text is set, so the bitmap shows the chosen
            // background, icon and speed.
            Bitmap bitmap = Utils.convertViewToBitmap(view);

            LatLng gpsLatLng = new LatLng(latitude, longitude);
            OverlayOptions baiduOption = new MarkerOptions().position(gpsLatLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            baiduMarkerOptionList.add(baiduOption);
        }

        baiduMap.addOverlays(baiduMarkerOptionList);


        //加载完毕
        if (getView()!=null){
            getView().loadSuccess();
        }
    }

    /**
     * 拷贝文件，并输出到本地， 返回拷贝后的文件地址
     */
    public String copyAssetAndWrite(String fileName, Activity activity) {
        try {
            File cacheDir = activity.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File outFile = new File(cacheDir, fileName);
            // An existing file longer than 10 bytes counts as already copied and its path is
            // returned; a shorter one, for example an empty file left by an interrupted copy, is
            // copied again because FileOutputStream truncates it.
            if (!outFile.exists()) {
                boolean res = outFile.createNewFile();
                if (!res) {
                    // null means the file could not be created; the same value comes back on any
                    // IOException.
                    return null;
                }
            } else if (outFile.length() > 10) {
                return outFile.getPath();
            }

            InputStream is = activity.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(outFile);
            // Copies in 1024-byte chunks, writing only byteCount bytes of each read so a short
            // final read adds no stale buffer bytes.
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
