/*
 * Registers a beneficiary by sending its details as a query string to the domain's
 * registerBeneficiaryAndroid endpoint on a background thread, then parses the XML reply.
 * doInBackground builds a Consumer carrying the consumer id, the remitter mobile and a one-element
 * beneficiary list. That list combines the caller's inputs with STATUS, BENEFICIARYID and MESSAGE
 * from the reply. onPostExecute shows that message, or a server-unreachable string when no list
 * was attached.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.bean.Benificiary;
import com.beltabex.bean.Consumer;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RegisterBenificiary extends AsyncTask<String,Void,Consumer>
{
    Activity activity;
    public String domain;
    private Consumer consumer;
    /**
     * May be null; it is hidden only on the failure path of onPostExecute.
     */
    private AVLoadingIndicatorView avLoadingIndicatorView;
    public RegisterBenificiary(Activity activity,AVLoadingIndicatorView avLoadingIndicatorView,String domain)
    {
        this.domain=domain;
        this.activity=activity;
        this.avLoadingIndicatorView=avLoadingIndicatorView;
    }

    /**
     * Expected params are: 0 name, 1 account number, 2 IFSC code, 3 mobile, 4 consumer id, 5
     * account name, 6 remitter mobile. Fewer than seven values throws
     * ArrayIndexOutOfBoundsException at params[6]; the catch below absorbs it, and the Consumer
     * comes back without a beneficiary list.
     */
    @Override
    protected Consumer doInBackground(String... params)
    {
        // Assigned before the try and returned even on failure, so onPostExecute always receives a
        // non-null Consumer.
        consumer=new Consumer();
        try
        {
            // Only the name passes through URLEncoder, so a name of "A B" is sent as "A+B". The
            // account number, IFSC code, mobile and consumer id are appended exactly as passed in.
            String link = "http://"+domain+"/registerBeneficiaryAndroid?beneName="+URLEncoder.encode(params[0],"UTF-8")
                    +"&accountNumber="+params[1]+"&beneIFSCCode="+params[2]+"&beneMobileNumber="+params[3]
                    +"&consumerId="+params[4];
            consumer.setConsumer_id(params[4]);
            consumer.setRemitter_mobile(params[6]);

            Log.d("link",link);
            DocumentBuilderFactory documentBuilderFactory=DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            URL obj=new URL(link);
            URLConnection con = obj.openConnection();
            InputStream in=con.getInputStream();
            Document xmlDocument=documentBuilder.parse(in);
            in.close();
            NodeList nodes=xmlDocument.getElementsByTagName("REGISTRATIONSTATUS");
            Log.e("nodes Length",String.valueOf(nodes.getLength()));
            // The caller-supplied fields are set before the loop, so they are present even when
            // the reply has no REGISTRATIONSTATUS node.
            Benificiary benificiary=new Benificiary();
            benificiary.setName(params[0]);
            benificiary.setAcc_no(params[1]);
            benificiary.setIfsc_code(params[2]);
            benificiary.setMobile(params[3]);
            benificiary.setAccount_name(params[5]);
            // Each node overwrites the same three fields, so when there are several nodes the last
            // one's values are kept.
            for (int i=0;i<nodes.getLength();i++)
            {
                Element element = (Element) nodes.item(i);
                NodeList STATUS = element.getElementsByTagName("STATUS");

                Element line1 = (Element) STATUS.item(0);
                String stat = AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                Log.d("stat", stat);
                benificiary.setBenif_stat(stat);

                NodeList BENEFICIARYID = element.getElementsByTagName("BENEFICIARYID");

                Element line2 = (Element) BENEFICIARYID.item(0);
                String ben_id = AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                Log.d("ben_id", ben_id);
                benificiary.setBenificiary_id(ben_id);

                NodeList MESSAGE=element.getElementsByTagName("MESSAGE");
                Element line3=(Element) MESSAGE.item(0);
                String message=AuthenticateBeneficiary.getCharacterDataFromElement(line3);
                benificiary.setBen_mes(message);
            }
            // Reached only if the connection and parsing finish without throwing. The presence of
            // this list is what onPostExecute treats as success.
            List<Benificiary> benificiaryList=new ArrayList<>();
            benificiaryList.add(benificiary);
            consumer.setListparcel(benificiaryList);

        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        } catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return consumer;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Consumer consumer)
    {
        super.onPostExecute(consumer);
        // A null list means an exception was caught before the beneficiary list was attached.
        if (consumer.getListparcel()==null)
        {
            if (avLoadingIndicatorView!=null)
                avLoadingIndicatorView.setVisibility(View.INVISIBLE);
            Toast.makeText(activity,R.string.server_unreachable,Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(activity,consumer.getListparcel().get(0).getBen_mes(),Toast.LENGTH_SHORT).show();
    }
}
