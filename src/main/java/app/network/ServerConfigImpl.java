/*
 * Builds server URLs from a lazily chosen host and protocol. Local mode uses the system-property
 * host over plain HTTP; otherwise it uses the backend over HTTPS. baseUrl, with its scheme, is
 * fixed when the object is built.
 */
package app.network;

import io.ktor.http.URLProtocol;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ServerConfigImpl implements ServerConfig {
    private final Lazy apiV1Url;
    private final Lazy apiV2Url;
    private final String baseUrl;
    private final Lazy host;
    private final Lazy protocol;

    public ServerConfigImpl(boolean local) {
        this.host = LazyKt.lazy(new HostInitializer(local));
        this.apiV1Url = LazyKt.lazy(new ApiV1UrlInitializer(this));
        this.apiV2Url = LazyKt.lazy(new ApiV2UrlInitializer(this));
        this.protocol = LazyKt.lazy(new ProtocolInitializer(local));
        this.baseUrl = ((URLProtocol) this.protocol.getValue()).getName() + "://" + getHost();
    }

    @Override
    public String getApiV2Url() {
        return (String) this.apiV2Url.getValue();
    }

    @Override
    public String resolveImageUrl(String imageUri) {
        StringBuilder sb;
        Intrinsics.checkNotNullParameter(imageUri, "imageUri");
        if (StringsKt.contains(imageUri, getHost(), false)) {
            return imageUri;
        }
        sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(imageUri);
        return sb.toString();
    }

    @Override
    public URLProtocol getProtocol() {
        return (URLProtocol) protocol.getValue();
    }

    @Override
    public String getApiV1Url() {
        return (String) apiV1Url.getValue();
    }

    @Override
    public String getMobileMapUrl(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return baseUrl + "/mobile/map/" + token;
    }

    public String getHost() {
        return (String) host.getValue();
    }
}
