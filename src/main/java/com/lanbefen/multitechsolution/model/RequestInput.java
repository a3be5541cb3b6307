/*
 * Builds the inner request body. Each constructor takes the login pair plus one operation object
 * and leaves the other operation fields unset. Gson then writes Authentication beside the one set
 * key; for example, a Recharge call yields only Authentication and Recharge. RequestApi wraps the
 * result for sending.
 */
package com.lanbefen.multitechsolution.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Authentication plus exactly one operation object; the other operations stay null and Gson
 * leaves them out.
 */
public class RequestInput {

    @SerializedName("Authentication")
    @Expose
    private Authentication authentication;

    /**
     * Token also fills an operation slot, set only by the constructor that takes a Token.
     */
    @SerializedName("Token")
    @Expose
    private Token token;

    @SerializedName("Getoperator")
    @Expose
    private Getoperator getoperator;

    @SerializedName("Recharge")
    @Expose
    private Recharge recharge;

    @SerializedName("ViewUser")
    @Expose
    private ViewUser viewUser;

    @SerializedName("AddBalance")
    @Expose
    private AddBalance addBalance;

    @SerializedName("ReportRequest")
    @Expose
    private ReportRequest reportRequest;

    @SerializedName("BillPayment")
    @Expose
    private BillPayment billPayment;

    @SerializedName("Complain")
    @Expose
    private Complain complain;

    @SerializedName("ChangePassword")
    @Expose
    private ChangePassword changePassword;

    /**
     * All nine constructors share the shape (Authentication, X). Passing a bare null as X fails to
     * compile because the overload is ambiguous, so cast it to the wanted type.
     */
    public RequestInput(Authentication authentication, Token token) {
        this.authentication = authentication;
        this.token = token;
    }

    public RequestInput(Authentication authentication, Getoperator getoperator) {
        this.authentication = authentication;
        this.getoperator = getoperator;
    }

    /**
     * For example, new RequestInput(auth, new Recharge(amount, mobile, inCode, serviceType)) sets
     * authentication and recharge and nothing else.
     */
    public RequestInput(Authentication authentication, Recharge recharge) {
        this.authentication = authentication;
        this.recharge = recharge;
    }

    public RequestInput(Authentication authentication, ViewUser viewUser) {
        this.authentication = authentication;
        this.viewUser = viewUser;
    }

    public RequestInput(Authentication authentication, AddBalance addBalance) {
        this.authentication = authentication;
        this.addBalance = addBalance;
    }

    public RequestInput(Authentication authentication, ReportRequest reportRequest) {
        this.authentication = authentication;
        this.reportRequest = reportRequest;
    }

    public RequestInput(Authentication authentication, BillPayment billPayment) {
        this.authentication = authentication;
        this.billPayment = billPayment;
    }

    public RequestInput(Authentication authentication, Complain complain) {
        this.authentication = authentication;
        this.complain = complain;
    }

    public RequestInput(Authentication authentication, ChangePassword changePassword) {
        this.authentication = authentication;
        this.changePassword = changePassword;
    }

    /**
     * Getters cover only authentication, token and recharge; the other operation objects cannot be
     * read back from here.
     */
    public Authentication getAuthentication() {
        return authentication;
    }

    public Token getToken() {
        return token;
    }

    public Recharge getRecharge() {
        return recharge;
    }
}
