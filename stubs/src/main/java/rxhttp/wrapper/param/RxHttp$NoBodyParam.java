/*
 * Stand-in for RxHttp 1.x (rxhttp.wrapper), which no registry serves: a GET request whose
 * parameters go into the query string.
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class RxHttp$NoBodyParam {
    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    RxHttp$NoBodyParam(String path) {
        this.path = path;
    }

    /** A null value is left out; any other value is sent as its String.valueOf text. */
    public RxHttp$NoBodyParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp$NoBodyParam addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return RxHttp.execute(() -> {
            HttpUrl.Builder url = RxHttp.url(path);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return RxHttp.withHeaders(new Request.Builder().url(url.build()), headers).get().build();
        }, type);
    }
}
