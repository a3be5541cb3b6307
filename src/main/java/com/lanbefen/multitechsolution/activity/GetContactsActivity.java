/*
 * Lists each phone contact with all its numbers and hands the picked one to the mobile recharge
 * screen. Contacts load only once READ_CONTACTS is granted, either already in onCreate or later in
 * the permission callback, and a denial closes the screen. loadContacts queries the phone-number
 * rows sorted by display name, merges rows that share a contact id, and builds the contacts list
 * and the adapter rows in one loop. Because of that shared order, the click handler can map a list
 * position straight to contacts.get(i).
 */
package com.lanbefen.multitechsolution.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbefen.multitechsolution.R;
import com.lanbefen.multitechsolution.activity.service.MobileRechargeActivity;
import com.lanbefen.multitechsolution.model.ContactVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the phone contacts with their numbers. A pick opens a new mobile recharge screen filled with
 * the contact, and this screen closes.
 */
public class GetContactsActivity extends AppCompatActivity {

    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_CONTACTS = 1;

    private ListView contactlist;
    private TextView textempty;
    /**
     * Its index order equals the adapter's row order; it is cleared and refilled on each load.
     */
    private final ArrayList<ContactVO> contacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_contacts);

        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.recharge_select_contact);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contactlist = findViewById(R.id.contactlist);
        textempty = findViewById(R.id.textemptycontacts);
        // textempty is shown while the list has no adapter or an empty one, such as while the
        // permission prompt is still open.
        contactlist.setEmptyView(textempty);
        contactlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GetContactsActivity.this, MobileRechargeActivity.class);
                intent.putExtra("mobfrom", "contact");
                // The position i indexes contacts directly, because both lists were filled in the
                // same loop.
                intent.putExtra("parceluser", contacts.get(i));
                startActivity(intent);
                // Finishing here means back from the recharge screen does not return to this list.
                finish();
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_CONTACTS) {
            // An empty grantResults, as when the prompt is dismissed, is handled like a denial and
            // closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                Toast.makeText(this, R.string.recharge_contacts_denied, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Reads every phone number, grouped per contact. Spaces and hyphens are removed, because the
     * recharge screen cuts a leading "+" and country code by position.
     */
    private void loadContacts() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // LinkedHashMap keeps ids in first-seen order, which follows the cursor's name sort;
        // numbers only needs lookup by id, so a plain HashMap is enough.
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        HashMap<Long, ArrayList<String>> numbers = new HashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Indices 0, 1 and 2 follow the order of the projection array.
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    if (number == null) {
                        continue;
                    }
                    // For example "+1 234-567" becomes "+1234567"; the leading plus sign is kept.
                    number = number.replaceAll("[\\s\\-]", "");
                    // A number made only of spaces and hyphens is skipped.
                    if (number.isEmpty()) {
                        continue;
                    }
                    if (!names.containsKey(id)) {
                        // The first row seen for an id fixes its display name; a null name falls
                        // back to that row's cleaned number.
                        names.put(id, name == null ? number : name);
                        numbers.put(id, new ArrayList<String>());
                    }
                    // Duplicate numbers for one contact are all kept, one entry per row.
                    numbers.get(id).add(number);
                }
            } finally {
                cursor.close();
            }
        }

        contacts.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<Long, String> entry : names.entrySet()) {
            // Never null, since an id enters names and numbers together and always gets at least
            // one number right after.
            ArrayList<String> contactNumbers = numbers.get(entry.getKey());
            contacts.add(new ContactVO(entry.getValue(), contactNumbers));
            Map<String, String> row = new HashMap<>();
            row.put("name", entry.getValue());
            // Two numbers show as "A, B" on the second line of the row.
            row.put("numbers", TextUtils.join(", ", contactNumbers));
            rows.add(row);
        }
        contactlist.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "numbers"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
