/*
 * Derived Spring Data queries over link rows. The words between find and By are ignored, so each
 * finder filters only on the properties named after By, and IsIn binds a list into an IN clause.
 */
package com.ai.bmg.service_catalog.repository;

import com.ai.bmg.service_catalog.model.CatalogServices;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface CatalogServiceRepository extends CrudRepository<CatalogServices, Long> {

    List<CatalogServices> findCatalogServiceByDomainServiceId(Long domainServiceId);

    List<CatalogServices> findCatalogServiceByDomainServiceIdIsIn(List<Long> domainServiceIds);

    List<CatalogServices> findCatalogServiceByServiceCatalogId(Long serviceCatalogId);

    /**
     * Returns null when no link matches, and throws when the pair is stored more than once.
     */
    CatalogServices findCatalogServiceByDomainServiceIdAndServiceCatalogId(Long domainServiceId, Long serviceCatalogId);

    void deleteByDomainServiceId(Long domainServiceId);

    void deleteCatalogServicesByDomainServiceIdAndServiceCatalogId(Long domainServiceId, Long serviceCatalogId);
}
