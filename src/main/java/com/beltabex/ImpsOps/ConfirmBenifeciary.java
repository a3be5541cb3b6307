/*
 * Fetches a beneficiary confirmation result from a URL on a background thread, parses the XML
 * reply, and reports the outcome in a toast. doInBackground flattens each CONFIRMVERIFICATION
 * element into one list of strings. onPostExecute then runs on the main thread, dismisses the
 * dialog it was given and reads the first two entries of that list.
 */
package com.beltabex.ImpsOps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.beltabex.R;
import com.beltabex.bean.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfirmBenifeciary extends AsyncTask<String, Void, ArrayList<String>>
{
    Activity activity;
    Consumer consumer;
    private String domain;
    /**
     * May be null; onPostExecute checks it before dismissing.
     */
    private ProgressDialog progressDialog;
    public ConfirmBenifeciary(Activity activity,Consumer consumer,ProgressDialog progressDialog,String domain)
    {
        this.activity=activity;
        this.domain=domain;
        this.consumer=consumer;
        this.progressDialog=progressDialog;
    }

    /**
     * params[0] must be the complete request URL. The list is flat: each CONFIRMVERIFICATION node
     * adds STATUS and then MESSAGE. A node whose STATUS equals exactly "SUCCESS" (case-sensitive)
     * also adds ACCOUNTNAME, ACCOUNTNUMBER, BANKTRANSACTIONID and IFSCCODE. So one successful node
     * yields 6 entries and one failed node yields 2.
     */
    @Override
    protected ArrayList<String> doInBackground(String... params)
    {
        // Created before the try, so the method never returns null. After an exception, whatever
        // entries were added so far are still returned, and a failed connection or parse leaves
        // the list empty.
        ArrayList<String> strings=new ArrayList<>();
        try
        {
            DocumentBuilderFactory documentBuilderFactory=DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
            URL obj=new URL(params[0]);
            URLConnection con = obj.openConnection();
            InputStream in=con.getInputStream();
            Document xmlDocument=documentBuilder.parse(in);
            in.close();
            NodeList nodes=xmlDocument.getElementsByTagName("CONFIRMVERIFICATION");
            for (int i=0;i<nodes.getLength();i++)
            {
                Element element=(Element) nodes.item(i);
                NodeList STATUS=element.getElementsByTagName("STATUS");

                Element line1=(Element) STATUS.item(0);
                String status=AuthenticateBeneficiary.getCharacterDataFromElement(line1);
                Log.d("stat",status);
                strings.add(status);

                NodeList MESSAGE=element.getElementsByTagName("MESSAGE");

                Element line2=(Element) MESSAGE.item(0);
                String mes=AuthenticateBeneficiary.getCharacterDataFromElement(line2);
                strings.add(mes);
                // The four extra values sit after STATUS and MESSAGE only when this branch runs,
                // so their positions depend on the status.
                if (status.equals("SUCCESS"))
                {
                    NodeList ACCOUNTNAME=element.getElementsByTagName("ACCOUNTNAME");

                    Element line3=(Element) ACCOUNTNAME.item(0);
                    String acc_name=AuthenticateBeneficiary.getCharacterDataFromElement(line3);
                    strings.add(acc_name);

                    NodeList ACCOUNTNUMBER=element.getElementsByTagName("ACCOUNTNUMBER");

                    Element line4=(Element) ACCOUNTNUMBER.item(0);
                    String acc_no=AuthenticateBeneficiary.getCharacterDataFromElement(line4);
                    strings.add(acc_no);

                    NodeList BANKTRANSACTIONID=element.getElementsByTagName("BANKTRANSACTIONID");

                    Element line5=(Element) BANKTRANSACTIONID.item(0);
                    String bank_tid=AuthenticateBeneficiary.getCharacterDataFromElement(line5);
                    strings.add(bank_tid);

                    NodeList IFSCCODE=element.getElementsByTagName("IFSCCODE");

                    Element line6=(Element) IFSCCODE.item(0);
                    String ifsc=AuthenticateBeneficiary.getCharacterDataFromElement(line6);
                    strings.add(ifsc);
                }
            }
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
            // The final catch also absorbs runtime exceptions, so any failure still ends with the
            // list built up to that point.
            e.printStackTrace();
        }
        return strings;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> s)
    {
        super.onPostExecute(s);
        if (progressDialog!=null)
            progressDialog.dismiss();
        // An empty list is read as no reply. Otherwise index 0 holds the first node's status and
        // index 1 holds its message.
        if (s.isEmpty())
            Toast.makeText(activity,R.string.server_unreachable,Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity,"Transaction was"+s.get(0)+".\n"
            +s.get(1),Toast.LENGTH_SHORT).show();
    }
}
