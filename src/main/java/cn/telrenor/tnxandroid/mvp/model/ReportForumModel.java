/*
 * Uploads forum images and creates forum posts or comments from multipart parts built by the
 * caller. Every method passes its parts straight to one Retrofit service call. The subscription
 * runs on the IO scheduler and results arrive on the Android main thread. The three reportForum
 * overloads differ only in which parts they send.
 */
package cn.telrenor.tnxandroid.mvp.model;

import cn.telrenor.tnxandroid.http.RetrofitHelper;
import cn.telrenor.tnxandroid.mvp.contract.ReportForumContract;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CreateCommentBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;

public class ReportForumModel extends BaseModel implements ReportForumContract.Model {
    /**
     * The caller passes the file part first, but the service takes the map first, so the arguments
     * are swapped when forwarded.
     */
    @Override
    public Observable<MsgBean> upLoadForumImage(Part body, HashMap<String, RequestBody> hashMap) {
        return RetrofitHelper
                .getRetrofitService()
                .uploadForumImage(hashMap, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a single CommentListBean.ResultsBean rather than the CreateCommentBean the
     * reportForum overloads yield.
     */
    @Override
    public Observable<CommentListBean.ResultsBean> reportForums(HashMap<String, RequestBody> hashMap) {

        return RetrofitHelper
                .getRetrofitService()
                .reportForums(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Delegates to the same one-argument service call as the map-only overload below, with hashMap
     * as its sole argument.
     */
    @Override
    public Observable<CreateCommentBean> reportForum(String url, HashMap<String, RequestBody> hashMap) {
        return RetrofitHelper
                .getRetrofitService()
                .reportForum(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CreateCommentBean> reportForum(HashMap<String, RequestBody> map) {
        return RetrofitHelper
                .getRetrofitService()
                .reportForum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The file part goes ahead of the text map, the order taken by the service's two-argument
     * reportForum.
     */
    @Override
    public Observable<CreateCommentBean> reportForum(Part part, HashMap<String, RequestBody> hashMap) {
        return RetrofitHelper
                .getRetrofitService()
                .reportForum(part, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
