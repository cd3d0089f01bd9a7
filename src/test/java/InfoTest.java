/*
 * Opens the help, about and credits forms in turn from an open book, checking that each shows its
 * text as the form's first item and that Back returns to the page.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class InfoTest extends EmulatorTest {
    
    @Test
    public void helpAboutAndCreditsShowTheirTextAndBackReturns() throws Exception {
        openBook(2);
        Command[] commands = {midlet.helpCommand, midlet.aboutCommand, midlet.creditsCommand};
        // Texts pair with commands by index.
        String[] texts = {AppStrings.helpText, AppStrings.appIntroText, AppStrings.readAdvertText};
        for (int i = 0; i < commands.length; i++) {
            command(commands[i]);
            Form form = (Form) current();
            assertEquals(texts[i], ((StringItem) form.get(0)).getText());
            // Only the help form sets the help flag, and Back clears it again.
            assertEquals(commands[i] == midlet.helpCommand, BookCanvas.helpShown);
            choose(AppStrings.backLabel);
            assertSame(canvas, current());
            assertFalse(BookCanvas.helpShown);
            assertTrue(BookCanvas.pageShown);
        }
        command(midlet.aboutCommand);
        // The about form carries the version as its second item.
        assertEquals(AppStrings.version, ((StringItem) ((Form) current()).get(1)).getText());
    }
}
