/*
 * Binds each saved Contact to a row of the savedcontacts layout. getView reuses recycled row views
 * through a Holder stored as their tag. It fills the name, phone, vibration, timer and decoded
 * photo, then slides the row in from below or above, depending on whether its position is past the
 * last one shown.
 */
package com.cyvedor.fakecallnumber;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class dataAdapter extends ArrayAdapter<Contact> implements View.OnClickListener {
    Context context;
    ArrayList<Contact>  mcontact;
    public class Holder {
        TextView nameV;
        TextView phoneV;
        TextView photoV;
        TextView vibrationV;
        TextView countV;
        ImageView profileV;
    }
    public dataAdapter(Context context,ArrayList<Contact> contact) {
        super(context, R.layout.savedcontacts, contact);
        this.context=context;
        // mcontact is the same list passed to the superclass, so add() changes what the adapter
        // shows.
        mcontact=contact;
    }


    @Override
    public void onClick(View v) {

        // Reads the row position that getView stored on the photo view.
        int position=(Integer) v.getTag();
        Contact dataModel=getItem(position);


        switch (v.getId())
        {
            case R.id.prof:
                break;
        }
    }
    /**
     * Starts at -1, so the first row bound counts as moving down.
     */
    private int lastPosition = -1;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Contact data=getItem(position);
        Holder viewHolder;


            if (convertView == null) {

                viewHolder = new Holder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.savedcontacts, parent, false);
                viewHolder.nameV = (TextView) convertView.findViewById(R.id.txt1);
                viewHolder.phoneV = (TextView) convertView.findViewById(R.id.txt2);
                viewHolder.vibrationV = (TextView) convertView.findViewById(R.id.txt4);
                viewHolder.countV = (TextView) convertView.findViewById(R.id.txt5);
                viewHolder.profileV = (ImageView) convertView.findViewById(R.id.prof);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (Holder) convertView.getTag();
            }

            // A higher position than the last slides up from the bottom and a lower one slides
            // down from the top: after row 4, row 5 slides up, and then row 2 slides down.
            Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
            lastPosition = position;
            viewHolder.nameV.setText("Name: " + data.getName());
            viewHolder.phoneV.setText("Phone no: " + data.getPhoneNumber());
            viewHolder.vibrationV.setText("Vibration: " + data.getVibration());
            viewHolder.countV.setText("Timer: " + data.getCountTime());
            viewHolder.profileV.setImageBitmap(convertToBitmap(data.getPhoto()));
            viewHolder.profileV.setOnClickListener(this);
            // Set on every bind because row views are recycled and would otherwise keep an old
            // position.
            viewHolder.profileV.setTag(position);


            return convertView;

    }

    /**
     * The photo must not be null, since b.length is read; bytes that cannot be decoded give a null
     * bitmap, which leaves the image empty.
     */
    private Bitmap convertToBitmap(byte[] b) {

        return BitmapFactory.decodeByteArray(b, 0, b.length);

    }

    @Override
    public void add(Contact contact) {
        // With a null list the contact is dropped without notice; otherwise the list grows and the
        // view is told to refresh.
        if(mcontact!=null){
            mcontact.add(contact);
            notifyDataSetChanged();
        }
    }


}
