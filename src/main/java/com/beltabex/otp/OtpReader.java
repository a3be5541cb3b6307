package com.beltabex.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives incoming SMS and hands the body of a message from the bound sender to the bound
 * listener.
 */
public class OtpReader extends BroadcastReceiver {

    private static OTPListener otpListener;
    private static String receiverString;

    /**
     * sender is matched as a part of the originating address, e.g. "IMPTXN" matches "VM-IMPTXN".
     */
    public static void bind(OTPListener listener, String sender) {
        otpListener = listener;
        receiverString = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || receiverString == null) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // The parts of one long message arrive together; their bodies are joined in order.
        String sender = messages[0].getDisplayOriginatingAddress();
        if (sender == null || !sender.contains(receiverString)) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            body.append(message.getDisplayMessageBody());
        }
        otpListener.otpReceived(body.toString());
    }
}
