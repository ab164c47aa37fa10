/*
 * Click handler for seat heater buttons. Each click lowers the matching AirConditionView's level
 * by one, wrapping from 0 back to 3, and redraws it. When built with isAc true, it also sends the
 * new level to the server for the current car.
 */
package cn.telrenor.tnxandroid.utils;

import android.app.Activity;
import android.view.View;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.http.okhttp.AbstractNetWorkCallback;
import cn.telrenor.tnxandroid.http.okhttp.OkHttpUtils;
import cn.telrenor.tnxandroid.widget.AirConditionView;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

public class SeatUtil implements View.OnClickListener {

    private Activity act;
    private boolean isAc=false;

    public SeatUtil(Activity act, boolean isAc) {
        this.act = act;
        this.isAc=isAc;
    }

    @Override
    public void onClick(View v) {
        // The button's tag names the heater sent to the server, and its id name plus _temp locates
        // the level view; a button with id seat_left needs a view with id seat_left_temp.
        String tagStr = v.getTag().toString();
        String name = v.getResources().getResourceEntryName(v.getId());
        name += "_temp";
        AirConditionView temp = act.findViewById(v.getResources().getIdentifier(name, "id", act.getPackageName()));
        // Cycles 3, 2, 1, 0, then back to 3.
        if (temp.getTempLevel() > 0) {
            temp.setTempLevel(temp.getTempLevel() - 1);
        } else {
            temp.setTempLevel(3);
        }
        temp.invalidate();
        // With isAc false only the drawn level changes and nothing is sent.
        if (isAc) {
            Map<String, Object> params = new HashMap<>();
            params.put("heater", tagStr);
            params.put("level", temp.getTempLevel());
            OkHttpUtils.getInstace().post(Api.BASE_HOST + "api/car/" + App.car.getId() + "/seat_heater/", params,
                    true, new AbstractNetWorkCallback<MsgBean>() {
                        @Override
                        public void onSuccess(MsgBean data) {
                            MyLog.i("command", "success");
                        }

                        @Override
                        public void onError(String msg) {
                            MyLog.e("command", "failure");
                        }
                    });
        }
    }

}
