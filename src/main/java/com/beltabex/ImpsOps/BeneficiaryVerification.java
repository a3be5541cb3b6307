/*
 * Asks the server to verify one beneficiary of a consumer, then opens the OTP dialog.
 * doInBackground builds a GET URL from the domain passed as the first execute argument, the
 * consumer and beneficiary ids, the URL-encoded account name, and the session's user id and
 * password. It reads each SUBMITPAYMENTDETAILS element into a flat list of status, beneficiary id,
 * transaction id, session id and message. onPostExecute runs on the UI thread and opens OtpDialog
 * when the first entry is "SUCCESS"; otherwise it shows a message.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.bean.VerifyBeneficiary;
import com.beltabex.dialog.OtpDialog;
import com.beltabex.utils.ImpsSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Input is the domain string, there is no progress type, and the result is the ordered list of
 * reply values.
 */
public class BeneficiaryVerification extends AsyncTask<String, Void, ArrayList<String>> {
    Activity activity;
    /**
     * Keeps the list from the last successful verification.
     */
    ArrayList<String> st;
    private final Benificiary benificiary;
    private String stat, domain, sess_id, userid, otp;
    private ProgressDialog progressDialog2;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    private OtpDialog otpDialog;
    private Consumer consumer;

    public BeneficiaryVerification(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView,
                                   Consumer consumer, Benificiary benificiary) {
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
        this.consumer = consumer;
        this.benificiary = benificiary;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> strings = new ArrayList<>();
        String link;
        try {
            ImpsSession sessionManager = new ImpsSession(activity.getApplicationContext());
            domain = params[0];
            // Only the account name is URL-encoded. The ids and session credentials are inserted
            // as they are.
            link = "http://" + params[0] + "/verifiedBeneficiaryAndroid?consumerId=" + consumer.getConsumer_id() + "&beneId=" +
                    benificiary.getBenificiary_id() + "&beneAccname=" + URLEncoder.encode(benificiary.getAccount_name(), "UTF-8") + "&username=" + sessionManager.getUserDetails().get("userid")
                    + "&password=" + sessionManager.getUserDetails().get("pass");
            InputStream in = new URL(link).openConnection().getInputStream();
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(in);
            in.close();
            // Each element appends five values in a fixed order: 0 status, 1 beneficiary id, 2
            // transaction id, 3 session id, 4 message. onPostExecute relies on those positions,
            // and a second element would fill positions 5 to 9.
            NodeList nodes = document.getElementsByTagName("SUBMITPAYMENTDETAILS");

            for (int i = 0; i < nodes.getLength(); i++) {
                Element element = (Element) nodes.item(i);

                NodeList STATUS = element.getElementsByTagName("STATUS");
                // A missing tag makes item(0) null and the helper throw, which ends the loop early
                // through the catch blocks below.
                Element line1 = (Element) STATUS.item(0);
                String stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                Log.d("stat", stat);
                strings.add(stat);

                NodeList BENEID = element.getElementsByTagName("BENEID");
                Element line2 = (Element) BENEID.item(0);
                String ben_id = AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                strings.add(ben_id);

                NodeList TRANSID = element.getElementsByTagName("TRANSID");
                Element line3 = (Element) TRANSID.item(0);
                String tran_id = AuthenticateBeneficiary.getCharacterDataFromElement(line3);
                strings.add(tran_id);

                NodeList SESSIONID = element.getElementsByTagName("SESSIONID");
                Element line4 = (Element) SESSIONID.item(0);
                String session_id = AuthenticateBeneficiary.getCharacterDataFromElement(line4);
                strings.add(session_id);

                NodeList MESSAGE = element.getElementsByTagName("MESSAGE");
                Element line5 = (Element) MESSAGE.item(0);
                String message = AuthenticateBeneficiary.getCharacterDataFromElement(line5);
                strings.add(message);
                Log.d("mes", message);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return strings;
        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> s) {
        super.onPostExecute(s);
        // The isEmpty check comes first so that get(0) is never called on an empty list.
        if (!s.isEmpty() && s.get(0).equals("SUCCESS")) {
            st = s;
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            // Gson maps these property names onto VerifyBeneficiary by name, so they must match
            // its fields for the OTP dialog to receive the ids.
            JsonObject verified = new JsonObject();
            verified.addProperty("beneficiaryId", s.get(1));
            verified.addProperty("transId", s.get(2));
            verified.addProperty("sessionId", s.get(3));
            JsonObject remitter = new JsonObject();
            // Only the remitter mobile is carried into the ResponceOutput handed to the dialog.
            remitter.addProperty("remitter", consumer.getRemitter_mobile());
            otpDialog = new OtpDialog(activity, new Gson().fromJson(remitter, ResponceOutput.class), new Gson().fromJson(verified, VerifyBeneficiary.class));
            otpDialog.show();
            Toast.makeText(activity, s.get(4), Toast.LENGTH_SHORT).show();
        } else if (s.isEmpty()) {
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
        } else {
            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            // The server's message at position 4 explains the non-success status.
            Toast.makeText(activity, s.get(4), Toast.LENGTH_SHORT).show();
        }
    }


}
