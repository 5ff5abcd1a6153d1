// Stand-in for Google Play services' com.google.android.gms.plus.model.people.PersonBuffer.
package com.google.android.gms.plus.model.people;

public class PersonBuffer {

    public void close() {
    }
}
