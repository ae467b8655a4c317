package cylatec;

/**
 * Code that only the client may run, handed to Main.proxy.executeClientCode.
 */
public interface IClientCode {

    /**
     * Runs once per executeClientCode call on ClientProxy; CommonProxy skips it.
     */
    void execute();

}
