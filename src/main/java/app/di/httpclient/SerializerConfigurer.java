/*
 * Sets the JSON feature's serializer to a kotlinx Json built from Json.Default with
 * JsonSerializerConfig's settings. When validation is on, it also widens the content types that
 * feature accepts.
 */
package app.di.httpclient;

import io.ktor.client.features.json.JsonFeature;
import io.ktor.client.features.json.serializer.KotlinxSerializer;
import io.ktor.http.ContentType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class SerializerConfigurer extends Lambda<Unit> implements Function1<JsonFeature.Config, Unit> {
    final ClientConfig owner;

    SerializerConfigurer(ClientConfig clientConfig) {
        super(1);
        this.owner = clientConfig;
    }

    @Override
    public Unit invoke(JsonFeature.Config config) {
        invoke2(config);
        return Unit.INSTANCE;
    }

    public final void invoke2(JsonFeature.Config receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.setSerializer(new KotlinxSerializer(kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, JsonSerializerConfig.INSTANCE)));
        // text/html is added to the existing list, so HTML responses, such as an error page, are
        // also handed to the JSON serializer.
        if (this.owner.validateResponses) {
            receiver.setAcceptContentTypes(kotlin.collections.CollectionsKt.plus(receiver.getAcceptContentTypes(), ContentType.Text.INSTANCE.getHtml()));
        }
    }
}
