/*
 * Declares the server URL surface: API bases, map link, protocol and image URL resolution.
 */
package app.network;

import io.ktor.http.URLProtocol;

public interface ServerConfig {
    String getApiV1Url();
    String getApiV2Url();
    String getMobileMapUrl(String token);
    URLProtocol getProtocol();
    String resolveImageUrl(String imageUri);
}
