package cylatec;

/**
 * Client proxy: runs client-only code.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void executeClientCode(IClientCode code) {
        // Runs the code at once, on the calling thread.
        code.execute();
    }

}
