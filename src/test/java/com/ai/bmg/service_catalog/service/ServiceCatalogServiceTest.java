/*
 * Drives ServiceCatalogService writes and ServiceCatalogQueryService reads through the real Spring
 * context and its database. Helpers build unsaved entities, save them through the service and hand
 * back the generated ids. Most assertions compare sets of those ids, which ignore order and leave
 * room for rows written by other tests. The exceptions are the ranking test, the one place where
 * order is asserted, and a list of domain service ids.
 */
package com.ai.bmg.service_catalog.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.service_catalog.model.CatalogServices;
import com.ai.bmg.service_catalog.model.ServiceCatalog;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Each test makes its own catalogs, names, codes, statuses and domain service ids, as they share one database.
 */
@SpringBootTest
class ServiceCatalogServiceTest {

    @Autowired
    private ServiceCatalogService service;
    @Autowired
    private ServiceCatalogQueryService query;

    /**
     * Code is the name plus "-code", so code lookups in these tests use that suffix, as in
     * "lookup-1-code".
     */
    private static ServiceCatalog newCatalog(String name, Long parentCatalogId, String dataStatus) {
        ServiceCatalog catalog = new ServiceCatalog();
        catalog.setCode(name + "-code");
        catalog.setName(name);
        catalog.setDataStatus(dataStatus);
        catalog.setParentCatalogId(parentCatalogId);
        return catalog;
    }

    /**
     * Returns the id the database assigned, taken from the entity the service returns.
     */
    private Long catalog(String name, Long parentCatalogId, String dataStatus) throws Exception {
        return service.saveServiceCatalog(newCatalog(name, parentCatalogId, dataStatus)).getServiceCatalogId();
    }

    private static CatalogServices newLink(Long serviceCatalogId, Long domainServiceId) {
        CatalogServices link = new CatalogServices();
        link.setServiceCatalogId(serviceCatalogId);
        link.setDomainServiceId(domainServiceId);
        return link;
    }

    /**
     * Same pattern for links: the generated link id is read from the returned entity.
     */
    private Long link(Long serviceCatalogId, Long domainServiceId) throws Exception {
        return service.saveCatalogService(newLink(serviceCatalogId, domainServiceId)).getCatalogServicesId();
    }

    /**
     * Reducing results to id sets lets an assertion ignore both order and entity identity.
     */
    private static Set<Long> catalogIds(List<ServiceCatalog> catalogs) {
        return catalogs.stream().map(ServiceCatalog::getServiceCatalogId).collect(Collectors.toSet());
    }

    private static Set<Long> linkIds(List<CatalogServices> links) {
        return links.stream().map(CatalogServices::getCatalogServicesId).collect(Collectors.toSet());
    }

    @Test
    void savesCatalogsOneByOneAndInBatch() throws Exception {
        assertNotNull(catalog("save-one", null, "A"));
        // The batch result is not inspected; each saved catalog is found again by its derived
        // code.
        service.saveBatchServiceCatalog(List.of(newCatalog("save-batch-1", null, "A"), newCatalog("save-batch-2", null, "A")));
        assertNotNull(query.findCatalogServiceByCode("save-batch-1-code"));
        assertNotNull(query.findCatalogServiceByCode("save-batch-2-code"));
    }

    @Test
    void linksDomainServicesOneByOneAndInBatch() throws Exception {
        Long catalogId = catalog("link", null, "A");
        Long linkId = link(catalogId, 101L);
        // Both returned ids go into a set together with the single link, so the test does not
        // depend on the batch keeping its input order.
        List<CatalogServices> saved = service.saveBatchCatalogService(List.of(newLink(catalogId, 102L), newLink(catalogId, 103L)));
        assertEquals(Set.of(linkId, saved.get(0).getCatalogServicesId(), saved.get(1).getCatalogServicesId()),
                linkIds(query.findCatalogServiceByServiceCatalogId(catalogId)));
    }

    @Test
    void looksCatalogsUp() throws Exception {
        Long first = catalog("lookup-1", null, "LOOKUP");
        Long second = catalog("lookup-2", null, "LOOKUP");
        assertEquals("lookup-1", query.findServiceCatalog(first).getName());
        assertEquals(first, query.findCatalogServiceByCode("lookup-1-code").getServiceCatalogId());
        // "LOOKUP" is used only by this test, so the status lookup can be compared for exact
        // equality, whereas the unfiltered list can only be checked with containsAll.
        assertEquals(Set.of(first, second), catalogIds(query.findCatalogServiceByStatus("LOOKUP")));
        assertTrue(catalogIds(query.findServiceCatalog()).containsAll(Set.of(first, second)));
        assertEquals(Set.of(second), catalogIds(query.findServiceCatalogsByServiceCatalogIds(List.of(second))));
    }

    @Test
    void walksTheCatalogTree() throws Exception {
        Long root = catalog("treeRoot", null, "A");
        Long otherRoot = catalog("treeOtherRoot", null, "A");
        Long alpha = catalog("treeAlpha", root, "A");
        Long beta = catalog("treeBeta", root, "A");
        // A child under a second root lets the assertions tell a whole-tree search apart from a
        // search under one parent.
        Long otherAlpha = catalog("treeAlphaOther", otherRoot, "A");
        Set<Long> roots = catalogIds(query.findServiceCatalogByParentCatalogIdIsNull());
        assertTrue(roots.containsAll(Set.of(root, otherRoot)) && !roots.contains(alpha));
        Set<Long> nonRoots = catalogIds(query.findServiceCatalogByParentCatalogIdIsNotNull());
        assertTrue(nonRoots.containsAll(Set.of(alpha, beta, otherAlpha)) && !nonRoots.contains(root));
        assertEquals(Set.of(alpha, beta), catalogIds(query.findServiceCatalogByParentCatalogId(root)));
        // "reeAlph" matches treeAlpha and treeAlphaOther under both roots as a substring, while
        // treeRoot is excluded because it is a root.
        assertEquals(Set.of(alpha, otherAlpha), catalogIds(query.findServiceCatalogByParentCatalogIdIsNotNullAndNameLike("reeAlph")));
        // Restricting the search to root drops treeAlphaOther, leaving only treeAlpha.
        assertEquals(Set.of(alpha), catalogIds(query.findServiceCatalogByParentCatalogIdAndNameLike(root, "reeAlph")));
        assertEquals(root, query.findServiceCatalogByParentCatalogIdIsNullAndName("treeRoot").getServiceCatalogId());
        assertEquals(alpha, query.findServiceCatalogByParentCatalogIdIsNotNullAndName("treeAlpha").getServiceCatalogId());
        // Name lookups respect the root/child split: a child's name finds nothing among roots, and
        // the reverse check follows.
        assertNull(query.findServiceCatalogByParentCatalogIdIsNullAndName("treeAlpha"));
        assertNull(query.findServiceCatalogByParentCatalogIdIsNotNullAndName("treeRoot"));
    }

    @Test
    void looksLinksUp() throws Exception {
        Long first = catalog("links-1", null, "A");
        Long second = catalog("links-2", null, "A");
        // Domain service 201 is linked to both catalogs and 202 only to the first, so each query
        // below should return a different subset.
        Long firstShared = link(first, 201L);
        Long secondShared = link(second, 201L);
        Long own = link(first, 202L);
        assertTrue(linkIds(query.findCatalogService()).containsAll(Set.of(firstShared, secondShared, own)));
        assertEquals(Set.of(firstShared, secondShared), linkIds(query.findCatalogServiceByDomainServiceId(201L)));
        assertEquals(Set.of(firstShared, secondShared, own), linkIds(query.findCatalogServicesByDomainServiceIds(List.of(201L, 202L))));
        assertEquals(Set.of(firstShared, own), linkIds(query.findCatalogServiceByServiceCatalogId(first)));
        assertEquals(own, query.findCatalogServicesByDomainServiceIdAndServiceCatalogId(202L, first).getCatalogServicesId());
    }

    @Test
    void ranksCatalogsOfAStatusByLinkCount() throws Exception {
        Long one = catalog("rank-1", null, "RANK");
        Long two = catalog("rank-2", null, "RANK");
        Long none = catalog("rank-0", null, "RANK");
        // The catalog with status OTHER must not appear, which shows the ranking filters by
        // status.
        catalog("rank-other", null, "OTHER");
        link(one, 301L);
        link(two, 301L);
        link(two, 302L);
        List<Map> rows = query.findServiceCatalogOrderByCount("RANK");
        // Expected order comes from the counts 2, 1 and 0; none of the counts tie, so the fallback
        // on id is not exercised.
        assertEquals(List.of(two, one, none), rows.stream().map(r -> ((Number) r.get("service_catalog_id")).longValue()).collect(Collectors.toList()));
        assertEquals(List.of(2L, 1L, 0L), rows.stream().map(r -> ((Number) r.get("service_count")).longValue()).collect(Collectors.toList()));
        assertEquals("rank-2-code", rows.get(0).get("code"));
    }

    @Test
    void givesTheLinkRowsOfACatalogAndDomainService() throws Exception {
        Long catalogId = catalog("rows", null, "A");
        Long linkId = link(catalogId, 401L);
        link(catalogId, 402L);
        // Link 402 shares the catalog but not the domain service, so exactly one row remains,
        // carrying the catalog's name from the join.
        List<Map> rows = query.findCatalogServiceByIds(catalogId, 401L);
        assertEquals(1, rows.size());
        assertEquals(linkId, ((Number) rows.get(0).get("catalog_services_id")).longValue());
        assertEquals("rows", rows.get(0).get("name"));
    }

    @Test
    void deletesACatalogWithItsLinks() throws Exception {
        Long catalogId = catalog("delete", null, "A");
        link(catalogId, 501L);
        // Deleting the catalog is expected to take its link with it, which the check on domain
        // service 501 confirms.
        service.deleteServiceCatalog(catalogId);
        assertNull(query.findServiceCatalog(catalogId));
        assertTrue(query.findCatalogServiceByDomainServiceId(501L).isEmpty());
    }

    @Test
    void unlinksThroughTheCatalog() throws Exception {
        Long catalogId = catalog("unlink", null, "A");
        Long otherId = catalog("unlink-other", null, "A");
        Long first = link(catalogId, 601L);
        // The same pair is linked twice on purpose, to show that unlinking by pair removes every
        // duplicate.
        link(catalogId, 602L);
        link(catalogId, 602L);
        Long other = link(otherId, 602L);
        // In this two-argument overload the catalog id comes first and the link id second; only
        // link 601 goes.
        service.deleteCatalogServices(catalogId, first);
        assertEquals(List.of(602L, 602L), query.findCatalogServiceByServiceCatalogId(catalogId).stream().map(CatalogServices::getDomainServiceId).collect(Collectors.toList()));
        // Here the order is reversed, domain service id first and then catalog id. Both 602 rows
        // go, while the catalog itself and the other catalog's 602 link stay.
        service.deleteCatalogServicesByIds(602L, catalogId);
        assertTrue(query.findCatalogServiceByServiceCatalogId(catalogId).isEmpty());
        assertNotNull(query.findServiceCatalog(catalogId));
        assertEquals(Set.of(other), linkIds(query.findCatalogServiceByDomainServiceId(602L)));
    }

    @Test
    void unlinksDirectly() throws Exception {
        Long first = catalog("direct-1", null, "A");
        Long second = catalog("direct-2", null, "A");
        link(first, 701L);
        link(second, 701L);
        link(first, 702L);
        Long kept = link(second, 702L);
        // The one-argument overload takes a domain service id and removes its links from every
        // catalog.
        service.deleteCatalogServices(701L);
        assertTrue(query.findCatalogServiceByDomainServiceId(701L).isEmpty());
        // Removes 702 only from the first catalog, so the second catalog's link survives.
        service.deleteCatalogServicesByDomainServiceIdAndServiceCatalogId(702L, first);
        assertNull(query.findCatalogServicesByDomainServiceIdAndServiceCatalogId(702L, first));
        assertEquals(Set.of(kept), linkIds(query.findCatalogServiceByDomainServiceId(702L)));
    }

    @Test
    void unlinkingFromAMissingCatalogThrowsAndDeletesNothing() throws Exception {
        Long linkId = link(catalog("missing", null, "A"), 801L);
        // -1L stands for a catalog that does not exist. Both unlink overloads must throw,
        // whichever position the catalog id takes.
        assertThrows(BusinessObjectNotFoundException.class, () -> service.deleteCatalogServices(-1L, linkId));
        assertThrows(BusinessObjectNotFoundException.class, () -> service.deleteCatalogServicesByIds(801L, -1L));
        // The link must still be there after both failed calls.
        assertEquals(Set.of(linkId), linkIds(query.findCatalogServiceByDomainServiceId(801L)));
    }

    @Test
    void absentLookUpsGiveNullAndAnAbsentStatusRanksNothing() throws Exception {
        // Missing single lookups return null rather than throwing, and an unknown status yields an
        // empty ranking.
        assertNull(query.findServiceCatalog(-1L));
        assertNull(query.findCatalogServiceByCode("no-such-code"));
        assertNull(query.findCatalogServicesByDomainServiceIdAndServiceCatalogId(-1L, -1L));
        assertTrue(query.findServiceCatalogOrderByCount("NO-SUCH-STATUS").isEmpty());
    }
}
