/*
 * Shows the signed-in user's profile in a collapsing header: a round initial badge from the
 * "initial" extra, plus mobile, name, email, firm name and address from SessionManager. The
 * ButterKnife list fields are indexed by position in the order their ids are listed, so reordering
 * an id list changes which view each index reaches. Tapping logout clears the session and returns
 * to LoginActivity. Tapping the second layout opens the change-password dialog, and the compact
 * toolbar is hidden while the header is fully expanded.
 */
package com.lanbefen.multitechsolution.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.dialog.ChangePasswordDialog;
import com.lanbefen.multitechsolution.utils.SessionManager;

import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends AppCompatActivity{

    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;

    /**
     * Index order: 0 toolbar_title, 1 toolbar_title2, 2 name, 3 email, 4 firm name, 5 address, 6
     * logout.
     */
    @BindViews({R.id.toolbar_title, R.id.toolbar_title2,R.id.textname,R.id.testmail,R.id.textfirmname,R.id.textaddress,R.id.textlogout})
    List<TextView> textViews;

    @BindViews({R.id.anim_toolbar, R.id.layout2})
    List<RelativeLayout> relativeLayouts;

    private String initial;
    /**
     * Index order: 0 header, 1 nav_icon, 2 header2; both headers receive the same badge.
     */
    @BindViews({R.id.header, R.id.nav_icon,R.id.header2})
    List<ImageView> imageViews;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The view tree is torn down after the superclass call, and System.gc() only requests a
        // collection.
        unbindDrawables(findViewById(R.id.layoutuserdetail));
        System.gc();
    }

    // Detaches drawable callbacks and removes child views recursively to release the view tree
    private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        // AdapterView is excluded because its removeAllViews throws; its children are neither
        // visited nor removed.
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                // Each child is unbound before removeAllViews detaches it from this group.
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        initial=getIntent().getStringExtra("initial");
        final TextDrawable drawable = TextDrawable.builder()
                .buildRound(initial, getResources().getColor(R.color.deeppurle));
        // One drawable instance is shared by the header and header2 images.
        imageViews.get(0).setImageDrawable(drawable);
        imageViews.get(2).setImageDrawable(drawable);

        final SessionManager sessionManager=new SessionManager(getApplicationContext());
        final HashMap<String,String> hm=sessionManager.getUserDetails();
        setupHeader(hm.get("mobile"));
        textViews.get(1).setText(hm.get("mobile"));
        textViews.get(2).setText(hm.get("name"));
        textViews.get(3).setText(hm.get("email"));
        textViews.get(4).setText(hm.get("firmname"));
        // Joins four fields with commas and no spaces, e.g. A,B,C,D; a missing key appears as
        // "null".
        textViews.get(5).setText(String.format("%s,%s,%s,%s",hm.get("address"),hm.get("city"),hm.get("state"),hm.get("pincode")));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        textViews.get(6).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sessionManager.logoutUser();
                Intent intent=new Intent(UserDetailActivity.this,LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task, and
                // finish() closes this screen too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });

        relativeLayouts.get(1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ChangePasswordDialog changePasswordDialog=new ChangePasswordDialog(UserDetailActivity.this);
                changePasswordDialog.show();
                // Transparent window background so only the dialog's own layout shows.
                changePasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
            }
        });

        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, so the compact toolbar is
                // hidden; any scroll away from that shows it.
                if(verticalOffset == 0) {
                    toolbar.setVisibility(View.GONE);
                }
                else {
                    toolbar.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    /**
     * Sets the first title view and makes nav_icon close the screen.
     */
    protected void setupHeader(String text)
    {
        textViews.get(0).setText(text);
        imageViews.get(1).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
              finish();
            }
        });
    }
}
