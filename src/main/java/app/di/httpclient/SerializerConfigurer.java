package app.di.httpclient;

import io.ktor.client.features.json.JsonFeature;
import io.ktor.client.features.json.serializer.KotlinxSerializer;
import io.ktor.http.ContentType;

import kotlin.C.b.l;
import kotlin.C.c.q;
import kotlin.C.c.s;
import kotlin.u;

/**
 * Sets the JSON serializer, and widens the accepted content types when validation is on.
 */
final class SerializerConfigurer extends s implements l<JsonFeature.Config, u> {
    final ClientConfig owner;

    SerializerConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public u invoke(JsonFeature.Config config) {
        invoke2(config);
        return u.a;
    }

    public final void invoke2(JsonFeature.Config receiver) {
        q.d(receiver, "$receiver");
        // Every client gets a new KotlinxSerializer, but all of them share JsonSerializerConfig.
        receiver.setSerializer(new KotlinxSerializer(kotlinx.serialization.k.i_2.a(null, JsonSerializerConfig.INSTANCE, 1)));
        // Only when validation is on does the accepted list also include text/html. Otherwise it
        // stays as it was.
        if (this.owner.validateResponses) {
            receiver.setAcceptContentTypes(kotlin.w.q.J(receiver.getAcceptContentTypes(), ContentType.Text.INSTANCE.getHtml()));
        }
    }
}
