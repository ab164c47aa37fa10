package cn.telrenor.tnxandroid.http;

import cn.telrenor.tnxandroid.http.service.RetrofitService;

import com.cxz.baselibs.http.RetrofitManager;

public class RetrofitHelper {

    public static RetrofitService getRetrofitService() {
        // Base URL for RetrofitService. Its trailing "/" lets relative endpoint paths append after
        // "api/".
        return RetrofitManager.getInstance().obtainRetrofitService("https://api.vehicle-service.example/api/", RetrofitService.class);
    }


}
