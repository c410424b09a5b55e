/*
 * Seeds the local database from two bundled JSON assets, countries_details.json and then
 * regions.json. Each is decoded as a list with unknown keys ignored and inserted only while the
 * region count is zero or less. Each step logs either the inserted count or the existing one, so
 * later calls after a seed only log. A read or decode failure in the first step throws before the
 * regions step runs.
 */
package app.usecase.assets;

import app.assets.AssetReader;
import app.coroutines.AssetsBundleProvider;
import app.data.repository.CountryDescriptionRepository;
import app.data.repository.RegionRepository;
import app.logging.TaggedLogger;

import com.lorlatec.geo.domain.model.CountryDescription;
import com.lorlatec.geo.domain.model.RegionDescription;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class AssetLoaderImpl implements AssetLoader {
    private final AssetReader assets;
    private final RegionRepository regionsDao;
    private final CountryDescriptionRepository countriesDao;
    private final AssetsBundleProvider assetsBundleProvider;
    private final TaggedLogger logger;

    public AssetLoaderImpl(AssetReader assets, RegionRepository regionsDao, CountryDescriptionRepository countriesDao, AssetsBundleProvider assetsBundleProvider, TaggedLogger logger) {
        Intrinsics.checkNotNullParameter(assets, "assets");
        Intrinsics.checkNotNullParameter(regionsDao, "regionsDao");
        Intrinsics.checkNotNullParameter(countriesDao, "countriesDao");
        Intrinsics.checkNotNullParameter(assetsBundleProvider, "assetsBundleProvider");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.assets = assets;
        this.regionsDao = regionsDao;
        this.countriesDao = countriesDao;
        this.assetsBundleProvider = assetsBundleProvider;
        this.logger = logger;
    }

    @Override
    public Object load(Continuation<? super Unit> $completion) {
        // A new Json instance is built on every call and used only within this method.
        Json json = JsonKt.Json(Json.Default, AssetJsonConfig.INSTANCE);
        // The countries step is gated on the region count, not a country count. With 500 regions
        // already stored, countries are skipped and the log below reads "countries_details.json;
        // count: 500".
        long count = this.regionsDao.getRegionCount();
        if (count > 0) {
            TaggedLogger taggedLogger = this.logger;
            // requireNonNull throws NullPointerException if assetsBundleProvider is null; the
            // asset file names are literals.
            Objects.requireNonNull(this.assetsBundleProvider);
            TaggedLogger.d$default(taggedLogger, null, "Loading assets: countries_details.json; already loaded", null, 5);
        } else {
            Objects.requireNonNull(this.assetsBundleProvider);
            String countries = this.assets.readAsset("countries_details.json");
            List descriptions = json.decodeFromString(BuiltinSerializersKt.ListSerializer(CountryDescription.$serializer.INSTANCE), countries);
            // count now holds whatever insertDescriptions returns, and that value is what gets
            // logged.
            count = this.countriesDao.insertDescriptions(descriptions);
        }
        StringBuilder messageBuilder = new StringBuilder("Loading assets: ");
        Objects.requireNonNull(this.assetsBundleProvider);
        TaggedLogger.d$default(this.logger, null, messageBuilder.append("countries_details.json").append("; count: ").append(count).toString(), null, 5);
        // Reads the region count again instead of reusing count, which may hold a country total by
        // now.
        long regionCount = this.regionsDao.getRegionCount();
        if (regionCount > 0) {
            TaggedLogger taggedLogger = this.logger;
            Objects.requireNonNull(this.assetsBundleProvider);
            TaggedLogger.d$default(taggedLogger, null, "Loading assets: regions.json; already loaded", null, 5);
        } else {
            Objects.requireNonNull(this.assetsBundleProvider);
            String regions = this.assets.readAsset("regions.json");
            List descriptions2 = json.decodeFromString(BuiltinSerializersKt.ListSerializer(RegionDescription.$serializer.INSTANCE), regions);
            // On an empty region table, regionCount becomes the insert result and is logged below;
            // otherwise the existing total is logged.
            regionCount = this.regionsDao.insertRegions(descriptions2);
        }
        StringBuilder messageBuilder1 = new StringBuilder("Loading assets: ");
        Objects.requireNonNull(this.assetsBundleProvider);
        TaggedLogger.d$default(this.logger, null, messageBuilder1.append("regions.json").append("; count: ").append(regionCount).toString(), null, 5);
        return Unit.INSTANCE;
    }
}
