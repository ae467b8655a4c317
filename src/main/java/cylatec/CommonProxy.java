package cylatec;

/**
 * Server proxy: client-only code is stripped on the server, so it is never run here.
 */
public class CommonProxy {

    /**
     * Left empty; ProxyTest checks that the code is not run.
     */
    public void executeClientCode(IClientCode code) {

    }

}
