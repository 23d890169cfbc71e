/*
 * Writes service catalogs and their CatalogServices links: it saves single entities or batches,
 * deletes catalogs by id, and removes links either through the owning catalog or directly through
 * CatalogServiceRepository. Removal through the catalog loads it first and throws
 * BusinessObjectNotFoundException if it is missing. It then passes the catalog to
 * ModelMemberUtil.deleteMember and saves the object that call returns. The direct repository
 * deletes skip that lookup and never load a catalog.
 */
package com.ai.bmg.service_catalog.service;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.service_catalog.model.CatalogServices;
import com.ai.bmg.service_catalog.model.ServiceCatalog;
import com.ai.bmg.service_catalog.repository.CatalogServiceRepository;
import com.ai.bmg.service_catalog.repository.ServiceCatalogRepository;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Spliterator;
import java.util.function.Consumer;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ServiceCatalogService {

    @Autowired
    private ServiceCatalogRepository serviceCatalogRepository;
    @Autowired
    private CatalogServiceRepository catalogServiceRepository;

    /**
     * 将已有的Iterator包装为Iterable，仅支持iterator()遍历
     */
    private class IterableImpl implements Iterable<ServiceCatalog> {
        private Iterator<ServiceCatalog> iterator;
        public IterableImpl(Iterator<ServiceCatalog> iterator) {
            this.iterator = iterator;
        }
        /**
         * Hands out the same wrapped iterator on every call, so the wrapper can be walked only
         * once; a second traversal sees no elements.
         */
        @Override
        public Iterator<ServiceCatalog> iterator() { return this.iterator; }

        @Override
        public void forEach(Consumer<? super ServiceCatalog> action) {

        }

        @Override
        public Spliterator<ServiceCatalog> spliterator() {
            return null;
        }
    }

    /**
     * 保存ServiceCatalog，仅保存ServiceCatalog主表，不级联
     */
    public ServiceCatalog saveServiceCatalog(ServiceCatalog serviceCatalog) throws Exception {
        return serviceCatalogRepository.save(serviceCatalog);
    }

    /**
     * 保存CatalogServices，不级联
     */
    public CatalogServices saveCatalogService(CatalogServices catalogServices) throws Exception {
        return catalogServiceRepository.save(catalogServices);
    }

    /**
     * 批量保存CatalogServices，不级联
     */
    public List<CatalogServices> saveBatchCatalogService(List<CatalogServices> catalogServicesList) throws Exception {
        return (List<CatalogServices>)catalogServiceRepository.saveAll(catalogServicesList);
    }

    /**
     * 批量保存ServiceCatalog，仅保存ServiceCatalog主表，不级联
     */
    public void saveBatchServiceCatalog(List<ServiceCatalog> serviceCatalogList) throws Exception {
        // The list is wrapped in IterableImpl over a fresh iterator, giving saveAll a single pass
        // over the elements. The saved entities are not returned to the caller.
        serviceCatalogRepository.saveAll(new IterableImpl(serviceCatalogList.iterator()));
    }

    /**
     * 删除ServiceCatalog
     */
    public void deleteServiceCatalog(Long serviceCatalogId) throws Exception {
        serviceCatalogRepository.deleteById(serviceCatalogId);
    }

    /**
     * 删除CatalogServices
     */
    public void deleteCatalogServices(Long serviceCatalogId, Long catalogServicesId) throws Exception {
        // The catalog must exist. A missing id throws BusinessObjectNotFoundException, carrying
        // the class name and the id as text, before any change is made.
        Optional<ServiceCatalog> mainObjOptional = serviceCatalogRepository.findById(serviceCatalogId);
        if ( ! mainObjOptional.isPresent() ) {
            throw new BusinessObjectNotFoundException(ServiceCatalog.class.getName(), String.valueOf(serviceCatalogId));
        }
        ServiceCatalog mainObj = mainObjOptional.get();
        // deleteMember receives the member class name, the field to match (catalogServicesId) and
        // its value. The catalog it returns is what gets saved, so the removal reaches the
        // database only through the save on the next line.
        mainObj = (ServiceCatalog) ModelMemberUtil.deleteMember(mainObj, "com.ai.bmg.service_catalog.model.CatalogServices", "catalogServicesId", catalogServicesId);
        serviceCatalogRepository.save(mainObj);
    }
    /**
     * 按DomainServiceId删除CatalogServices
     */
    public void deleteCatalogServices(Long domainServiceId) throws Exception {
           // Deletes every link with this domain service id directly, without loading or checking
           // any catalog.
           catalogServiceRepository.deleteByDomainServiceId(domainServiceId);
    }
    /**
     * 删除原子目录关联的原子服务
     */
    public void deleteCatalogServicesByIds(Long domainServiceId, Long serviceCatalogId) throws Exception {
        Optional<ServiceCatalog> mainObjOptional = serviceCatalogRepository.findById(serviceCatalogId);
        if ( ! mainObjOptional.isPresent() ) {
            throw new BusinessObjectNotFoundException(ServiceCatalog.class.getName(), String.valueOf(serviceCatalogId));
        }
        ServiceCatalog mainObj = mainObjOptional.get();
        // Follows the same flow as the two-argument overload above, but matches members on
        // domainServiceId instead of catalogServicesId.
        mainObj = (ServiceCatalog) ModelMemberUtil.deleteMember(mainObj, "com.ai.bmg.service_catalog.model.CatalogServices", "domainServiceId", domainServiceId);
        serviceCatalogRepository.save(mainObj);
    }

    /**
     * 目录下取消关联方法
     */
    public void deleteCatalogServicesByDomainServiceIdAndServiceCatalogId(Long domainServiceId, Long serviceCatalogId) {
        // Deletes straight through the repository with no catalog lookup, so an unknown
        // serviceCatalogId raises no BusinessObjectNotFoundException.
        catalogServiceRepository.deleteCatalogServicesByDomainServiceIdAndServiceCatalogId(domainServiceId,serviceCatalogId);
    }
}
