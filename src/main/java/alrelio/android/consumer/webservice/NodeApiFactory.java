package alrelio.android.consumer.webservice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

import alrelio.android.consumer.data.AppPreferences;

/**
 * Builds the ApiService of the consumer backend. Its address is the Hawk setting "BaseURL"
 * (changed from the splash screen), read again on every call, so a changed setting is used by
 * the next request. The signed-in consumer's token goes with each request to that backend as
 * the Authorization header, and the launch's session id as the sessionId header.
 */
public class NodeApiFactory {
    static final String BASE_URL_KEY = "BaseURL";

    /**
     * Supplies the token to send, or null when none is stored.
     */
    interface TokenSource {
        String token();
    }

    private static final TokenSource CONSUMER_TOKEN = new TokenSource() {
        @Override
        public String token() {
            AppPreferences preferences = AppPreferences.getInstance();
            String token = preferences.getString("AccessTokenID");
            if (TextUtils.isEmpty(token)) {
                token = preferences.getString("AccessToken");
            }
            return token;
        }
    };

    /**
     * A service that follows the "BaseURL" setting.
     */
    public static ApiService createService() {
        return followBaseUrl(CONSUMER_TOKEN);
    }

    /**
     * A service bound to baseUrl, whatever the setting holds (the splash screen tries a new
     * address with it before saving it).
     */
    public static ApiService createServiceForUrl(String baseUrl) {
        return build(baseUrl, CONSUMER_TOKEN);
    }

    /**
     * The stored backend address ending in '/', or null when none is set.
     */
    static String readBaseUrl() {
        if (!Hawk.isBuilt()) {
            return null;
        }
        String baseUrl = Hawk.get(BASE_URL_KEY, "");
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return baseUrl.trim();
    }

    /**
     * An ApiService whose every call goes to a Retrofit service for the address the setting holds
     * at that moment; the Retrofit service is built again when the setting changes. With no
     * address set, each call fails with an IllegalStateException.
     */
    static ApiService followBaseUrl(final TokenSource tokenSource) {
        InvocationHandler handler = new InvocationHandler() {
            private String builtForUrl;
            private ApiService service;

            private synchronized ApiService current(String baseUrl) {
                if (service == null || !baseUrl.equals(builtForUrl)) {
                    service = build(baseUrl, tokenSource);
                    builtForUrl = baseUrl;
                }
                return service;
            }

            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "ApiService at the \"" + BASE_URL_KEY + "\" setting";
                    }
                }
                String baseUrl = readBaseUrl();
                if (baseUrl == null) {
                    return Observable.error(new IllegalStateException("No backend address: the Hawk setting \""
                            + BASE_URL_KEY + "\" is not set"));
                }
                try {
                    return method.invoke(current(baseUrl), args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        };
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                new Class<?>[]{ApiService.class}, handler);
    }

    /**
     * Retrofit over OkHttp with Gson bodies and RxJava Observables, for baseUrl.
     */
    static ApiService build(String baseUrl, TokenSource tokenSource) {
        String url = baseUrl.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        final HttpUrl backend = HttpUrl.parse(url);
        if (backend == null) {
            throw new IllegalArgumentException("Not a backend address: " + baseUrl);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new AuthInterceptor(backend, tokenSource))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(backend)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Adds the stored token and session id to requests for the backend's own host; a file upload
     * to another host (a storage address from FileUpload/getUrl) goes out without them.
     */
    static class AuthInterceptor implements Interceptor {
        private final HttpUrl backend;
        private final TokenSource tokenSource;

        AuthInterceptor(HttpUrl backend, TokenSource tokenSource) {
            this.backend = backend;
            this.tokenSource = tokenSource;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl target = request.url();
            if (!target.host().equals(backend.host()) || target.port() != backend.port()) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            String token;
            String sessionId;
            try {
                token = tokenSource.token();
                sessionId = AppPreferences.getInstance().getString("sessionId");
            } catch (IllegalStateException noPreferences) {
                // No application context yet: nothing is stored, so nothing is sent.
                return chain.proceed(request);
            }
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", token);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                builder.header("sessionId", sessionId);
            }
            return chain.proceed(builder.build());
        }
    }
}
