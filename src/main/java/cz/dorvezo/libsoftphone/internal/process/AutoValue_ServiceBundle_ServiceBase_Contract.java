/*
 * Immutable value that pairs a service class with a restart flag. It implements the abstract
 * Contract getters and gives value-based equals, hashCode and toString.
 */
package cz.dorvezo.libsoftphone.internal.process;

final class AutoValue_ServiceBundle_ServiceBase_Contract extends ServiceBundle.ServiceBase.Contract {

    private final Class<? extends ServiceBundle.ServiceBase> service;
    private final boolean restartEnabled;

    AutoValue_ServiceBundle_ServiceBase_Contract(
            Class<? extends ServiceBundle.ServiceBase> service,
            boolean restartEnabled) {
        // A null service is rejected here, so equals and hashCode can dereference the field
        // without checks.
        if (service == null) {
            throw new NullPointerException("Null service");
        }
        this.service = service;
        this.restartEnabled = restartEnabled;
    }

    @Override
    public Class<? extends ServiceBundle.ServiceBase> getService() {
        return service;
    }

    @Override
    public boolean getRestartEnabled() {
        return restartEnabled;
    }

    @Override
    public String toString() {
        return "Contract{"
                + "service=" + service + ", "
                + "restartEnabled=" + restartEnabled
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Contract implementation can equal this one, because the other side is read only
        // through its getters.
        if (o instanceof ServiceBundle.ServiceBase.Contract) {
            ServiceBundle.ServiceBase.Contract that = (ServiceBundle.ServiceBase.Contract) o;
            return this.service.equals(that.getService())
                    && this.restartEnabled == that.getRestartEnabled();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash. The boolean
        // contributes 1231 or 1237, the same values Boolean.hashCode uses.
        h$ *= 1000003;
        h$ ^= service.hashCode();
        h$ *= 1000003;
        h$ ^= restartEnabled ? 1231 : 1237;
        return h$;
    }

}
