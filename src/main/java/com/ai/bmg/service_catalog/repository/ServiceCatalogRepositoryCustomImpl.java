/*
 * Runs the custom reads as plain SQL through JdbcTemplate against the snake_case tables the
 * entities are stored in. Each row comes back as a map keyed by column label, with
 * case-insensitive lookup. Numeric columns such as the count arrive as whatever Number type the
 * driver uses, so callers convert them through Number.
 */
package com.ai.bmg.service_catalog.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class ServiceCatalogRepositoryCustomImpl implements ServiceCatalogRepositoryCustom {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 指定状态的目录及其关联的原子服务数，按数量降序
     */
    @Override
    public List<Map> findServiceCatalogOrderByCount(String dataStatus) {
        // The left join keeps catalogs that have no links, and count over the link id counts only
        // matched rows, so those catalogs get 0. Equal counts fall back to catalog id in ascending
        // order. For example, catalogs with 2, 1 and 0 links come out in that order.
        return new ArrayList<Map>(jdbcTemplate.queryForList(
                "select c.service_catalog_id, c.code, c.name, count(s.catalog_services_id) as service_count"
                        + " from service_catalog c left join catalog_services s on s.service_catalog_id = c.service_catalog_id"
                        + " where c.data_status = ? group by c.service_catalog_id, c.code, c.name"
                        + " order by service_count desc, c.service_catalog_id", dataStatus));
    }

    /**
     * 目录与原子服务的关联行，带目录的编码和名称
     */
    @Override
    public List<Map> findCatalogServiceByIds(Long serviceCatalogId, Long domainServiceId) {
        // The inner join returns only links whose catalog row exists. A pair stored twice yields
        // two rows, and an unknown pair yields an empty list. Arguments are catalog id first, then
        // domain service id.
        return new ArrayList<Map>(jdbcTemplate.queryForList(
                "select s.catalog_services_id, s.domain_service_id, c.service_catalog_id, c.code, c.name"
                        + " from catalog_services s join service_catalog c on c.service_catalog_id = s.service_catalog_id"
                        + " where s.service_catalog_id = ? and s.domain_service_id = ?", serviceCatalogId, domainServiceId));
    }
}
