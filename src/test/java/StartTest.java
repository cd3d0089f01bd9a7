/*
 * Covers start-up, the book list and entry paging on the book canvas. Tests start the midlet or
 * issue commands through onPhone, press game keys, and check the canvas's flags, selected book,
 * entry number and scroll line, or the current screen. The expiry test moves the expiry year into
 * the past and restores it in a finally block so later starts behave normally.
 */
import java.util.Calendar;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends EmulatorTest {
    
    @Test
    public void startShowsIntroWithEveryCommandThenAKeyShowsTheList() throws Exception {
        onPhone(midlet::startApp);
        assertSame(canvas, current());
        assertFalse(canvas.listMode || BookCanvas.pageShown || BookCanvas.searchActive);
        // Both List commands, Exit, and the eighteen the canvas adds
        assertEquals(20, commandsOf(canvas).size());
        // A number key on the intro switches the canvas to its book list.
        onPhone(() -> canvas.keyPressed(Canvas.KEY_NUM5));
        assertTrue(canvas.listMode);
    }
    
    @Test
    public void startFromTheExpiryDateOnOffersOnlyExit() throws Exception {
        // A year long past puts today after the expiry date, so start shows only the note.
        AppStrings.expiryDate.set(Calendar.YEAR, 2000);
        try {
            onPhone(midlet::startApp);
            Form note = (Form) current();
            assertEquals(AppStrings.importantNoteLabel, note.getTitle());
            assertEquals(AppStrings.cannotRunText, ((StringItem) note.get(0)).getText());
            Vector commands = commandsOf(note);
            assertEquals(1, commands.size());
            assertSame(midlet.exitCommand, commands.elementAt(0));
        } finally {
            // Restoring the year inside finally keeps a failed assertion from leaving the date
            // expired for other tests.
            AppStrings.expiryDate.set(Calendar.YEAR, 5311);
        }
        onPhone(midlet::startApp);
        assertSame(canvas, current());
    }
    
    @Test
    public void bookListMovesWithWrapAroundAndFireOpensTheBook() throws Exception {
        command(midlet.listCommand);
        assertTrue(canvas.listMode);
        onPhone(() -> canvas.listIndex = 0);
        // From index 0, UP wraps to 1 and DOWN wraps back to 0, so the list holds two books.
        press(Canvas.UP);
        assertEquals(1, canvas.listIndex);
        press(Canvas.DOWN);
        assertEquals(0, canvas.listIndex);
        press(Canvas.DOWN);
        // FIRE on index 1 opens book 2 at its first entry, since books number from 1.
        press(Canvas.FIRE);
        assertEquals(2, BookCanvas.selectedBook);
        assertEquals(1, canvas.entry);
        assertTrue(BookCanvas.pageShown);
        assertFalse(canvas.listMode);
    }
    
    @Test
    public void openBookShowsNumberArabicAndUrduWrappedLeftOfTheBar() throws Exception {
        openBook(1);
        assertEquals(1, BookCanvas.selectedBook);
        // Element 0 is the entry number, element 1 the Arabic text, and the rest the Urdu text
        // wrapped.
        Vector lines = canvas.entryLines();
        assertEquals("1.", lines.elementAt(0));
        assertEquals("العلم نور", lines.elementAt(1));
        StringBuffer urdu = new StringBuffer();
        for (int i = 2; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            // Each Urdu line must fit the width left of the scroll bar.
            assertTrue(canvas.font.stringWidth(line) <= canvas.width - canvas.scrollWidth);
            // Rejoining the pieces with single spaces must give back the unwrapped sentence.
            urdu.append(i > 2 ? " " : "").append(line);
        }
        assertTrue(lines.size() > 3);
        assertEquals("علم روشنی ہے اور اللہ اسے پسند کرتا ہے", urdu.toString());
    }
    
    @Test
    public void entryKeysScrollItsLinesThenMoveBetweenEntries() throws Exception {
        openBook(1);
        command(midlet.lastPageCommand);
        assertEquals(5, canvas.entry);
        // Entry 5 is longer than the screen: down scrolls it, and stays on it at the end.
        int hidden = canvas.entryLines().size() - canvas.height / canvas.lineHeight;
        assertTrue(hidden > 0);
        for (int i = 0; i < hidden + 1; i++) {
            press(Canvas.DOWN);
        }
        assertEquals(5, canvas.entry);
        assertEquals(hidden, canvas.scrollLine);
        press(Canvas.UP);
        assertEquals(hidden - 1, canvas.scrollLine);
        // LEFT moves to the previous entry and resets the scroll to its top.
        press(Canvas.LEFT);
        assertEquals(4, canvas.entry);
        assertEquals(0, canvas.scrollLine);
        // At scroll 0, UP goes to the previous entry, and DOWN on entry 3 goes on to entry 4.
        press(Canvas.UP);
        assertEquals(3, canvas.entry);
        press(Canvas.DOWN);
        assertEquals(4, canvas.entry);
        press(Canvas.RIGHT);
        assertEquals(5, canvas.entry);
        command(midlet.firstPageCommand);
        assertEquals(1, canvas.entry);
        // LEFT on entry 1 stays put instead of wrapping.
        press(Canvas.LEFT);
        assertEquals(1, canvas.entry);
    }
    
    @Test
    public void firstAndLastEntryWithNoBookOpenAskForABook() throws Exception {
        Command[] commands = {midlet.firstPageCommand, midlet.lastPageCommand};
        for (int i = 0; i < commands.length; i++) {
            // Each command is tried from the intro, where no book is open.
            backToIntro();
            command(commands[i]);
            assertEquals(AppStrings.selectBookFirstMessage, alertText());
            assertFalse(BookCanvas.pageShown);
        }
    }
    
    @Test
    public void showAlertReturnsToTheScreenItCoveredAfterItsSeconds() throws Exception {
        // The last argument is seconds, kept as a 1000 ms timeout; the 2500 ms sleep leaves margin
        // past it.
        onPhone(() -> canvas.showAlert("Nakafi", "Memory", 1));
        Alert alert = (Alert) current();
        assertEquals("Memory", alert.getTitle());
        assertEquals(1000, alert.getTimeout());
        Thread.sleep(2500);
        assertSame(canvas, current());
    }
}
