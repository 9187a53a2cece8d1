/*
 * Stand-in for RxHttp 1.x (rxhttp.wrapper), which no registry serves: a POST request whose
 * parameters go into an application/x-www-form-urlencoded body.
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Request;

public class RxHttp$FormParam {
    private final String path;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    RxHttp$FormParam(String path) {
        this.path = path;
    }

    /** A null value is left out; any other value is sent as its String.valueOf text. */
    public RxHttp$FormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp$FormParam addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public <T> Observable<T> asObject(Class<T> type) {
        return RxHttp.execute(() -> {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() != null) {
                    body.add(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            return RxHttp.withHeaders(new Request.Builder().url(RxHttp.url(path).build()), headers)
                    .post(body.build()).build();
        }, type);
    }
}
