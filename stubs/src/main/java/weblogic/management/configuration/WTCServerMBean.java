/*
 * Unlike WebLogic, where WTCServerMBean is an interface implemented by the server, this stub is a
 * plain class whose create, add and destroy methods only edit in-memory lists.
 */
package weblogic.management.configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a gateway server: the servers it is deployed on, its local and remote domains,
 * its imports and its exports.
 */
public class WTCServerMBean extends ConfigurationMBean {
    private final List<TargetMBean> _targets = new CopyOnWriteArrayList<TargetMBean>();
    private final List<WTCLocalTuxDomMBean> _localDoms = new CopyOnWriteArrayList<WTCLocalTuxDomMBean>();
    private final List<WTCRemoteTuxDomMBean> _remoteDoms = new CopyOnWriteArrayList<WTCRemoteTuxDomMBean>();
    private final List<WTCImportMBean> _imports = new CopyOnWriteArrayList<WTCImportMBean>();
    private final List<WTCExportMBean> _exports = new CopyOnWriteArrayList<WTCExportMBean>();

    public WTCServerMBean(String name) {
        super(name);
    }

    public TargetMBean[] getTargets() {
        return _targets.toArray(new TargetMBean[0]);
    }

    public void addTarget(TargetMBean target) {
        _targets.add(target);
    }

    public WTCLocalTuxDomMBean createWTCLocalTuxDom(String name) {
        return create(_localDoms, new WTCLocalTuxDomMBean(name));
    }

    public WTCLocalTuxDomMBean lookupWTCLocalTuxDom(String name) {
        return lookup(_localDoms, name);
    }

    public WTCLocalTuxDomMBean[] getWTCLocalTuxDoms() {
        return _localDoms.toArray(new WTCLocalTuxDomMBean[0]);
    }

    public WTCRemoteTuxDomMBean createWTCRemoteTuxDom(String name) {
        return create(_remoteDoms, new WTCRemoteTuxDomMBean(name));
    }

    public WTCRemoteTuxDomMBean lookupWTCRemoteTuxDom(String name) {
        return lookup(_remoteDoms, name);
    }

    public WTCRemoteTuxDomMBean[] getWTCRemoteTuxDoms() {
        return _remoteDoms.toArray(new WTCRemoteTuxDomMBean[0]);
    }

    public WTCImportMBean createWTCImport(String name) {
        return create(_imports, new WTCImportMBean(name));
    }

    public WTCImportMBean lookupWTCImport(String name) {
        return lookup(_imports, name);
    }

    public void destroyWTCImport(WTCImportMBean imp) {
        _imports.remove(imp);
    }

    public WTCImportMBean[] getImports() {
        return _imports.toArray(new WTCImportMBean[0]);
    }

    public WTCImportMBean[] getWTCImports() {
        return getImports();
    }

    public WTCExportMBean createWTCExport(String name) {
        return create(_exports, new WTCExportMBean(name));
    }

    public WTCExportMBean lookupWTCExport(String name) {
        return lookup(_exports, name);
    }

    public void destroyWTCExport(WTCExportMBean exp) {
        _exports.remove(exp);
    }

    public WTCExportMBean[] getExports() {
        return _exports.toArray(new WTCExportMBean[0]);
    }

    public WTCExportMBean[] getWTCExports() {
        return getExports();
    }
}
