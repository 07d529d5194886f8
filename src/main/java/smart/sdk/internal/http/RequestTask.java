/*
 * Runs an HttpRequest on the current thread: a DOWN request becomes a DownloadTask, run inline,
 * which reports to the listener.
 */
package smart.sdk.internal.http;

import com.jd.smartcloudmobilesdk.net.ResponseCallback;

public class RequestTask implements Runnable {
    private final HttpRequest request;
    private final ResponseCallback listener;

    public RequestTask(HttpRequest request, ResponseCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The comparison is case-sensitive; any other method does nothing, and the listener is
        // never called.
        if ("DOWN".equals(request.method)) {
            new DownloadTask(request.url, request.localPath, request.fileName, listener).run();
        }
    }
}
