/*
 * Saves one VisitResponse inside a transaction. It inserts the visit with the given country id,
 * reads back the visit's local id by server id, then links each region in the response to that
 * local id.
 */
package app.data.repository;

import com.lorlatec.x.networking.model.RegionResponse;
import com.lorlatec.x.networking.model.VisitResponse;
import com.squareup.sqldelight.TransactionWithoutReturn;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class VisitSaveTransaction extends Lambda<Unit> implements Function1<TransactionWithoutReturn, Unit> {
  final VisitDaoImpl repository;
  final VisitResponse response;
  final long countryId;

  public VisitSaveTransaction(VisitDaoImpl repository, VisitResponse response, long countryId) {
    super(1);
    this.repository = repository;
    this.response = response;
    this.countryId = countryId;
  }
  
  public final Unit invoke(TransactionWithoutReturn receiver) {
    VisitDaoImpl.getVisitQueries(this.repository).insertVisit(this.response.getDateAdd(), this.response.getDateFrom(), this.response.getDateTo(), this.response.getTitle(), this.response.getComment(), this.response.getVisitType(), this.response.getId(), this.countryId);
    // executeAsOne fails unless exactly one visit row has the server id passed to insertVisit just
    // above. The regions are linked by this local id, not by the server id.
    long visitId = ((Number)VisitDaoImpl.getVisitQueries(this.repository).selectIdByServerId(this.response.getId()).executeAsOne()).longValue();
    Iterable regions = this.response.getRegions();
    // A null regions list saves the visit alone, and an empty list has the same effect.
    if (regions != null) {
      for (RegionResponse region : (Iterable<RegionResponse>)regions)
        VisitDaoImpl.getRegionQueries(this.repository).insertVisitRegion(region.getAdmCode(), region.getName(), region.getId(), visitId); 
    } 
    return Unit.INSTANCE;
  }
}
