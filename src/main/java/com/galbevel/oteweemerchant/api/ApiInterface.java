/*
 * Declares the store-side HTTP endpoints as Retrofit calls, each relative to ApiClient's base URL
 * and carrying the Authorization header that ApiClient's interceptor adds. JSON bodies are passed
 * as maps and serialized by the Gson converter. Images are sent as multipart part maps, and
 * deletes send the id as a form field. Every call's result type is ApiResponse or a subclass of
 * it, so callers can read status, message and error the same way.
 */
package com.galbevel.oteweemerchant.api;

import com.galbevel.oteweemerchant.api.response.ApiResponse;
import com.galbevel.oteweemerchant.api.response.ImageItemResponse;
import com.galbevel.oteweemerchant.api.response.ItemResponse;
import com.galbevel.oteweemerchant.api.response.OpenStoreResponse;
import com.galbevel.oteweemerchant.api.response.StoreResponse;
import com.galbevel.oteweemerchant.api.response.UserResponse;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * The same path serves a GET that checks the current login and a POST that sends a map body to
     * log in.
     */
    @GET("api/store/auth")
    Call<UserResponse> isLogged();

    @Headers("Content-Type: application/json")
    @POST("api/store/auth")
    Call<UserResponse> postLogin(@Body Map<String,String> value);

    @Headers("Content-Type: application/json")
    @POST("api/store/auth/phone")
    Call<UserResponse> postAuthPhone(@Body Map<String,String> value);

    @Headers("Content-Type: application/json")
    @POST("api/store/auth/password")
    Call<ApiResponse> postPassword(@Body Map<String,Object> value);

    @Headers("Content-Type: application/json")
    @POST("api/tokenfirebase")
    Call<ApiResponse> postUpdateFirebase(@Body Map<String,String> value);

    @GET("api/logout")
    Call<ApiResponse> logout();

    @GET("api/store/mystore")
    Call<StoreResponse> myStore();

    @GET("api/store/myitem/{id}")
    Call<ItemResponse> myItem(@Path("id") String id);

    @GET("api/store/myitemimage/{id}")
    Call<ImageItemResponse> myItemImage(@Path("id") String id);

    @GET("api/store/mystore/open")
    Call<OpenStoreResponse> myStoreOpen(@Query("id_store") String idStore);

    @Headers("Content-Type: application/json")
    @POST("api/store/myitem")
    Call<ApiResponse> postItem(@Body Map<String,Object> value);

    @Headers("Content-Type: application/json")
    @POST("api/store/mystore/open")
    Call<ApiResponse> postSaveOpenStore(@Body Map<String,String> value);

    /**
     * Each RequestBody in the map becomes one multipart part named by its key, so file and text
     * fields travel in a single request.
     */
    @Multipart
    @POST("api/store/myitemimage")
    Call<ApiResponse> postImageItem(@PartMap Map<String,RequestBody> value);

    @Multipart
    @POST("api/store/mystore/image")
    Call<ApiResponse> postImageStore(@PartMap Map<String,RequestBody> value);

    /**
     * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with
     * hasBody set is used to send the form-encoded id.
     */
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/store/mystore/open", hasBody = true)
    Call<ApiResponse> deleteOpenTime(@Field("id") String id);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/store/myitem", hasBody = true)
    Call<ApiResponse> deleteItem(@Field("id") String idItem);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/store/myitemimage", hasBody = true)
    Call<ApiResponse> deleteImageItem(@Field("id") String idImage);

}
