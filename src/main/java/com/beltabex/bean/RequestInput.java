/*
 * Wraps one request for JSON: every constructor takes an Authentication plus exactly one payload,
 * which goes into its own field under its own key. The other payload fields stay null, and Gson
 * leaves null fields out by default, so the JSON holds Authentication beside a single payload key.
 * Getters return whichever payload was set, and null for the rest.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestInput
{

    @SerializedName("RemitterRegistration")
    @Expose
    RemitterRegistration remitterRegistration;

    @SerializedName("BeneficiaryAdd")
    @Expose
   BeneficiaryAdd beneficiaryAdd;
    /**
     * Eight constructors follow this same pattern and differ only in the payload type, so the
     * argument's static type decides which field is filled.
     */
    public RequestInput(Authentication authentication, BeneficiaryAdd beneficiaryAdd) {
        this.authentication = authentication;
        this.beneficiaryAdd = beneficiaryAdd;
    }
    public BeneficiaryAdd getBeneficiaryAdd() {
        return beneficiaryAdd;
    }

    @SerializedName("BundledPayment")
    @Expose
    BundledPayment bundledPayment;

    public BundledPayment getBundledPayment() {
        return bundledPayment;
    }

    /**
     * Typed by the class named remitter, which shares its name with this field.
     */
    @SerializedName("remitter")
    @Expose
    remitter remitter;

    public RequestInput(Authentication authentication, com.beltabex.bean.remitter remitter) {
        this.authentication = authentication;
        this.remitter = remitter;
    }

    /**
     * Every constructor sets this, so Authentication is the one key present in every request built
     * here.
     */
    @SerializedName("Authentication")
    @Expose
    Authentication authentication;

    public Authentication getAuthentication() {
        return authentication;
    }

    public remitter getRemitter() {
        return remitter;
    }
    public RequestInput(Authentication authentication, BundledPayment bundledPayment)
    {
        this.authentication = authentication;
        this.bundledPayment = bundledPayment;
    }

    public RemitterRegistration getRemitterRegistration() {
        return remitterRegistration;
    }

    public RequestInput(Authentication authentication, RemitterRegistration remitterRegistration) {
        this.authentication = authentication;
        this.remitterRegistration = remitterRegistration;
    }
    @SerializedName("ResetIpin")
    @Expose
    ResetIpin resetIpin;

    public ResetIpin getResetIpin() {
        return resetIpin;
    }
    public RequestInput(Authentication authentication, ResetIpin resetIpin) {
        this.authentication = authentication;
        this.resetIpin = resetIpin;
    }
    /**
     * This key is sent exactly as written, so it must match the name the receiving side expects;
     * renaming the Java field does not change it.
     */
    @SerializedName("verifyBeneficiatyAndroid")
    @Expose
    VerifyBeneficiary verifyBeneficiary;
    public RequestInput(Authentication authentication, VerifyBeneficiary verifyBeneficiary) {
        this.authentication = authentication;
        this.verifyBeneficiary = verifyBeneficiary;
    }

    public VerifyBeneficiary getVerifyBeneficiary() {
        return verifyBeneficiary;
    }
    @SerializedName("resendOtpAndroid")
    @Expose
    ResendOtpAndroid resendOtpAndroid;

    public RequestInput(Authentication authentication, ResendOtpAndroid resendOtpAndroid) {
        this.authentication = authentication;
        this.resendOtpAndroid = resendOtpAndroid;
    }

    public ResendOtpAndroid getResendOtpAndroid() {
        return resendOtpAndroid;
    }
    @SerializedName("confirmVerificationAndroid")
    @Expose
    ConfirmVerificationAndroid confirmVerificationAndroid;

    public RequestInput(Authentication authentication, ConfirmVerificationAndroid confirmVerificationAndroid) {
        this.authentication = authentication;
        this.confirmVerificationAndroid = confirmVerificationAndroid;
    }

    public ConfirmVerificationAndroid getConfirmVerificationAndroid() {
        return confirmVerificationAndroid;
    }
}
