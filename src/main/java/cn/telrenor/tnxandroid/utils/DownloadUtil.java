package cn.telrenor.tnxandroid.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the public Download folder, named by the last part of its URL.
 */
public class DownloadUtil {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * A file that is already there is reported through isExist, on the calling thread, and not
     * fetched again. Otherwise onStart is called and the file is fetched in the background, where
     * onProgress, onFinish and onFailure are called.
     */
    public void downloadFile(final String url, final DownloadListener listener) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(dir, name == null ? String.valueOf(url.hashCode()) : name);
        if (file.exists()) {
            listener.isExist(file);
            return;
        }
        listener.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onFailure("HTTP " + response.code());
                        return;
                    }
                    file.getParentFile().mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                    listener.onFinish(file.getPath(), file);
                } catch (IOException e) {
                    file.delete();
                    listener.onFailure(e.getMessage());
                }
            }
        });
    }
}
