/*
 * Gives callers a RetrofitService bound to the base host's "api/" path, obtained from the shared
 * RetrofitManager instance.
 */
package cn.telrenor.tnxandroid.http;

import cn.telrenor.tnxandroid.http.service.RetrofitService;
import cn.telrenor.tnxandroid.http.api.Api;

import com.cxz.baselibs.http.RetrofitManager;

public class RetrofitHelper {

    public static RetrofitService getRetrofitService() {
        return RetrofitManager.getInstance().obtainRetrofitService(Api.BASE_HOST + "api/", RetrofitService.class);
    }


}
