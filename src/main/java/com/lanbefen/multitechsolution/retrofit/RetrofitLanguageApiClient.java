/*
 * Lazily builds one Retrofit instance for the translation host and hands out LanguageApiService
 * proxies from it. Unlike RetrofitClient, it never rebuilds the instance, so a BASE_URL change
 * after the first call has no effect.
 */
package com.lanbefen.multitechsolution.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitLanguageApiClient {

    public static String BASE_URL = "https://translate.example/api/";

    private static Retrofit retrofit;

    public static synchronized LanguageApiService getApiService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(LanguageApiService.class);
    }
}
