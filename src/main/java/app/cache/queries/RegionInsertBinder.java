/*
 * Carries the thirteen insertRegionDescription values, all strings, and binds them as text to the
 * INSERT's placeholders when the driver calls invoke.
 */
package app.cache.queries;

import com.squareup.sqldelight.db.SqlPreparedStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the insertRegionDescription arguments to the 13 placeholders. Index n must stay aligned with the nth
 * column listed in the INSERT.
 */
final class RegionInsertBinder extends Lambda<Unit> implements Function1<SqlPreparedStatement, Unit> {
  final String regionId;
  final String admA3;
  final String adminId;
  final String admCode;
  final String codeHasc;
  final String gnName;
  final String latitude;
  final String longitude;
  final String name;
  final String nameAlt;
  final String postal;
  final String idcountries;
  final String code;

  /**
   * Parameters arrive in the INSERT's column order, region_id first and code last, and are only
   * stored until the driver runs the statement.
   */
  public RegionInsertBinder(String regionId, String admA3, String adminId, String admCode, String codeHasc, String gnName, String latitude, String longitude, String name, String nameAlt, String postal, String idcountries, String code) {
    super(1);
    this.regionId = regionId;
    this.admA3 = admA3;
    this.adminId = adminId;
    this.admCode = admCode;
    this.codeHasc = codeHasc;
    this.gnName = gnName;
    this.latitude = latitude;
    this.longitude = longitude;
    this.name = name;
    this.nameAlt = nameAlt;
    this.postal = postal;
    this.idcountries = idcountries;
    this.code = code;
  }
  
  /**
   * Each value goes in as text, latitude and longitude included, and a null value is bound as SQL
   * NULL. For example, index 13 carries code, the column the region selects filter on.
   */
  public final Unit invoke(SqlPreparedStatement receiver) {
    receiver.bindString(1, this.regionId);
    receiver.bindString(2, this.admA3);
    receiver.bindString(3, this.adminId);
    receiver.bindString(4, this.admCode);
    receiver.bindString(5, this.codeHasc);
    receiver.bindString(6, this.gnName);
    receiver.bindString(7, this.latitude);
    receiver.bindString(8, this.longitude);
    receiver.bindString(9, this.name);
    receiver.bindString(10, this.nameAlt);
    receiver.bindString(11, this.postal);
    receiver.bindString(12, this.idcountries);
    receiver.bindString(13, this.code);
    return Unit.INSTANCE;
  }
}
