/*
 * Issues the midlet's exit command and checks that the static active instance is cleared
 * afterwards.
 */
import org.junit.Test;

import static org.junit.Assert.assertNull;

public class ExitTest extends EmulatorTest {
    
    @Test
    public void exitApplicationDestroysTheMidlet() throws Exception {
        command(midlet.exitCommand);
        assertNull(RazaMahiDevelopers4u.activeInstance);
    }
}
