/*
 * Checks a remitter by mobile number and routes the user from the result. checkRemitter posts the
 * session's stored user id and password with the mobile number through Retrofit. When the returned
 * consumer id is "0" it reveals the input field and button; otherwise it opens ImpsTransferBalance
 * with the response. The class also holds two XML readers for a CHECKREMITTER reply. parseResponce
 * walks a DOM tree into a Consumer and navigates from it, and XMLHandler fills a Consumer and the
 * shared beneficiary fields during a SAX parse. getCharacterDataFromElement is the static text
 * extractor that BeneficiaryVerification also calls.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.activity.ImpsConsumerAuthActivity;
import com.beltabex.activity.ImpsTransferBalance;
import com.beltabex.bean.Authentication;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.beltabex.bean.RequestApi;
import com.beltabex.bean.RequestInput;
import com.beltabex.bean.ResponceOutput;
import com.beltabex.bean.remitter;
import com.beltabex.retrofit.APIService;
import com.beltabex.utils.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances are tied to one Activity, which is used for session lookup, toasts and navigation. The
 * optional views are only touched by the code paths that need them.
 */
public class AuthenticateBeneficiary {
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    private String domain, rem_no;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    Activity activity;
    TextInputLayout textInputLayout;
    Button button;
    /**
     * consumernew is replaced with a fresh Consumer at the start of every parseResponce call, so
     * the result of one reply never carries into the next.
     */
    private Consumer consumernew, newconsumers;
    /**
     * Created by XMLHandler the first time it sees a BENEFICIARYDETAILS element, and only when
     * still null. Nothing in this class clears it, so beneficiaries from later SAX parses on the
     * same instance are appended to the same list.
     */
    private ArrayList<Benificiary> lisbenficiary;
    /**
     * The beneficiary XMLHandler is currently filling. It is replaced at each BENEFICIARYDETAILS
     * start tag and added to lisbenficiary at the matching end tag.
     */
    Benificiary benificiary;
    Consumer consumer;

    /**
     * Leaves the loading indicator, input layout and button null. checkRemitter copes with a null
     * indicator, but the consumer-id-"0" branch calls textInputLayout and button directly, so that
     * branch needs the four-argument constructor.
     */
    public AuthenticateBeneficiary(Activity activity) {
        this.activity = activity;
    }

    /**
     * Supplies every view checkRemitter and parseResponce may touch, including the input field and
     * button shown when no consumer is found.
     */
    public AuthenticateBeneficiary(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView, TextInputLayout textInputLayout, Button button) {
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
        this.textInputLayout = textInputLayout;
        this.button = button;

    }

    /**
     * Suits callers that only need the spinner; textInputLayout and button stay null.
     */
    public AuthenticateBeneficiary(Activity activity, AVLoadingIndicatorView avLoadingIndicatorView) {
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
    }

    /**
     * Returns at once. The result arrives later through the enqueued callback, which hides the
     * indicator on both the response and the failure path before acting.
     */
    public void checkRemitter(String mobile, APIService apiService) {
        if (avLoadingIndicatorView != null)
            avLoadingIndicatorView.setVisibility(View.VISIBLE);

        ImpsSession impsSession = new ImpsSession(activity);

        // Credentials come from the keys "userid" and "pass" of the stored IMPS session; a missing
        // key yields null inside the Authentication object.
        HashMap<String, String> hashMap = impsSession.getUserDetails();
        RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("userid"), hashMap.get("pass")), new remitter(mobile)));
        Log.d("userid", requestApi.getRequestInput().getAuthentication().getUsername());
        Log.d("mobile", requestApi.getRequestInput().getRemitter().getMobile());

        // The content-type header value is a static field read from ImpsConsumerAuthActivity at
        // call time.
        Call<ResponceOutput> responceOutputCall = apiService.checkRemitter(ImpsConsumerAuthActivity.contentype, requestApi);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the views can be changed directly here.
        responceOutputCall.enqueue(new Callback<ResponceOutput>() {
            @Override
            public void onResponse(Call<ResponceOutput> call, Response<ResponceOutput> response) {
                if (avLoadingIndicatorView != null)
                    avLoadingIndicatorView.setVisibility(View.GONE);
                Log.d("code", String.valueOf(response.code()));
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // falls to the else branch, which shows the raw error body text.
                if (response.code() == 200) {
                    ResponceOutput responceOutput = response.body();
                    // A consumer id of exactly "0" keeps the user on this screen with the input
                    // field and button made visible. Any other id, for example "1234", opens
                    // ImpsTransferBalance.
                    if (responceOutput.getConsumerId().equals("0")) {
                        textInputLayout.setVisibility(View.VISIBLE);
                        button.setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(activity, ImpsTransferBalance.class);
                        // The whole response object travels as the "parceloutput" extra, and
                        // request code 1 lets the calling activity match the result in
                        // onActivityResult.
                        intent.putExtra("parceloutput", responceOutput);
                        activity.startActivityForResult(intent, 1);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                } else {
                    String err;
                    try {
                        // If the error body cannot be read, the IOException text is shown in its
                        // place, so a toast is always shown.
                        err = response.errorBody().string();
                    } catch (IOException e) {
                        err = e.toString();
                    }
                    Toast.makeText(activity, err, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponceOutput> call, Throwable t) {
                if (avLoadingIndicatorView != null)
                    avLoadingIndicatorView.setVisibility(View.GONE);
                // Reached for transport-level failures, where no HTTP response exists; the user
                // sees the generic server_unreachable text.
                Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * consumerold supplies the remitter mobile and name, which the XML does not carry. Any
     * exception inside, including a null element from a missing tag, is caught at the end and
     * shown as server_unreachable.
     */
    private void parseResponce(String response, Consumer consumerold) {
        try {
            consumernew = new Consumer();
            // RegisterRemitter.convertStringToDocument turns the reply text into an InputStream
            // for the DOM builder.
            InputStream inputStream = RegisterRemitter.convertStringToDocument(response);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);

            NodeList nodes = document.getElementsByTagName("CHECKREMITTER");
            Log.e("nodes Length", String.valueOf(nodes.getLength()));

            // Each CHECKREMITTER element is handled fully, including navigation or a toast at the
            // end of the iteration. Two such elements would therefore act twice.
            for (int i = 0; i < nodes.getLength(); i++) {
                final Element element = (Element) nodes.item(i);

                NodeList STATUS = element.getElementsByTagName("STATUS");
                // item(0) is null when the tag is absent, and getCharacterDataFromElement then
                // throws. The outer catch turns that into the server_unreachable toast.
                Element line1 = (Element) STATUS.item(0);
                String stat = getCharacterDataFromElement(line1);
                Log.d("stat", stat);
                consumernew.setStat(stat);

                // On success, the consumer id, date of birth, limit and beneficiaries are read; on
                // failure, only the MESSAGE text is read.
                if (stat.equalsIgnoreCase("SUCCESS")) {
                    NodeList CONSUMERID = element.getElementsByTagName("CONSUMERID");
                    Element line11 = (Element) CONSUMERID.item(0);
                    String cid = getCharacterDataFromElement(line11);
                    Log.d("cid", cid);
                    consumernew.setConsumer_id(cid);

                    // These two values come from the caller's Consumer, not from the reply.
                    consumernew.setRemitter_mobile(consumerold.getRemitter_mobile());
                    consumernew.setRemitter_name(consumerold.getRemitter_name());

                    NodeList DATEOFBIRTH = element.getElementsByTagName("DATEOFBIRTH");
                    Element line12 = (Element) DATEOFBIRTH.item(0);
                    String dob = getCharacterDataFromElement(line12);
                    Log.d("dob", dob);
                    consumernew.setDob(dob);


                    NodeList AVAILABLELIMIT = element.getElementsByTagName("AVAILABLELIMIT");
                    Element line13 = (Element) AVAILABLELIMIT.item(0);
                    String avillimit = getCharacterDataFromElement(line13);
                    Log.d("avillimit", avillimit);
                    consumernew.setAvail_limit(avillimit);

                    NodeList BENEFICIARYLIST = element.getElementsByTagName("BENEFICIARYLIST");
                    Log.d("nodesize", String.valueOf(BENEFICIARYLIST.getLength()));
                    // With two or more BENEFICIARYLIST elements, each becomes one Benificiary. For
                    // example, three elements give a list of three. With exactly one, only its
                    // leading text is kept as ben_exists. With none, item(0) is null and the outer
                    // catch runs.
                    if (BENEFICIARYLIST.getLength() > 1) {
                        List<Benificiary> benificiaries = new ArrayList<>();
                        for (int j = 0; j < BENEFICIARYLIST.getLength(); j++) {
                            Benificiary benificiary = new Benificiary();
                            Element element1 = (Element) BENEFICIARYLIST.item(j);

                            // Each lookup searches only within this BENEFICIARYLIST element, so
                            // fields of different beneficiaries never mix. A missing child tag
                            // throws and aborts the whole parse.
                            NodeList BENEFICIARYID = element1.getElementsByTagName("BENEFICIARYID");
                            Element line2 = (Element) BENEFICIARYID.item(0);
                            String benid = getCharacterDataFromElement(line2);
                            Log.d("benid", benid);
                            benificiary.setBenificiary_id(benid);

                            NodeList MOBILE = element1.getElementsByTagName("MOBILE");
                            Element line21 = (Element) MOBILE.item(0);
                            String benmob = getCharacterDataFromElement(line21);
                            Log.d("benmob", benmob);
                            benificiary.setMobile(benmob);

                            NodeList ACCOUNTNAME = element1.getElementsByTagName("ACCOUNTNAME");
                            Element line22 = (Element) ACCOUNTNAME.item(0);
                            String ben_accname = getCharacterDataFromElement(line22);
                            Log.d("ben_accname", ben_accname);
                            benificiary.setAccount_name(ben_accname);

                            NodeList NAME = element1.getElementsByTagName("NAME");
                            Element line23 = (Element) NAME.item(0);
                            String ben_name = getCharacterDataFromElement(line23);
                            Log.d("ben_name", ben_name);
                            benificiary.setName(ben_name);

                            NodeList ACCOUNTNUMBER = element1.getElementsByTagName("ACCOUNTNUMBER");
                            Element line24 = (Element) ACCOUNTNUMBER.item(0);
                            String ben_accno = getCharacterDataFromElement(line24);
                            Log.d("ben_accno", ben_accno);
                            benificiary.setAcc_no(ben_accno);

                            NodeList IFSCCODE = element1.getElementsByTagName("IFSCCODE");
                            Element line25 = (Element) IFSCCODE.item(0);
                            String benifsc = getCharacterDataFromElement(line25);
                            Log.d("benifsc", benifsc);
                            benificiary.setIfsc_code(benifsc);

                            NodeList BANKNAME = element1.getElementsByTagName("BANKNAME");
                            Element line26 = (Element) BANKNAME.item(0);
                            String ben_bankname = getCharacterDataFromElement(line26);
                            Log.d("ben_bankname", ben_bankname);
                            benificiary.setBank_name(ben_bankname);

                            NodeList BENEFICIARYSTATUS = element1.getElementsByTagName("BENEFICIARYSTATUS");
                            Element line27 = (Element) BENEFICIARYSTATUS.item(0);
                            String benstatus = getCharacterDataFromElement(line27);
                            Log.d("benstatus", benstatus);
                            benificiary.setBenif_stat(benstatus);

                            benificiaries.add(benificiary);
                        }
                        // Set only in the multi-entry branch; in the single-entry branch the list
                        // stays unset and ben_exists carries the text instead.
                        consumernew.setListparcel(benificiaries);
                    } else {
                        // If the element's first child is not text, for example a nested element,
                        // this yields "".
                        String exist = getCharacterDataFromElement((Element) BENEFICIARYLIST.item(0));
                        Log.d("exist", exist);
                        consumernew.setBen_exists(exist);
                    }
                } else {
                    NodeList MESSAGE = element.getElementsByTagName("MESSAGE");
                    String message = getCharacterDataFromElement((Element) MESSAGE.item(0));
                    consumernew.setMessage(message);
                }
                // The indicator is hidden before navigation or the toast, so it does not stay over
                // the next screen or the message.
                if (avLoadingIndicatorView != null)
                    avLoadingIndicatorView.setVisibility(View.INVISIBLE);

                // Navigation carries the fresh consumer as "parcelconsumer" plus a fixed "domain"
                // extra, under the same request code 1 as checkRemitter.
                if (consumernew.getStat().equals("SUCCESS")) {
                    Intent intent = new Intent(activity, ImpsTransferBalance.class);
                    intent.putExtra("domain", "remit.example");
                    intent.putExtra("parcelconsumer", consumernew);
                    activity.startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else {
                    // On a non-success status, the server message is shown and the input field and
                    // button are revealed so the user can go on. Both views must be non-null here.
                    Toast.makeText(activity.getApplicationContext(), consumernew.getMessage(), Toast.LENGTH_SHORT).show();
                    textInputLayout.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                }


            }
        } catch (Exception e) {

            // Parser setup errors, malformed XML and missing tags all end here with the same
            // generic toast.
            e.printStackTrace();
            if (avLoadingIndicatorView != null)
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.getApplicationContext(), R.string.server_unreachable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the handler's Consumer when parsing completes. That Consumer is null when no
     * CHECKREMITTER start tag was seen. If an exception is thrown first, the empty Consumer
     * created above is returned. The return inside finally means no exception ever leaves this
     * method.
     */
    private Consumer convertStringToDocument2(String xmlSt) {
        Consumer consumer = new Consumer();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser sp = null;
        try {
            XMLHandler handler = new XMLHandler();
            InputSource is = new InputSource(new StringReader(xmlSt));
            sp = factory.newSAXParser();
            is.setEncoding("UTF-8");
            // Parsing is synchronous; every callback of the handler has run by the time parse
            // returns.
            sp.parse(is, handler);
            consumer = handler.getConsumer();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return consumer;
        }
    }

    /**
     * Returns the data of the first child only when that child is character data. For example,
     * <STATUS>SUCCESS</STATUS> gives "SUCCESS", while <STATUS/> or <STATUS><X/></STATUS> gives "".
     * A null element throws NullPointerException.
     */
    public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    /**
     * Tracks which element is open with one boolean per tag name. startElement raises a flag, and
     * the next characters call stores the text into consumer or benificiary and lowers that flag.
     */
    class XMLHandler extends DefaultHandler {
        /**
         * Stays null until a CHECKREMITTER start tag, so characters for any element before it
         * would throw on consumer.
         */
        private Consumer consumer = null;

        public Consumer getConsumer() {
            return consumer;
        }

        boolean STATUS = false;
        boolean CONSUMERID = false;
        boolean REMITTERMOBILE = false;
        boolean MESSAGE = false;
        boolean AVAILABLELIMIT = false;
        boolean BENEFICIARYID = false;
        boolean MOBILE = false;
        boolean ACCOUNTNAME = false;
        boolean ACCOUNTNUMBER = false;
        boolean NAME = false;
        boolean IFSCCODE = false;
        boolean BANKNAME = false;
        boolean BENEFICIARYSTATUS = false;
        boolean BENEFICIARYLIST = false;

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            super.startElement(uri, localName, qName, attributes);

            if (qName.equals("STATUS")) {
                STATUS = true;
            }
            if (qName.equals("CONSUMERID")) {
                CONSUMERID = true;
            } else if (qName.equals("REMITTERMOBILE")) {
                REMITTERMOBILE = true;
            } else if (qName.equals("AVAILABLELIMIT")) {
                AVAILABLELIMIT = true;
            }
            if (qName.equals("MESSAGE")) {
                MESSAGE = true;
            }
            if (qName.equals("BENEFICIARYID")) {
                BENEFICIARYID = true;
            }
            if (qName.equals("MOBILE")) {
                MOBILE = true;
            } else if (qName.equals("ACCOUNTNAME")) {
                ACCOUNTNAME = true;
            } else if (qName.equals("ACCOUNTNUMBER")) {
                ACCOUNTNUMBER = true;
            }
            if (qName.equals("NAME")) {
                NAME = true;
            }
            if (qName.equals("IFSCCODE")) {
                IFSCCODE = true;
            } else if (qName.equals("BANKNAME")) {
                BANKNAME = true;
            } else if (qName.equals("BENEFICIARYSTATUS")) {
                BENEFICIARYSTATUS = true;
            } else {
                BENEFICIARYLIST = true;
            }
            // A new Consumer per CHECKREMITTER start tag. With several such elements, only the
            // last one is returned by getConsumer.
            if (qName.equals("CHECKREMITTER")) {
                consumer = new Consumer();

            }
            // Starts a new beneficiary for each BENEFICIARYDETAILS, while the list itself is
            // created only once per outer instance.
            if (qName.equals("BENEFICIARYDETAILS")) {
                benificiary = new Benificiary();
                if (lisbenficiary == null)
                    lisbenficiary = new ArrayList<>();
            }


        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // Each flag is lowered after its first characters call, so only the first chunk the
            // parser delivers for an element is stored.
            super.characters(ch, start, length);

            if (STATUS) {
                consumer.setStat(new String(ch, start, length));
                Log.d("status", consumer.getStat());
                STATUS = false;
            } else if (CONSUMERID) {
                consumer.setConsumer_id(new String(ch, start, length));
                CONSUMERID = false;
            } else if (REMITTERMOBILE) {
                consumer.setRemitter_mobile(new String(ch, start, length));
                REMITTERMOBILE = false;
            } else if (AVAILABLELIMIT) {
                consumer.setAvail_limit(new String(ch, start, length));
                AVAILABLELIMIT = false;
            } else if (AVAILABLELIMIT) {
                consumer.setAvail_limit(new String(ch, start, length));
                AVAILABLELIMIT = false;

            }

            // This second chain is evaluated separately from the consumer chain above, so one
            // characters call can run one branch from each chain.
            if (BENEFICIARYID) {
                benificiary.setBenificiary_id(new String(ch, start, length));
                Log.d("status", consumer.getStat());
                BENEFICIARYID = false;
            } else if (MESSAGE) {
                consumer.setMessage(new String(ch, start, length));
                MESSAGE = false;
            } else if (MOBILE) {
                benificiary.setMobile(new String(ch, start, length));
                MOBILE = false;
            } else if (ACCOUNTNAME) {
                benificiary.setAccount_name(new String(ch, start, length));
                ACCOUNTNAME = false;
            } else if (ACCOUNTNUMBER) {
                benificiary.setAcc_no(new String(ch, start, length));
                ACCOUNTNUMBER = false;
            } else if (NAME) {
                benificiary.setName(new String(ch, start, length));
                NAME = false;
            } else if (IFSCCODE) {
                benificiary.setIfsc_code(new String(ch, start, length));
                IFSCCODE = false;
            } else if (BANKNAME) {
                benificiary.setBank_name(new String(ch, start, length));
                BANKNAME = false;
            } else if (BENEFICIARYSTATUS) {
                benificiary.setBenif_stat(new String(ch, start, length));
                BENEFICIARYSTATUS = false;

            } else {
                consumer.setBen_exists(new String(ch, start, length));
                BENEFICIARYLIST = false;
            }

        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            super.endElement(uri, localName, qName);
            // Adds the finished beneficiary, then points the consumer at the shared list again.
            // The consumer therefore sees every beneficiary added so far, not a copy.
            if (qName.equals("BENEFICIARYDETAILS")) {
                lisbenficiary.add(benificiary);
                consumer.setListparcel(lisbenficiary);
            }


        }


    }

}
