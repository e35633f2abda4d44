// Stand-in for com.facebook.FacebookException (Facebook SDK; plain stand-in).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
