package com.beltabex.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Base URL of the remit server. Not final, like Constant.registerremitter, so a run can point
     * the module at another host before the first call.
     */
    public static String BASE_URL = "https://remit.example/api/";

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static synchronized APIService getApiService() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers are delivered on the main thread, where the callers touch their views.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit.create(APIService.class);
    }
}
