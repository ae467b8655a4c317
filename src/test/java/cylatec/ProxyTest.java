/*
 * Checks the proxy split: CommonProxy.executeClientCode must not run the code and ClientProxy must
 * run it once, counted in a one-element array the anonymous class can change.
 */
package cylatec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProxyTest {

    @Test
    public void onlyClientProxyRunsClientCode() {
        final int[] runs = { 0 };
        IClientCode code = new IClientCode() {
            @Override
            public void execute() {
                runs[0]++;
            }
        };
        new CommonProxy().executeClientCode(code);
        assertEquals(0, runs[0]);
        new ClientProxy().executeClientCode(code);
        assertEquals(1, runs[0]);
    }

}
