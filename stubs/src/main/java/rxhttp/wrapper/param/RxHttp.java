/*
 * Stand-in for RxHttp 1.x (rxhttp.wrapper), which no registry serves: the class the library
 * generates per app. Requests run through OkHttp 3 on Schedulers.io() and the body is read by Gson.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.annotation.DefaultDomain;

public final class RxHttp {
    private static final String TAG = "RxHttp";

    /** The app class whose @DefaultDomain field holds the host of relative paths. */
    private static final String DOMAIN_CLASS = "com.jalvalin.sms.api.Url";

    /**
     * Reads a JSON object or array met where a String is expected as its raw JSON text, so a
     * String field can hold a `data` member of any shape.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new TypeAdapter<String>() {
                @Override
                public void write(JsonWriter out, String value) throws IOException {
                    out.value(value);
                }

                @Override
                public String read(JsonReader in) throws IOException {
                    JsonElement element = JsonParser.parseReader(in);
                    if (element.isJsonNull()) {
                        return null;
                    }
                    return element.isJsonPrimitive() ? element.getAsString() : element.toString();
                }
            })
            .create();

    private static OkHttpClient sClient;
    private static boolean sDebug;
    /** Calls subscribed and not yet ended (answered, failed or disposed). */
    private static final AtomicInteger sCallsInFlight = new AtomicInteger();

    private RxHttp() {
    }

    /** A null client means a default OkHttpClient; debug logs each request's URL and status. */
    public static void init(OkHttpClient client, boolean debug) {
        sClient = client;
        sDebug = debug;
    }

    /** The phone stand-in waits until this is 0 before it reads the screen. */
    public static int callsInFlight() {
        return sCallsInFlight.get();
    }

    public static RxHttp$NoBodyParam get(String path) {
        return new RxHttp$NoBodyParam(path);
    }

    public static RxHttp$FormParam postForm(String path) {
        return new RxHttp$FormParam(path);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * Full URL of a path; a relative one is put after the @DefaultDomain field's current value,
     * its segments kept as given (a space is percent-encoded, not trimmed).
     */
    static HttpUrl.Builder url(String path) throws ReflectiveOperationException {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return HttpUrl.get(path).newBuilder();
        }
        return HttpUrl.get(defaultDomain()).newBuilder().addPathSegments(path);
    }

    private static String defaultDomain() throws ReflectiveOperationException {
        for (Field field : Class.forName(DOMAIN_CLASS).getFields()) {
            if (field.isAnnotationPresent(DefaultDomain.class)) {
                return (String) field.get(null);
            }
        }
        throw new NoSuchFieldException("no @DefaultDomain field in " + DOMAIN_CLASS);
    }

    static Request.Builder withHeaders(Request.Builder builder, Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * Runs the request built at subscribe time; a non-2xx status or a network error goes to
     * onError, and disposing cancels the call.
     */
    static <T> Observable<T> execute(RequestFactory factory, Class<T> type) {
        return Observable.<T>create(emitter -> {
            try {
                Request request = factory.create();
                Call call = client().newCall(request);
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (sDebug) {
                        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP status " + response.code() + " for " + request.url());
                    }
                    T result = GSON.fromJson(response.body().charStream(), type);
                    if (result == null) {
                        throw new IOException("Empty body from " + request.url());
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                // After dispose the error has no one to go to and is dropped.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> sCallsInFlight.incrementAndGet())
                .doFinally(sCallsInFlight::decrementAndGet);
    }

    interface RequestFactory {
        Request create() throws Exception;
    }
}
