/*
 * Derived queries over catalogs. IsNull on parentCatalogId selects roots, and IsNotNull selects
 * every non-root node, whatever its depth.
 */
package com.ai.bmg.service_catalog.repository;

import com.ai.bmg.service_catalog.model.ServiceCatalog;

import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ServiceCatalogRepository extends CrudRepository<ServiceCatalog, Long> {

    /**
     * Single result: null when no code matches, and an exception if two catalogs share a code.
     */
    ServiceCatalog findCatalogServiceByCode(String code);

    List<ServiceCatalog> findCatalogServiceByDataStatus(String dataStatus);

    List<ServiceCatalog> findServiceCatalogByServiceCatalogIdIsIn(List<Long> serviceCatalogIds);

    List<ServiceCatalog> findByParentCatalogIdIsNull();

    List<ServiceCatalog> findByParentCatalogIdIsNotNull();

    /**
     * Like binds the argument as written and adds no wildcards, so a substring search needs %
     * inside the argument.
     */
    List<ServiceCatalog> findByParentCatalogIdIsNotNullAndNameLike(String name);

    List<ServiceCatalog> findByParentCatalogIdAndNameLike(Long parentCatalogId, String name);

    List<ServiceCatalog> findByParentCatalogId(Long parentCatalogId);

    /**
     * Null when no root has this name, and an exception when several roots share it.
     */
    ServiceCatalog findByParentCatalogIdIsNullAndName(String name);

    ServiceCatalog findByParentCatalogIdIsNotNullAndName(String name);
}
