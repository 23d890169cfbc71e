/*
 * Persists one catalog node. Nodes form a tree through parentCatalogId, and each node owns its
 * links to domain services through the catalogServices collection. That collection's join column
 * has the same name as CatalogServices.serviceCatalogId, so both the association and the link's
 * own field write one foreign-key column. Code and status can only be written here, and id and
 * name can only be read.
 */
package com.ai.bmg.service_catalog.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

/**
 * 服务目录，按parentCatalogId组成树，parentCatalogId为空的是根结点
 */
@Entity
public class ServiceCatalog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long serviceCatalogId;
    private String code;
    private String name;
    /**
     * Free-form status string; the ranking SQL matches it by exact equality.
     */
    private String dataStatus;
    /**
     * Children at any depth carry a value here; the tree queries read only this column and never
     * walk upward.
     */
    private Long parentCatalogId;

    /**
     * 目录下关联的CatalogServices，延迟加载；从集合中移除的成员在保存目录时删除，删除目录时一并删除
     */
    @OneToMany(cascade = CascadeType.PERSIST, orphanRemoval = true)
    @JoinColumn(name = "serviceCatalogId")
    private List<CatalogServices> catalogServices = new ArrayList<CatalogServices>();

    public Long getServiceCatalogId() { return serviceCatalogId; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }
    public void setParentCatalogId(Long parentCatalogId) { this.parentCatalogId = parentCatalogId; }
}
