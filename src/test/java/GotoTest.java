/*
 * Drives the go-to-number and jump-to-book forms from the book canvas. Each test opens a book,
 * issues a command, types into the form's first field, then checks the canvas's entry, selected
 * book and goto flag, or the text of the alert a bad value raises.
 */
import javax.microedition.lcdui.Form;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GotoTest extends EmulatorTest {
    
    @Test
    public void gotoNumberShowsThatEntryAndCancelLeavesTheEntry() throws Exception {
        openBook(1);
        command(midlet.gotoNumberCommand);
        assertTrue(canvas.gotoShown);
        Form form = (Form) current();
        assertEquals(AppStrings.goLabel, form.getTitle());
        // A valid number closes the form at once, moves to that entry and clears the goto flag.
        enter(form, 0, "4");
        assertSame(canvas, current());
        assertEquals(4, canvas.entry);
        assertFalse(canvas.gotoShown);
        // Cancel must leave the entry reached before, 4, untouched.
        command(midlet.gotoNumberCommand);
        choose(AppStrings.cancelLabel);
        assertSame(canvas, current());
        assertEquals(4, canvas.entry);
    }
    
    @Test
    public void jumpToBookOpensItsFirstEntry() throws Exception {
        openBook(1);
        // Moving to the last entry first shows that jumping resets the entry to 1.
        command(midlet.lastPageCommand);
        command(midlet.jumpToBookCommand);
        Form form = (Form) current();
        assertEquals(AppStrings.jumpToBookLabel, form.getTitle());
        enter(form, 0, "2");
        assertEquals(2, BookCanvas.selectedBook);
        assertEquals(1, canvas.entry);
        assertTrue(BookCanvas.pageShown);
    }
    
    @Test
    public void wrongNumbersAndBooksShowTheirMessages() throws Exception {
        // Before any book is open the command only raises an alert.
        command(midlet.gotoNumberCommand);
        assertEquals(AppStrings.selectBookFirstMessage, alertText());
        openBook(1);
        command(midlet.gotoNumberCommand);
        Form form = (Form) current();
        // Empty text is not a number, 0 is below the first entry, and 6 is past book 1's five
        // entries.
        String[][] cases = {
            {"", AppStrings.invalidNumberMessage},
            {"0", AppStrings.wrongNumberMessage},
            {"6", AppStrings.numberNotFoundMessage}
        };
        for (int i = 0; i < cases.length; i++) {
            enter(form, 0, cases[i][0]);
            assertEquals(cases[i][1], alertText());
        }
        // None of the refused values moved the entry.
        assertEquals(1, canvas.entry);
        command(midlet.jumpToBookCommand);
        form = (Form) current();
        // Only books 1 and 2 exist, so 3 is refused and the open book stays.
        enter(form, 0, "3");
        assertEquals(AppStrings.invalidBookMessage, alertText());
        assertEquals(1, BookCanvas.selectedBook);
    }
}
