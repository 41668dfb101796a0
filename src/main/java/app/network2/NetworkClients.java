/*
 * Builds and caches the HTTP stack in static fields: four lazily created OkHttp clients, three
 * fixed Retrofit APIs and a cache of further Retrofit instances keyed by tag. The fixed APIs run
 * on the auth-intercepting client and getRetrofit runs on the base client. Every Retrofit takes
 * its URL from resolveBaseUrl and its Gson from createGson, and posts callbacks to the main
 * looper. Instances live until resetAll clears the fields. shutdownClients only evicts connections
 * and cancels calls, leaving the instances for reuse.
 */
package app.network2;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.socket.client.Socket;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import network.interceptors.SolretorAuthInterceptor;
import network.interceptors.ExecutionIdInterceptor;
import network.interceptors.UserAgentInterceptor;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClients {
    public static OkHttpClient authInterceptorClient;
    public static OkHttpClient baseClient;
    public static OkHttpClient secondaryClient;
    public static OkHttpClient cookieClient;
    public static Retrofit liveVideoApi;
    public static Retrofit restApi;
    public static Retrofit clientApi;
    public static Retrofit extraApi;
    /**
     * Lookups compare only the tag's hashCode, not the tag string. The cache is null until the
     * first getCachedRetrofit call, and again after resetAll.
     */
    public static SparseArray<Retrofit> retrofitCache;
    public static Socket socketManager;
    /**
     * When set (for example "http://127.0.0.1:8080/"), every Retrofit base URL and the socket URL
     * go to this scheme, host and port instead of their own, keeping their paths. Unset, each
     * client uses its own URL. Read only by resolveBaseUrl.
     */
    public static String baseUrlOverride = System.getProperty("solretor.baseUrlOverride");
    /** Callbacks of enqueued calls run on the main thread, as Retrofit does on Android. */
    private static final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Closes idle pooled connections and cancels queued and running calls on each client that
     * exists. The fields stay set, so later getters return the same clients, which can still run
     * new calls.
     */
    public static synchronized void shutdownClients() {
        OkHttpClient client = authInterceptorClient;
        if (client != null) {
            client.connectionPool().evictAll();
            authInterceptorClient.dispatcher().cancelAll();
        }
        OkHttpClient client2 = baseClient;
        if (client2 != null) {
            client2.connectionPool().evictAll();
            baseClient.dispatcher().cancelAll();
        }
        OkHttpClient client3 = cookieClient;
        if (client3 != null) {
            client3.connectionPool().evictAll();
            cookieClient.dispatcher().cancelAll();
        }
        OkHttpClient client4 = secondaryClient;
        if (client4 != null) {
            client4.connectionPool().evictAll();
            secondaryClient.dispatcher().cancelAll();
        }
    }

    public static String resolveBaseUrl(String url) {
        if (baseUrlOverride == null) {
            return url;
        }
        HttpUrl override = HttpUrl.get(baseUrlOverride);
        return HttpUrl.get(url).newBuilder().scheme(override.scheme()).host(override.host()).port(override.port()).build().toString();
    }

    /**
     * Dates are written and parsed with a fixed pattern ending in a numeric zone offset. With
     * serializeNulls false, null fields are left out of written JSON; with true they appear as
     * null.
     */
    public static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /**
     * Drops every cached client and Retrofit so the next getter rebuilds it, which also picks up a
     * changed baseUrlOverride. It neither evicts connections nor cancels calls, and socketManager
     * is not touched. To stop in-flight calls, run shutdownClients before this.
     */
    public static synchronized void resetAll() {
        restApi = null;
        clientApi = null;
        extraApi = null;
        liveVideoApi = null;
        baseClient = null;
        secondaryClient = null;
        cookieClient = null;
        authInterceptorClient = null;
        if (retrofitCache != null) {
            retrofitCache.clear();
            retrofitCache = null;
        }
    }

    public static OkHttpClient getBaseClient() {
        if (baseClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            // A pool that keeps zero idle connections with a one-nanosecond keep-alive closes
            // connections once idle instead of reusing them; all four clients use these pool
            // settings.
            builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            baseClient = builder.build();
        }
        return baseClient;
    }

    /**
     * Same settings as the base client but a separate instance, so its dispatcher and pool are
     * independent of the base client's.
     */
    public static OkHttpClient getSecondaryClient() {
        if (secondaryClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            secondaryClient = builder.build();
        }
        return secondaryClient;
    }

    /**
     * Shared by clientApi, liveVideoApi and restApi.
     */
    public static OkHttpClient getAuthClient() {
        if (authInterceptorClient == null) {
            // SolretorAuthInterceptor is an application interceptor, so it runs once per call; the network
            // interceptors run for each request actually sent, including redirects and retries.
            OkHttpClient.Builder interceptor = new OkHttpClient.Builder().addInterceptor(new SolretorAuthInterceptor());
            interceptor.addNetworkInterceptor(new UserAgentInterceptor());
            interceptor.addNetworkInterceptor(new ExecutionIdInterceptor());
            interceptor.connectTimeout(20L, TimeUnit.SECONDS);
            interceptor.readTimeout(20L, TimeUnit.SECONDS);
            interceptor.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            authInterceptorClient = interceptor.build();
        }
        return authInterceptorClient;
    }

    public static OkHttpClient getCookieClient() {
        if (cookieClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            // Only this client stores cookies; the others keep OkHttp's default jar, which keeps
            // none.
            builder.cookieJar(new PersistentCookieJar());
            cookieClient = builder.build();
        }
        return cookieClient;
    }

    /**
     * Builds a Retrofit only when tag.hashCode() misses the cache. On a hit, baseUrl, okHttpClient
     * and serializeNulls are ignored, so a second call with the same tag but another URL gets the
     * first instance. A null tag throws NullPointerException.
     */
    public static synchronized Retrofit getCachedRetrofit(String baseUrl, OkHttpClient okHttpClient, String tag, boolean serializeNulls) {
        Retrofit retrofit2;
        synchronized (NetworkClients.class) {
            // First use creates the cache, and the lookup is skipped because the cache is empty.
            if (retrofitCache == null) {
                retrofitCache = new SparseArray<>();
                retrofit2 = null;
            } else {
                retrofit2 = retrofitCache.get(tag.hashCode());
            }
            if (retrofit2 == null) {
                Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(resolveBaseUrl(baseUrl));
                builder.callbackExecutor(mainThread);
                builder.client(okHttpClient);
                GsonConverterFactory converterFactory = GsonConverterFactory.create(createGson(serializeNulls));
                builder.addConverterFactory(converterFactory);
                retrofit2 = builder.build();
                retrofitCache.put(tag.hashCode(), retrofit2);
            }
        }
        return retrofit2;
    }

    /**
     * Built once on the auth client with null-omitting Gson. resolveBaseUrl runs only at this
     * first build, so a later change to baseUrlOverride applies only after resetAll.
     */
    public static synchronized Retrofit getClientApi() {
        if (clientApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(resolveBaseUrl("https://clientapi.service.example/"));
            builder.callbackExecutor(mainThread);
            builder.client(getAuthClient());
            GsonConverterFactory converterFactory = GsonConverterFactory.create(createGson(false));
            builder.addConverterFactory(converterFactory);
            clientApi = builder.build();
        }
        return clientApi;
    }

    /**
     * Same construction as getClientApi, on the live video host.
     */
    public static synchronized Retrofit getLiveVideoApi() {
        if (liveVideoApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(resolveBaseUrl("https://livevideo.service.example/"));
            builder.callbackExecutor(mainThread);
            builder.client(getAuthClient());
            GsonConverterFactory converterFactory = GsonConverterFactory.create(createGson(false));
            builder.addConverterFactory(converterFactory);
            liveVideoApi = builder.build();
        }
        return liveVideoApi;
    }

    /**
     * Same construction as getClientApi. This base URL carries a path, which resolveBaseUrl keeps
     * when the override is set.
     */
    public static synchronized Retrofit getRestApi() {
        if (restApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(resolveBaseUrl("https://api.service.example/rest/ios/"));
            builder.callbackExecutor(mainThread);
            builder.client(getAuthClient());
            GsonConverterFactory converterFactory = GsonConverterFactory.create(createGson(false));
            builder.addConverterFactory(converterFactory);
            restApi = builder.build();
        }
        return restApi;
    }

    /**
     * Uses baseUrl as its own cache tag, so each distinct URL gets one Retrofit on the base client
     * with nulls omitted. A getCachedRetrofit tag equal to such a URL shares that entry.
     */
    public static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit cachedRetrofit;
        synchronized (NetworkClients.class) {
            cachedRetrofit = getCachedRetrofit(baseUrl, getBaseClient(), baseUrl, false);
        }
        return cachedRetrofit;
    }
}
