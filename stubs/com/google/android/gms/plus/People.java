// Stand-in for Google Play services' com.google.android.gms.plus.People (Plus.PeopleApi).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/**
 * Only getCurrentPerson here; the real People declares more.
 */
public interface People {

    Person getCurrentPerson(GoogleApiClient googleApiClient);

    interface LoadPeopleResult extends Result {

        PersonBuffer getPersonBuffer();
    }
}
