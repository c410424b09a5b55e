// Stand-in for the Facebook SDK's AccessToken (the real SDK cannot run here): holds the token
// string that a test or run supplied through LoginManager.setTestAccount.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
