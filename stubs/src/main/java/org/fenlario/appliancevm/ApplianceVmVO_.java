/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.appliancevm;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import org.fenlario.header.vm.VmInstanceAO_;

@StaticMetamodel(ApplianceVmVO.class)
public class ApplianceVmVO_ extends VmInstanceAO_ {
    public static volatile SingularAttribute<ApplianceVmVO, ApplianceVmStatus> status;
}
