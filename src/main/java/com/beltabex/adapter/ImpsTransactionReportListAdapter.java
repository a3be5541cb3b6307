/*
 * Shows a list of ImpsTransactionReport entries as rows, each with the entry's fields and a status
 * icon, and lets the user ask a server for one transaction's latest status. getView binds this
 * adapter's own fields to each newly inflated row, so those fields point at the most recently
 * built row. The click handler captures only the position i. The refresh runs on an AsyncTask that
 * fetches and parses an XML reply, then on the UI thread writes the new status into the shared
 * list and calls notifyDataSetChanged so the rows are redrawn.
 */
package com.beltabex.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.R;
import com.beltabex.bean.ImpsTransactionReport;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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

public class ImpsTransactionReportListAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    /**
     * Backing list held by reference: getCount, getItem and the status refresh all read or write
     * it directly, so status changes also show in the caller's list.
     */
    ArrayList<ImpsTransactionReport> al;

    @BindView(R.id.status)
    ImageView imageView;

    @BindView(R.id.btnupdate)
    Button button;

    /**
     * Order matters: getView reads this list by index, from 0 for textusername to 10 for
     * txtbanktid, and it is filled in this same order.
     */
    @BindViews({R.id.textusername, R.id.txtaccno, R.id.txtbenname,R.id.txtbenmobile,R.id.txtopenbal,R.id.txtamt,
            R.id.txtcharge, R.id.txtclosbal,
            R.id.txtdatetime, R.id.txtreceitid,R.id.txtbanktid})
    List<TextView> textViews;

    /**
     * Loader supplied by the caller and shared by every row's refresh; it is shown while a request
     * is running.
     */
    AVLoadingIndicatorView avLoadingIndicatorView;
    private ProgressDialog progressDialog;

    public ImpsTransactionReportListAdapter(Activity activity, ArrayList<ImpsTransactionReport> al, AVLoadingIndicatorView avLoadingIndicatorView) {

        this.al = al;
        this.activity = activity;
        this.avLoadingIndicatorView = avLoadingIndicatorView;
    }

    @Override
    public int getCount() {
        return al.size();
    }

    @Override
    public Object getItem(int i) {
        return al.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("username","test");
        // A new row is inflated on every call and the view passed in is not reused; binding then
        // points imageView, button and textViews at this new row.
        view = inflater.inflate(R.layout.activity_imps_transaction_list, viewGroup, false);
        ButterKnife.bind(this, view);

        // Index 0 (textusername) keeps its layout text; indices 1 to 10 get a label plus the
        // entry's value, e.g. an amount of 500 shows "Amount: 500".
        textViews.get(1).setText("Account No: "+al.get(i).getAcc_no());
        textViews.get(2).setText("Beneficiary Name: "+al.get(i).getBen_name());
        textViews.get(3).setText("Beneficiary Mobile: "+al.get(i).getBen_mobile());
        textViews.get(4).setText("Opening Balance: "+al.get(i).getOpen_bal());
        textViews.get(5).setText("Amount: "+al.get(i).getAmount());
        textViews.get(6).setText("Charge: "+al.get(i).getCharge());
        textViews.get(7).setText("Closing Balance: "+al.get(i).getClosing_bal());
        textViews.get(8).setText("DateTime: "+al.get(i).getDate_time());
        textViews.get(9).setText("Receipt: "+al.get(i).getReceipt_id());
        textViews.get(10).setText("Bank T.Id: "+al.get(i).getBank_tid());

        Log.d("stat",al.get(i).getStatus());
        Log.d("stat", String.valueOf(al.get(0).getStatus().equalsIgnoreCase("success")));
        // Status is compared ignoring case: FAILED gives a cross, PENDING the pending icon, and
        // any other value, including "success" or unknown text, a tick.
        if(al.get(i).getStatus().equalsIgnoreCase("FAILED")){
            imageView.setImageResource(R.drawable.cross);
        }else if(al.get(i).getStatus().equalsIgnoreCase("PENDING")){
            imageView.setImageResource(R.drawable.pending);
        }else{
           imageView.setImageResource(R.drawable.tick);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Results hold a status followed by a message for each UPDATETRANSACTION element,
                // so one element yields two entries.
                AsyncTask<Void, Void, ArrayList<String>> asyncTask = new AsyncTask<Void, Void, ArrayList<String>>() {
                    @Override
                    protected ArrayList<String> doInBackground(Void... voids) {
                        ArrayList<String> results = new ArrayList<>();
                        try {


                            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                            // Refuse DOCTYPE declarations so the response cannot pull in external entities
                            try {
                                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                            } catch (ParserConfigurationException ignored) {
                                // parser does not support this feature
                            }
                            documentBuilderFactory.setExpandEntityReferences(false);

                            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();


                            // The clicked entry's receipt id is URL-encoded and sent as the
                            // clientId parameter.
                            String url = "http://payments.example//updateTransactionStatusAndroid?clientId=" + URLEncoder.encode(al.get(i).getReceipt_id(), "UTF-8");
                            InputStream inputStream = new URL(url).openConnection().getInputStream();
                            Document d = documentBuilder.parse(inputStream);
                            inputStream.close();


                            NodeList nodes = d.getElementsByTagName("UPDATETRANSACTION");
                            Log.e("nodes Length", String.valueOf(nodes.getLength()));
                            for (int j = 0; j < nodes.getLength(); j++) {
                                Element e = (Element) nodes.item(j);
                                // Only the first STATUS and first MESSAGE child of each element
                                // are read.
                                Element eStatus = (Element) e.getElementsByTagName("STATUS").item(0);
                                String status = AuthenticateBeneficiary.getCharacterDataFromElement(eStatus);
                                Log.e("status", status);
                                results.add(status);
                                Element eMessage = (Element) e.getElementsByTagName("MESSAGE").item(0);
                                String message = AuthenticateBeneficiary.getCharacterDataFromElement(eMessage);
                                results.add(message);


                            }
                        } catch (SAXException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ParserConfigurationException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Failures are only printed, so this returns whatever was collected before
                        // the error, possibly an empty list.
                        return results;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onPostExecute(ArrayList<String> strings) {
                        super.onPostExecute(strings);
                        if (avLoadingIndicatorView != null) {
                            avLoadingIndicatorView.setVisibility(View.INVISIBLE);
                        }
                        // Fewer than two strings means no complete status and message pair
                        // arrived, for example after a network or parse failure, so the user sees
                        // server_unreachable and the list is left unchanged.
                        if (strings.size() < 2) {
                            Toast.makeText(activity, R.string.server_unreachable, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With several elements, only the first pair is used: index 1 is shown as
                        // the message and index 0 is stored as entry i's status;
                        // notifyDataSetChanged then reruns getView so the icon matches.
                        Toast.makeText(activity, strings.get(1), Toast.LENGTH_SHORT).show();
                        al.get(i).setStatus(strings.get(0));
                        notifyDataSetChanged();
                    }
                };

                asyncTask.execute();
            }
        });
        return view;
    }
}
