/*
 * Carries one link between an observability server and a service as an API-facing object. It
 * copies the offering, server and service uuids, the service type, both public IPs and the two
 * timestamps out of an ObservabilityServerServiceRefVO. The static valueOf methods wrap the
 * copying constructor for a single row or for a whole query result. The Inventory annotation ties
 * this class to that VO for search.
 */
package org.fenlario.observabilityServer.service;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.configuration.PythonClassInventory;
import org.fenlario.header.rest.APINoSee;
import org.fenlario.header.search.Inventory;

@Inventory(mappingVOClass = ObservabilityServerServiceRefVO.class)
@PythonClassInventory
public class ObservabilityServerServiceRefInventory implements Serializable {
    /**
     * Hidden from API output by APINoSee. The VO constructor never fills it, so it stays 0 unless
     * setId is called.
     */
    @APINoSee
    private long id;

    private String observabilityServerOfferingUuid;
    private String observabilityServerUuid;
    private String serviceUuid;
    /**
     * Holds a service type name; the load balancer code stores and matches it as loadBalancer.
     */
    private String serviceType;
    private String observabilityServerPublicIp;
    private String servicePublicIp;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getObservabilityServerOfferingUuid() {
        return observabilityServerOfferingUuid;
    }

    public void setObservabilityServerOfferingUuid(String observabilityServerOfferingUuid) {
        this.observabilityServerOfferingUuid = observabilityServerOfferingUuid;
    }

    public String getObservabilityServerUuid() {
        return observabilityServerUuid;
    }

    public void setObservabilityServerUuid(String observabilityServerUuid) {
        this.observabilityServerUuid = observabilityServerUuid;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getObservabilityServerPublicIp() {
        return observabilityServerPublicIp;
    }

    public void setObservabilityServerPublicIp(String observabilityServerPublicIp) {
        this.observabilityServerPublicIp = observabilityServerPublicIp;
    }

    public String getServicePublicIp() {
        return servicePublicIp;
    }

    public void setServicePublicIp(String servicePublicIp) {
        this.servicePublicIp = servicePublicIp;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Timestamp createDate) {
        this.createDate = createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }

    public void setLastOpDate(Timestamp lastOpDate) {
        this.lastOpDate = lastOpDate;
    }

    /**
     * Leaves every field null and id 0; fields are then set one by one through the setters.
     */
    public ObservabilityServerServiceRefInventory() {
    }

    public ObservabilityServerServiceRefInventory(ObservabilityServerServiceRefVO vo) {
        this.observabilityServerOfferingUuid = vo.getObservabilityServerOfferingUuid();
        this.observabilityServerUuid = vo.getObservabilityServerUuid();
        this.serviceUuid = vo.getServiceUuid();
        this.serviceType = vo.getServiceType();
        this.observabilityServerPublicIp = vo.getObservabilityServerPublicIp();
        this.servicePublicIp = vo.getServicePublicIp();
        this.createDate = vo.getCreateDate();
        this.lastOpDate = vo.getLastOpDate();
    }

    /**
     * Lets single rows and lists convert through the same name, and is the method reference the
     * list overload uses.
     */
    public static ObservabilityServerServiceRefInventory valueOf(ObservabilityServerServiceRefVO vo) {
        return new ObservabilityServerServiceRefInventory(vo);
    }

    /**
     * Maps each VO, in order, to a new inventory. An empty list gives an empty list, and a null
     * list throws NullPointerException at stream().
     */
    public static List<ObservabilityServerServiceRefInventory> valueOf(List<ObservabilityServerServiceRefVO> vos) {
        return vos.stream().map(ObservabilityServerServiceRefInventory::valueOf).collect(Collectors.toList());
    }
}
