package app.network2;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import network.interceptors.AuthInterceptor;
import network.interceptors.ExecutionIdInterceptor;
import network.interceptors.UserAgentInterceptor;

import ve.n_2;

import xf.z_2;

import yf.a_2;

/**
 * Process-wide holders for HTTP clients and API instances, each built lazily on first request and
 * dropped by resetAll.
 */
public class NetworkClients {
    public static OkHttpClient authInterceptorClient;
    public static OkHttpClient baseClient;
    public static OkHttpClient secondaryClient;
    public static OkHttpClient cookieClient;
    public static z_2 liveVideoApi;
    public static z_2 restApi;
    public static z_2 clientApi;
    public static z_2 extraApi;
    public static SparseArray<z_2> retrofitCache;
    public static n_2 socketManager;

    /**
     * Evicts idle connections and cancels queued and running calls on every client built so far;
     * the fields stay set, so later requests reuse the same clients.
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

    public static Gson createGson(boolean serializeNulls) {
        // The Z pattern writes the zone as an offset such as +0000.
        GsonBuilder builder = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Without this, null fields are left out of serialized bodies entirely.
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    /**
     * Drops references only and cancels nothing, so in-flight calls keep running; the next getter
     * call builds fresh instances.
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
            // Keeping zero idle connections for one nanosecond means every request opens a new
            // connection instead of reusing one.
            builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            baseClient = builder.build();
        }
        return baseClient;
    }

    public static OkHttpClient getSecondaryClient() {
        if (secondaryClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(new UserAgentInterceptor());
            builder.connectTimeout(20L, TimeUnit.SECONDS);
            builder.readTimeout(20L, TimeUnit.SECONDS);
            // Same no-reuse pool and timeouts as the base client.
            builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.NANOSECONDS));
            secondaryClient = builder.build();
        }
        return secondaryClient;
    }

    public static OkHttpClient getAuthClient() {
        if (authInterceptorClient == null) {
            // AuthInterceptor is an application interceptor, so it runs once per call; the network
            // interceptors run for each request actually sent, including redirects and retries.
            OkHttpClient.Builder interceptor = new OkHttpClient.Builder().addInterceptor(new AuthInterceptor());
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
            // Only this client keeps cookies, through PersistentCookieJar.
            builder.cookieJar(new PersistentCookieJar());
            cookieClient = builder.build();
        }
        return cookieClient;
    }

    /**
     * Entries are keyed by tag.hashCode(); once a tag is cached, the baseUrl, client and
     * serializeNulls passed later have no effect.
     */
    public static synchronized z_2 getCachedRetrofit(String baseUrl, OkHttpClient okHttpClient, String tag, boolean serializeNulls) {
        z_2 retrofit2;
        synchronized (NetworkClients.class) {
            // Created on first use or after resetAll cleared it.
            if (retrofitCache == null) {
                retrofitCache = new SparseArray<>();
                retrofit2 = null;
            } else {
                retrofit2 = retrofitCache.get(tag.hashCode());
            }
            if (retrofit2 == null) {
                z_2.b_2 builder = new z_2.b_2();
                builder.a(baseUrl);
                builder.c(okHttpClient);
                a_2 converterFactory = a_2.c(createGson(serializeNulls));
                builder.d.add(converterFactory);
                retrofit2 = builder.b();
                retrofitCache.put(tag.hashCode(), retrofit2);
            }
        }
        return retrofit2;
    }

    /**
     * Fixed-host APIs all share the auth client and omit nulls.
     */
    public static synchronized z_2 getClientApi() {
        if (clientApi == null) {
            z_2.b_2 builder = new z_2.b_2();
            builder.a("https://clientapi.service.example/");
            builder.c(getAuthClient());
            a_2 converterFactory = a_2.c(createGson(false));
            builder.d.add(converterFactory);
            clientApi = builder.b();
        }
        return clientApi;
    }

    public static synchronized z_2 getLiveVideoApi() {
        if (liveVideoApi == null) {
            z_2.b_2 builder = new z_2.b_2();
            builder.a("https://livevideo.service.example/");
            builder.c(getAuthClient());
            a_2 converterFactory = a_2.c(createGson(false));
            builder.d.add(converterFactory);
            liveVideoApi = builder.b();
        }
        return liveVideoApi;
    }

    public static synchronized z_2 getRestApi() {
        if (restApi == null) {
            z_2.b_2 builder = new z_2.b_2();
            builder.a("https://api.service.example/rest/ios/");
            builder.c(getAuthClient());
            a_2 converterFactory = a_2.c(createGson(false));
            builder.d.add(converterFactory);
            restApi = builder.b();
        }
        return restApi;
    }

    public static synchronized z_2 getRetrofit(String baseUrl) {
        z_2 cachedRetrofit;
        synchronized (NetworkClients.class) {
            // The base URL doubles as the cache tag, and the base client carries no auth
            // interceptor.
            cachedRetrofit = getCachedRetrofit(baseUrl, getBaseClient(), baseUrl, false);
        }
        return cachedRetrofit;
    }
}
