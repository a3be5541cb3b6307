/*
 * Mutable row with twelve string fields, set one by one as each value is read and then read back
 * through the getters.
 */
package com.beltabex.bean;

/**
 * One row of the IMPS transfer report, read from the report XML.
 */
public class ImpsTransactionReport {

    /**
     * Any field whose setter is never called stays null, and its getter returns that null as is.
     */
    private String username;
    private String acc_no;
    private String ben_name;
    private String ben_mobile;
    /**
     * The opening balance, amount, charge and closing balance are all kept as text; no arithmetic
     * or consistency check between them is done here.
     */
    private String open_bal;
    private String status;
    private String amount;
    private String charge;
    private String closing_bal;
    /**
     * The date and time stay as the text that was read; nothing here parses them, so their format
     * is whatever the source gave.
     */
    private String date_time;
    /**
     * These are two separate references: receipt_id and bank_tid each have their own getter and
     * setter and are never merged.
     */
    private String receipt_id;
    private String bank_tid;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAcc_no() {
        return acc_no;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public String getBen_name() {
        return ben_name;
    }

    public void setBen_name(String ben_name) {
        this.ben_name = ben_name;
    }

    public String getBen_mobile() {
        return ben_mobile;
    }

    public void setBen_mobile(String ben_mobile) {
        this.ben_mobile = ben_mobile;
    }

    public String getOpen_bal() {
        return open_bal;
    }

    public void setOpen_bal(String open_bal) {
        this.open_bal = open_bal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getClosing_bal() {
        return closing_bal;
    }

    public void setClosing_bal(String closing_bal) {
        this.closing_bal = closing_bal;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getReceipt_id() {
        return receipt_id;
    }

    public void setReceipt_id(String receipt_id) {
        this.receipt_id = receipt_id;
    }

    public String getBank_tid() {
        return bank_tid;
    }

    public void setBank_tid(String bank_tid) {
        this.bank_tid = bank_tid;
    }
}
