/*
 * Builds an appliance VM spec for an observability server from an API create message and an
 * offering, then hands it to the appliance VM factory and reports the outcome through a
 * ReturnValueCompletion. create() rejects offerings without a public network. Otherwise it fills
 * the spec from the image, offering and message, keeps selected system tags, opens the agent port
 * on the management network, adds NICs and lets HA extension points extend the spec when an HA
 * UUID tag is present. Rolling the HA spec back walks the extension points one at a time
 * asynchronously, with each step routed through AsyncSafeAspect's around advice.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.fenlario.appliancevm.ApplianceVmFirewallProtocol;
import org.fenlario.appliancevm.ApplianceVmFirewallRuleInventory;
import org.fenlario.appliancevm.ApplianceVmHaExtensionPoint;
import org.fenlario.appliancevm.ApplianceVmOperator;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.appliancevm.ApplianceVmSystemTags;
import org.fenlario.appliancevm.ApplianceVmType;
import org.fenlario.compute.sriov.SriovSystemTags;
import org.fenlario.compute.vm.MevocoVmSystemTags;
import org.fenlario.compute.vm.VmSystemTags;
import org.fenlario.core.Platform;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImageBootMode;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.vm.VmMachineType;
import org.fenlario.image.ImageSystemTags;
import org.fenlario.utils.CollectionDSL;
import org.fenlario.utils.TagUtils;

class ObservabilityServerManagerImpl$1newObservabilityServerJob {
   /**
    * Source of the database facade, the plugin registry and the appliance VM factory that create()
    * uses.
    */
   final ObservabilityServerManagerImpl manager;
   /**
    * Receives the failure from failAndReply and is passed to the creation callback, so it carries
    * the final result.
    */
   private final ReturnValueCompletion completion;
   private final ObservabilityServerOfferingInventory offering;
   private final APICreateObservabilityServerMsg msg;
   private final int agentPort;
   private final String accountUuid;
   /**
    * Static join point parts built once in the static initializer. Each call that goes through the
    * aspect copies one of them into a per-call join point.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;
   static JoinPoint.StaticPart ajc$tjp_1;

   private static void ajc$preClinit() {
      Factory factory = new Factory("ObservabilityServerManagerImpl.java", ObservabilityServerManagerImpl$1newObservabilityServerJob.class);
      // Describes the private rollback method's execution, with colon-separated parameter types
      // and names, so every join point built from it carries that signature.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createApplianceVmHaSpecRollBack", "org.fenlario.observabilityServer.ObservabilityServerManagerImpl$1newObservabilityServerJob", "java.util.Iterator:org.fenlario.appliancevm.ApplianceVmSpec:java.lang.String:java.lang.String:org.fenlario.header.core.NoErrorCompletion", "it:aspec:offeringUuid:haUuid:completion", "", "void"), 443);
      ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "org.fenlario.observabilityServer.ObservabilityServerManagerImpl$1newObservabilityServerJob", "org.fenlario.observabilityServer.ObservabilityServerManagerImpl$1newObservabilityServerJob:java.util.Iterator:org.fenlario.appliancevm.ApplianceVmSpec:java.lang.String:java.lang.String:org.fenlario.header.core.NoErrorCompletion", "arg0:arg1:arg2:arg3:arg4:arg5", "", "void"), 443);
   }

   ObservabilityServerManagerImpl$1newObservabilityServerJob(ObservabilityServerManagerImpl manager, ReturnValueCompletion completion, ObservabilityServerOfferingInventory offering, APICreateObservabilityServerMsg msg, int agentPort, String accountUuid) {
      this.manager = manager;
      this.completion = completion;
      this.offering = offering;
      this.msg = msg;
      this.agentPort = agentPort;
      this.accountUuid = accountUuid;
   }

   /**
    * The only effect is completion.fail, which passes the error straight to the caller's
    * completion.
    */
   final void failAndReply(ErrorCode err) {
      this.completion.fail(err);
   }

   private void createApplianceVmHaSpecRollBack(Iterator<ApplianceVmHaExtensionPoint> it, ApplianceVmSpec aspec, String offeringUuid, String haUuid, NoErrorCompletion completion) {
      // The instance is both this and target, and the five arguments are recorded in the join
      // point for the advice.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{it, aspec, offeringUuid, haUuid, completion});
      // The body runs only if the advice proceeds through AjcClosure1, which calls
      // createApplianceVmHaSpecRollBackBody with the same values.
      AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure1(new Object[]{this, it, aspec, offeringUuid, haUuid, completion, point}), point);
   }

   /**
    * Adds a rule whose start and end port are equal, so it covers exactly one port. The rule is
    * appended to the list returned by getFirewallRules, which must therefore exist and be mutable.
    */
   private void openFirewall(ApplianceVmSpec aspec, String l3NetworkUuid, int port, ApplianceVmFirewallProtocol protocol) {
      ApplianceVmFirewallRuleInventory rule = new ApplianceVmFirewallRuleInventory();
      rule.setL3NetworkUuid(l3NetworkUuid);
      rule.setStartPort(port);
      rule.setEndPort(port);
      rule.setProtocol(protocol.toString());
      aspec.getFirewallRules().add(rule);
   }

   /**
    * Returns before the VM exists. The result reaches completion only through the callback passed
    * to createApplianceVmHaSpecRollBack... rather through createApplianceVm, or through
    * failAndReply when the public network is missing.
    */
   final void create() {
      // An offering without a public network is logged and failed before any database lookup or
      // spec is built.
      if (this.offering.getPublicNetworkUuid() == null) {
         ErrorCode err = Platform.err(ObservabilityServerErrors.NO_PUBLIC_NETWORK_IN_OFFERING, "observability server offering[uuid:%s] has no public network", this.offering.getUuid());
         ObservabilityServerManagerImpl.logger.warn(err.getDetails());
         this.failAndReply(err);
      } else {
         // The image found here is dereferenced below without a null check, so the offering's
         // image must exist.
         ImageVO imgvo = this.manager.dbf.findByUuid(this.offering.getImageUuid(), ImageVO.class);
         ApplianceVmSpec aspec = new ApplianceVmSpec();
         aspec.setUuid(this.msg.getResourceUuid());
         aspec.setSyncCreate(false);
         aspec.setTemplate(ImageInventory.valueOf(imgvo));
         // The appliance type is looked up by the literal name "ObservabilityServer".
         aspec.setApplianceVmType(ApplianceVmType.valueOf("ObservabilityServer"));
         aspec.setInstanceOffering(this.offering);
         aspec.setName(this.msg.getName());
         aspec.setDescription(this.msg.getDescription());
         aspec.setRequiredZoneUuid(this.msg.getZoneUuid());
         aspec.setRequiredClusterUuid(this.msg.getClusterUuid());
         aspec.setRequiredHostUuid(this.msg.getHostUuid());
         aspec.setPrimaryStorageUuidForRootVolume(this.msg.getPrimaryStorageUuidForRootVolume());
         aspec.setRootVolumeSystemTags(this.msg.getRootVolumeSystemTags());
         // The SSH login is fixed: a constant username and port 22.
         aspec.setSshUsername("zstack");
         aspec.setSshPort(22);
         aspec.setAgentPort(this.agentPort);
         aspec.setAccountUuid(this.accountUuid);
         String imgBootMode = ImageSystemTags.BOOT_MODE.getTokenByResourceUuid(imgvo.getUuid(), ImageSystemTags.BOOT_MODE_TOKEN);
         // The constant comes first in the comparison, so a missing boot-mode token (null) counts
         // as not UEFI. Only a UEFI image gets inherent tags: its boot-mode tag and a q35
         // machine-type tag. Any other image leaves the inherent tags unset.
         if (ImageBootMode.UEFI.toString().equals(imgBootMode)) {
            aspec.setInherentSystemTags(Arrays.asList(ImageSystemTags.BOOT_MODE.getTag(imgvo.getUuid()), VmSystemTags.MACHINE_TYPE.instantiateTag(CollectionDSL.map(CollectionDSL.e("vmMachineType", VmMachineType.q35.toString())))));
         }

         String haUuid = null;
         // With no system tags, haUuid stays null, no tags are copied, and the static IP and VIP
         // are never set.
         if (this.msg.getSystemTags() != null) {
            List<String> tags = new ArrayList<>();
            for (String sysTag : this.msg.getSystemTags()) {
               // Each matching HA tag overwrites haUuid, so when there are several the last one
               // wins.
               if (ApplianceVmSystemTags.APPLIANCEVM_HA_UUID.isMatch(sysTag)) {
                  Map<String, String> token = TagUtils.parse(ApplianceVmSystemTags.APPLIANCEVM_HA_UUID.getTagFormat(), sysTag);
                  haUuid = token.get(ApplianceVmSystemTags.APPLIANCEVM_HA_UUID_TOKEN);
               }

               // CPU pinning and SR-IOV tags are copied unchanged as non-inherent tags. All other
               // tags are ignored by this loop.
               if (MevocoVmSystemTags.VM_CPU_PINNING.isMatch(sysTag)) {
                  tags.add(sysTag);
               }

               if (SriovSystemTags.L3_ENABLE_SRIOV.isMatch(sysTag)) {
                  tags.add(sysTag);
               }
            }

            // Non-inherent tags are set only when at least one tag was kept, so the spec never
            // gets an empty list.
            if (!tags.isEmpty()) {
               aspec.setNonInherentSystemTags(tags);
            }

            // Static IP and VIP are parsed from the full tag list, not only from the tags kept
            // above.
            aspec.setStaticIp(ApplianceVmOperator.parseStaticIpSystemTag(this.msg.getSystemTags()));
            aspec.setStaticVip(ApplianceVmOperator.parseStaticVipSystemTag(this.msg.getSystemTags()));
         }

         L3NetworkInventory mgmtNw = L3NetworkInventory.valueOf(this.manager.dbf.findByUuid(this.offering.getManagementNetworkUuid(), L3NetworkVO.class));
         String mgmtNwUuid = mgmtNw.getUuid();
         // The agent port is opened for TCP on the management network only.
         this.openFirewall(aspec, mgmtNwUuid, this.agentPort, ApplianceVmFirewallProtocol.tcp);
         L3NetworkInventory pnw = null;
         // pnw stays null unless the offering names a public network.
         if (this.offering.getPublicNetworkUuid() != null) {
            pnw = L3NetworkInventory.valueOf(this.manager.dbf.findByUuid(this.offering.getPublicNetworkUuid(), L3NetworkVO.class));
         }

         // When an HA UUID tag was found, the NIC spec is built with its final flag true. Every
         // registered HA extension point then extends the spec in registry order, using the
         // offering UUID and the HA UUID. Without an HA UUID the flag is false and no extension is
         // consulted.
         if (haUuid != null) {
            this.manager.addObservabilityServerVmNicSpec(aspec, mgmtNw, pnw, true, true);
            for (ApplianceVmHaExtensionPoint ext : this.manager.pluginRgty.getExtensionList(ApplianceVmHaExtensionPoint.class)) {
               ext.createApplianceVmHaSpec(aspec, this.offering.getUuid(), haUuid);
            }
         } else {
            this.manager.addObservabilityServerVmNicSpec(aspec, mgmtNw, pnw, true, false);
         }

         // Creation is asynchronous. The callback gets the job, the completion (twice), haUuid,
         // the spec and the offering, and it is the only path by which this branch reports its
         // result.
         this.manager.apvmf.createApplianceVm(aspec, new ObservabilityServerManagerImpl$1newObservabilityServerJob$2(this, this.completion, new AsyncBackup[0], haUuid, this.completion, aspec, this.offering));
      }
   }

   // accessor to the private rollback, woven through AsyncSafeAspect
   static void access$0(ObservabilityServerManagerImpl$1newObservabilityServerJob job, Iterator it, ApplianceVmSpec aspec, String offeringUuid, String haUuid, NoErrorCompletion completion) {
      // The method is static, so the join point has no this or target. The job travels as the
      // first argument instead.
      JoinPoint point = Factory.makeJP(ajc$tjp_1, null, null, new Object[]{job, it, aspec, offeringUuid, haUuid, completion});
      // If the advice proceeds, AjcClosure3 calls invokeCreateApplianceVmHaSpecRollBack, which
      // calls the private rollback method.
      AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(new ObservabilityServerManagerImpl$1newObservabilityServerJob$AjcClosure3(new Object[]{job, it, aspec, offeringUuid, haUuid, completion, point}), point);
   }

   // rolls back the HA spec of each extension in turn, then completes
   static final void createApplianceVmHaSpecRollBackBody(ObservabilityServerManagerImpl$1newObservabilityServerJob job, Iterator it, ApplianceVmSpec aspec, String offeringUuid, String haUuid, NoErrorCompletion completion, JoinPoint point) {
      // An empty iterator, or one already used up by earlier steps, ends the walk with
      // completion.done(). It is never failed.
      if (!it.hasNext()) {
         completion.done();
      } else {
         // Each call takes one extension from the shared iterator. The callback receives that same
         // iterator, spec, UUIDs and completion, so a later call continues from the next
         // extension. For example, with extensions A and B, one call rolls back A, the next rolls
         // back B, and a third finds none left and calls done.
         ApplianceVmHaExtensionPoint next = (ApplianceVmHaExtensionPoint)it.next();
         next.createApplianceVmHaSpecRollBack(aspec, offeringUuid, haUuid, new ObservabilityServerManagerImpl$1newObservabilityServerJob$1(job, new AsyncBackup[]{completion}, it, aspec, offeringUuid, haUuid, completion));
      }

   }

   /**
    * A static bridge that lets AjcClosure3 reach the private instance method through the job
    * argument.
    */
   static final void invokeCreateApplianceVmHaSpecRollBack(ObservabilityServerManagerImpl$1newObservabilityServerJob job, Iterator it, ApplianceVmSpec aspec, String offeringUuid, String haUuid, NoErrorCompletion completion, JoinPoint point) {
      job.createApplianceVmHaSpecRollBack(it, aspec, offeringUuid, haUuid, completion);
   }

   static {
      // Runs before any method, so both join point static parts exist before the first join point
      // is built from them.
      ajc$preClinit();
   }
}
