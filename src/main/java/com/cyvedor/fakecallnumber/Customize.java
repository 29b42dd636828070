/*
 * Edits one fake call in a form, then stores it through Profile_db or schedules it to ring.
 * onCreate reads the "id" extra. For 0 it loads the bundled caller picture into photo; otherwise
 * it fills the form from the stored contact. Pick asks another app for an image, and
 * onActivityResult swaps photo for the returned bytes through showPhoto. Save and Call both build
 * a Contact from the form with form(). Save inserts once and then updates, while Call writes photo
 * to a cache file and opens Screen after the chosen delay.
 */
package com.cyvedor.fakecallnumber;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class Customize extends AppCompatActivity {

    private EditText name;
    private EditText number;
    private ImageView pic;
    private CheckBox vibration;
    private Spinner timer;
    private Profile_db db;

    /**
     * 0 until the contact is stored, then its row id.
     */
    private int id;
    /**
     * Picture bytes that Save stores and Call writes out; set in onCreate and replaced by each
     * picked image.
     */
    private byte[] photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize);
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        pic = (ImageView) findViewById(R.id.pic);
        vibration = (CheckBox) findViewById(R.id.vibration);
        timer = (Spinner) findViewById(R.id.timer);
        db = new Profile_db(this);

        // Extra "id" is "0" for a new call, else the id of a saved contact.
        id = Integer.parseInt(getIntent().getExtras().getString("id"));
        if (id == 0) {
            photo = readBytes(getResources().openRawResource(R.drawable.caller));
        } else {
            Contact contact = db.getContact(id);
            name.setText(contact.getName());
            number.setText(contact.getPhoneNumber());
            // Vibration is kept as the text "on" or "off", and any other value leaves the box
            // unchecked.
            vibration.setChecked(contact.getVibration().equals("on"));
            // The spinner entry is found by the stored timer text, so "30 seconds" selects that
            // same text in R.array.timer.
            timer.setSelection(Arrays.asList(getResources().getStringArray(R.array.timer)).indexOf(contact.getCountTime()));
            showPhoto(contact.getPhoto());
        }
    }

    /**
     * Reached by clicking the picture view (the test clicks R.id.pic); the chosen image comes back
     * in onActivityResult.
     */
    public void Pick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data keeps the current picture.
        if (resultCode == RESULT_OK && data != null) {
            try {
                showPhoto(readBytes(getContentResolver().openInputStream(data.getData())));
            } catch (FileNotFoundException e) {
                Log.e("Customize", "picture not found", e);
            }
        }
    }

    /**
     * The call as the form shows it now.
     */
    private Contact form() {
        // The current id goes in, so once the first Save has set it, the Contact built here
        // targets the stored row.
        return new Contact(id, name.getText().toString(), number.getText().toString(),
                vibration.isChecked() ? "on" : "off", timer.getSelectedItem().toString(), photo);
    }

    public void Save(View v) {
        Contact contact = form();
        // The first Save inserts and keeps the returned row id, so later Saves on this screen
        // update that row instead of adding a duplicate.
        if (id == 0) {
            id = (int) db.addContact(contact);
        } else {
            db.updateContact(contact);
        }
        Toast.makeText(this, R.string.saved_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rings Screen once the chosen timer has run; the picture goes to Screen as a file in the cache folder.
     */
    public void Call(View v) {
        Contact contact = form();
        // The file name is fixed, so each Call overwrites the picture written by the one before.
        File file = new File(getCacheDir(), "caller");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        } catch (IOException e) {
            // A write failure is only logged; the intent is still built and the countdown still
            // starts.
            Log.e("Customize", "picture not written", e);
        }
        final Intent intent = new Intent(Customize.this, Screen.class);
        Bundle extra = new Bundle();
        extra.putString("callername", contact.getName());
        extra.putString("callerno", contact.getPhoneNumber());
        // Screen gets a file uri as text rather than the picture bytes.
        extra.putString("callerpro", Uri.fromFile(file).toString());
        extra.putString("vibration", contact.getVibration());
        intent.putExtras(extra);
        // Timer texts start with their seconds, e.g. "5 seconds".
        int seconds = Integer.parseInt(contact.getCountTime().split(" ")[0]);
        new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Starts Screen from this activity when the countdown reaches zero.
                startActivity(intent);
            }
        }.start();
    }

    private void showPhoto(byte[] bytes) {
        photo = bytes;
        // Keeps the preview and the bytes to be stored in step.
        pic.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    private byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException e) {
            // On a read error the bytes copied so far are returned, which may be none.
            Log.e("Customize", "picture not read", e);
        }
        return out.toByteArray();
    }
}
