/*
 * Drives the search commands, their options and language forms, and the result list on the book
 * canvas. Every test starts from the reset in the before method, sets options through the forms,
 * then runs one-book or all-books searches and reads the size of the canvas's result vector; hits
 * are opened with FIRE and revisited with back and last-result.
 */
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SearchTest extends EmulatorTest {
    
    // Search settings as after a start: any word, both languages, and no search made yet
    @Before
    public void noSearchYet() throws Exception {
        settings(0, "50", 0);
        // Nulling the results makes the last-result command find nothing, which the message test
        // relies on.
        canvas.results = null;
    }
    
    // Sets the search option and limit, then the language, through their forms
    private static void settings(int option, String limit, int language) throws Exception {
        command(midlet.searchOptionsCommand);
        Form form = (Form) current();
        ((ChoiceGroup) form.get(0)).setSelectedIndex(option, true);
        // Field 1 takes the result limit, which is accepted only from 1 to 250.
        enter(form, 1, limit);
        command(midlet.languageSettingsCommand);
        ((ChoiceGroup) ((Form) current()).get(0)).setSelectedIndex(language, true);
        choose(AppStrings.okLabel);
        assertSame(canvas, current());
    }
    
    private static int find(boolean allBooks, String phrase) throws Exception {
        command(allBooks ? midlet.findInAllBooksCommand : midlet.findInBookCommand);
        enter((Form) current(), 0, phrase);
        // Returns only the hit count read from the canvas once the phrase is entered.
        return canvas.results.size();
    }
    
    @Test
    public void searchOneBookThenAllBooksAndOpenAHitThenBackToTheResults() throws Exception {
        openBook(1);
        assertEquals(2, find(false, "اللہ"));
        assertTrue(BookCanvas.searchActive);
        assertSame(canvas, current());
        // Three hits across all books against two in book 1 leaves one hit in book 2.
        assertEquals(3, find(true, "اللہ"));
        // Two presses select the third result, index 2, which lies in entry 1 of book 2.
        press(Canvas.DOWN);
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        assertEquals(2, BookCanvas.selectedBook);
        assertEquals(1, canvas.entry);
        assertTrue(BookCanvas.pageShown);
        // Back returns to the result list with the opened hit still selected.
        command(midlet.backCommand);
        assertTrue(BookCanvas.searchActive);
        assertEquals(2, BookCanvas.resultIndex);
        // UP and FIRE open the second result, and the last-result command brings the list back on
        // it.
        press(Canvas.UP);
        press(Canvas.FIRE);
        command(midlet.lastResultCommand);
        assertTrue(BookCanvas.searchActive);
        assertEquals(1, BookCanvas.resultIndex);
    }
    
    @Test
    public void anyAllAndExactFindDifferentHitsAndTheLimitCutsThem() throws Exception {
        // Hits for any word, all words and the exact phrase, by option index; each narrower option
        // finds fewer.
        int[] hits = {4, 2, 1};
        for (int option = 0; option < hits.length; option++) {
            settings(option, "50", 0);
            assertEquals(hits[option], find(true, "نور ہدایت"));
        }
        // With four any-word hits, a limit of 3 stops the search at three.
        settings(0, "3", 0);
        assertEquals(3, find(true, "نور ہدایت"));
    }
    
    @Test
    public void languageChoiceChangesTheEntryAndTheSearch() throws Exception {
        // Urdu only, Arabic only, both: "الحمد" stands in two Arabic parts and no Urdu one.
        int[] choices = {1, 2, 0};
        int[] hits = {0, 2, 2};
        for (int i = 0; i < choices.length; i++) {
            settings(0, "50", choices[i]);
            openBook(1);
            Vector lines = canvas.entryLines();
            // The Arabic line is missing only for choice 1, and the Urdu text ends the entry
            // unless the choice is 2.
            assertEquals(choices[i] != 1, lines.contains("العلم نور"));
            assertEquals(choices[i] != 2, lines.lastElement().equals("کرتا ہے"));
            assertEquals(hits[i], find(true, "الحمد"));
        }
    }
    
    @Test
    public void wrongSearchesAndLimitsShowTheirMessages() throws Exception {
        // With no results yet, the last-result command does not enter search mode.
        command(midlet.lastResultCommand);
        assertFalse(BookCanvas.searchActive);
        command(midlet.findInBookCommand);
        assertEquals(AppStrings.selectBookFirstMessage, alertText());
        command(midlet.findInAllBooksCommand);
        Form form = (Form) current();
        // A blank phrase is refused as invalid, and a two-letter phrase as too short.
        String[][] cases = {{" ", AppStrings.invalidSearchMessage}, {"ہے", AppStrings.minSearchLengthMessage}};
        for (int i = 0; i < cases.length; i++) {
            enter(form, 0, cases[i][0]);
            assertEquals(cases[i][1], alertText());
        }
        enter(form, 0, "نور");
        assertTrue(BookCanvas.searchActive);
        command(midlet.searchOptionsCommand);
        form = (Form) current();
        // Each refusal keeps the old limit of 50, while 250 itself is accepted.
        cases = new String[][] {{"", AppStrings.invalidLimitMessage}, {"0", AppStrings.searchLimitRangeMessage},
                                {"251", AppStrings.searchLimitRangeMessage}};
        for (int i = 0; i < cases.length; i++) {
            enter(form, 1, cases[i][0]);
            assertEquals(cases[i][1], alertText());
            assertEquals(50, canvas.searchLimit);
        }
        enter(form, 1, "250");
        assertEquals(250, canvas.searchLimit);
    }
}
