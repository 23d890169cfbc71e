/*
 * Maps one link row between a catalog and a domain service. The database assigns catalogServicesId
 * on insert, so it is null until the row is saved. Nothing here stops the same catalog and domain
 * service pair from being stored twice, and the unlink test does exactly that.
 */
package com.ai.bmg.service_catalog.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * 原子服务与服务目录的关联
 */
@Entity
public class CatalogServices {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long catalogServicesId;
    private Long serviceCatalogId;
    private Long domainServiceId;

    public Long getCatalogServicesId() { return catalogServicesId; }
    public void setServiceCatalogId(Long serviceCatalogId) { this.serviceCatalogId = serviceCatalogId; }
    public Long getDomainServiceId() { return domainServiceId; }
    public void setDomainServiceId(Long domainServiceId) { this.domainServiceId = domainServiceId; }
}
