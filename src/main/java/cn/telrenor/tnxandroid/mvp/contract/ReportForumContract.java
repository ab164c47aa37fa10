/*
 * Declares posting a forum entry with or without an image part or to an explicit url, and
 * uploading an image. The model emits CreateCommentBean for its three reportForum overloads, a
 * CommentListBean.ResultsBean for reportForums and a MsgBean for the upload, while
 * reportForumSuccess takes no argument.
 */
package cn.telrenor.tnxandroid.mvp.contract;

import cn.telrenor.tnxandroid.mvp.model.bean.ChargeStationBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CommentListBean;
import cn.telrenor.tnxandroid.mvp.model.bean.CreateCommentBean;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.mvp.IModel;
import com.cxz.baselibs.mvp.IView;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface ReportForumContract {

    interface View extends IView {
        void reportForumSuccess();

        void setUploadProgress(boolean flag);

        void showBottomProgress(ChargeStationBean station);
    }

    interface Presenter {
        void reportForum(MultipartBody.Part file, HashMap<String, RequestBody> map);

        void reportForum(HashMap<String, RequestBody> map);

        void reportForum(String url, HashMap<String, RequestBody> map);

        /**
         * Takes a CreateCommentBean, the type the model's reportForum overloads emit, while the
         * model's upLoadForumImage instead needs a multipart part and a HashMap.
         */
        void upLoadForumImage(CreateCommentBean bean);
    }

    interface Model extends IModel {
        Observable<MsgBean> upLoadForumImage(MultipartBody.Part body, HashMap<String, RequestBody> hashMap);

        Observable<CommentListBean.ResultsBean> reportForums(HashMap<String, RequestBody> hashMap);

        Observable<CreateCommentBean> reportForum(String url, HashMap<String, RequestBody> hashMap);

        Observable<CreateCommentBean> reportForum(HashMap<String, RequestBody> map);

        Observable<CreateCommentBean> reportForum(MultipartBody.Part part, HashMap<String, RequestBody> hashMap);
    }
}
