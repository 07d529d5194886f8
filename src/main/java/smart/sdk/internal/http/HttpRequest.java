package smart.sdk.internal.http;

/**
 * A request for RequestTask; "DOWN" fetches url into localPath/fileName.
 */
public class HttpRequest {
    public final String method;
    public final String url;
    public final String localPath;
    public final String fileName;

    public HttpRequest(String method, String url, String localPath, String fileName) {
        this.method = method;
        this.url = url;
        this.localPath = localPath;
        this.fileName = fileName;
    }
}
