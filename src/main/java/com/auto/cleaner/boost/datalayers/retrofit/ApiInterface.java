/*
 * Declares the Retrofit endpoints for fetching consent data, fetching ads by app key and posting a
 * consent choice. RetrofitProvider turns it into a working client.
 */
package com.auto.cleaner.boost.datalayers.retrofit;

import com.auto.cleaner.boost.datalayers.model.AdDataResponse;
import com.auto.cleaner.boost.datalayers.model.Consent;
import com.auto.cleaner.boost.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String,Object> body);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);


    /**
     * The map is serialized as the request body by the Retrofit instance's converter.
     */
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String,Object> body);


}
