/*
 * Retrofit interface for the remit server. Each method POSTs a RequestApi body as JSON to a path
 * relative to the base URL and returns a Call that Gson converts into the named reply type. The
 * caller supplies the Content-Type header on every call. Calls obtained through RetrofitClient
 * deliver their callbacks on the main thread.
 */
package com.beltabex.retrofit;

import com.beltabex.bean.BeneficiaryAdd;
import com.beltabex.bean.BundlePayReceipt;
import com.beltabex.bean.ConfirmVerificationAndroid;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.ResendOtpAndroid;
import com.beltabex.bean.ResetIpin;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.bean.VerifyBeneficiary;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface APIService {

    /**
     * A call does nothing until execute or enqueue is invoked on it, and each Call can be run only
     * once.
     */
    @POST("checkRemitterAndroid")
    Call<ResponceOutput> checkRemitter(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("registerBeneficiaryAndroid")
    Call<BeneficiaryAdd> registerBeneficiary(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("verifyBeneficiaryAndroid")
    Call<VerifyBeneficiary> verifyBeneficiary(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("resendOtpAndroid")
    Call<ResendOtpAndroid> resetOtp(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("confirmVerificationAndroid")
    Call<ConfirmVerificationAndroid> confirmverifyBeneficiary(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("bundledPaymentAndroid")
    Call<BundlePayReceipt> submitBundlepay(@Header("Content-Type") String contentType, @Body RequestApi body);

    @POST("resetIpinAndroid")
    Call<ResetIpin> resetIpin(@Header("Content-Type") String contentType, @Body RequestApi body);
}
