package com.lanbefen.multitechsolution.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitLanguageApiClient {

    public static String BASE_URL = "https://translate.example/api/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized LanguageApiService getApiService() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit.create(LanguageApiService.class);
    }
}
