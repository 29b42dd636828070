/*
 * Lists stored fake calls and opens Customize for the one tapped. onResume rebuilds the list's
 * adapter from Profile_db. The click listener, set once in onCreate, reads the Contact at the
 * tapped position, so each tap opens the contact now shown in that row.
 */
package com.cyvedor.fakecallnumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class Saved extends AppCompatActivity {

    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved);
        list = (ListView) findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                Contact contact = (Contact) parent.getItemAtPosition(position);
                Intent intent = new Intent(Saved.this, Customize.class);
                Bundle extra = new Bundle();
                // Customize parses this text back to an int, and a non-zero id makes it load that
                // contact for editing.
                extra.putString("id", String.valueOf(contact.getID()));
                intent.putExtras(extra);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the list each time it is shown, so a call saved in Customize is there on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        list.setAdapter(new dataAdapter(this, new Profile_db(this).getAllContacts()));
    }
}
