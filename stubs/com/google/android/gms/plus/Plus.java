// Stand-in for Google Play services' com.google.android.gms.plus.Plus (Google+ sign-in).
// There is no signed-in account unless a test sets one with setTestAccount; then GoogleApiClient
// connects, and PeopleApi / AccountApi answer with that person and account name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api<PlusOptions> API = new Api<PlusOptions>();

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            // Neither API here checks the client; the real ones need it connected.
            return sTestPerson;
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            return sTestAccountName;
        }
    };

    private static String sTestAccountName;
    private static Person sTestPerson;

    private Plus() {
    }

    /**
     * Test hook: signs a Google account in on this device (accountName is its e-mail, person its
     * profile). setTestAccount(null, null) signs it out again.
     */
    public static void setTestAccount(String accountName, Person person) {
        sTestAccountName = accountName;
        sTestPerson = person;
    }

    public static String getTestAccountName() {
        return sTestAccountName;
    }

    public static final class PlusOptions implements Api.ApiOptions.Optional {

        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
