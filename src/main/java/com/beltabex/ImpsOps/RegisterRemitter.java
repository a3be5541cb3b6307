/*
 * Registers a remitter by mobile number and name through two independent paths. registerremitter
 * POSTs those values, plus the session's stored user id and password, to Constant.registerremitter
 * with Volley and parses the CHECKREMITTER reply in the response callback. On SUCCESS it hands the
 * mobile to AuthenticateBeneficiary.checkRemitter; otherwise it shows the server's message. The
 * AsyncTask path instead sends a GET to the registrationRemitterAndroid endpoint of the host given
 * as params[2], and its onPostExecute shows a toast only on failure. Both paths write the shared
 * consumer field and hide the shared loading indicator.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beltabex.R;
import com.beltabex.activity.AppControllerVolley;
import com.beltabex.bean.Consumer;
import com.beltabex.extra.Constant;
import com.beltabex.retrofit.RetrofitClient;
import com.beltabex.utils.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RegisterRemitter extends AsyncTask<String, Void, Consumer>
{
    Activity activity;
    /**
     * consumer holds the most recent parsed result from whichever path last assigned it.
     */
    Consumer consumer, consumer2;
    private String domain;
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public ProgressBar mProgressBar;
    /**
     * Timeout in milliseconds for the Volley registration request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 50000;

    /**
     * The domain is not set here; the AsyncTask path takes it from params[2] at execution time.
     */
    public RegisterRemitter(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;


    }

    // registers the remitter through Volley
    public void registerremitter(final String mobile, final String rem_name) {


        // Tag used to cancel the request
        String tag_string_req = "string_req";


        // Volley delivers onResponse and onErrorResponse on the main thread, so the toasts, view
        // changes and follow-up call in these callbacks need no extra thread hop.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.registerremitter, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("response", response);

                try {
                    // A fresh Consumer for each response keeps the status and message of an
                    // earlier call out of this one.
                    consumer = new Consumer();
                    consumer.setRemitter_mobile(mobile);
                    consumer.setRemitter_name(rem_name);


                    // The indicator is hidden before parsing, so it is hidden whether the parse
                    // below succeeds or throws.
                    if (avLoadingIndicatorView != null)
                        avLoadingIndicatorView.setVisibility(View.INVISIBLE);

                    // The reply is parsed, re-serialized to bytes and parsed again on the next
                    // lines. If the helper's own parse fails it returns null, parse(null) then
                    // throws IllegalArgumentException, and the catch below turns that into the
                    // server-unreachable toast.
                    InputStream is = convertStringToDocument(response);

                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    Document xmlDocument = documentBuilder.parse(is);
                    NodeList nodes = xmlDocument.getElementsByTagName("CHECKREMITTER");

                    Log.e("nodes Length", String.valueOf(nodes.getLength()));
                    // Each node overwrites the status, so the last CHECKREMITTER node decides the
                    // outcome. MESSAGE is read only when that node's status is not SUCCESS.
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Element element = (Element) nodes.item(i);
                        NodeList STATUS = element.getElementsByTagName("STATUS");

                        Element line1 = (Element) STATUS.item(0);
                        String stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                        Log.d("stat", stat);
                        consumer.setStat(stat);
                        if (!stat.equalsIgnoreCase("SUCCESS")) {
                            NodeList rem=element.getElementsByTagName("MESSAGE");
                            Element element1=(Element)rem.item(0);
                            String message=AuthenticateBeneficiary.getCharacterDataFromElement(element1);
                            consumer.setMessage(message);
                        }
                    }
                    Log.d("remstatus", consumer.getStat());

                    // The comparison ignores case, so a status of "success" also continues to the
                    // remitter check.
                    if (consumer.getStat().equalsIgnoreCase("SUCCESS")) {
                        // The flow continues with the same activity and indicator, using the API
                        // service from RetrofitClient.
                        new AuthenticateBeneficiary(activity, avLoadingIndicatorView)
                                .checkRemitter(consumer.getRemitter_mobile(), RetrofitClient.getApiService());
                    } else {
                        Toast.makeText(activity, consumer.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, including the single timed-out attempt, ends here.
                if (avLoadingIndicatorView != null)
                    avLoadingIndicatorView.setVisibility(View.INVISIBLE);
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        }) {

            // Volley calls getParams when it builds the form body, so the session credentials are
            // read at send time rather than when registerremitter was called.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to the remitter registration url
                Map<String, String> params = new HashMap<String, String>();

                ImpsSession impsSession = new ImpsSession(activity.getApplicationContext());
                HashMap<String, String> user = impsSession.getUserDetails();


                Log.d("rem_no", mobile);
                params.put("remitNo", mobile);

                Log.d("rem_name", rem_name);
                params.put("remitterName", rem_name);

                // The credentials come from the session map under the keys "userid" and "pass".
                params.put("user_id", user.get("userid"));
                params.put("password", user.get("pass"));
                Log.d("user_id", user.get("userid"));

                return params;
            }

        };

        //Adding request to request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppControllerVolley.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


    /**
     * Parses xmlStr into a DOM, writes it back out through a Transformer and wraps the resulting
     * bytes in a stream. On any exception it prints the trace and returns null, so callers must
     * expect null.
     */
    public static InputStream convertStringToDocument(String xmlStr) {
        ByteArrayInputStream inputStream = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();

            Document doc = builder.parse(new InputSource(new StringReader(
                    xmlStr)));

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            Source xmlSource = new DOMSource(doc);
            Result outputTarget = new StreamResult(outputStream);
            // A Transformer created without a stylesheet performs an identity copy, writing the
            // tree out unchanged.
            TransformerFactory.newInstance().newTransformer()
                    .transform(xmlSource, outputTarget);

            inputStream = new ByteArrayInputStream(
                    outputStream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * Expected params are: 0 remitter mobile, 1 remitter name, 2 host used in the URL.
     */
    @Override
    protected Consumer doInBackground(String... params)
    {
        try
        {
            domain=params[2];
            // Whitespace is stripped from the mobile before encoding, so "98 76 543" is sent as
            // "9876543", while the consumer stores the unstripped params[0]. The name is
            // URL-encoded, so spaces become "+".
            String link = "http://"+params[2]+"/registrationRemitterAndroid?remitNo="+URLEncoder.encode(params[0].replaceAll("\\s",""),"UTF-8")
            +"&remitterName="+URLEncoder.encode(params[1],"UTF-8");
            Log.d("link", link);
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            URL obj = new URL(link);
            URLConnection con = obj.openConnection();
            InputStream in = con.getInputStream();
            Document xmlDocument = documentBuilder.parse(in);
            in.close();
            NodeList nodes = xmlDocument.getElementsByTagName("CHECKREMITTER");
            Log.e("nodes Length",String.valueOf(nodes.getLength()));

            // Created only after the reply has been parsed. An earlier exception leaves the field
            // as it was: null on a fresh instance, or the result of an earlier call.
            consumer = new Consumer();
            consumer.setRemitter_mobile(params[0]);
            consumer.setRemitter_name(params[1]);
            // Each node overwrites the status and message, so the last CHECKREMITTER node wins.
            for (int i = 0; i < nodes.getLength(); i++)
            {
                Element element = (Element) nodes.item(i);
                NodeList STATUS = element.getElementsByTagName("STATUS");

                Element line1 = (Element) STATUS.item(0);
                String stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                Log.d("stat", stat);
                consumer.setStat(stat);
                if (!stat.equalsIgnoreCase("SUCCESS"))
                {
                    NodeList MESSAGE=element.getElementsByTagName("MESSAGE");
                    Element line2=(Element) MESSAGE.item(0);
                    String mes= AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                    consumer.setMessage(mes);
                }
            }
        }
        catch (MalformedURLException e) {e.printStackTrace();}
        catch (IOException e)          {e.printStackTrace();}
        catch (ParserConfigurationException e) {e.printStackTrace();}
        catch (SAXException e)         {e.printStackTrace();}
        catch (Exception e)
        { e.printStackTrace(); }
        return consumer;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Consumer consumer)
    {
        super.onPostExecute(consumer);
        // A null consumer or a null status is treated as no usable reply from the server.
        if (consumer == null || consumer.getStat() == null)
        {
            if (avLoadingIndicatorView != null)
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity,R.string.server_unreachable,Toast.LENGTH_SHORT).show();
        }
        else if (!consumer.getStat().equalsIgnoreCase("SUCCESS"))
        {
            // A SUCCESS status produces no toast here; only failures are reported.
            Toast.makeText(activity,consumer.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
}
