/*
 * Holds one saved fake-call contact in memory: a numeric id, name, phone number, vibration
 * setting, a countdown value kept as text, and photo bytes. Profile_db builds it from table rows
 * and reads it back through the getters when storing it.
 */
package com.cyvedor.fakecallnumber;

public class Contact {

    int _id;
    String _name;
    String _phone_number;
    String _vibration;
    String _count;
    byte[] _photo;



    public Contact() {

    }

    /**
     * Used when the id is already known, as when a row is read back; the arguments come in table
     * column order.
     */
    public Contact(int id, String _name, String _phone,String _vib, String _count,byte[] _photo) {
        this._id = id;
        this._name = _name;
        this._phone_number = _phone;
        this._vibration = _vib;
        this._count=_count;
        this._photo = _photo;

    }

    /**
     * Leaves _id at 0; Profile_db.addContact never writes the id column, so the database assigns
     * it.
     */
    public Contact(String _name, String _phone,String _vib, String _count,byte[] _photo) {
        this._name = _name;
        this._phone_number = _phone;
        this._photo=_photo;
        this._vibration=_vib;
        this._count=_count;
    }




    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getName() {
        return this._name;
    }


    public void setName(String name) {
        this._name = name;
    }


    public String getPhoneNumber() {
        return this._phone_number;
    }


    public void setPhoneNumber(String phone_number) {
        this._phone_number = phone_number;
    }


    public String getVibration(){return this._vibration;}


    public void set_vibration(String vibration){this._vibration=vibration;}


    public String getCountTime(){return this._count;}


    public void set_countTime(String count){this._count=count;}


    public byte[] getPhoto()
    { return this._photo; }


    public void setPhoto(byte[] photo)
    { this._photo=photo; }

}
