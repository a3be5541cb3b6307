/*
 * Shows a list of IMPS transactions for a date range, starting with today only. When the view is
 * created, both date fields are filled with today's day-month-year string and a report fetch
 * starts at once. Tapping a date field opens a picker whose callback overwrites the shared
 * datefrom or dateto field and that EditText. The Go button rereads both EditTexts and starts a
 * new FetchImpsTransactionReport, which downloads XML in the background, turns each ITEM into an
 * ImpsTransactionReport and, on the UI thread, fills the ListView or shows a toast.
 */
package com.beltabex.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.beltabex.ImpsOps.AuthenticateBeneficiary;
import com.beltabex.R;
import com.beltabex.adapter.ImpsTransactionReportListAdapter;
import com.beltabex.bean.ImpsTransactionReport;
import com.beltabex.utils.ImpsSession;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ImpsReport extends Fragment {

    /**
     * User details from ImpsSession; only the "userid" entry is read, as the username query
     * parameter.
     */
    private HashMap<String, String> hm;
    private ListView lvImpsReport;
    private String domain;
    /**
     * Dates are unpadded day-month-year strings shared by the listeners, the Go button and the URL
     * builder, e.g. day 5 of the third month gives "5-3-" followed by the year.
     */
    private String datefrom;
    private String dateto;
    /**
     * Left package-private because ImpsReport_ViewBinding assigns these fields directly.
     */
    @BindView(R.id.loader)
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Index 0 is the from field and index 1 the to field, following the ID order here; every
     * dobimps.get call relies on that order.
     */
    @BindViews({R.id.fromdate, R.id.todate})
    List<EditText> dobimps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_imps_report, container, false);
        // Binding here, before onViewCreated runs, ensures the loader and both date fields exist
        // when onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup shares one try, so an exception before the listeners are set leaves the date
        // fields and Go button inert; it is only printed.
        try {
            Intent intent = getActivity().getIntent();
            domain = intent.getStringExtra("domain");

            final Calendar myCalendar = Calendar.getInstance();
            ImpsSession session = new ImpsSession(getActivity().getApplicationContext());
            hm = session.getUserDetails();
            // Calendar.MONTH is zero-based, hence the +1; no padding is added, so day 5 of month 3
            // becomes "5-3-" plus the year.
            datefrom = myCalendar.get(Calendar.DAY_OF_MONTH) + "-"
                    + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
            // Built from the same calendar as datefrom, so the initial range is a single day.
            dateto = myCalendar.get(Calendar.DAY_OF_MONTH) + "-"
                    + (myCalendar.get(Calendar.MONTH) + 1) + "-" + myCalendar.get(Calendar.YEAR);
            dobimps.get(0).setText(datefrom);
            dobimps.get(1).setText(dateto);
            String link = "http://" + domain + "/DMRReportAndroid?username=" + hm.get("userid") + "&start_date=" + datefrom + "&end_date=" + dateto;
            Log.d("link", link);
            // The first report is requested immediately, without waiting for Go.
            new FetchImpsTransactionReport().execute(link);

            final DatePickerDialog.OnDateSetListener todate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear from the picker is zero-based; picking day 7 in month index 11
                    // yields "7-12-" followed by the year, the same format as the initial values.
                    dateto = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                    Log.d("dateto", dateto);
                    dobimps.get(1).setText(dateto);
                }
            };


            final DatePickerDialog.OnDateSetListener fromdate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    datefrom = String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year);
                    Log.d("dateto", datefrom);
                    // Only field 0 is updated; the query picks this up when Go rereads the field.
                    dobimps.get(0).setText(datefrom);
                }
            };

            dobimps.get(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cleared value is replaced before any request, either by the picker
                    // callback or by Go rereading the text field, which still shows the earlier
                    // date if the dialog is dismissed.
                    datefrom = null;
                    showDatePicker();
                }

                public void showDatePicker() {
                    // The dialog is seeded with today's year, zero-based month and day, not with
                    // the date already in the field.
                    SelectDateFragment date = new SelectDateFragment();
                    /**
                     * Set Up Current Date Into dialog
                     */
                    Calendar calender = Calendar.getInstance();
                    Bundle args = new Bundle();
                    args.putInt("year", calender.get(Calendar.YEAR));
                    args.putInt("month", calender.get(Calendar.MONTH));
                    args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                    date.setArguments(args);
                    /**
                     * Set Call back to capture selected date
                     */
                    date.setCallBack(fromdate);
                    // Shown through the activity's support fragment manager under the tag "Date
                    // Picker".
                    date.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }
            });


            dobimps.get(1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    dateto = null;
                    showDatePicker2();

                }

                public void showDatePicker2() {
                    SelectDateFragment date = new SelectDateFragment();
                    /**
                     * Set Up Current Date Into dialog
                     */
                    Calendar calender = Calendar.getInstance();
                    Bundle args = new Bundle();
                    args.putInt("year", calender.get(Calendar.YEAR));
                    args.putInt("month", calender.get(Calendar.MONTH));
                    args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
                    date.setArguments(args);
                    /**
                     * Set Call back to capture selected date
                     */
                    date.setCallBack(todate);
                    date.show(getActivity().getSupportFragmentManager(), "Date Picker");
                }

            });


            // Looked up directly rather than bound by ButterKnife.
            Button btngo = view.findViewById(R.id.go);
            btngo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Go always takes the range from what the fields show, including today's
                    // values if nothing was picked.
                    datefrom = dobimps.get(0).getText().toString();
                    dateto = dobimps.get(1).getText().toString();
                    Log.d("todate", String.valueOf(datefrom));
                    Log.d("fromdate", String.valueOf(dateto));

                        String link = "http://" + domain + "/DMRReportAndroid?username=" + hm.get("userid") + "&start_date=" + datefrom + "&end_date=" + dateto;
                        Log.d("link", link);
                    try {

                        // Each press starts a new task without cancelling earlier ones; every task
                        // that finishes sets a new adapter, so the last to finish wins.
                        new FetchImpsTransactionReport().execute(link);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inner class so its UI-thread callbacks can reach the fragment's loader and getActivity();
     * doInBackground returns either a list or null.
     */
    public class FetchImpsTransactionReport extends AsyncTask<String, Void, ArrayList<ImpsTransactionReport>> {
        @Override
        protected ArrayList<ImpsTransactionReport> doInBackground(String... strings) {
            ArrayList<ImpsTransactionReport> impsTransactionList = new ArrayList<>();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Keep the parser from resolving DTDs and external entities
                factory.setExpandEntityReferences(false);
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    // Parser does not know this feature; entity expansion stays disabled
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                InputStream inputStream = new URL(strings[0]).openConnection().getInputStream();
                Document doc = builder.parse(inputStream);
                inputStream.close();
                //We have the complete XML now let's parse the data

                NodeList nodes = doc.getElementsByTagName("ITEM"); // We have a list of items now
                Log.e("nodes Length", String.valueOf(nodes.getLength()));
                for (int i = 0; i < nodes.getLength(); i++) {
                    ImpsTransactionReport transaction = new ImpsTransactionReport();
                    Element element = (Element) nodes.item(i);

                    /*
                     * User name
                     */
                    NodeList USERNAME = element.getElementsByTagName("USERNAME");
                    // Each field takes only the first element with its tag inside the item; later
                    // duplicates are ignored.
                    Element line = (Element) USERNAME.item(0);

                    transaction.setUsername(AuthenticateBeneficiary.getCharacterDataFromElement(line));

                    /*
                     * Acc no
                     */
                    NodeList ACCOUNTNO = element.getElementsByTagName("ACCOUNTNO");
                    Element line2 = (Element) ACCOUNTNO.item(0);
                    transaction.setAcc_no(AuthenticateBeneficiary.getCharacterDataFromElement(line2));

                    /*
                     * Beneficiary name
                     */
                    NodeList BENEFICIARYNAME = element.getElementsByTagName("BENEFICIARYNAME");
                    Element line3 = (Element) BENEFICIARYNAME.item(0);
                    transaction.setBen_name(AuthenticateBeneficiary.getCharacterDataFromElement(line3));

                    /*
                     * Beneficary mobile
                     */
                    NodeList BENEFICIARYMOBILE = element.getElementsByTagName("BENEFICIARYMOBILE");
                    Element line4 = (Element) BENEFICIARYMOBILE.item(0);
                    transaction.setBen_mobile(AuthenticateBeneficiary.getCharacterDataFromElement(line4));

                    /*
                     * opening bal
                     */

                    NodeList OPENNINGBAL = element.getElementsByTagName("OPENNINGBAL");
                    Element line5 = (Element) OPENNINGBAL.item(0);
                    transaction.setOpen_bal(AuthenticateBeneficiary.getCharacterDataFromElement(line5));

                    /*
                     * status
                     */
                    NodeList STATUS = element.getElementsByTagName("STATUS");
                    Element line6 = (Element) STATUS.item(0);
                    transaction.setStatus(AuthenticateBeneficiary.getCharacterDataFromElement(line6));

                    /*
                     * amount
                     */
                    NodeList AMOUNT = element.getElementsByTagName("AMOUNT");
                    Element line7 = (Element) AMOUNT.item(0);
                    transaction.setAmount(AuthenticateBeneficiary.getCharacterDataFromElement(line7));

                    /*
                     * charge
                     */
                    NodeList CHARGE = element.getElementsByTagName("CHARGE");
                    Element line8 = (Element) CHARGE.item(0);
                    transaction.setCharge(AuthenticateBeneficiary.getCharacterDataFromElement(line8));

                    /*
                     * closing bal
                     */
                    NodeList CLOSINGBAL = element.getElementsByTagName("CLOSINGBAL");
                    Element line9 = (Element) CLOSINGBAL.item(0);
                    transaction.setClosing_bal(AuthenticateBeneficiary.getCharacterDataFromElement(line9));

                    /*
                     * date time
                     */
                    NodeList DATEANDTIME = element.getElementsByTagName("DATEANDTIME");
                    Element line10 = (Element) DATEANDTIME.item(0);
                    transaction.setDate_time(AuthenticateBeneficiary.getCharacterDataFromElement(line10));

                    /*
                     * receipt id
                     */
                    NodeList RECIEPTID = element.getElementsByTagName("RECIEPTID");
                    Element line11 = (Element) RECIEPTID.item(0);
                    transaction.setReceipt_id(AuthenticateBeneficiary.getCharacterDataFromElement(line11));

                    /*
                     * Bank t id
                     */
                    NodeList BANKTRANSACTIONID = element.getElementsByTagName("BANKTRANSACTIONID");
                    Element line12 = (Element) BANKTRANSACTIONID.item(0);
                    transaction.setBank_tid(AuthenticateBeneficiary.getCharacterDataFromElement(line12));

                    // Items keep document order, which is the order the adapter receives.
                    impsTransactionList.add(transaction);

                }
                return impsTransactionList;
            } catch (MalformedURLException me) {
                me.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            } catch (ParserConfigurationException pes) {
                pes.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (Exception ne) {
                ne.printStackTrace();
            } catch (Throwable throwable) {
                // Errors are swallowed; null tells onPostExecute the report failed
            }
            // Reached only after a caught exception or error, so null means failure while an empty
            // list means no transactions.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader is null after the binding is cleared, so every callback checks before
            // touching it.
            if (avLoadingIndicatorView != null) {
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ImpsTransactionReport> impsTransactionReports) {
            super.onPostExecute(impsTransactionReports);
            try {
                if (avLoadingIndicatorView != null) {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                }
                // On failure the toast is shown and whatever the list view already shows is left
                // in place.
                if (impsTransactionReports == null) {
                    Toast.makeText(getActivity(), R.string.server_unreachable, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ListView is found through the activity, not the fragment's own view, each
                // time a result arrives.
                lvImpsReport = getActivity().findViewById(R.id.listimpsreport);

                // The adapter also receives the loader view.
                ImpsTransactionReportListAdapter impsTransactionReportListAdapter = new ImpsTransactionReportListAdapter(getActivity(), impsTransactionReports, avLoadingIndicatorView);
                lvImpsReport.setAdapter(impsTransactionReportListAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // No progress is ever published, so this only passes through to the superclass.
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(ArrayList<ImpsTransactionReport> impsTransactionReports) {
            // Both cancellation callbacks hide the loader, since onPostExecute is not called after
            // cancellation.
            super.onCancelled(impsTransactionReports);
            if (avLoadingIndicatorView != null) {
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (avLoadingIndicatorView != null) {
                avLoadingIndicatorView.setVisibility(View.GONE);
            }
        }
    }
}
