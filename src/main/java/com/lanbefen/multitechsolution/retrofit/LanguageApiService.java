/*
 * Translation endpoint: a POST to "translate" in which each map entry becomes a URL query
 * parameter rather than a body field.
 */
package com.lanbefen.multitechsolution.retrofit;

import com.lanbefen.multitechsolution.model.LanguageBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LanguageApiService {

    @POST("translate")
    Call<LanguageBean> translateText(@Header("Content-Type") String contentType, @QueryMap Map<String, String> data);
}
