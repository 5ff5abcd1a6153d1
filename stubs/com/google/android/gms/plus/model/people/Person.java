// Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person (a Google+
// profile). A plain value class here, so a test can build the person it signs in with
// Plus.setTestAccount.
package com.google.android.gms.plus.model.people;

public class Person {

    private final String mId;
    private final Name mName;
    private final Image mImage;
    private final Cover mCover;

    /**
     * cover may be null (a profile without a cover photo).
     */
    public Person(String id, Name name, Image image, Cover cover) {
        mId = id;
        mName = name;
        mImage = image;
        mCover = cover;
    }

    public String getId() {
        return mId;
    }

    public Name getName() {
        return mName;
    }

    public Image getImage() {
        return mImage;
    }

    public Cover getCover() {
        return mCover;
    }

    public static class Name {

        private final String mGivenName;
        private final String mFamilyName;

        /**
         * familyName may be null.
         */
        public Name(String givenName, String familyName) {
            mGivenName = givenName;
            mFamilyName = familyName;
        }

        public String getGivenName() {
            return mGivenName;
        }

        public boolean hasFamilyName() {
            return mFamilyName != null;
        }

        public String getFamilyName() {
            return mFamilyName;
        }
    }

    public static class Image {

        private final String mUrl;

        /**
         * As from Google+, the url ends in a size parameter such as "?sz=50".
         */
        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    public interface Cover {

        CoverPhoto getCoverPhoto();

        interface CoverPhoto {

            String getUrl();
        }
    }
}
