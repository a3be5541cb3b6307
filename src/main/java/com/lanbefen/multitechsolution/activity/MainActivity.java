/*
 * Hosts the main screen: a drawer, a toolbar and a bottom bar whose home and account tabs swap
 * fragments through FragmentNavigationManager and retitle the toolbar. User details from
 * SessionManager feed the toolbar greeting and the refresh action. Refresh sends the stored
 * mobile, password and token as a login request and, on success, saves the returned details and
 * starts a fresh MainActivity. A result with request code 1 is forwarded to
 * ImpsPaySuccessActivity. A reflection-driven routine can send every string resource to a
 * translation service and print the results as resource lines.
 */
package com.lanbefen.multitechsolution.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.IdRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltabex.bean.BeneficiaryDetail;
import com.beltabex.bean.BundlePayemntResponce;
import com.beltabex.bean.ResponceOutput;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.dialog.SearchDialog;
import com.lanbefen.multitechsolution.fragment.MenuListFragment;
import com.lanbefen.multitechsolution.fragmentnavigation.FragmentNavigationManager;
import com.lanbefen.multitechsolution.model.Authentication;
import com.lanbefen.multitechsolution.model.Constants;
import com.lanbefen.multitechsolution.model.LanguageBean;
import com.lanbefen.multitechsolution.model.RequestApi;
import com.lanbefen.multitechsolution.model.RequestInput;
import com.lanbefen.multitechsolution.model.Token;
import com.lanbefen.multitechsolution.model.Translate;
import com.lanbefen.multitechsolution.model.User;
import com.lanbefen.multitechsolution.retrofit.APIService;
import com.lanbefen.multitechsolution.retrofit.RetrofitClient;
import com.lanbefen.multitechsolution.retrofit.RetrofitLanguageApiClient;
import com.lanbefen.multitechsolution.utils.SessionManager;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
{
    /**
     * Obtained once in onCreate; the startup screens and every tab switch go through it.
     */
    private FragmentNavigationManager mNavigationManager;
    private int i;
    private Locale myLocale;
    /**
     * Filled asynchronously by translateText callbacks, one entry per successful translation;
     * translatetoHindi resets it before a run.
     */
    private ArrayList<Translate> translates;
    private ArrayList<String> englist;
    private NavigationView navigationView;
    private TextView title;
    private ArrayList<String> trans = null;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    /**
     * Used as a scratch view by translatetoHindi: setting a resource id on it resolves that string
     * for the current configuration, and the text is then read back.
     */
    @BindView(R.id.textView9)
    TextView textView9;

    @BindView(R.id.app_bar)
    Toolbar toolbar;
    /**
     * Created in onCreate and synced in onPostCreate so the drawer icon matches the drawer state.
     */
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Assigned only when the refresh menu item is chosen, just before attemptLogin uses it.
     */
    private APIService apiService;
    /**
     * Keys read in this class are "name", "mobile" and "pass".
     */
    private HashMap<String, String> hashMap;
    private SessionManager sessionManager;
    private ImageView backicon;
    /**
     * amount, beneficiaries, paymentdetails and parcelcons hold the extras of a request-code-1
     * result until they are forwarded to ImpsPaySuccessActivity.
     */
    private String amount;
    private BeneficiaryDetail beneficiaries;
    private ArrayList<BundlePayemntResponce> paymentdetails;
    private ResponceOutput parcelcons;
    private TextToSpeech tts;
    private Transition mFadeTransition;

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before any use of drawer_layout, toolbar, textView9 or bottomBar,
        // which stay null until then.
        ButterKnife.bind(this);
        sessionManager = new SessionManager(getApplicationContext());
        // The stored user details are read here for the greeting, which reads "name" from this map.
        // The refresh reads them again, so it sends the current "mobile" and "pass".
        hashMap = sessionManager.getUserDetails();

        mNavigationManager = FragmentNavigationManager.obtain(this);
        // Setup continues whether or not the device is online, since the check only shows a
        // dialog.
        checkNetworkstate();
        // The toggle ties the toolbar to the drawer; registering it as a drawer listener lets its
        // icon follow drawer slides.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer_layout.addDrawerListener(actionBarDrawerToggle);

        // Title is the welcome string, a space, then the stored name; a missing name prints "null"
        // through String.format.
        setupToolbar(String.format("%s %s", getString(R.string.welcome), hashMap.get("name")));
        // Both the home fragment and the navigation drawer fragment are shown at startup.
        mNavigationManager.showHomeFragment();
        mNavigationManager.showNavigationFragment();
        // Selecting a tab swaps the fragment and retitles the toolbar; ids other than home and
        // account are ignored.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener()
        {

            @Override
            public void onTabSelected(@IdRes int tabId)
            {
                if (tabId == R.id.tab_home)
                {
                    mNavigationManager.showHomeFragment();
                    setupToolbar(String.format("%s %s", getString(R.string.welcome), hashMap.get("name")));
                }
                else if (tabId == R.id.tab_account)
                {
                    mNavigationManager.showAccountFragment();
                    setupToolbar(getString(R.string.my_account));
                }
            }
        });
        // Reselecting home reshows the home fragment but keeps the current title; reselecting
        // account also resets its title.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener()
        {
            @Override
            public void onTabReSelected(@IdRes int tabId)
            {
                if (tabId == R.id.tab_home)
                {
                    mNavigationManager.showHomeFragment();
                }
                else if (tabId == R.id.tab_account)
                {
                    mNavigationManager.showAccountFragment();
                    setupToolbar(getString(R.string.my_account));
                }

            }
        });
    }

    /**
     * Reads the primary locale: from the locale list on API 24 (N) and later, otherwise from the
     * configuration's older single locale field.
     */
    Locale getCurrentLocale(Context context)
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    /**
     * Walks every public field of R.string by reflection, resolves each name back to a string id
     * and sends the resolved text for translation to language code "hi". Results arrive later
     * through translateText's callback, not before this method returns.
     */
    private void translatetoHindi()
    {
        translates = new ArrayList<>();

        Field[] fields = R.string.class.getFields();
        Log.d("fields", String.valueOf(fields.length));
        for (int i = 0; i < fields.length; i++)
        {
            Translate translate = new Translate();
            translate.setName(fields[i].getName());

            // getIdentifier returns 0 when no string resource of that name exists in this package;
            // such fields are skipped and their Translate object is dropped.
            int resID = getResources().getIdentifier(fields[i].getName(), "string", getPackageName());
            if (resID != 0)
            {
                // Setting the id and reading the text back gives the string as displayed in the
                // active locale, which becomes the origin text.
                textView9.setText(resID);
                Log.d("name-eng", i + "//" + textView9.getText().toString());
                translate.setOrigin(textView9.getText().toString());
                // The loop index i travels with the request so the callback can tell which field
                // it belongs to.
                translateText(textView9.getText().toString(), "hi", i, translate);
            }

            Log.d("---------", "-------");
        }

    }

    /**
     * Posts key, text, target language and plain format as a map to the translation API. The call
     * is asynchronous, so callbacks may complete in a different order than the requests were sent.
     */
    private void translateText(String textStrings, String code, int i, final Translate translate)
    {
        Map<String, String> data = new HashMap<>();
        data.put("key", Constants.key);
        data.put("text", textStrings);
        data.put("lang", code);
        data.put("format", "plain");

        Call<LanguageBean> translateTextCall = RetrofitLanguageApiClient.getApiService().translateText(LoginActivity.contentype, data);
        translateTextCall.enqueue(new Callback<LanguageBean>()
        {
            @Override
            public void onResponse(Call<LanguageBean> call, Response<LanguageBean> response)
            {
                // Only HTTP 200 counts as success; the first element of the returned text list is
                // taken as the translation.
                if (response.code() == 200)
                {

                        String trans_text = response.body().getText().get(0);
                        translate.setResult(trans_text);
                        // Only successful translations are added, so translates can hold fewer
                        // entries than R.string has fields.
                        translates.add(translate);
                        Log.d("name-eng", i + "//" + trans_text);
                        // When the callback for field index 270 arrives, every entry collected so
                        // far is printed as a resource line of the form <string
                        // name='x'>result</string>.
                        if (i == 270)
                        {
                            for (Translate translate : translates)
                            {
                                System.out.println("TRANSLATE-<string name='" + translate.getName() + "'>" + translate.getResult() + "</string>");
                            }


                        }

                }
                else
                {
                    // Any other status shows a generic "Exception" alert, and nothing is added for
                    // that field.
                    LoginActivity.showCustomAlert("Exception", getApplicationContext(), getLayoutInflater());
                }

            }

            // Network failures are ignored, so that field also gets no entry.
            @Override
            public void onFailure(Call<LanguageBean> call, Throwable t)
            {

            }


        });
    }

    /**
     * Treats the device as offline when there is no active network, or when that network is
     * neither connected nor connecting.
     */
    public void checkNetworkstate()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (isConnected == false)
        {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            // Not cancelable, so the dialog can only be dismissed through its ok button.
            dialog.setCancelable(false);
            dialog.setTitle("Internet Alert");
            dialog.setMessage("Your Internet Connection is not Enabled.Please enable it.");
            dialog.setPositiveButton("ok", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    //if user pressed ok, then send him to Setting to turn on Internet

                    Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    // NEW_TASK lets the settings screen start in its own task.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);
                }
            });
            // Creation and display go through runOnUiThread, which runs the block at once when
            // already on the UI thread, as it is when called from onCreate.
            runOnUiThread(new Runnable()
            {

                public void run()
                {
                    AlertDialog alert = dialog.create();
                    if (alert != null)
                    {
                        alert.show();
                    }

                }
            });

        }

    }

    /**
     * Sends the credentials and token with apiService, so apiService must be set first, as the
     * refresh action does. A 200 reply whose message is "Login Successfully!" triggers three
     * steps: the sent password is copied into the returned details, the session is updated, and a
     * new MainActivity is started.
     */
    private void attemptLogin(RequestApi requestApi)
    {
        Call<User> userCall = apiService.authenticateLogin(LoginActivity.contentype, requestApi);
        assert userCall != null;
        userCall.enqueue(new Callback<User>()
        {
            @Override
            public void onResponse(Call<User> call, Response<User> response)
            {
                Log.d("res_code", String.valueOf(response.code()));
                if (response.code() == 200)
                {
                    User userres = response.body();
                    Log.d("statt", String.valueOf(userres.getUserDetails().getBalance()));
                    // The message comparison ignores case; a 200 reply with any other message
                    // changes nothing and shows nothing.
                    if (userres.getMessage().equalsIgnoreCase("Login Successfully!"))
                    {
                        // The password sent in the request is stored in the returned details
                        // before saving, so the session keeps a password for the next refresh.
                        userres.getUserDetails().setPassword(requestApi.getRequestInput()
                                .getAuthentication().getPassword());
                        sessionManager.updateUserData(userres.getUserDetails());

                        // A fresh MainActivity is started so the screen is rebuilt from the
                        // updated session data.
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                    }


                }
                else
                {
                    // For replies other than 200 the raw error body is shown; if reading it fails,
                    // the exception text is shown instead.
                    String err;
                    try
                    {
                        err = response.errorBody().string();
                    }
                    catch (IOException e)
                    {
                        err = e.toString();
                    }

                    LoginActivity.showCustomAlert(err, MainActivity.this, getLayoutInflater());
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t)
            {
                // Transport failures, such as no connection, show the server-unreachable string.
                LoginActivity.showCustomAlert(getString(R.string.server_unreachable), MainActivity.this,
                        getLayoutInflater());
            }
        });
    }

    /**
     * Called at startup and on tab changes. It re-registers the toolbar as the action bar and
     * turns off the action bar's own title. It then sets the toolbar's title and menu icon and
     * makes the icon open the drawer from the start edge.
     */
    protected void setupToolbar(String text)
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(text);
        toolbar.setNavigationIcon(R.drawable.ic_dehaze_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Places MenuListFragment in its container only when none is there yet, so repeated calls or a
     * restored state do not create a second instance.
     */
    private void setupMenu()
    {
        FragmentManager fm = getSupportFragmentManager();
        MenuListFragment mMenuFragment = (MenuListFragment) fm
                .findFragmentById(R.id.id_container_menu);
        if (mMenuFragment == null)
        {
            // create it
            mMenuFragment = MenuListFragment.newInstance();
            // add it
            fm.beginTransaction().replace(R.id.id_container_menu, mMenuFragment)
                    .commit();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onBackPressed()
    {

        // Back first closes an open drawer, then pops an entry from getFragmentManager()'s back
        // stack if it has any, and only otherwise leaves the activity.
        if (drawer_layout.isDrawerOpen(GravityCompat.START))
        {
            drawer_layout.closeDrawer(GravityCompat.START);
        }
        else if (getFragmentManager().getBackStackEntryCount() > 0)
        {
            getFragmentManager().popBackStack();
        }
        else
        {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("reqcode", String.valueOf(requestCode));
        Log.d("rescodemain", String.valueOf(resultCode));
        Log.d("data", String.valueOf(data));
        // Only request code 1 is handled, and resultCode is only logged. A null data intent throws
        // inside the try and ends in the catch block, so nothing is forwarded.
        if (requestCode == 1)
        {
            try
            {
                amount = data.getStringExtra("amount");
                beneficiaries = data.getParcelableExtra("parcelbeneficiary");
                paymentdetails = data.getParcelableArrayListExtra("parcelpayment");
                parcelcons = data.getParcelableExtra("parcelcons");

                // The four result extras are passed on under the same keys, then this activity
                // finishes so back does not return here.
                Intent intent = new Intent(this, ImpsPaySuccessActivity.class);
                intent.putExtra("amount", amount);
                intent.putExtra("parcelpayment", paymentdetails);
                intent.putExtra("parcelbeneficiary", beneficiaries);
                intent.putExtra("parcelcons", parcelcons);
                startActivity(intent);

                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.action_refresh)
        {
            // The API client is fetched here because attemptLogin needs it.
            apiService = RetrofitClient.getApiService();
            hashMap = sessionManager.getUserDetails();
            RequestApi requestApi = new RequestApi(new RequestInput(new Authentication(hashMap.get("mobile"),
                    hashMap.get("pass")), new Token(sessionManager.getToken())));
            Log.d("reqinput1", requestApi.getRequestInput().getAuthentication().getUsername());
            // The login runs only when username, password and token are all non-empty; otherwise
            // the tap does nothing.
            if (requestApi.getRequestInput().getAuthentication().getUsername().length() > 0 &&
                    requestApi.getRequestInput().getAuthentication().getPassword().length() > 0 &&
                    requestApi.getRequestInput().getToken().getTokenId().length() > 0)
            {
                attemptLogin(requestApi);
            }
        }
        else if (id == R.id.action_search)
        {

            SearchDialog searchDialog = new SearchDialog(this);
            searchDialog.show();
            // The dialog window's background is made transparent so only the dialog's own layout
            // is drawn.
            searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

        }
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // syncState runs after the drawer's state has been restored, so the indicator shows open
        // or closed correctly.
        if (actionBarDrawerToggle != null)
            actionBarDrawerToggle.syncState();
    }

}
