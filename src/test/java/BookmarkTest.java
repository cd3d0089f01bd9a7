/*
 * Checks the bookmark commands on the emulated phone, with the record store deleted before each
 * test. Tests drive the canvas through EmulatorTest's command and choose helpers, then read
 * BookCanvas.selectedBook and canvas.entry after Goto Bookmark. One test covers a first save; the
 * other covers the overwrite question.
 */
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BookmarkTest extends EmulatorTest {
    
    @Before
    public void noBookmark() throws Exception {
        try {
            // With no store, readBookmark finds no record, so the first save adds one without
            // asking.
            RecordStore.deleteRecordStore(AppStrings.recordStoreName);
        } catch (RecordStoreNotFoundException ex) {
            // none saved yet
        }
    }
    
    @Test
    public void gotoWithNoneSavedStaysThenSaveAndGotoReturns() throws Exception {
        command(midlet.saveBookmarkCommand);
        assertEquals(AppStrings.selectBookFirstMessage, alertText());
        openBook(1);
        // With nothing saved, gotoBookmark does nothing, so book 1 stays at entry 1.
        command(midlet.gotoBookmarkCommand);
        assertEquals(1, BookCanvas.selectedBook);
        assertEquals(1, canvas.entry);
        openBook(2);
        command(midlet.lastPageCommand);
        command(midlet.saveBookmarkCommand);
        // A first save writes at once, with no question form, so the canvas stays current.
        assertSame(canvas, current());
        openBook(1);
        command(midlet.gotoBookmarkCommand);
        assertEquals(2, BookCanvas.selectedBook);
        assertEquals(3, canvas.entry);
    }
    
    @Test
    public void overwriteQuestionKeepsOnNoAndOverwritesOnYes() throws Exception {
        openBook(2);
        command(midlet.saveBookmarkCommand);
        openBook(1);
        command(midlet.lastPageCommand);
        String[] answers = {AppStrings.noLabel, AppStrings.yesLabel};
        // No keeps book 2 entry 1, saved before the loop; Yes writes book 1's last entry, 5.
        int[][] marks = {{2, 1}, {1, 5}};
        for (int i = 0; i < answers.length; i++) {
            command(midlet.saveBookmarkCommand);
            assertTrue(canvas.bookmarkMode);
            Form question = (Form) current();
            assertEquals(AppStrings.overwriteBookmarkTitle, question.getTitle());
            choose(answers[i]);
            assertSame(canvas, current());
            assertFalse(canvas.bookmarkMode);
            command(midlet.gotoBookmarkCommand);
            assertEquals(marks[i][0], BookCanvas.selectedBook);
            assertEquals(marks[i][1], canvas.entry);
            // Goto Bookmark moved the page, so book 1's last entry is reopened before the next
            // save.
            openBook(1);
            command(midlet.lastPageCommand);
        }
    }
}
