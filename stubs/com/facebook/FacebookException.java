// Stand-in for the Facebook SDK's com.facebook.FacebookException (an error of a Facebook call).
package com.facebook;

public class FacebookException extends RuntimeException {
}
