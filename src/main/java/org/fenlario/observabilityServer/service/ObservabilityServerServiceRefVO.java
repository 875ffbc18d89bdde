/*
 * Maps one row per attachment of a service to an observability server, recording the server's
 * public IP and agent port, the appliance VM type, and the service's address and config digest.
 * The two foreign keys give the parents different lifecycles. Deleting the server VM cascades and
 * removes the row, while deleting the offering only nulls observabilityServerOfferingUuid and the
 * row stays. AttachJobTest shows an attach writes these columns and a detach deletes the row.
 */
package org.fenlario.observabilityServer.service;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.fenlario.header.configuration.InstanceOfferingEO;
import org.fenlario.header.vm.VmInstanceEO;
import org.fenlario.header.vo.ForeignKey;

/**
 * One service attached to one observability server: where the server's agent is reached, which
 * appliance VM type serves the service, and the service's address and config digest.
 */
@Entity
@Table
public class ObservabilityServerServiceRefVO {
    /**
     * Database-assigned identity key; it reads 0 on a new object until the row is inserted, and no
     * other column is declared unique in this mapping.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column
    private long id;

    /**
     * SET_NULL keeps the attachment when its offering is deleted, so code reading this field must
     * allow for null.
     */
    @Column
    @ForeignKey(parentEntityClass = InstanceOfferingEO.class, onDeleteAction = ForeignKey.ReferenceOption.SET_NULL)
    private String observabilityServerOfferingUuid;

    /**
     * CASCADE removes every attachment row for a server when that server VM is deleted.
     */
    @Column
    @ForeignKey(parentEntityClass = VmInstanceEO.class, onDeleteAction = ForeignKey.ReferenceOption.CASCADE)
    private String observabilityServerUuid;

    /**
     * Carries no foreign key in this mapping, unlike the two fields above; serviceType tells what
     * kind of resource the UUID names.
     */
    @Column
    private String serviceUuid;

    @Column
    private String serviceType;

    @Column
    private String observabilityServerPublicIp;

    /**
     * AttachJobTest expects ObservabilityServerGlobalProperty.AGENT_PORT here after an attach.
     */
    @Column
    private int observabilityServerAgentPort;

    /**
     * Type of the appliance VM that runs the service, for example vpcvrouter in AttachJobTest.
     */
    @Column
    private String applianceVmType;

    @Column
    private String serviceName;

    @Column
    private String servicePublicIp;

    /**
     * AttachJobTest checks only that this value is 32 characters long, not what it contains.
     */
    @Column
    private String serviceConfigDigest;

    @Column
    private String serviceUrl;

    /**
     * No annotation in this class fills the two timestamps, so they stay null unless the code that
     * saves the row sets them.
     */
    @Column
    private Timestamp createDate;

    @Column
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

    public int getObservabilityServerAgentPort() {
        return observabilityServerAgentPort;
    }

    public void setObservabilityServerAgentPort(int observabilityServerAgentPort) {
        this.observabilityServerAgentPort = observabilityServerAgentPort;
    }

    public String getApplianceVmType() {
        return applianceVmType;
    }

    public void setApplianceVmType(String applianceVmType) {
        this.applianceVmType = applianceVmType;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePublicIp() {
        return servicePublicIp;
    }

    public void setServicePublicIp(String servicePublicIp) {
        this.servicePublicIp = servicePublicIp;
    }

    public String getServiceConfigDigest() {
        return serviceConfigDigest;
    }

    public void setServiceConfigDigest(String serviceConfigDigest) {
        this.serviceConfigDigest = serviceConfigDigest;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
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
}
