/*
 * Runs a scripted demo against a full application context. It writes only through
 * ServiceCatalogService and reads only through ServiceCatalogQueryService. The context is opened
 * in try-with-resources, so it shuts down once the script ends or throws. The printed rankings
 * reflect every ACTIVE catalog in the database, so the counts described below hold only when the
 * database starts empty.
 */
package com.ai.bmg.service_catalog;

import com.ai.bmg.service_catalog.model.CatalogServices;
import com.ai.bmg.service_catalog.model.ServiceCatalog;
import com.ai.bmg.service_catalog.service.ServiceCatalogQueryService;
import com.ai.bmg.service_catalog.service.ServiceCatalogService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Saves a root catalog with two child catalogs, links domain services to them, prints the ranking and a
 * name search under the root, unlinks one service and prints the ranking again.
 */
public class ServiceCatalogExample {

    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = SpringApplication.run(ServiceCatalogApplication.class, args)) {
            ServiceCatalogService service = context.getBean(ServiceCatalogService.class);
            ServiceCatalogQueryService query = context.getBean(ServiceCatalogQueryService.class);
            // A null parent makes platform a root; the two children that follow take its generated
            // id as their parent.
            Long root = save(service, "platform", null);
            Long payments = save(service, "payments", root);
            Long accounts = save(service, "accounts", root);
            link(service, payments, 1L);
            link(service, payments, 2L);
            link(service, accounts, 3L);
            // On an empty database this prints payments with 2, accounts with 1 and platform with
            // 0.
            System.out.println("ranking: " + query.findServiceCatalogOrderByCount("ACTIVE"));
            // The test's 'reeAlph' search shows a fragment is matched as a substring, so only
            // payments is expected here.
            for (ServiceCatalog found : query.findServiceCatalogByParentCatalogIdAndNameLike(root, "pay")) {
                System.out.println("under platform, name like 'pay': " + found.getName());
            }
            // Argument order is domain service id first, then catalog id. Afterwards payments and
            // accounts hold one link each, and the tie goes to the lower id, which is payments
            // because it was saved first.
            service.deleteCatalogServicesByIds(2L, payments);
            System.out.println("ranking after unlinking domain service 2 from payments: " + query.findServiceCatalogOrderByCount("ACTIVE"));
        }
    }

    private static Long save(ServiceCatalogService service, String name, Long parentCatalogId) throws Exception {
        ServiceCatalog catalog = new ServiceCatalog();
        // Upper-casing the name gives, for example, the code PAYMENTS.
        catalog.setCode(name.toUpperCase());
        catalog.setName(name);
        catalog.setDataStatus("ACTIVE");
        catalog.setParentCatalogId(parentCatalogId);
        return service.saveServiceCatalog(catalog).getServiceCatalogId();
    }

    private static void link(ServiceCatalogService service, Long serviceCatalogId, Long domainServiceId) throws Exception {
        CatalogServices link = new CatalogServices();
        link.setServiceCatalogId(serviceCatalogId);
        link.setDomainServiceId(domainServiceId);
        service.saveCatalogService(link);
    }
}
