/*
 * Reads through native SQL that return rows as untyped column-to-value maps instead of entities.
 */
package com.ai.bmg.service_catalog.repository;

import java.util.List;
import java.util.Map;

public interface ServiceCatalogRepositoryCustom {

    List<Map> findServiceCatalogOrderByCount(String dataStatus);

    List<Map> findCatalogServiceByIds(Long serviceCatalogId, Long domainServiceId);
}
