/*
 * Downloads effect resource files with one shared OkHttp client and reports back through a
 * listener on the main thread. downloadMultipleFiles picks a file name for each node and starts
 * one asynchronous downloadSingleFile call per node, so the downloads run in parallel and can
 * finish in any order. Each download streams the body to disk through save, which posts progress
 * after every chunk; completion is posted after that.
 */
package com.dorredor.effect;

import android.os.Handler;
import android.os.Looper;

import com.dorredor.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads effect resources with OkHttp. Each file is written to dir/name; the listener hears
 * about it on the main thread.
 */
public class FileDownloadManager {

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FileDownloadManager() {
    }

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * completed gets dir/name.
     */
    public void downloadSingleFile(String url, String dir, String name, ResourceFileDownloadListener listener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // A null or unparsable URL still reports through the handler, so error arrives
        // asynchronously on the main thread like every other outcome.
        if (httpUrl == null) {
            mMainHandler.post(listener::error);
            return;
        }
        File target = new File(dir, name);
        mClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(listener::error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early error
                // return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        mMainHandler.post(listener::error);
                        return;
                    }
                    save(body, target, listener);
                    // This is posted after save's progress posts, on the same main-thread handler,
                    // so completed always comes after the last progress call.
                    mMainHandler.post(() -> listener.completed(target.getAbsolutePath()));
                } catch (IOException e) {
                    // The partly written file is removed, so a failed download leaves no truncated
                    // file at dir/name.
                    target.delete();
                    mMainHandler.post(listener::error);
                }
            }
        });
    }

    /**
     * Each node's file goes to the app's download folder under the last segment of its URL;
     * completed is called once per file.
     */
    public void downloadMultipleFiles(List<ComposerNode> nodes, ResourceFileDownloadListener listener) {
        File dir = new File(BaseApplication.getApplication().getCacheDir(), "effect_download");
        for (int i = 0; i < nodes.size(); i++) {
            String url = nodes.get(i).resource;
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            String name = "resource_" + i;
            if (httpUrl != null) {
                List<String> segments = httpUrl.pathSegments();
                // OkHttp's pathSegments always holds at least one entry. For the path
                // /x/beauty.zip the name is beauty.zip. A URL ending in a slash gives an empty
                // last segment, so the name stays resource_i, for example resource_2 for the third
                // node.
                String last = segments.get(segments.size() - 1);
                if (!last.isEmpty()) name = last;
            }
            downloadSingleFile(url, dir.getAbsolutePath(), name, listener);
        }
    }

    private void save(ResponseBody body, File target, ResourceFileDownloadListener listener) throws IOException {
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) throw new IOException("Cannot create " + parent);
        // OkHttp gives -1 when the length is unknown, and then max is -1 in every progress call.
        final int max = (int) body.contentLength();
        byte[] buffer = new byte[8192];
        int total = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
                final int progress = total;
                mMainHandler.post(() -> listener.progress(progress, max));
            }
        }
    }
}
