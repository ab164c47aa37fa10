/*
 * Wraps one shared OkHttp client in a lazily created singleton that sends GET, DELETE, PUT, POST,
 * PATCH and multipart upload requests and reports every outcome through an
 * AbstractNetWorkCallback. Each public method builds headers, usually through addHeader plus an
 * Authorization token, and enqueues the call. It then reads the whole body as text on OkHttp's
 * callback thread and hands status-code routing to mPlatform.execute. Success bodies are parsed by
 * getGeneric into the type argument the callback's class declares. Field-keyed error bodies are
 * shown by errorToast, and transport failures go through onError. Most public methods call
 * onBefore before enqueuing; get and delete do not.
 */
package cn.telrenor.tnxandroid.http.okhttp;

import android.text.TextUtils;

import cn.telrenor.tnxandroid.app.App;
import cn.telrenor.tnxandroid.utils.SignUtils;

import com.cxz.baselibs.bean.MsgBean;
import com.cxz.baselibs.utils.MyLog;
import com.cxz.baselibs.utils.PreferenceUtil;
import com.cxz.baselibs.utils.SystemUtil;
import com.cxz.baselibs.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance exists, since the constructor is private and getInstace is the sole way to
 * obtain it.
 */
public class OkHttpUtils {

    /**
     * Published through double-checked locking in getInstace; volatile makes a thread that sees a
     * non-null reference also see the fields the constructor assigned.
     */
    private static volatile OkHttpUtils okHttpUtils;
    /**
     * Shared by every request this class sends, so all calls use the same 20-second connect and
     * read limits set in the constructor.
     */
    private OkHttpClient okHttpClient;
    /**
     * All outcome callbacks, both failures and responses, are wrapped in a Runnable and passed to
     * this object's execute rather than invoked directly from OkHttp's thread.
     */
    private Platform mPlatform;

    /**
     * A server that accepts the connection but stays silent for 20000 ms makes the read fail with
     * SocketTimeoutException, which onError turns into the timeout message.
     */
    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS) // 设置超时时间
                .readTimeout(20000, TimeUnit.MILLISECONDS) // 设置超时时间
                .build();
        mPlatform = Platform.get();
    }

    //单例模式
    public static OkHttpUtils getInstace() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each constructing a client.
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    //添加头部
    private void addHeader(Request.Builder builder) {
        // Builds a single-entry Accept-Language value from the device locale, for example a US
        // English locale gives "en-US;q=1.0,".
        String language = Locale.getDefault().toLanguageTag() + ";q=1.0,";
        // User-Agent carries the app version, its build code and the Android version, all read
        // from SystemUtil on every call.
        String userAgent = "telrenor/" + SystemUtil.getVersion()
                + " (cn.telrenor.txandroid;build:"
                + SystemUtil.getVersionCode() + ";Android" + SystemUtil.getSystemVersion() + ")";
        // Request.Builder.addHeader appends instead of replacing, so a caller that wants a
        // different value for one of these three headers must remove it first, as get does.
        builder
                .addHeader("Accept", "application/json; version=2")
                .addHeader("Accept-Language", language)
                .addHeader("User-Agent", userAgent);
    }

    //get方法
    public <T> void get(final String url, Map<String, Object> params, final AbstractNetWorkCallback<T> callback) {
        // A "tnx_language" key switches this request into a mode where the map only supplies the
        // Accept-Language value.
        boolean isLanguage = false;
        if (params != null && params.size() > 0) {
            if (params.containsKey("tnx_language")) {
                isLanguage = true;
            }
        }
            //拼装url
        String tempUrl = url;
        if (params != null && params.size() > 0) {
            // With that key present no query string is built, so every other entry in the map is
            // dropped from the URL; {tnx_language=zh, page=1} requests the bare url. A null or
            // empty map also requests the bare url.
            if (!isLanguage) {
                tempUrl = url + "?" + SignUtils.mapObjcetLinkString(params);
            }
        }
        // Default value from the device locale, replaced below by the map's "tnx_language" entry
        // when one was given.
        String language = Locale.getDefault().toLanguageTag() + ";q=1.0,";
        if (isLanguage) {
            language = params.get("tnx_language").toString();
        }
        Request.Builder builder = new Request.Builder();
        // 头部信息
        addHeader(builder);
        // Removes the locale value addHeader just added; without this step the request would carry
        // two Accept-Language headers.
        builder.removeHeader("Accept-Language");
        builder.addHeader("Accept-Language", language);
        // The token comes from preferences here, whereas the other methods read App.manager; an
        // empty stored token means no Authorization header is sent at all.
        String accessToken = PreferenceUtil.getString("app_token", "");
        if (!TextUtils.isEmpty(accessToken)) {
            builder.addHeader("Authorization", "Token " + accessToken);
        }

        Request request = builder
                .url(tempUrl)
                .build();
        // No onBefore is issued before this call is enqueued.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 在主线程执行回调
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the body to its end and closes it, so it can be read only once;
                // the text is captured here on OkHttp's thread and every callback below reuses it.
                final String jsonData = response.body().string();
                String printstr = "\n" +
                        " 返回数据 \n" + jsonData;
                MyLog.e("okHttpUtils ", printstr);
                // 在主线程执行回调
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Both 200 and 201 count as success: the parsed object goes to onSuccess,
                        // then the raw text to onSuccessString and onCarSuccessString. A body that
                        // does not match the callback's type raises JsonSyntaxException and is
                        // reported as a data error instead.
                        if (response.code() == 200 || response.code() == 201) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                                callback.onCarSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            }
                        } else if (response.code() < 500 && response.code() >= 400) {
                            callback.onError(jsonData);
                            callback.onSuccessString(jsonData);
                            callback.onErrorString(jsonData);
                            try {
                                // MsgBean supplies detail and car; detail goes to onError and the
                                // bean to onErrorMsgBean, and a 400 also passes detail to
                                // onError400Toast.
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onError(msgBean.getDetail());
                                callback.onErrorMsgBean(msgBean);
                                if (response.code() == 400) {
                                    callback.onError400Toast(msgBean.getDetail());
                                }
                                // When neither detail nor car is set, the body is treated as
                                // field-keyed errors, e.g. {"phone":["taken"]} shows one toast
                                // through errorToast. Any exception in this block ends it without
                                // a callback.
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            // Remaining codes such as 204, 3xx or 5xx get only the raw text
                            // through onSuccessString and onErrorString; onAfter below then closes
                            // all three branches.
                            callback.onSuccessString(jsonData);
                            callback.onErrorString(jsonData);
                        }
                        callback.onAfter();
                    }
                });
            }
        });
    }

    //delete方法
    public <T> void delete(final String url, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        // A null map is replaced by an empty one so the loop and body build still work; the
        // request then carries an empty form body.
        if (param == null) {
            param = new HashMap<>(16);
        }
        FormBody.Builder formBody = new FormBody.Builder();
        //拼接请求参数
        if (param.size() > 0) {
            Set<String> set = param.keySet();
            for (String s : set) {
                // Each value is cast to String, so a non-String value such as an Integer throws
                // ClassCastException here on the caller's thread, before any request is made.
                formBody.add(s, (String) param.get(s));
            }
        }
        Request.Builder builder = new Request.Builder();
        addHeader(builder);
        // The token is added without checking it, so an empty token still produces a header
        // reading "Token ".
        builder.addHeader("Authorization", "Token " + App.manager.getToken());
        Request request = builder
                .url(url)
                .delete(formBody.build())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonData = response.body().string();
                String printstr = "\n" +
                        "请求地址\n " +
                        url +
                        "\n 返回数据 \n" + jsonData;
                // Logs the request URL and the response text for each response that arrives.
                MyLog.e("okHttpUtils ", printstr);
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 is parsed into onSuccess here; a 201 falls through to the last
                        // branch with the server-error message.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() == 204) {
                            // A 204 carries no body to parse, so only deleteSuccess fires and
                            // onAfter is not called on this path.
                            callback.deleteSuccess();
                        } else if (response.code() >= 400 && response.code() < 500) {
                            // For 4xx the parsed MsgBean goes to onErrorMsgBean and field errors
                            // are toasted when detail and car are empty; onBindError follows
                            // whether or not parsing succeeded, and onAfter is not called here.
                            try {
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onErrorMsgBean(msgBean);
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {

                            }
                            callback.onBindError();
                        } else {
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    //put方法
    public <T> void put(final String url, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }
        FormBody.Builder formBody = new FormBody.Builder();
        // Kept as a final reference so the response handler can log the parameters as a query
        // string.
        final Map<String, Object> temParam = param;
        //拼接请求参数
        if (param.size() > 0) {
            Set<String> set = param.keySet();
            for (String s : set) {
                // Same String cast as delete: every value must already be a String or the cast
                // throws before the call is made.
                formBody.add(s, (String) param.get(s));
            }
        }
        Request.Builder builder = new Request.Builder();
        addHeader(builder);
        // Authorization is added only for a non-empty token, unlike delete, which always adds it.
        if (!App.manager.getToken().isEmpty()) {
            builder.addHeader("Authorization", "Token " + App.manager.getToken());
        }
        Request request = builder
                .url(url)
                .put(formBody.build())
                .build();
        // Runs on the caller's thread before enqueue, so it precedes every outcome callback for
        // this request.
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonData = response.body().string();
                // The logged URL appends the form parameters as if they were a query string,
                // although the request sent them in the body.
                String printstr = "\n" +
                        "请求地址\n " +
                        url + "?" +
                        SignUtils.mapObjcetLinkString(temParam)
                        + "\n 返回数据 \n" + jsonData;
                MyLog.e("okHttpUtils ", printstr);
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // put accepts only 200 as success; a 201 falls into the server-error
                        // branch. For a 4xx whose body parses, the callback gets onErrorMsgBean but no onAfter.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            // If Gson or the JSONObject constructor throws, the fallback reports
                            // the data-error message and then onAfter.
                            try {
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onErrorMsgBean(msgBean);
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {
                                callback.onError("数据异常");
                                callback.onAfter();
                            }
                        } else {
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    //post方法
    public <T> void post(final String url, Map<String, ?> param, boolean isAutoAddToken, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }
        FormBody.Builder formBody = new FormBody.Builder();
        final Map<String, ?> temParam = param;
        //拼接请求参数
        if (param.size() > 0) {
            Set<String> set = param.keySet();
            for (String s : set) {
                // String.valueOf accepts any value type, unlike the String casts in put, patch and
                // delete; {page=2} sends page=2, and a null value sends the text "null".
                formBody.add(s, String.valueOf(param.get(s)));
            }
        }
        Request.Builder builder = new Request.Builder();
        addHeader(builder);
        // With isAutoAddToken false no Authorization header is sent, whatever token App.manager
        // holds.
        if (isAutoAddToken) {
            builder.addHeader("Authorization", "Token " + App.manager.getToken());
        }
        Request request = builder
                .url(url)
                .post(formBody.build())
                .build();
        // onBefore fires on the caller's thread before the call is enqueued.
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonData = response.body().string();
                String printstr = "\n" +
                        "请求地址\n " +
                        url + "?" +
                        SignUtils.mapObjcetLinkString(temParam)
                        + "\n 返回数据 \n" + jsonData;
                MyLog.e("okHttpUtils ", printstr);
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 200 and 201 both parse into onSuccess. Besides JsonSyntaxException, any
                        // other exception, such as a ClassCastException from getGeneric when the
                        // callback's superclass is not parameterized, reaches onError as an empty
                        // string; finally runs onAfter in every case.
                        if (response.code() == 200 || response.code() == 201) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } catch (Exception e) {
                                callback.onError("");
                            } finally {
                                callback.onAfter();
                            }
                        } else {
                            // Every other status, 4xx and 5xx alike, tries MsgBean first and
                            // passes its detail to onError; if parsing fails the server-error
                            // message is sent instead. onSuccessString and onAfter then run in
                            // both cases.
                            try {
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onError(msgBean.getDetail());
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {
                                callback.onError("服务器异常");
                            }
                            callback.onSuccessString(jsonData);
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    //patch方法
    public <T> void patch(final String url, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }
        FormBody.Builder formBody = new FormBody.Builder();
        final Map<String, Object> temParam = param;
        //拼接请求参数
        if (param.size() > 0) {
            Set<String> set = param.keySet();
            for (String s : set) {
                // Values must be Strings here, as in put and delete.
                formBody.add(s, (String) param.get(s));
            }
        }
        Request.Builder builder = new Request.Builder();
        addHeader(builder);
        // As in put, the header is skipped for an empty token.
        if (!App.manager.getToken().isEmpty()) {
            builder.addHeader("Authorization", "Token " + App.manager.getToken());
        }
        Request request = builder
                .url(url)
                .patch(formBody.build())
                .build();
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonData = response.body().string();
                String printstr = "\n" +
                        "请求地址\n " +
                        url + "?" +
                        SignUtils.mapObjcetLinkString(temParam)
                        + "\n 返回数据 \n" + jsonData;
                MyLog.e("okHttpUtils ", printstr);
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same routing as put: only 200 is success, and a 4xx whose body parses
                        // reports onErrorMsgBean without onAfter.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            try {
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onErrorMsgBean(msgBean);
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {
                                callback.onError("数据异常");
                                callback.onAfter();
                            }
                        } else {
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    //文件流上传
    public <T> void pushImages(String url, String filePath, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }

        File file = new File(filePath);
        // The part's content type is fixed to image/png whatever the file holds, and the file's
        // bytes are read only when the body is written during the call.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        // The form filename is the full filePath as given. "cr" is always sent; a missing key
        // becomes the text "null" through String.valueOf.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("picture", filePath, body)
                .addFormDataPart("cr", String.valueOf(param.get("cr")));// add RequestBody to Part
        String language = Locale.getDefault().toLanguageTag() + ";q=1.0,";
        RequestBody requestBody = builder.build();

        // Headers are set directly instead of through addHeader, so User-Agent is the literal
        // "android" and the token is always included, even when empty.
        Request request = new Request.Builder().url(url)
                .addHeader("Accept", "application/json; version=2")
                .addHeader("Accept-Language", language)
                .addHeader("User-Agent", "android")
                .addHeader("Authorization", "Token " + App.manager.getToken())
                .post(requestBody)
                .build();
        // Kept as a final reference only for the log line in the response handler.
        final Map<String, Object> temParam = param;
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String jsonData = response.body().string();
                String printstr = "\n" +
                        "请求地址\n " +
                        url + "?" +
                        SignUtils.mapObjcetLinkString(temParam)
                        + "\n 返回数据 \n" + jsonData;
                MyLog.e("okHttpUtils ", printstr);
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 200 and 201 are handled identically. Only 400 reaches onErrorMsgBean,
                        // and that path calls onAfter only when the body fails to parse. Other 4xx and all 5xx go to the
                        // last branch, which also passes the body to onSuccessString.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() == 201) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() == 400) {
                            try {
                                // A parsed MsgBean goes only to onErrorMsgBean; detail, car and
                                // field errors are not toasted on this path.
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onErrorMsgBean(msgBean);
                            } catch (Exception e) {
                                callback.onError("数据异常");
                                callback.onAfter();
                            }
                        } else {
                            // Here onSuccessString receives the body before onError, so a callback
                            // that tracks order sees the raw text first.
                            callback.onSuccessString(jsonData);
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    //上传图片和文本
    public <T> void uploadImage(String url, String filePath, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }

        // Every part is optional: the picture only for a non-empty path, and comment, cr and car
        // only when their keys exist. MultipartBody.Builder.build() throws IllegalStateException
        // when no part was added, so at least one of them must be present.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("picture", filePath, body);
        }
        if (param.containsKey("comment")) {
            builder.addFormDataPart("comment", String.valueOf(param.get("comment")));// add RequestBody to Part
        }

        if (param.containsKey("cr")) {
            builder.addFormDataPart("cr", String.valueOf(param.get("cr")));// add RequestBody to Part
        }
        if (param.containsKey("car")) {
            builder.addFormDataPart("car", String.valueOf(param.get("car")));// add RequestBody to Part
        }
        RequestBody requestBody = builder.build();
        // Unlike the other methods, this request sends no Accept-Language header.
        Request request = new Request.Builder().url(url)
                .addHeader("Accept", "application/json; version=2")
                .addHeader("User-Agent", "android")
                .addHeader("Authorization", "Token " + App.manager.getToken())
                .post(requestBody)
                .build();
        // onBefore fires before enqueue, as in the other upload methods.
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // This handler does not log the response text before routing it.
                final String jsonData = response.body().string();
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // 200 and 201 route identically; every other status, 4xx included, reports
                        // the server-error message and onAfter without parsing the body.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() == 201) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else {
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }

                    }
                });
            }
        });
    }

    public <T> void uploadUserImage(String url, String filePath, Map<String, Object> param, final AbstractNetWorkCallback<T> callback) {
        if (param == null) {
            param = new HashMap<>(16);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // With an empty path no part is added, and build() then throws IllegalStateException
        // because a multipart body needs at least one part.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("headimg", filePath, body);
        }
        RequestBody requestBody = builder.build();
        Request.Builder builder1 = new Request.Builder();
        // Authorization is added before the shared headers; all four are appended, so this order
        // does not change which values are sent.
        builder1.addHeader("Authorization", "Token " + App.manager.getToken());
        addHeader(builder1);
        // The multipart body is sent with PUT, while pushImages and uploadImage use POST.
        Request request = builder1.url(url).put(requestBody).build();
        callback.onBefore();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        onError(callback, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is captured once here and, as in uploadImage, not logged.
                final String jsonData = response.body().string();
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A 4xx whose body parses delivers onErrorMsgBean without onAfter.
                        if (response.code() == 200) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() == 201) {
                            try {
                                callback.onSuccess(getGeneric(jsonData, callback));
                                callback.onSuccessString(jsonData);
                            } catch (JsonSyntaxException e) {
                                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                                callback.onError("数据异常");
                            } finally {
                                callback.onAfter();
                            }
                        } else if (response.code() >= 400 && response.code() < 500) {
                            // Same 4xx handling as put and patch: a parse or JSONObject failure
                            // reports the data-error message followed by onAfter.
                            try {
                                MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                                callback.onErrorMsgBean(msgBean);
                                if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    errorToast(jsonObject);
                                }
                            } catch (Exception e) {
                                callback.onError("数据异常");
                                callback.onAfter();
                            }
                        } else {
                            callback.onError("服务器异常");
                            callback.onAfter();
                        }
                    }
                });
            }
        });
    }

    // 返回错误信息
    private void errorToast(JSONObject jsonObject) {
        // Any JSONException stops the walk at that point; toasts already shown stay on screen.
        try {
            // keys() walks only top-level names; nested objects and numbers are ignored because
            // only JSONArray and String values produce toasts.
            Iterator ite = jsonObject.keys();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                Object tempObject = jsonObject.get(key);
                if (tempObject instanceof JSONArray) {
                    JSONArray arrary = (JSONArray) tempObject;
                    // Each array element becomes its own toast, with getString turning non-string
                    // elements into text. Example: {"phone":["a","b"],"code":"c"} gives three
                    // toasts.
                    for (int i = 0; i < arrary.length(); i++) {
                        ToastUtils.show(arrary.getString(i));
                    }
                } else if (tempObject instanceof String) {
                    ToastUtils.show(tempObject.toString());
                }
            }
        } catch (Exception e) {

        }
    }

    //http 请求加载成功 但是有错误信息处理
    private <T> void onHttpSuccess(Response response, AbstractNetWorkCallback<T> callback, String jsonData) {
        if (response.code() != 200 && response.code() != 201) {
            //status不成功处理
            if (response.code() < 500 && response.code() >= 400) {
                try {
                    MsgBean msgBean = new Gson().fromJson(jsonData, MsgBean.class);
                    callback.onError(msgBean.getDetail());
                    ToastUtils.show(msgBean.getDetail());
                    // 处理400错误
                    if (response.code() == 400) {
                        callback.onError400Toast(msgBean.getDetail());
                    }
                    if (TextUtils.isEmpty(msgBean.getDetail()) && TextUtils.isEmpty(msgBean.getCar())) {
                        // 其他错误
                        JSONObject jsonObject = new JSONObject(jsonData);
                        errorToast(jsonObject);
                    }
                } catch (Exception e) {
                    callback.onError("数据异常");
                }
                ToastUtils.show("");
            } else {
                callback.onSuccessString(jsonData);
                callback.onErrorString(jsonData);
                try {
                    MsgBean message = new Gson().fromJson(jsonData, MsgBean.class);
                    callback.onError(message.getDetail());
                    if (response.code() == 400) {
                        callback.onError400Toast(message.getDetail());
                    }
                } catch (JsonParseException e) {
                    callback.onError("数据异常");
                }
            }
        } else {
            try {
                callback.onSuccess(getGeneric(jsonData, callback));
                callback.onSuccessString(jsonData);
                callback.onCarSuccessString(jsonData);
            } catch (JsonSyntaxException e) {
                MyLog.e("Json解析异常\n", "返回数据跟实体类不匹配");
                callback.onError("数据异常");
            }
        }
        callback.onAfter();
    }


    //对http请求进行错误信息的处理
    private <T> void onError(AbstractNetWorkCallback<T> callback, IOException e) {
        // Tested first because a connect or read timeout surfaces as SocketTimeoutException, which
        // is not a ConnectException and so needs its own branch.
        if (e instanceof SocketTimeoutException) {
            callback.onError("连接超时");
        } else if (e instanceof ConnectException) {
            // A ConnectException is split by its message text into an unreachable network, a
            // failed connect, or any other connect error, each with its own message.
            if (e.getMessage().contains("Network is unreachable")) {
                callback.onError("无网络");
            } else if (e.getMessage().contains("failed to connect to")) {
                callback.onError("服务器开小差啦");
            } else {
                callback.onError("网络不给力啊");
            }
        } else {
            // Every other IOException, such as a protocol error or a failure while writing the
            // body, gets the generic access-failure message.
            callback.onError("服务器访问失败");
        }
        // onAfter follows the message for every transport failure, so the caller's ending step
        // runs on this path too.
        callback.onAfter();
    }

    //根据回调参数获取传过来的泛型类型
    private <T> T getGeneric(String jsonData, AbstractNetWorkCallback<T> callback) {
        //获取当前类带有泛型的父类的实体类型 即Type
        Type type = callback.getClass().getGenericSuperclass();
        //获取类型之后，把type转成ParameterizedType（即参数化类型）
        ParameterizedType parameterizedType = (ParameterizedType) type;
        //从ParameterizedType实体对象中获取获取实际类型，返回一个Type对象的数组，这个数据可以看做实在类上申明的泛型数组
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        //获取提供的泛型类第一个成员变量的对应的Type类型
        Type type1 = actualTypeArguments[0];
        // Requires the callback to be an instance of a class whose direct superclass is
        // parameterized, e.g. new AbstractNetWorkCallback<List<String>>() {...};
        // actualTypeArguments[0] is then List<String>, and Gson parses jsonData into that full
        // type. When the direct superclass carries no type argument, the ParameterizedType cast
        // above throws ClassCastException before any parsing.
        return new Gson().fromJson(jsonData, type1);
    }

}
