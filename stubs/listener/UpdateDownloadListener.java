// Stand-in for the UpdateAppUtils library's download listener.
package listener;

public interface UpdateDownloadListener {

    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
