/*
 * Declares the recharge server's Retrofit endpoints, which RetrofitClient.getApiService turns into
 * a working proxy bound to its BASE_URL. Each method is a POST whose relative path is resolved
 * against that base URL, and its RequestApi is sent as a Gson-encoded body. Each caller must pass
 * the Content-Type header value itself. Each method returns an unstarted Call: nothing is sent
 * until the caller runs execute or enqueue, and enqueue callbacks arrive on the main thread
 * through RetrofitClient's executor.
 */
package com.lanbefen.multitechsolution.retrofit;

import com.lanbefen.multitechsolution.model.AddBalance;
import com.lanbefen.multitechsolution.model.CommonResponce;
import com.lanbefen.multitechsolution.model.Getoperator;
import com.lanbefen.multitechsolution.model.RechargeReportResponce;
import com.lanbefen.multitechsolution.model.RechargeResponce;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.User;
import com.lanbefen.multitechsolution.model.ViewUser;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {

    @POST("authenticateLoginAndroid")
    Call<User> authenticateLogin(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("getOperatorsAndroid")
    Call<Getoperator> getOperators(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("sendRechargeRequestAndroid")
    Call<RechargeResponce> sendRechargeRequst(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("viewUserAndroid")
    Call<ViewUser> viewUser(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("addUserBalanceAndroid")
    Call<AddBalance> addUserBalance(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("rechargeReportAndroid")
    Call<RechargeReportResponce> getRechargeReport(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("billPaymentAndroid")
    Call<RechargeResponce> payBill(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("complainAndroid")
    Call<CommonResponce> submitComplain(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("changePasswordAndroid")
    Call<CommonResponce> changePassword(@Header("Content-Type") String contentType, @Body RequestApi body);
}
