/*
 * Callback that OtpReader invokes with the joined body of an SMS from its bound sender.
 */
package com.beltabex.otp;

public interface OTPListener {
    void otpReceived(String messageText);
}
