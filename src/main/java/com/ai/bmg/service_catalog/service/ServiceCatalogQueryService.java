/*
 * Looks up service catalogs and the CatalogServices links between catalogs and domain services.
 * Each public method forwards one query to ServiceCatalogRepository, CatalogServiceRepository or
 * ServiceCatalogRepositoryCustom and hands back the result. The three injected repositories are
 * the only shared state, and the methods need no particular call order. A null parentCatalogId
 * marks a root catalog, so the IsNull and IsNotNull queries split roots from the other catalogs.
 * Single-object finders return null when nothing matches, and the class-level @Transactional runs
 * each call within a transaction.
 */
package com.ai.bmg.service_catalog.service;

import com.ai.bmg.service_catalog.model.CatalogServices;
import com.ai.bmg.service_catalog.model.ServiceCatalog;
import com.ai.bmg.service_catalog.repository.CatalogServiceRepository;
import com.ai.bmg.service_catalog.repository.ServiceCatalogRepository;
import com.ai.bmg.service_catalog.repository.ServiceCatalogRepositoryCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ServiceCatalogQueryService {

    /**
     * Only the two methods that return rows as List<Map> (the count ordering and the id pair
     * lookup) go through this custom repository.
     */
    @Autowired
    private ServiceCatalogRepositoryCustom serviceCatalogRepositoryCustom;
    @Autowired
    private ServiceCatalogRepository serviceCatalogRepository;
    @Autowired
    private CatalogServiceRepository catalogServiceRepository;

    /**
     * 获取ServiceCatalog，不级联出抓取相关对象
     */
    public ServiceCatalog findServiceCatalog(Long serviceCatalogId) throws Exception {
        // findById yields an empty Optional when no row has this id, so an unknown id gives null
        // here rather than an exception.
        Optional<ServiceCatalog> serviceCatalog = serviceCatalogRepository.findById(serviceCatalogId);
        if (serviceCatalog.isPresent()) {
            return serviceCatalog.get();
        }
        return null;
    }
    /**
     * 获取ServiceCatalog排序
     */
    public List<Map> findServiceCatalogOrderByCount(String dataStatus) throws Exception {
        // Wrapping in Optional.ofNullable and then calling get leaves the result unchanged. A null
        // from the repository comes back as null, and an empty list comes back as an empty list,
        // not null. The finders below follow the same pattern.
        Optional<List<Map>> serviceCatalog = Optional.ofNullable(serviceCatalogRepositoryCustom.findServiceCatalogOrderByCount(dataStatus));
        if (serviceCatalog.isPresent()) {
            return serviceCatalog.get();
        }
        return null;
    }
    /**
     * 根据编码获取ServiceCatalog
     */
    public ServiceCatalog findCatalogServiceByCode(String code) throws Exception {
        Optional<ServiceCatalog> serviceCatalog = Optional.ofNullable(serviceCatalogRepository.findCatalogServiceByCode(code));
        if (serviceCatalog.isPresent()) {
            return serviceCatalog.get();
        }
        return null;
    }
    /**
     * 状态获取ServiceCatalog
     */
    public List<ServiceCatalog> findCatalogServiceByStatus(String status) throws Exception {
        Optional<List<ServiceCatalog>> serviceCatalog = Optional.ofNullable(serviceCatalogRepository.findCatalogServiceByDataStatus(status));
        if (serviceCatalog.isPresent()) {
            return serviceCatalog.get();
        }
        return null;
    }
    /**
     * 获取所有ServiceCatalog，不级联出抓取相关对象
     */
    public List<ServiceCatalog> findServiceCatalog() throws Exception {
        // findAll offers only an Iterable, so its elements are copied into a new ArrayList in
        // iteration order. With no rows the result is an empty list, never null.
        Iterable<ServiceCatalog> serviceCatalogs = serviceCatalogRepository.findAll();
        List<ServiceCatalog> serviceCatalogList = new ArrayList<ServiceCatalog>();
        for(ServiceCatalog serviceCatalog : serviceCatalogs) {
            serviceCatalogList.add(serviceCatalog);
        }
        return serviceCatalogList;
    }


    /**
     * 获取所有CatalogServices，不级联出抓取相关对象
     */
    public List<CatalogServices> findCatalogService() throws Exception {
        // As in findServiceCatalog(), this copies every link into a list and returns an empty list
        // rather than null when there are none.
        Iterable<CatalogServices> catalogServices = catalogServiceRepository.findAll();
        List<CatalogServices> catalogServicesList = new ArrayList<CatalogServices>();
        for(CatalogServices catalogService : catalogServices) {
            catalogServicesList.add(catalogService);
        }
        return catalogServicesList;
    }
    /**
     * 获取CatalogServices，不级联出抓取相关对象
     */
    public List<CatalogServices> findCatalogServiceByDomainServiceId(Long domainServiceId) throws Exception {
        Optional<List<CatalogServices>> catalogServices = Optional.ofNullable(catalogServiceRepository.findCatalogServiceByDomainServiceId(domainServiceId));
        if (catalogServices.isPresent()) {
            return catalogServices.get();
        }
        return null;
    }


    public List<CatalogServices> findCatalogServicesByDomainServiceIds(List<Long> domainServiceIds) throws Exception {
        // The id list goes straight to the repository's In query with no check here for null or
        // empty input.
        Optional<List<CatalogServices>> catalogServices = Optional.ofNullable(catalogServiceRepository.findCatalogServiceByDomainServiceIdIsIn(domainServiceIds));
        if (catalogServices.isPresent()) {
            return catalogServices.get();
        }
        return null;
    }

    public List<ServiceCatalog> findServiceCatalogsByServiceCatalogIds(List<Long> serviceCatalogIds) throws Exception {
        Optional<List<ServiceCatalog>> serviceCatalogs = Optional.ofNullable(serviceCatalogRepository.findServiceCatalogByServiceCatalogIdIsIn(serviceCatalogIds));
        if (serviceCatalogs.isPresent()) {
            return serviceCatalogs.get();
        }
        return null;
    }

    /**
     * 获取根结点服务目录，不级联出抓取相关对象
     */
    public List<ServiceCatalog> findServiceCatalogByParentCatalogIdIsNull()throws Exception{
        Optional<List<ServiceCatalog>> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdIsNull());
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     *   获取全部非根结点服务目录
     */
    public List<ServiceCatalog> findServiceCatalogByParentCatalogIdIsNotNull()throws Exception{
        Optional<List<ServiceCatalog>> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdIsNotNull());
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     *   查询名称模糊匹配的非根结点
     */
    public List<ServiceCatalog> findServiceCatalogByParentCatalogIdIsNotNullAndNameLike(String name)throws Exception{
        // The name is wrapped in % on both sides for a contains match, so "pay" becomes "%pay%". A
        // null name becomes the literal text "%null%" through string concatenation.
        Optional<List<ServiceCatalog>> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdIsNotNullAndNameLike("%"+name+"%"));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     *   联合查询
     */
    //获取指定父结点下名称模糊匹配的结点
    public List<ServiceCatalog> findServiceCatalogByParentCatalogIdAndNameLike(Long parentCatalogId,String name)throws Exception{
        // Uses the same % wrapping, but only among catalogs whose parentCatalogId equals the given
        // value, which is passed on as is.
        Optional<List<ServiceCatalog>> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdAndNameLike(parentCatalogId,"%"+name+"%"));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }
    //获取指定父结点下的全部结点
    public List<ServiceCatalog> findServiceCatalogByParentCatalogId(Long parentCatalogId)throws Exception{
        Optional<List<ServiceCatalog>> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogId(parentCatalogId));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    //获取名称完全匹配的根结点
    public  ServiceCatalog findServiceCatalogByParentCatalogIdIsNullAndName(String name)throws Exception{
        // Matches the name exactly among root catalogs. Only one object is returned, so the
        // repository method decides what happens when several roots share the name.
        Optional<ServiceCatalog> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdIsNullAndName(name));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    //获取名称完全匹配的非根结点
    public  ServiceCatalog findServiceCatalogByParentCatalogIdIsNotNullAndName(String name)throws Exception{
        Optional<ServiceCatalog> result = Optional.ofNullable(serviceCatalogRepository.findByParentCatalogIdIsNotNullAndName(name));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * 获取目录下关联的CatalogServices
     */

    public List<CatalogServices> findCatalogServiceByServiceCatalogId(Long serviceCatalogId)throws Exception{
        Optional<List<CatalogServices>> result = Optional.ofNullable(catalogServiceRepository.findCatalogServiceByServiceCatalogId(serviceCatalogId));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * 关联排序结果查询
     */
    public List<Map> findCatalogServiceByIds(Long serviceCatalogId,Long domainServiceId)throws Exception{
        // Both ids are forwarded to the custom repository, which returns rows as maps rather than
        // entities.
        Optional<List<Map>> result = Optional.ofNullable(serviceCatalogRepositoryCustom.findCatalogServiceByIds(serviceCatalogId,domainServiceId));
        if (result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * 查询单个
     */

    public  CatalogServices findCatalogServicesByDomainServiceIdAndServiceCatalogId(Long domainServiceId,Long serviceCatalogId){
        // Fetches the single link that joins one domain service to one catalog, or null if none
        // exists. Unlike the other finders, this method declares no checked exception.
        Optional<CatalogServices> catalogServices =Optional.ofNullable(catalogServiceRepository.findCatalogServiceByDomainServiceIdAndServiceCatalogId(domainServiceId,serviceCatalogId));
        if (catalogServices.isPresent()){
            return catalogServices.get();
        }
        return null;
    }

}
