/*
 * Wraps one download as a Runnable: the target file is fixed at construction from folder and file
 * name, and run calls HttpDispatcher.download on whichever thread runs it.
 */
package smart.sdk.internal.http;

import com.jd.smartcloudmobilesdk.net.ResponseCallback;

import java.io.File;

import sdk.core.internal.net.HttpDispatcher;

/**
 * Downloads url to localPath/fileName; the listener gets the file's path.
 */
public class DownloadTask implements Runnable {
    private final String url;
    private final File target;
    private final ResponseCallback listener;

    public DownloadTask(String url, String localPath, String fileName, ResponseCallback listener) {
        this.url = url;
        this.target = new File(localPath, fileName);
        this.listener = listener;
    }

    @Override
    public void run() {
        // Blocks until the transfer ends; the listener is still answered on the main thread.
        HttpDispatcher.download(url, target, listener);
    }
}
