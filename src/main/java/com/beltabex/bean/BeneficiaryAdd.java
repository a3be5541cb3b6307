/*
 * Carries a beneficiary's details out as JSON under the keys given by each SerializedName, and
 * receives a message and status back on the same object. The constructor sets only the five
 * outgoing fields, so message and status stay null until Gson fills them from a response.
 */
package com.beltabex.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryAdd {

    /**
     * The JSON key is bene_name while the Java field is beneName, so renaming the field is
     * harmless but changing this key changes the wire format.
     */
    @SerializedName("bene_name")
    @Expose
    private String beneName;
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("beneIFSCCode")
    @Expose
    private String beneIFSCCode;
    @SerializedName("beneMobileNumber")
    @Expose
    private String beneMobileNumber;
    @SerializedName("consumerId")
    @Expose
    private String consumerId;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("status")
    @Expose
    private String status;



    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public BeneficiaryAdd(String beneName, String accountNumber, String beneIFSCCode, String beneMobileNumber, String consumerId) {
        this.beneName = beneName;
        this.accountNumber = accountNumber;
        this.beneIFSCCode = beneIFSCCode;
        this.beneMobileNumber = beneMobileNumber;
        this.consumerId = consumerId;
    }

    public String getBeneName() {
        return beneName;
    }



    public String getAccountNumber() {
        return accountNumber;
    }



    public String getBeneIFSCCode() {
        return beneIFSCCode;
    }




    public String getBeneMobileNumber() {
        return beneMobileNumber;
    }




    public String getConsumerId() {
        return consumerId;
    }


}
