/*
 * Each source carries the label that prefixes its tokens and serves as its toString; for example,
 * JWT with token "abc" gives "Bearer abc".
 */
package app.auth.store;

public enum AuthSource {
    JWT("Bearer"),
    Apple("Apple"),
    Facebook("Facebook"),
    Google("Google"),
    Anonymous("Anonymous");

    private final String label;

    private AuthSource(String label) {
        this.label = label;
    }

    public final String withPrefix(String token) {
        return this.label + ' ' + token;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
