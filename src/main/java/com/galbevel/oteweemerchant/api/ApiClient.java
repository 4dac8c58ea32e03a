/*
 * Builds the Retrofit client the app uses to reach the server, and resolves server URLs for assets
 * and uploads. The constructor stores the Context in a static field and creates the ApiInterface
 * proxy from getClient. On each request, getClient's first interceptor reads the session token
 * through that Context and sends it as the Authorization header. The base URL comes from the
 * api.url system property when it is set, otherwise from the build config.
 */
package com.galbevel.oteweemerchant.api;

import android.content.Context;

import com.galbevel.oteweemerchant.BuildConfig;
import com.galbevel.oteweemerchant.utils.Session;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private Retrofit retrofit;
    private ApiInterface api;
    private static ApiClient instance;
    private static Context context;

    public static String getApiUri(){
        return getURI();
    }

    /**
     * Retrofit requires a base URL that ends in a slash. getAssets and getFiles append their
     * folder directly, so getAssets("logo.png") gives the base followed by assets/logo.png.
     */
    public static String getURI() {
        return System.getProperty("api.url", BuildConfig.API_URL);
    }

    public static String getAssets(String file){
        return getURI() + "assets/" + file;
    }

    public static String getFiles(String file){
        return getURI() + "upload/" + file;
    }

    private ApiClient(Context context){
        ApiClient.context = context;
        api = getClient().create(ApiInterface.class);
    }

    public Retrofit getClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Only request lines and status codes are logged, so tokens and passwords stay out of the log
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // The token is read each time a request is sent, not when the client is built, so
                // a token saved after login goes out on the next call.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Authorization", Session.with(context).getToken());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        client.addInterceptor(loggingInterceptor);
        // Retrofit, with its base URL and client, is built once per ApiClient and reused by later
        // calls.
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getApiUri())
                    .client(client.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public ApiInterface getApi() {
        return api;
    }

    public static ApiClient getInstance(Context context) {
        return (instance == null) ? new ApiClient(context) : instance;
    }

}
